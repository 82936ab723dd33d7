/*
 * Activity that only overrides checkUpgrade from BaseDialogActivity, making it always return
 * false.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;

public class SimpleActivity extends BaseDialogActivity {

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
