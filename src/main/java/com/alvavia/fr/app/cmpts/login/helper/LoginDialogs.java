/*
 * Gates screens on login with a prompt that cannot be dismissed, and exposes the app component's
 * login prefs. SessionManager reads and writes the saved session through those prefs.
 */
package com.alvavia.fr.app.cmpts.login.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.ui.login.login.LoginActivity;

public final class LoginDialogs {

    /**
     * Back presses and outside taps cannot close the dialog. Login starts LoginActivity for result
     * with request code 103, which the activity's onActivityResult must match. Cancel closes the
     * dialog and finishes the activity.
     */
    private static void showLoginRequired(final Activity activity) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(R.string.fr_login_error_user_no_login)
                .setPositiveButton("Login", (dialog, which) -> {
                    Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                    activity.startActivityForResult(intent, 103);
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns true when a session exists. Otherwise it shows the prompt and returns false, so the
     * caller should stop.
     */
    public static boolean ensureLoggedIn(final Session session, final Activity activity) {
        if (session == null) {
            showLoginRequired(activity);
            return false;
        }
        return true;
    }


    public static LoginPrefs getLoginPrefs(Context context) {
        return App.getAppComponent(context).getLoginPrefs();
    }

}
