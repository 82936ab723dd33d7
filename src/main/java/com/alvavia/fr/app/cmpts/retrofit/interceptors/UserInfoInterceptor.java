/*
 * Adds user_id and username to frontrow-host requests while a session is held. The session is
 * tracked by subscribing to the SessionManager session subject in the constructor, and each
 * emission updates both the field and the entries.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;

import okhttp3.Request;

public class UserInfoInterceptor extends QueryParamInterceptor {

    private Session session;

    UserInfoInterceptor() {
        SessionManager.getSessionSubject()
                .subscribe((newSession) -> {
                    session = newSession;

                    // A session whose profile is null keeps any username that an earlier session
                    // put.
                    if (session != null) {
                        putParam("user_id", String.valueOf(session.userId()));

                        UserProfile profile = session.profile();
                        if (profile != null) {
                            putParam("username", profile.getUsername());
                        }
                    } else {
                        removeParam("user_id");
                        removeParam("username");
                    }
                }, (error) -> {
                    // Errors from the subject are logged and leave the current entries as they
                    // are.
                    timber.log.Timber.e(error, "Error get user info");
                });
    }

    @Override
    protected boolean shouldAddParams(Request request) {
        // While session is null, no entries are added at all, whatever the map holds.
        return UrlConfig.isFrontrowHost(request) && session != null;
    }
}
