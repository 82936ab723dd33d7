/*
 * Builds the change-password request from the old and new passwords and sends it through UserApi
 * with the session's user id and token. It returns the response observable with RxUtils' io
 * scheduler transform applied. The session must be non-null, which the activity ensures with its
 * login filter; oldPwd may be empty for accounts without a password.
 */
package com.alvavia.fr.app.ui.login.profile.password;

import com.alvavia.fr.app.cmpts.login.model.UpdatePassword;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.util.RxUtils;

import rx.Observable;

public final class UpdatePasswordPresenter {
    private UserApi api;

    UpdatePasswordPresenter(UserApi api) {
        this.api = api;
    }

    Observable<GenericValue<Session>> changePassword(String oldPwd, String newPwd, Session session) {
        UpdatePassword postData = UpdatePassword.builder()
            .setOldPassword(oldPwd)
            .setNewPassword(newPwd)
            .build();

        return api.updatePassword(session.userId(), session.token(), postData)
            .compose(RxUtils.<GenericValue<Session>>applyIoSchedulers());
    }
}
