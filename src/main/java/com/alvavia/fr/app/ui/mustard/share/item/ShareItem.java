/*
 * Base for shareable content, where each subclass builds its own system share Intent.
 */
package com.alvavia.fr.app.ui.mustard.share.item;

import android.content.Context;
import android.content.Intent;

public abstract class ShareItem {

    public abstract Intent createIntent(Context context);

}
