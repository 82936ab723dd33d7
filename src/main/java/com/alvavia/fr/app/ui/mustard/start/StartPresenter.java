/*
 * Runs the start screen's decision flow. After a view is set, lookUpSession reads the session
 * after a one-second delay, then either shows the device-searching fragment when there is no
 * session, or fetches the bound device and leaves for the main screen or the device-searching
 * activity. The status field records which child content is shown and gates repeat lookups. A
 * device-search-complete event on the event bus swaps in the login fragment at any time. Session
 * and bound-device results act on the screen only while the view is attached.
 */
package com.alvavia.fr.app.ui.mustard.start;

import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.events.DeviceSearchCompleteEvent;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.start.devicelogin.DeviceLoginFragment;
import com.alvavia.fr.app.ui.mustard.start.searching.StartSearchingFragment;
import com.alvavia.fr.common.ToastHelper;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;
public class StartPresenter extends BasePresenter<StartView> {
    /**
     * Package-visible so StartPresenterInjector can assign it after construction.
     */
    StorageSettings statisticsHelper;

    private DevicePreference devicePreference;
    /**
     * Null until setView sets SPLASH; afterwards changed by showSearchingFragment to DEVICES and
     * by showLoginFragment to LOGIN, both on the main thread.
     */
    private Status status;
    private ToastHelper toaster;
    private StorageManager storage;

    public Status getStatus() {
        return status;
    }

    public  StartPresenter(DevicePreference devicePreference, ToastHelper toaster, StorageManager storage) {
        this.devicePreference = devicePreference;
        this.toaster = toaster;
        this.storage = storage;
    }

    @Override
    public void setView(StartView view) {
        super.setView(view);

        // Every newly set view starts from SPLASH, and lookUpSession only starts the session
        // lookup while the status is still SPLASH.
        setStatus(Status.SPLASH);

        // A DeviceSearchCompleteEvent on the bus switches the screen to the login fragment, on the main thread.
        addSubscription(EventBus.getInstance().toObservable().ofType(DeviceSearchCompleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> showLoginFragment(), e -> {
                    Log.e("StartPresenter", "listen DeviceSearchCompleteEvent error", e);
                }));

        // Once the device client reports a user id, that id is checked with RxDeviceHelper, but
        // only while the view is still attached; an init failure is only logged.
        addSubscription(RxDeviceHelper.initClient(getContext(), new RxDeviceHelper.InitCallback() {
            @Override
            public void onInitialized(String shopifyUserId) {
                if (!isViewDetached()) {
                    RxDeviceHelper.checkShopifyInfo(getContext(), shopifyUserId);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Timber.e(e, "Error init client");
            }
        }));

        // Login statistics are reported from storage each time a view is set.
        LoginStatistics.report(getContext(), storage.getStatisticsData());
    }

    void lookUpSession() {
        if (getStatus() == Status.SPLASH) {
            // While a lookup is still pending, the status is still SPLASH, so a second call starts
            // another lookup; once the status has moved on, repeat calls do nothing.
            addSubscription(SessionManager.getSessionObservable()
                    .delay(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Session>() {
                        @Override
                        public void onSuccess(Session session) {
                            handleSession(session);
                        }

                        public void handleSession(Session session) {
                            if (isViewDetached()) {
                                return;
                            }
                            // Without a session, the searching fragment is shown and the status
                            // becomes DEVICES.
                            if (session == null) {
                                showSearchingFragment();
                            } else {
                                fetchBoundDevice(session);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Only a toast is shown here. The status stays SPLASH, so a later call
                            // to lookUpSession looks up the session again.
                            toaster.showToastRes(R.string.start_unable_to_get_userinfo);
                        }
                    }));
        }
    }

    /**
     * Fetches the bound device for the session's user id and token. The next screen is chosen from
     * devicePreference.isBound(), read when the result or a non-login error arrives; the fetched
     * value itself is only logged.
     */
    void fetchBoundDevice(Session session) {
        Single<BoundDeviceInfo> boundDeviceInfoSingle = RxDeviceHelper.fetchBoundDevice(getContext(), session.userId(), session.token());
        final SingleSubscriber<BoundDeviceInfo> subscriber = new SingleSubscriber<BoundDeviceInfo>() {
            @Override
            public void onSuccess(BoundDeviceInfo boundDevice) {
                handleBoundDevice(boundDevice);
            }

            public void handleBoundDevice(final BoundDeviceInfo boundDevice) {
                Timber.d("fetchBoundDevice: %s", boundDevice);
                runIfAttached(() -> exitToNextScreen(devicePreference.isBound()));
            }

            @Override
            public void onError(final Throwable error) {
                Timber.d(error, "fetchBoundDevice error");
                // An invalid login shows a toast, logs out and falls back to the searching
                // fragment. Any other error, including the three-second timeout, still leaves the
                // start screen based on the stored bound flag.
                if (error instanceof LoginInvalidException) {
                    runIfAttached(() -> {
                        toaster.showToastRes(R.string.fr_login_error_user_expired);
                        SessionManager.logout(getContext());
                        showSearchingFragment();
                    });
                } else {
                    runIfAttached(() -> exitToNextScreen(devicePreference.isBound()));
                }
            }
        };

        addSubscription(boundDeviceInfoSingle
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    private void showLoginFragment() {
        runIfAttached(() -> {
            getView().showChildFragment(DeviceLoginFragment.getInstance());
            setStatus(Status.LOGIN);
        });
    }

    /**
     * Starts MainActivity when isLogin is true, else DeviceSearchingActivity, then closes the
     * start view; callers pass devicePreference.isBound() as isLogin.
     */
    private void exitToNextScreen(boolean isLogin) {
        runIfAttached(() -> {
            if (isLogin) {
                MainActivity.gotoMainActivity(getContext(), false);
            } else {
                BaseFunc.startActivity(getContext(), DeviceSearchingActivity.class);
            }
            getView().exit();
        });
    }

    private void setStatus(Status s) {
        status = s;
    }

    /**
     * Unlike showLoginFragment, this also reveals the settings entry on the start view.
     */
    private void showSearchingFragment() {
        runIfAttached(() -> {
            StartSearchingFragment f = new StartSearchingFragment();
            view.showChildFragment(f);
            setStatus(Status.DEVICES);
            getView().showSetting();
        });
    }

    /**
     * SPLASH means no child content yet, DEVICES the searching fragment, and LOGIN the
     * device-login fragment.
     */
    public enum Status {
        SPLASH, DEVICES, LOGIN
    }
}
