/*
 * Passes a newly registered Session from the registration screen to SessionManager. setUser stores
 * the Session, persists it and then passes this holder to SessionManager, and takeUser returns the
 * stored Session once.
 */
package com.alvavia.fr.app.ui.login.register.email;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;

public final class RegisterUserHolder {
    /**
     * Static, so the stored Session is shared by every holder instance, and takeUser on any
     * instance sees it.
     */
    private static Session user;

    private Activity activity;

    RegisterUserHolder(Activity activity) {
        this.activity = activity;
    }

    void setUser(Session user) {
        this.user = user;
        SessionManager.saveSession(activity, user);
        SessionManager.onEmailRegisterResult(this);
    }

    public Session takeUser() {
        Session u = this.user;
        // Clearing on read makes takeUser one-shot: a second call returns null until setUser runs
        // again.
        this.user = null;
        return u;
    }

}
