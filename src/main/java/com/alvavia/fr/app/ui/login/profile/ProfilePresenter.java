/*
 * Wraps the user API calls behind the profile screen. Each method takes the current Session and
 * passes its user id and token with the request, returning an Observable of a GenericValue that
 * wraps a Session. Three calls apply RxUtils.applyIoSchedulers, while refreshProfile returns the
 * service Observable as it is, leaving threading to the caller.
 */
package com.alvavia.fr.app.ui.login.profile;

import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UnbindThirdParty;
import com.alvavia.fr.app.cmpts.util.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ProfilePresenter {

    private UserApi service;

    ProfilePresenter(UserApi service) {
        this.service = service;
    }

    Observable<GenericValue<Session>> uploadAvatar(final File avatarFile, final Session session) {
        // The image is sent as the multipart field upload with the fixed file name android.jpeg
        // and a JPEG media type, whatever the real file is called.
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("upload", "android.jpeg",
                RequestBody.create(MediaType.parse("image/jpeg"), avatarFile));

        return service.uploadAvatar(session.userId(), session.token(), avatarPart).compose(RxUtils.applyIoSchedulers());
    }

    Observable<GenericValue<Session>> bindAccount(final ProfileBody body, final Session session) {
        return service.bindAccount(session.userId(), session.token(), body)
                .compose(RxUtils.applyIoSchedulers());
    }

    Observable<GenericValue<Session>> unbindAccount(final int type, final Session session) {
        // The account type goes to the server wrapped in an UnbindThirdParty body, not as a bare
        // int.
        final UnbindThirdParty unbindThirdParty = UnbindThirdParty.builder().setType(type).build();
        return service.unbindAccount(session.userId(), session.token(), unbindThirdParty)
                .compose(RxUtils.applyIoSchedulers());
    }

    Observable<GenericValue<Session>> refreshProfile(final Session session) {
        return service.getProfile(session.userId(), session.token());
    }
}
