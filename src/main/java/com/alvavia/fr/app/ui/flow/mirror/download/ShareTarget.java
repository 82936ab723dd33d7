/*
 * Holds one share destination: a label, the activity for a single file, and, when present, the
 * activity for several files.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.content.pm.ResolveInfo;

public class ShareTarget {
    public String label;
    public ResolveInfo singleTarget;
    public ResolveInfo multiTarget;


    public boolean hasSingleTarget() {
        return singleTarget != null;
    }

    public boolean hasMultiTarget(){
        return multiTarget!=null;
    }
}
