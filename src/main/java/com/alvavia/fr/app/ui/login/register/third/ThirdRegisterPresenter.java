/*
 * Sends the sign-up request through UserApi.signupTp on IO schedulers. The outcome goes to the
 * attached RegisterEmailView as registerSuccess or registerFail.
 */
package com.alvavia.fr.app.ui.login.register.third;

import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;
import com.alvavia.fr.app.ui.login.register.email.RegisterEmailView;

public final class ThirdRegisterPresenter extends BasePresenter<RegisterEmailView> {

    private UserApi accountService;

    ThirdRegisterPresenter(UserApi accountApi) {
        this.accountService = accountApi;
    }

    void register(ProfileBody thirdInfo) {
        // Drops any earlier pending request first, so only the latest register call reports back.
        clearSubscriptions();
        addSubscription(accountService.signupTp(thirdInfo)
                .compose(RxUtils.applyIoSchedulers())
                .doAfterTerminate(() -> runIfViewAttached(() -> view.hideLoadView()))
                .subscribe(result -> {
                            // Code 1 means success and passes the result's Session. Any other
                            // code, or a stream error, is wrapped in ApiError for registerFail.
                            if (result.getCode() == 1) {
                                view.registerSuccess(result.getValue());
                            } else {
                                view.registerFail(new ApiError(result));
                            }
                        }, e -> view.registerFail(new ApiError(e))
                ));
    }
}
