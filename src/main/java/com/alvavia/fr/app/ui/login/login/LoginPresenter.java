/*
 * Runs phone-and-password login and third-party login against UserApi and reports the session to
 * LoginView. login chains the login call with a profile fetch, while tdLogin sends the platform
 * token taken from a ProfileBody. Both paths look up the bound device when the code is 1 and end
 * in notifyLoginSuccess. Other codes and errors go to the view's failure methods. Subscriptions
 * are kept through addSubscription on the base presenter.
 */
package com.alvavia.fr.app.ui.login.login;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import android.util.Log;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.model.ImmutableJsonResult;
import com.alvavia.fr.app.cmpts.login.model.ImmutableLoginInfo;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.ThirdLogin;
import com.alvavia.fr.app.cmpts.login.model.UserInfo;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

import rx.Observable;

public final class LoginPresenter extends BasePresenter<LoginView> {
    private final UserApi accountService;

    private DeviceApi deviceService;

    DevicePreference device;

    LoginPresenter(UserApi accountService, DeviceApi deviceService) {
        this.accountService = accountService;
        this.deviceService = deviceService;
    }

    /**
     * Success needs the login reply and, when it can be had, the profile; a failed profile call
     * does not fail the login.
     */
    void login(String phoneNumber, String password) {
        final ImmutableLoginInfo loginInfo = ImmutableLoginInfo.builder()
                                                               .password(password)
                                                               .identifier(phoneNumber)
                                                               .build();
        addSubscription(
                accountService.login(loginInfo)
                              .flatMap(result -> {
                                  // Only code 1 goes on to the profile request; other codes pass
                                  // through unchanged to the subscriber.
                                  if (result.getCode() == 1) {
                                      final Session session = result.getValue();
                                      // A code-1 reply without a session becomes an error, so the
                                      // subscriber's error branch reports it.
                                      if (session == null) {
                                          return
                                                  Observable.error(new Exception("Server error, login success but data is null"));
                                      }
                                      // Fetch the profile and merge it into the login result
                                      return accountService.getProfile(session.userId(), session.token())
                                                           .map(profileResult -> {
                                                               // Example: login code 1 and profile code 1 give a
                                                               // copy of the login result whose data is the session
                                                               // plus the profile. Any other profile code keeps the
                                                               // original result, so the view still gets the bare
                                                               // session.
                                                               if (profileResult.getCode() == 1) {
                                                                   final UserInfo userInfo =
                                                                           UserInfo.from(session)
                                                                                   .withProfile(profileResult.getValue().profile());
                                                                   return ImmutableJsonResult
                                                                           .copyOf(result)
                                                                           .withData(userInfo);
                                                               }
                                                               return result;
                                                           });
                                  }
                                  return Observable.just(result);
                              }).doOnNext(result -> {
                            if (result.getCode() == 1) {
                                logBoundDevice(result.getValue());
                            }
                        }).compose(RxUtils.applyIoSchedulers())
                        .doOnSubscribe(() -> runIfViewAttached(() -> view.showLoginProgress()))
                        .subscribe(result -> {
                            Timber.i("request ok");
                            if (result.getCode() == 1) {
                                notifyLoginSuccess(result.getValue());
                            } else {
                                // A non-1 code is wrapped from the result itself, while the error
                                // branch wraps the throwable.
                                view.loginFail(new ApiError(result));
                            }
                            runIfViewAttached(() -> view.hideLoginProgress());
                        }, error -> {
                            view.loginFail(new ApiError(error));
                            runIfViewAttached(() -> view.hideLoginProgress());
                        })
        );
    }

    /**
     * Fetches the bound device synchronously only to log it, and it needs the view attached
     * because it reads the context from view. A RuntimeException from the lookup is logged and
     * swallowed, so such a failure leaves the login result unchanged.
     */
    private void logBoundDevice(Session session) {
        try {
            final BoundDeviceInfo boundDeviceInfo =
                    RxDeviceHelper.fetchBoundDevice(view.getContext(), session.userId(), session.token())
                                  .toBlocking()
                                  .value();
            Log.d("LoginPresenter", "Get bound device: " + boundDeviceInfo);
        } catch (RuntimeException e) {
            Log.w("LoginPresenter", "Get bound device failed", e);
        }
    }

    /**
     * Only token, type, open id and union id are taken from the profile; name, email and avatar
     * are not sent here.
     */
    void tdLogin(ProfileBody profile) {
        final ThirdLogin thirdLogin = ThirdLogin.builder()
                                                .setToken(profile.getToken())
                                                .setType(profile.getType())
                                                .setOpenId(profile.getOpenId())
                                                .setUnionId(profile.getUnionId())
                                                .build();
        addSubscription(
                accountService.tpLogin(thirdLogin)
                              .doOnNext(result -> {
                                  if (result.getCode() == 1) {
                                      logBoundDevice(result.getValue());
                                  }
                              })
                              .compose(RxUtils.applyIoSchedulers())
                              .doOnSubscribe(() -> view.showLoadView())
                              .subscribeOn(AndroidSchedulers.mainThread())
                              .subscribe(result -> {
                                  view.hideLoadView();
                                  if (result.getCode() == 1) {
                                      notifyLoginSuccess(result.getValue());
                                  } else {
                                      // A non-1 code hands back the original profile rather than
                                      // an ApiError, and the view decides the next step.
                                      view.tdLoginFail(profile);
                                  }
                              }, error -> {
                                  view.loginFail(new ApiError(error));
                                  view.hideLoadView();
                              })
        );
    }


    /**
     * The single exit for a successful login on both paths.
     */
    private void notifyLoginSuccess(Session session) {
        view.loginSuccess(session);
    }

    @Override
    public void detachView() {
        super.detachView();
        Timber.d("detach was call");
    }
}
