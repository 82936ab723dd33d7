/*
 * Shows the About screen: the app version, the media cache size, an intro text with one phrase
 * highlighted, and rows for feedback, terms of service and clearing the cache. onCreate binds the
 * views, receives its helpers, reads the package version and then starts a background upgrade
 * check. If the server reports a higher version code, an UpgradeDialog opens; its update button
 * goes through StoragePermissionHelper, and downloadAndInstall hands the package to
 * AppDownloadHelper, whose progress and result come back through the DownloadListener methods
 * here. The dialog and the download helper are created once and reused, and onDestroy releases the
 * upgrade subscription.
 */
package com.alvavia.fr.app.ui.mustard.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.AppUpgradeInfo;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackActivity;
import com.alvavia.fr.app.ui.test.TestActivity;
import com.alvavia.fr.common.ToastHelper;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AboutActivity extends BaseDialogActivity implements AppDownloadHelper.DownloadListener {

    private static final String TAG = "AboutActivity";
    private static final boolean DEBUG = true;
    private static final boolean ENABLE_COMMUNITY = false;

    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.tvCacheSize)
    TextView tvCacheSize;
    @Bind(R.id.tvIntro)
    TextView tvIntro;
    @Bind(R.id.llItemContainer)
    LinearLayout llItemContainer;
    @Bind(R.id.ivSignatures)
    ImageView ivSignatures;

    /**
     * These fields are package-private so AboutActivityInjector can assign them. mChannelHelper
     * and mDebugPreference are dereferenced without null checks in autoCheckNewVersion and
     * clickLogo, so they must be set before those run.
     */
    ToastHelper mAppToast;
    NetworkMonitor mNetworkManager;
    ReleaseChannelHelper mChannelHelper;
    DebugSettings mDebugPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_mustard_about);
        ButterKnife.bind(this);

        // autoCheckNewVersion at the end of onCreate dereferences mChannelHelper, so that field
        // has to be set by the time this builder chain finishes.
        DaggerAboutComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .aboutModule(new ActivityModule())
                .build()
                .inject(this);

        //ivSignatures宽度自适应
        llItemContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A zero width means the image has not been laid out yet, so the listener
                        // stays registered for a later layout pass. Once the width is known, the
                        // code copies the layout width parameter into the height and removes the
                        // listener, so this runs only once.
                        if (ivSignatures.getWidth() > 0) {
                            ViewGroup.LayoutParams params = ivSignatures.getLayoutParams();
                            params.height = params.width;
                            ivSignatures.setLayoutParams(params);
                            llItemContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                });

        setupIntro();
        try {
            // The version must be read before autoCheckNewVersion, which uses verName and vercode.
            // For example, versionName 2.3.1 with versionCode 231 is shown as 2.3.1(231).
            PackageInfo pgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.verName = pgInfo.versionName;
            this.vercode = pgInfo.versionCode;
            String text = String.format(Locale.getDefault(), "%s(%d)", verName, vercode);
            tvVersion.setText(text);
        } catch (PackageManager.NameNotFoundException e) {
            // A vercode of -1 makes autoCheckNewVersion return early without contacting the
            // server.
            verName = null;
            vercode = -1;
            e.printStackTrace();
        }

        autoCheckNewVersion();
    }

    private void setupIntro() {
        String community = "community.vendor.example";
        SpannableString spannableString = new SpannableString(getText(R.string.about_intro));
        // Only the first occurrence is coloured. If the intro text does not contain the phrase,
        // indexOf gives -1 and no span is added.
        int indexOf = spannableString.toString().indexOf(community);
        if (indexOf >= 0) {
            int color = getResources().getColor(R.color.fr_mustard_light_blue);
            spannableString.setSpan(new ForegroundColorSpan(color), indexOf, indexOf + community.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvIntro.setText(spannableString);
        // Link spans inside the intro resource text react to taps only with this movement method;
        // the colour span by itself is not clickable.
        tvIntro.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onStart() {
        super.onStart();
        calculateCacheSize();
    }

    @Override
    protected void onDestroy() {
        if (upgradeSubscription != null) {
            upgradeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void calculateCacheSize() {
        // The media cache is sized on a computation thread, and the byte count is delivered on the
        // main thread. A failure is ignored and leaves the previous text in place.
        Single.fromCallable((Callable<Long>) FileUtils::getMediaCacheSize)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long value) {
                        updateCacheSize(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    private void updateCacheSize(Long value) {
                        // A null result is shown as 0. The text is left alone once the activity is
                        // destroyed, because the result can arrive after the screen has closed.
                        long length = value != null ? value : 0;
                        if (!isDestroyed()) {
                            tvCacheSize.setText(FileUtils.formatFileSize(length));
                        }
                    }
                });
    }

    /**
     * Window, in uptime milliseconds, within which five logo taps must fall to open the test
     * screen.
     */
    static final long CLICK_THRESHOLD = 3000L;
    private int calcuIndex;
    private long firstClickTime;

    @OnClick({R.id.ivAboutLogo, R.id.rlFeedback, R.id.rlClearCache, R.id.rlTermsOfService})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAboutLogo:
                clickLogo();
                break;
            case R.id.rlClearCache:
                clickClearCache();
                break;
            case R.id.rlFeedback:
                BaseFunc.startActivity(AboutActivity.this, FeedBackActivity.class);
                break;
            case R.id.rlTermsOfService:
                BaseFunc.openTermsOfService(this);
                break;
        }
    }

    private void clickLogo() {
        // A zero firstClickTime starts a new sequence. Trace: taps at 0, 500, 1000, 1500 and 2000
        // ms give calcuIndex 5 with 2000 ms elapsed, which is under 3000, so TestActivity opens,
        // showDebugInSetting is set and the timer resets. If the fifth tap comes after 3000 ms,
        // nothing opens; the sixth tap zeroes the timer and the seventh tap starts counting again
        // from 1.
        if (firstClickTime == 0) {
            firstClickTime = SystemClock.uptimeMillis();
            calcuIndex = 0;
        }
        calcuIndex++;
        Log.d(TAG, "calcuIndex=" + calcuIndex + " firstClickTime:" + firstClickTime + " currentTime:" + SystemClock.uptimeMillis());
        if (calcuIndex == 5 && SystemClock.uptimeMillis() - firstClickTime < CLICK_THRESHOLD) {
            BaseFunc.startActivity(AboutActivity.this, TestActivity.class);
            mDebugPreference.setShowDebugInSetting(true);
            firstClickTime = 0;
        }
        if (calcuIndex > 5) {
            firstClickTime = 0;
        }
    }

    private void clickClearCache() {
        // Runs only after the user confirms. Deletion happens on an io thread, and an error is
        // logged and turned into a null result. doAfterTerminate then stops
        // MustardCenterProcessService and exits through ActivityStack whether or not deletion
        // succeeded.
        showSimpleConfirmDialogWithCancelButton(R.string.setting_clear_cache_title, getString(R.string.about_app_relaunch_message), () -> {
            Single.fromCallable(() -> {
                FileUtils.deleteMediaCache(false);
                return null;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(e -> {
                        Logger.getLogger("AboutActivity").error("Error clear cache", e);
                        return null;
                    })
                    .doAfterTerminate(() -> {
                        MustardCenterProcessService.stopService(this);
                        ActivityStack.getInstance().exit(this);
                    })
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object ignored) {
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object e) {
                            logError((Throwable) e);
                        }

                        private void logError(Throwable e) {
                            Logger.getLogger("AboutActivity").error("Error clear cache", e);
                        }
                    });
        });
    }

    private String verName;
    private int vercode;
    private Subscription upgradeSubscription;

    private void autoCheckNewVersion() {
        boolean autoCheck = mChannelHelper.isUpgradeEnabled();
        logCheckNewVersion("autoCheckNewVersion autoCheck=" + autoCheck +
                " debug=false" +
                " pack_version=" + verName +
                " pack_version_code=" + vercode + ", channel=" + mChannelHelper.getInstallChannel());
        // With no package version there is nothing to compare against.
        if (vercode == -1 || TextUtils.isEmpty(verName)) {
            return;
        }
        // The request goes out only when the channel helper reports upgrades enabled; the log line
        // above is written either way.
        if (autoCheck) {
            DeviceApi deviceApi = App.getAppComponent(this).getDeviceApi();
            String clientId = App.getAppComponent(this).getDevicePreference().getClientUniqueId();
            String branch = mChannelHelper.getChannelName();
            logCheckNewVersion("autoCheckNewVersion" +
                    " client_unique_id=" + clientId +
                    " client_type=" + 2 +
                    ", branch=" + branch);

            // The subscription is kept so onDestroy can cancel it, which stops a late response
            // from opening a dialog on a finished activity.
            upgradeSubscription = deviceApi.checkUpgrade(clientId, verName, vercode, 2, branch)
                    .toSingle()
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> {
                        // A response code of 1 counts as success, and its value is passed on. Any
                        // other code becomes a RetrofitResponException carrying the code and name,
                        // which ends up in the error logger below.
                        if (response.getCode() == 1) {
                            return Observable.just(response.getValue());
                        }
                        return Observable.error(new RetrofitResponException(response.getCode(), response.getName()));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appUpgradeInfo -> {
                        if (appUpgradeInfo != null) {
                            logCheckNewVersion("autoCheckNewVersion" +
                                    " data: md5=" + appUpgradeInfo.getMd5() +
                                    " url=" + appUpgradeInfo.getUrl() +
                                    " pack_version_code=" + appUpgradeInfo.getPackVersionCode() +
                                    " pack_version=" + appUpgradeInfo.getPackVersion());
                            // Only a strictly higher server version code opens the dialog. For
                            // example, with a local vercode of 231, a server code of 232 shows the
                            // dialog and 231 does not. A null value is logged as no update.
                            if (appUpgradeInfo.getPackVersionCode() > vercode) {
                                showUpgradeDialog(appUpgradeInfo);
                            }
                        } else {
                            logCheckNewVersion("autoCheckNewVersion no updates");
                        }
                    }, throwable -> {
                        logCheckNewVersion("autoCheckNewVersion error:" + throwable.getMessage());
                    });
        }
    }

    private void logCheckNewVersion(String message) {
        Logger.getLogger("AboutActivity").info(message);
    }

    private UpgradeDialog dialog;

    private void showUpgradeDialog(AppUpgradeInfo info) {
        runOnUiThread(() -> {
            // The same dialog instance is reused, and the DownloadListener methods below update
            // whichever instance this field holds.
            if (dialog == null) {
                dialog = new UpgradeDialog(this);
            }
            dialog.showVersionInfo(info);
            dialog.setActionListener(new UpgradeDialog.DialogActionListener() {
                @Override
                public void onUpdateClick(View view) {
                    // The permission helper either downloads at once or first asks for storage
                    // permission and resumes the download on a grant.
                    StoragePermissionHelper.requestDownload(AboutActivity.this, info);
                }

                @Override
                public void onCancelClick(View view) {
                    // downloadHelper is null until the first download starts, so cancelling before
                    // then only dismisses the dialog.
                    if (downloadHelper != null) {
                        downloadHelper.cancel();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }

// -------------------------- DownloadListener --------------------------

    @Override
    public void onProgress(int progress) {
        // runOnUiThread runs the block at once when already on the main thread and posts it there
        // otherwise, so the dialog is only touched from the main thread.
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onStardDownload() {
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.showDownloading();
            }
        });
    }

    @Override
    public void onDownloadFailed(String msg) {
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // This exact message text selects the localized no-connection toast; every other
            // failure shows a generic message.
            if (TextUtils.equals(msg, "can't connect to server!")) {
                BaseFunc.showToast(this, getString(R.string.can_not_download_internet_error));
            } else {
                BaseFunc.showToast(this, "upgrade failed");
            }
        });
    }

    private AppDownloadHelper downloadHelper;

    void downloadAndInstall(AppUpgradeInfo info){
        // The helper is created once and kept, so a later cancel from the dialog reaches the
        // download in progress. This activity is registered as its listener.
        if (downloadHelper == null) {
            downloadHelper = new AppDownloadHelper(this);
            downloadHelper.setListener(this);
        }
        downloadHelper.startDownload(info);
    }

    /**
     * StoragePermissionHelper calls this when storage permission was denied and no rationale
     * should be shown. The confirm action opens the app's settings page.
     */
    void onStorageNeverAsk(){
        showSimpleConfirmDialogWithCancelAction(
                R.string.permission_storage_title, getString(R.string.permission_storage_update_required),
                () -> BaseFunc.openAppSettings(AboutActivity.this), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what lets a granted permission continue into downloadAndInstall.
        StoragePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStartCallInstall(String path) {
        TraceLog.logInfo(TAG, "onStartCallInstall %s", path);
    }

    @Override
    public void onEndCallInstall() {
        // Called right after the installer activity is launched, so the dialog closes as the
        // installer takes over.
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

// ----------------------------- Pieces -----------------------------

    public interface AboutComponent extends App.AppComponent {
        /**
         * Injection entry point called on the component built in onCreate.
         */
        void inject(AboutActivity _activity);
    }

    // currently do nothing in fact
    public class ActivityModule {
    }

}
