package com.alvavia.fr.app.ui.login.login;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;

public final class UserHolder {
    private Session loginData;
    private Activity activity;

    UserHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * loginData is set before onLoginResult receives this holder, so takeLoginData already returns
     * the session during that call.
     */
    void storeLoginData(Session session) {
        loginData = session;
        SessionManager.saveSession(activity, session);
        SessionManager.onLoginResult(this);
    }

    /**
     * Returns the stored session and clears it, so it can be taken only once.
     */
    public Session takeLoginData() {
        Session t = this.loginData;
        this.loginData = null;
        return t;
    }
}
