/*
 * Sends a nickname change for the session's user. It builds an ImmutableNickname body, calls
 * UserApi with the user id and token, and returns the Observable with RxUtils.applyIoSchedulers
 * applied for the activity to subscribe to.
 */
package com.alvavia.fr.app.ui.login.profile.nickname;

import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.ImmutableNickname;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.util.RxUtils;

import rx.Observable;

public final class UpdateNicknamePresenter {

    private UserApi service;

    UpdateNicknamePresenter(UserApi service) {
        this.service = service;
    }

    Observable<GenericValue<Session>> updateNickname(final String nickname, final Session session) {
        ImmutableNickname body = ImmutableNickname.builder().nickname(nickname).build();

        return service.updateNickname(session.userId(), session.token(), body)
                .compose(RxUtils.applyIoSchedulers());
    }
}
