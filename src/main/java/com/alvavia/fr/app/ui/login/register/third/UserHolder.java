/*
 * Hands a registered session onward. store keeps it in a static slot, saves it through
 * SessionManager and notifies SessionManager. take returns that session and empties the slot.
 */
package com.alvavia.fr.app.ui.login.register.third;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;

public final class UserHolder {
    private Activity activity;
    /**
     * Static, so the pending session outlives this holder. take returns it once and null after
     * that.
     */
    private static Session pendingResult;

    UserHolder(Activity activity) {
        this.activity = activity;
    }

    void store(Session session) {
        pendingResult = session;
        SessionManager.saveSession(activity, session);
        SessionManager.onThirdPartyRegisterResult(this);
    }

    public Session take() {
        Session s = pendingResult;
        pendingResult = null;
        return s;
    }
}
