/*
 * Dialog-style activity that acts as NoBoundDeviceView for NoBoundDevicePresenter. The presenter
 * decides which step to show, and the activity swaps the guide, searching, one-device or
 * multi-device fragment into flChildContainer, plays the discovery video and reports bind results.
 * onCreate builds and keeps a Dagger component for child fragments, injects itself, hands the
 * presenter its initial state from the intent, attaches the view and registers for EventBus
 * events. The presenter is started in onResume, stopped in onPause and detached in onDestroy.
 * Intent extras control the setting entry, the back icon, server requests and whether a result is
 * returned.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.event.BluetoothStateChangeEvent;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.guide.GuideFragment;
import com.alvavia.fr.app.ui.mustard.searching.multidevice.MultiDeviceFragment;
import com.alvavia.fr.app.ui.mustard.searching.onedevice.OneDeviceFragment;
import com.alvavia.fr.app.ui.mustard.searching.searching.SearchingFragment;
import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.models.FrontRowInformation;

import javax.inject.Inject;

import dagger.Provides;
import de.greenrobot.event.EventBus;

import timber.log.Timber;
public class DeviceSearchingActivity extends BaseDialogActivity implements NoBoundDeviceView {
    private static final String TAG = "DeviceSearchingActivity";

    /**
     * Values for the KEY_ACTION extra; a missing extra is treated as ACTION_SEARCH.
     */
    public static final int ACTION_SHOW_DEVICES = 1;
    public static final int ACTION_SEARCH = 0;
    public static final String KEY_ACTION = "action";

    public static final String FORBID_REQUEST_SERVER = "dont_request_server";
    public static final String KEY_SHOW_SETTING_ENTRY = "show_setting_entry";
    public static final String KEY_STARTED_FOR_RESULT = "started_for_result";

    @Bind(R.id.flChildContainer)
    FrameLayout flChildContainer;
    @Bind(R.id.vvDiscovering)
    VideoView vvDiscovering;

    /**
     * Kept so that child fragments can obtain it through getDaggerComponent for their own
     * injection.
     */
    private DeviceSearchingComponent mComponent;
    private GuideFragment mGuideFragment;

    /**
     * Fragments are created lazily and reused on later switches, except OneDeviceFragment, which
     * is rebuilt for each scan result.
     */
    private OneDeviceFragment mOneDeviceFragment;
    private MultiDeviceFragment mMultiDeviceFragment;
    private SearchingFragment mSearchingFragment;

    private boolean mShowSettingEntry;

    @Inject
    NoBoundDevicePresenter mPresenter;

    @Inject
    DeviceScanManager mDeviceScanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bound_device);
        ButterKnife.bind(this);
        // The component must be built and injected before mPresenter is touched, because the
        // presenter only arrives through injection.
        mComponent = DaggerDeviceSearchingComponent.builder()
                .appComponent(App.getAppComponent(this))
                .deviceSearchingModule(new DeviceSearchingModule())
                .build();
        mComponent.inject(this);

        mPresenter.setViewState(getIntent().getIntExtra(KEY_ACTION, ACTION_SEARCH));
        mPresenter.setView(this);

        EventBus.getDefault().register(this);

        // Defaults to true, so the setting entry shows and the back icon hides unless a caller
        // passes false.
        mShowSettingEntry = getIntent().getBooleanExtra(KEY_SHOW_SETTING_ENTRY, true);

        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.discovering);
        vvDiscovering.setVideoURI(videoUri);
        // The view has no size until the first layout pass, so the ratio is checked there, and the
        // listener removes itself so the check runs only once.
        vvDiscovering.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vvDiscovering.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Only views wider than 16:9 are resized, to the height that matches 16:9. For
                // example, 1080x500 gives a ratio of 2.16, which exceeds 1.778, so the height
                // becomes (int)(1080 / 1.7778) = 607. The 0.001 margin ignores rounding noise, and
                // narrower views are left as they are.
                float widthHeightRatio = 1.0f * vvDiscovering.getWidth() / vvDiscovering.getHeight();
                float videoRatio = 16.0f / 9.0f;
                boolean isWiderThanVideo = widthHeightRatio - videoRatio > 0.001f;
                if (isWiderThanVideo) {
                    Timber.d("Not match video ratio, resize");
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vvDiscovering.getLayoutParams();
                    layoutParams.height = (int) (vvDiscovering.getWidth() / videoRatio);
                    vvDiscovering.setLayoutParams(layoutParams);
                } else {
                    Timber.d("Match video ratio, not need to resize");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers this on the main thread by method name. Events that arrive
     * while paused are dropped. Only a change into STATE_ON from another state restarts searching,
     * so repeated ON events do nothing.
     */
    public void onEventMainThread(BluetoothStateChangeEvent event) {
        if (isPaused()) {
            Timber.d("onEventMainThread, BluetoothStateChangeEvent, Paused, do nothing");
            return;
        }
        LogUtil.info(TAG, "BluetoothStateChangeEvent: " + event.state);
        if (event.previousState != BluetoothAdapter.STATE_ON &&
                event.state == BluetoothAdapter.STATE_ON) {
            showSearching();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showGuide() {
        if (mGuideFragment == null)
            mGuideFragment = GuideFragment.getInstance();
        // Any scan in progress is stopped when returning to the guide.
        mDeviceScanManager.stopScanIfNeeded();
        showChildFragment(mGuideFragment);
    }

    @Override
    public void showSearching() {
        if (mSearchingFragment == null)
            mSearchingFragment = SearchingFragment.getInstance();
        showChildFragment(mSearchingFragment);
    }

    @Override
    public void showMultiDevices() {
        if (mMultiDeviceFragment == null)
            mMultiDeviceFragment = MultiDeviceFragment.getInstance();
        showChildFragment(mMultiDeviceFragment);
    }

    @Override
    public void showOneDevice(BluetoothDeviceScanResult result) {
        mOneDeviceFragment = OneDeviceFragment.getInstance(result);
        showChildFragment(mOneDeviceFragment);
    }

    @Override
    public void handleClickBindDevice(BluetoothDeviceScanResult result) {
        mPresenter.bindDevice(result);
    }

    /**
     * Each step replaces the previous one in the same container with long fade animations.
     * commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws after
     * the state has been saved, at the cost of possibly losing this switch on restore.
     */
    private void showChildFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.alpha_in_long, R.anim.alpha_exit_long);
        transaction.replace(R.id.flChildContainer, fragment).commitAllowingStateLoss();
    }

    public DeviceSearchingComponent getDaggerComponent() {
        return mComponent;
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean forbidServerRequest() {
        // Returns true only when the extra is present and set to true; a missing extra means
        // server requests are allowed.
        return getIntent().hasExtra(FORBID_REQUEST_SERVER) && getIntent().getBooleanExtra(FORBID_REQUEST_SERVER, false);
    }

    @Override
    public boolean showSetting() {
        return mShowSettingEntry;
    }

    /**
     * A screen opened without its setting entry was opened from another screen (home, settings),
     * so the steps offer a way back instead.
     */
    @Override
    public boolean showBackIcon() {
        return !mShowSettingEntry;
    }

    @Override
    public boolean isStartedForResult() {
        // A missing extra means the screen was not started for a result.
        return getIntent().getBooleanExtra(KEY_STARTED_FOR_RESULT, false);
    }

    /**
     * A caller waiting for a result gets RESULT_OK and handles the new device itself; otherwise
     * the home screen opens.
     */
    @Override
    public void handleBindSuccess(FrontRowInformation deviceListModel) {
        if (isStartedForResult()) {
            setResult(RESULT_OK);
        } else {
            MainActivity.gotoMainActivity(this, false);
        }
        // The activity finishes in both branches, after setting the result or after starting the
        // home screen.
        finish();
    }

    @Override
    public void gotoSetting() {
        BaseFunc.startActivity(DeviceSearchingActivity.this, SettingActivity.class);
    }

    @Override
    public void playSearchingVideo() {
        // The video restarts from the beginning on every call, even if it is already playing, by
        // pausing, seeking to 0 and starting again.
        vvDiscovering.setVisibility(View.VISIBLE);
        if (vvDiscovering.isPlaying()) {
            vvDiscovering.pause();
        }
        vvDiscovering.seekTo(0);
        vvDiscovering.start();
    }

    @Override
    public void stopSearchingVideo() {
        // stopPlayback runs only when the video is playing. The view is then hidden with
        // INVISIBLE, so it keeps its space in the layout.
        if (vvDiscovering.isPlaying()) {
            vvDiscovering.stopPlayback();
        }
        vvDiscovering.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRebootFrontRowDialog() {
        // The dialog text names the current device model, and retryAfterReboot is passed together
        // with the pair_reboot_retry label, so that action takes the user back to the searching
        // step.
        showAlertDialog(getString(R.string.fr_mustard_device_cannot_connected, DeviceResources.getCurrentModelName(this)), getString(R.string.pair_reboot_then_retry),
                R.string.pair_reboot_retry, this::retryAfterReboot, 0, null, null, true, false);
    }

    void retryAfterReboot() {
        showSearching();
    }

    @Override
    public void showConfirmDialog(int title, CharSequence message, Runnable action) {
        // No cancel action is given, so cancelling only closes the dialog.
        showSimpleConfirmDialogWithCancelAction(title, message, action, null);
    }

    @Override
    public void showConnectingProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void hideConnectingProgressDialog() {
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by the presenter are forwarded to it after the framework
        // handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is an inner, non-static class so it can return DeviceSearchingActivity.this, which
     * means it can only be created from an activity instance, as onCreate does.
     */
    @dagger.Module
    public class DeviceSearchingModule {

        @Provides
        NoBoundDeviceView provideView() {
            return DeviceSearchingActivity.this;
        }
    }

    /**
     * Child fragment components depend on this. Through provideActivityView they reach this activity as
     * NoBoundDeviceView.
     */
    public interface DeviceSearchingComponent extends App.AppComponent {

        /**
         * Fills mPresenter and mDeviceScanManager on this activity.
         */
        void inject(DeviceSearchingActivity activity);

        NoBoundDeviceView provideActivityView();
    }
}
