package com.alvavia.fr.app.ui.base;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows dialogs over full-screen (immersive) screens without bringing the system bars back.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * The window is shown unfocusable, takes the activity's system UI flags, and only then becomes
     * focusable, so the bars stay hidden.
     */
    public static MaterialDialog showImmersive(MaterialDialog dialog) {
        Window window = dialog.getWindow();
        Activity owner = dialog.getOwnerActivity();
        if (window == null) {
            dialog.show();
            return dialog;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        if (owner != null) {
            window.getDecorView().setSystemUiVisibility(owner.getWindow().getDecorView().getSystemUiVisibility());
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }
}
