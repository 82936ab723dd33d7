/*
 * Runs the launch screen. It bails out for a duplicate launcher start or a device without
 * Bluetooth, injects dependencies, routes debug device modes, does daily and one-time bookkeeping,
 * and clears the media cache in the background. onStart then either asks the presenter to look up
 * the session or runs permission checks, and every permission outcome also ends in lookUpSession.
 * The presenter drives the screen through the StartView methods. A successful login result leads
 * to the main screen when a device is bound, or to device searching otherwise.
 */
package com.alvavia.fr.app.ui.mustard.start;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.retrofit.DeviceInfo;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.alvavia.fr.app.ui.mustard.about.AboutActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.test.TestActivity;
import com.alvavia.fr.common.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import permissions.dispatcher.PermissionRequest;
import rx.Single;
import timber.log.Timber;
public class StartActivity extends BaseDialogActivity implements StartView {

    /**
     * Matched in onActivityResult to recognise the result of the login screen started by
     * gotoLogin.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    private static final String TAG = "StartActivity";

    private static final boolean DEBUG = true;

    /**
     * Injected in onCreate, so they stay null when onCreate finishes early; the lifecycle methods
     * below check for that.
     */
    @Inject ReleaseChannelHelper mChannelHelper;
    @Inject DeviceScanManager mDeviceScanManager;
    @Inject DeviceInfo mStatisticDeviceInfo;
    @Inject StartPresenter mStartPresenter;
    @Inject DevicePreference mDevicePreference;

    @Bind(R.id.start_child_container) FrameLayout flChildContainer;
    @Bind(R.id.start_text_brand) TextView tvBrand;
    @Bind(R.id.ivSetting) ImageView ivSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start that is not the task root means the app task already exists, so this
        // copy finishes and the existing screen stays on top.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }

        boolean isBtSupported = false;
        // No default adapter means no Bluetooth, and an exception while asking is treated the same
        // way.
        try {
            isBtSupported = BluetoothAdapter.getDefaultAdapter() != null;
        } catch (Exception ignore) {
        }
        if (!isBtSupported) {
            Toasts.showRes(this, R.string.fr_not_support_bt);
            finish();
            return;
        }

        setContentView(R.layout.fr_mustard_start);
        // Binding and injection must precede setView, since mStartPresenter is null until inject
        // runs.
        ButterKnife.bind(this);
        ActivityComponents.createInjector(this).inject(this);

        mStartPresenter.setView(this);

        App.AppComponent appComponent = App.getAppComponent(this);
        String appMode = appComponent.getDebugSettings().getDeviceMode();
        // MIRROR and TEST modes hand off to their own screens, and only other modes start the
        // center service. No return follows, so the steps below still run in every mode.
        if (TextUtils.equals(appMode, "MIRROR")) {
            BaseFunc.startActivity(this, FlowMainActivity.class);
            finish();
        } else if (TextUtils.equals(appMode, "TEST")) {
            BaseFunc.startActivity(this, TestActivity.class);
            finish();
        } else {
            MustardCenterProcessService.startService(this);
        }

        appComponent.getDevicePreference().setUseClip(true);
        appComponent.getDebugSettings().setHockeyUpdateEnabled(true);

        // The stored date is compared as a yyyy-MM-dd string, so the first launch on a new
        // calendar day sets the dialog flag and later launches that day leave it alone.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        ActivityDialogPreference p = appComponent.getActivityDialogPreference();
        if (!p.getLastUseDate().equals(todayDate)) {
            p.setLastUseDate(todayDate);
            p.setNeedShowDialog(true);
        }

        // Skipped for internal dev builds or once hasSentInstallChannel is true; the channel is
        // marked sent right after reporting.
        if (!mChannelHelper.isInternalDev() && !mChannelHelper.hasSentInstallChannel()) {
            LoginStatistics.reportInstallChannel(this, mChannelHelper.getInstallChannel());
            mChannelHelper.markInstallChannelSent();
        }

        // Cache deletion runs on the io scheduler. onErrorReturn turns failures into null, so both
        // empty actions ignore the outcome and startup never waits on it.
        addSubscription(Single.fromCallable(() -> {
            FileUtils.deleteMediaCache(true);
            return null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(t -> null).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

            }
        }));
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        BaseFunc.startActivity(this, AboutActivity.class);
    }

    @Override
    protected void onStart() {
        // With identifiers already updated, startup continues straight away. Otherwise the
        // permission checks run first, and each permission outcome below calls lookUpSession.
        super.onStart();
        // When onCreate finished before injection this is null, and onStart does nothing.
        if (mStatisticDeviceInfo != null) {
            if (mStatisticDeviceInfo.isIdentityUpdated()) {
                if (mStartPresenter != null) {
                    mStartPresenter.lookUpSession();
                }
            } else {
                StartPermissions.checkStoragePermission(this);
                StartPermissions.checkPhoneStatePermission(this);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running device scan when the screen loses focus.
        if (mDeviceScanManager != null) {
            mDeviceScanManager.stopScanIfNeeded();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStartPresenter != null) {
            mStartPresenter.detachView();
        }
    }

    @Override
    public void showChildFragment(BaseFragment fragment) {
        LogUtil.info(TAG, "showChildFragment: " + fragment);
        // The brand text is hidden once a child fragment takes over the container.
        tvBrand.setVisibility(View.GONE);
        // commitAllowingStateLoss lets the replace go through even after state is saved, accepting
        // that it may be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.start_child_container, fragment)
                .commitAllowingStateLoss();


    }

    @Override
    public void showSetting() {
        ivSetting.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    void requestStoragePermission() {

    }

    /**
     * Refreshes device identifiers and then continues with lookUpSession; of the phone-state
     * handlers here, only this one refreshes identifiers.
     */
    void requestPermissionsThenHandleJumping() {
        Timber.d("READ_PHONE_STATE requestPermissionsThenHandleJumping");
        mStatisticDeviceInfo.refreshIdentifiers(getApplicationContext());
        // not block jumping
        mStartPresenter.lookUpSession();
    }

    /**
     * Confirm calls rationale.proceed. Cancel calls rationale.cancel and still continues startup.
     */
    void showRationaleForPhoneState(PermissionRequest rationale) {
        Timber.d("READ_PHONE_STATE showRationaleForPhoneState");
        showSimpleConfirmDialogWithCancelAction(
                R.string.permission_phone_info_title,
                getString(R.string.permission_phone_info_msg),
                rationale::proceed, () -> {
                    rationale.cancel();
                    // not block jumping
                    mStartPresenter.lookUpSession();
                });
    }

    /**
     * Denial only continues startup; identifiers stay as they were.
     */
    void onPhoneStateDenied() {
        Timber.d("READ_PHONE_STATE onPhoneStateDenied");
        // not block jumping
        mStartPresenter.lookUpSession();
    }

    /**
     * Same as denial: startup continues without refreshing identifiers.
     */
    void onPhoneStateNeverAsk() {
        Timber.d("READ_PHONE_STATE onPhoneStateNeverAsk");
        // not block jumping
        mStartPresenter.lookUpSession();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE_LOGIN.
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_LOGIN == requestCode) {
            // Only a successful login is handled; a cancelled or failed one leaves this screen as
            // it is.
            if (resultCode == RESULT_OK) {
                // first() takes one session emission and completes, so later emissions do not run
                // this again.
                addSubscription(SessionManager.getSessionSubject()
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(session -> {
                            Log.d(TAG, "Get user info: " + session);
                            if (session != null) {
                                // A bound device goes straight to the main screen. Otherwise
                                // device searching starts in a new, cleared task with action 1,
                                // which removes this screen without a finish call.
                                if (mDevicePreference.isBound()) {
                                    MainActivity.gotoMainActivity(this, false);
                                    finish();
                                } else {
                                    // not bind device yet, goto process to bind
                                    Intent i = new Intent(getContext(), DeviceSearchingActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.putExtra("action", 1);
                                    getContext().startActivity(i);
                                }
                            } else {
                                // RxJava routes this throw to the error action below, which only
                                // logs it.
                                throw new RuntimeException("Login success but user info is null!!!");
                            }
                        }, e -> {
                            Log.e(TAG, "Error getting user info", e);
                        }));
            }
        }
    }
}
