/*
 * Handles email sign-up and third-party login for a RegisterEmailView. Each call builds a request
 * model, sends it through UserApi on the io schedulers and reports back to the view field
 * inherited from BasePresenter. Response code 1 counts as success, and the response value is
 * passed on as a Session. Each request is registered with the base presenter through
 * addSubscription.
 */
package com.alvavia.fr.app.ui.login.register.email;

import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.ImmutableEmailLogin;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.ThirdLogin;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;

public class EmailPresenter extends BasePresenter<RegisterEmailView> {
    private UserApi accountService;

    EmailPresenter(UserApi accountService) {
        this.accountService = accountService;
    }

    void register(String username, String email, String password) {
        // Clears earlier subscriptions before adding the new one, so a repeated register call does
        // not leave older requests registered alongside it.
        clearSubscriptions();

        ImmutableEmailLogin emailLogin = ImmutableEmailLogin.builder()
                .email(email)
                .password(password)
                .username(username)
                .build();
        addSubscription(accountService.signupEmail(emailLogin)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(resp -> {
                    if (resp.getCode() == 1) {
                        handleRegisterSuccess(resp.getValue());
                    } else {
                        // A non-1 code still arrives through onNext, so the response itself is
                        // wrapped in ApiError. A transport failure, handled below, wraps the
                        // Throwable instead.
                        view.registerFail(new ApiError(resp));
                    }
                }, e -> {
                    view.registerFail(new ApiError(e));
                }));
    }

    /**
     * 使用第三方登录信息登录
     *
     * @param profileBody 第三方用户信息
     */
    void tdLogin(ProfileBody profileBody) {
        // Copies only the token, type, openId and unionId from the profile. The whole profile is
        // kept so it can be passed back to tdLoginFail.
        ThirdLogin thirdLogin = ThirdLogin.builder()
                .setToken(profileBody.getToken())
                .setType(profileBody.getType())
                .setOpenId(profileBody.getOpenId())
                .setUnionId(profileBody.getUnionId())
                .build();
        addSubscription(accountService.tpLogin(thirdLogin)
                .compose(RxUtils.applyIoSchedulers())
                .doOnSubscribe(() -> view.showLoadView())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    view.hideLoadView();

                    if (resp.getCode() == 1) {
                        handleRegisterSuccess(resp.getValue());
                    } else {
                        // A rejected third-party login passes the original profile back to the
                        // view instead of an error. Only transport failures reach registerFail.
                        view.tdLoginFail(profileBody);
                    }
                }, e -> {
                    view.registerFail(new ApiError(e));
                    view.hideLoadView();
                }));
    }

    /**
     * Both flows call this, so email sign-up and third-party login report success through the same
     * registerSuccess call.
     */
    private void handleRegisterSuccess(Session session) {
        view.registerSuccess(session);
    }
}
