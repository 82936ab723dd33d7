/*
 * Shows camera storage usage on a settings screen and hosts the Dropbox backup controls. Device
 * setting updates from DeviceStateManager supply the total size, the used-space text and the
 * remaining-recording estimate. The per-category counts and sizes come from an activity summary
 * fetched over the Bluetooth bridge; that fetch runs on each onStart, when the total changes and
 * when an IntegerListHolder event arrives. Those results fill the three category rows and the
 * segmented progress bar, and they decide whether tapping a row opens
 * SettingStorageDetailActivity. The Dropbox section acts as the view for DropboxPresenter, which
 * drives it through the SettingStorageView methods at the end.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RecordingBitrates;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.ui.StraightProgressView;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.models.LLActivityChildTypeListRequest;
import com.alvavia.fr.models.LLActivitySummaryResponse;
import com.alvavia.fr.models.LLSettingInfo;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class SettingStorageActivity extends SettingSubActivity implements SettingStorageView {

    ToastHelper mAppToast;

    @Bind(R.id.download_detail_text)
    TextView download_detail_text;
    @Bind(R.id.download_storage_detail)
    TextView download_storage_detail;
    @Bind(R.id.spView)
    StraightProgressView spView;
    @Bind(R.id.download_storage_detail_video)
    TextView download_storage_detail_video;
    @Bind(R.id.download_storage_detail_fr)
    TextView download_storage_detail_fr;
    @Bind(R.id.download_storage_detail_photo)
    TextView download_storage_detail_photo;
    @Bind(R.id.download_video_size)
    TextView download_video_size;
    @Bind(R.id.download_fr_size)
    TextView download_fr_size;
    @Bind(R.id.download_photo_size)
    TextView download_photo_size;
    @Bind(R.id.storage_arrow_video)
    ImageView storage_arrow_video;
    @Bind(R.id.storage_arrow_fr)
    ImageView storage_arrow_fr;
    @Bind(R.id.storage_arrow_photo)
    ImageView storage_arrow_photo;
    @Bind(R.id.storage_video)
    RelativeLayout storage_video;
    @Bind(R.id.storage_fr)
    RelativeLayout storage_fr;
    @Bind(R.id.storage_photo)
    RelativeLayout storage_photo;

    @Bind(R.id.tvDropBoxInfo)
    TextView tvDropBoxInfo;
    @Bind(R.id.tbOnlyFavorite)
    ToggleButton tbOnlyFavorite;
    @Bind(R.id.tvDropboxStatus)
    TextView tvDropboxStatus;
    @Bind(R.id.rlOnlyFavorite)
    View rlOnlyFavorite;

    /**
     * Read in onStart for the cached total space; live updates come through the static
     * subscribeAll and unsubscribeListener calls instead.
     */
    DeviceStateManager mDeviceStateManager;

    @Bind(R.id.ivDropboxArrow)
    ImageView ivDropboxArrow;
    @Bind(R.id.tvChargePrompt)
    TextView tvChargePrompt;
    @Bind(R.id.flCategoryBackup)
    View flCategoryBackup;
    @Bind(R.id.rlDropbox)
    View rlDropbox;

    /**
     * onCreate reads mDeviceFeatureController, mDebugPreference and mDropboxPresenter right after
     * the component's inject call, so injection has to come first.
     */
    DropboxPresenter mDropboxPresenter;
    DeviceFeatureSupport mDeviceFeatureController;
    DebugSettings mDebugPreference;
    DropboxAccountApi mDropboxApi;
    FRMultiTextClientManager mClientManager;

    DevicePreference mDevicePrefs;

    /**
     * Item counts from the last successful summary. They start at 0, so category taps do nothing
     * until a summary has loaded.
     */
    private int mVideoCount;
    private int mStoryCount;
    private int mPhotoCount;
    /**
     * Per-category sizes from the summary; a zero size leaves that category out of the progress
     * bar.
     */
    private long mPhotoSize;
    private long mStorySize;
    private long mVideoSize;
    /**
     * Device total space, taken from the cached device state in onStart or from setting updates.
     * It stays 0 until one of them reports a value, and the progress bar's segments are drawn
     * against it.
     */
    private long allSize;
    /**
     * Created for the first rotating status drawable and reused afterwards; onStop ends it.
     */
    private ValueAnimator mSyncDrawableAnimator;
    /**
     * Reused segment list, cleared before each rebuild so repeated summaries do not stack up
     * segments.
     */
    private ArrayList<StraightProgressView.Segment> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mustard_setting_storage);
        // Views must be bound before the visibility changes below touch rlDropbox and the other
        // fields.
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; this registration is what lets
        // onEventMainThread receive IntegerListHolder events.
        de.greenrobot.event.EventBus.getDefault().register(this);

        DaggerSettingStorageComponent.newBuilder()
                .appComponent(App.getAppComponent(this))
                .withActivityModule(new StorageModule())
                .build()
                .inject(this);

        // When this branch hides the Dropbox section, the presenter never gets a view, so the
        // lifecycle methods check isViewDetached before each presenter call.
        if (mDeviceFeatureController.supportsBuild832() && mDebugPreference.isUseBackupNewUi()) {
            rlDropbox.setVisibility(View.GONE);
            flCategoryBackup.setVisibility(View.GONE);
            setDropboxDetailVisible(false);
        } else {
            mDropboxPresenter.setView(this);
        }

        deviceSubs = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onSettingInfo(final LLSettingInfo info) {
                super.onSettingInfo(info);
                // Updates without a total are dropped, since both the summary refresh and the
                // usage figures need it.
                if (info == null || info.totalSpace == null) {
                    return;
                }

                // Comparing the boxed total with the long unboxes it. The summary is refetched
                // only when the total changes, and that refresh is posted to the UI thread.
                if (info.totalSpace != allSize) {
                    allSize = info.totalSpace;
                    runOnUiThread(() -> updateStorageSummaryInfo());
                }

                if (info.freeSpace != null) {
                    // Example: a total of 32,000,000,000 and free space of 8,000,000,000 give used
                    // space of 24,000,000,000. A missing remaining-minutes value becomes -1, which
                    // makes setStorageInfo estimate it from free space.
                    long usedSpace = info.totalSpace - info.freeSpace;
                    long leftVideoRecordingInMins = (info.leftVideoRecordingMins == null) ? -1 : info.leftVideoRecordingMins;
                    setStorageInfo(usedSpace, info.totalSpace, leftVideoRecordingInMins);
                }
            }
        });
    }

    /**
     * Handle for the device-state listener, released in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription deviceSubs;
    /**
     * Fetches the activity summary, then refreshes the category rows and the progress bar. Errors
     * from the bridge or the request become a null response through onErrorReturn, so the
     * subscriber skips the update. Results are observed on the main thread, so the view updates
     * below run there.
     */
    private void updateStorageSummaryInfo() {

        addSubscription(mClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(CameraServiceApi::getActivitySummary)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    return null;
                })
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {

                        // The response can arrive after the activity has started finishing; in
                        // that case the view updates are skipped.
                        if (isFinishing()) {
                            timber.log.Timber.e("updateStorageSummaryInfo, finishing, cancel updating");
                            return;
                        }

                        LLActivitySummaryResponse data = response.data();
                        mStoryCount = data.videoDiaryCount;
                        mVideoCount = data.videoCount;
                        mPhotoCount = data.photoCount;

                        mStorySize = data.videoDiarySumSize;
                        mVideoSize = data.videoSumSize;
                        mPhotoSize = data.photoSumSize;

                        download_storage_detail_video.setText(getString(R.string.storage_video_count, mVideoCount));
                        download_storage_detail_fr.setText(getString(R.string.storage_fr_count, mStoryCount));
                        download_storage_detail_photo.setText(getString(R.string.storage_photo_count, mPhotoCount));

                        download_video_size.setText(FileUtils.formatFileSize(mVideoSize));
                        download_fr_size.setText(FileUtils.formatFileSize(mStorySize));
                        download_photo_size.setText(FileUtils.formatFileSize(mPhotoSize));
                        mDatas.clear();
                        StraightProgressView.Segment segment1 = new StraightProgressView.Segment("Video", ContextCompat.getColor(this, R.color.fr_storage_video), mVideoSize);
                        StraightProgressView.Segment segment2 = new StraightProgressView.Segment("Story", ContextCompat.getColor(this, R.color.fr_storage_fr), mStorySize);
                        StraightProgressView.Segment segment3 = new StraightProgressView.Segment("Photo", ContextCompat.getColor(this, R.color.fr_storage_photo), mPhotoSize);
                        // Only non-empty categories become segments. An empty category loses its
                        // row background and arrow instead.
                        if (mVideoSize != 0) {
                            mDatas.add(segment1);
                        } else {
                            storage_video.setBackground(null);
                            storage_arrow_video.setVisibility(View.GONE);
                        }
                        if (mStorySize != 0) {
                            mDatas.add(segment2);
                        } else {
                            storage_fr.setBackground(null);
                            storage_arrow_fr.setVisibility(View.GONE);
                        }
                        if (mPhotoSize != 0) {
                            mDatas.add(segment3);
                        } else {
                            storage_photo.setBackground(null);
                            storage_arrow_photo.setVisibility(View.GONE);
                        }
                        // allSize may still be 0 here if no total has been reported yet.
                        spView.setData(allSize, mDatas);
                    }
                }, new rx.functions.Action1() {
                    // errors are ignored
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        // Teardown reverses onCreate: detach the presenter if it has a view, unregister from
        // EventBus, release the device listener, then unbind the views last.
        if (!mDropboxPresenter.isViewDetached()) {
            mDropboxPresenter.detachView();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        DeviceStateManager.unsubscribeListener(deviceSubs);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread because of the method's name. Any
     * IntegerListHolder event triggers a fresh summary fetch unless the activity is finishing.
     */
    public void onEventMainThread(IntegerListHolder integerListHolder) {
        timber.log.Timber.d("onEventMainThread: %1$s", integerListHolder);
        if (isFinishing()) {
            return;
        }

        updateStorageSummaryInfo();
    }

    @OnClick({R.id.storage_fr, R.id.storage_photo, R.id.storage_video, R.id.rlDropbox, R.id.tbOnlyFavorite})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rlDropbox:
                mDropboxPresenter.confirmUnbind();
                break;
            case R.id.tbOnlyFavorite:
                // The toggle's checked state has already flipped when the click arrives, so this
                // passes the new value.
                mDropboxPresenter.setUploadFavoriteOnly(tbOnlyFavorite.isChecked());
                break;
            case R.id.storage_fr:
                if (mStoryCount > 0) {
                    gotoDetail(LLActivityChildTypeListRequest.Type.VIDEO_DIARY, getString(R.string.common_story));
                }
                break;
            case R.id.storage_photo:
                if (mPhotoCount > 0) {
                    gotoDetail(LLActivityChildTypeListRequest.Type.PHOTO, getString(R.string.common_photo));
                }
                break;
            case R.id.storage_video:
                if (mVideoCount > 0) {
                    gotoDetail(LLActivityChildTypeListRequest.Type.VIDEO_RECORD, getString(R.string.common_video));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only while the presenter has a view.
        if (!mDropboxPresenter.isViewDetached()) {
            mDropboxPresenter.cancelLogin();
        }
    }

    // usedSpace and totalSpace are in bytes; remainVideoMins is the estimated video recording time in minutes, or -1 if unknown
    private void setStorageInfo(long usedSpace, long totalSpace, long remainVideoMins) {
        timber.log.Timber.d("setStorageInfo, used: %1$d, total: %2$d, remainVideo: %3$d", usedSpace, totalSpace, remainVideoMins);
        String use = FileUtils.formatFileSize(usedSpace);
        String all = FileUtils.formatFileSize(totalSpace);
        // Multiplying before dividing keeps whole-percent precision: 24,000,000,000 used of
        // 32,000,000,000 gives 2,400,000,000,000 / 32,000,000,000 = 75. A zero total yields 0
        // instead of dividing by zero.
        int progress = totalSpace == 0 ? 0 : (int) (usedSpace * 100 / totalSpace);
        download_storage_detail.setText(getString(R.string.storage_used, progress + "%", use, all));

        long freeSpace = totalSpace - usedSpace;

        // -1 means the device gave no estimate, so the value from countChunks1080p on the free
        // space is used as the minute count.
        if (remainVideoMins == -1) {
            remainVideoMins = RecordingBitrates.countChunks1080p(freeSpace);
        }
        // Example: 90 minutes becomes 5,400,000 ms, the unit that formatDuration is given.
        remainVideoMins = remainVideoMins * 60 * 1000L;// to milliseconds

        String remainVideo = DurationFormatter.formatDuration(this, remainVideoMins);

        // The long result is cast to int for the string template.
        int countChunks4Mb = (int) RecordingBitrates.countChunks4Mb(freeSpace);

        download_detail_text.setText(getString(R.string.mustard_setting_storage_remain_template, remainVideo, countChunks4Mb));
    }

    private void gotoDetail(LLActivityChildTypeListRequest.Type type, String title) {
        // The detail screen receives the title and the type's int value as extras under the keys
        // title and type.
        Intent intent = new Intent(this, SettingStorageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type.getValue());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Seeds allSize from the cached device state, so the progress bar has a total before the
        // next setting update arrives. A cached 0 leaves the current value unchanged.
        long totalSpace = mDeviceStateManager.getDeviceState().getTotalSpace();

        if (totalSpace != 0) {
            allSize = totalSpace;
        }

        // The summary is refetched on every start, so the counts are current each time the screen
        // becomes visible again.
        updateStorageSummaryInfo();

        if (!mDropboxPresenter.isViewDetached()) {
            mDropboxPresenter.fetchDropboxState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!mDropboxPresenter.isViewDetached()) {
            mDropboxPresenter.unsubscribe();
        }
        // Update listeners are removed before end(), so ending does not push one last level into
        // the rotating drawable.
        if (null != mSyncDrawableAnimator && mSyncDrawableAnimator.isRunning()) {
            mSyncDrawableAnimator.removeAllUpdateListeners();
            mSyncDrawableAnimator.end();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showAlertDialog(int titleId, String message, int posTextId, Runnable posAction, int negTextId, Runnable negAction) {
        // Forwards to the base-class variant with both trailing flags set to true.
        showAlertDialog(titleId, message, posTextId, posAction, negTextId, negAction, true, true);
    }

    @Override
    public boolean checkUpgrade() {
        // Always reports false.
        return false;
    }

    @Override
    public void setDropboxDetailVisible(boolean isReadyForUpload) {
        // The favorites-only row and the status text are shown or hidden together.
        rlOnlyFavorite.setVisibility(isReadyForUpload ? View.VISIBLE : View.GONE);
        tvDropboxStatus.setVisibility(isReadyForUpload ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnlyFavoriteOn(boolean onOrOff) {
        tbOnlyFavorite.setChecked(onOrOff);
        // Setting the value also re-enables the toggle.
        tbOnlyFavorite.setEnabled(true);
    }

    @Override
    public void setDropboxStatus(String dropboxStatus, Drawable rightDrawable, int textColor) {
        tvDropboxStatus.setText(dropboxStatus);
        tvDropboxStatus.setTextColor(textColor);
        // Only a RotateDrawable is animated. The animator is built once; if it is already running,
        // it is ended and its listeners cleared, so a single listener drives the current drawable.
        if (null != rightDrawable && rightDrawable instanceof RotateDrawable) {
            RotateDrawable rotateDrawable = (RotateDrawable) rightDrawable;
            if (null == mSyncDrawableAnimator) {
                mSyncDrawableAnimator = ValueAnimator.ofFloat(0, 1);
                mSyncDrawableAnimator.setInterpolator(new LinearInterpolator());
            }
            if (mSyncDrawableAnimator.isRunning()) {
                mSyncDrawableAnimator.end();
                mSyncDrawableAnimator.removeAllUpdateListeners();
            }
            // RotateDrawable maps levels 0 to 10000 onto its rotation range, so a fraction of 0.25
            // gives level 2500. With a 2000 ms duration and infinite restart, the drawable turns
            // through one full cycle every two seconds.
            mSyncDrawableAnimator.addUpdateListener(animation -> rotateDrawable.setLevel((int) (animation.getAnimatedFraction() * 10000)));
            mSyncDrawableAnimator.setRepeatMode(ValueAnimator.RESTART);
            mSyncDrawableAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mSyncDrawableAnimator.setDuration(2000);
            mSyncDrawableAnimator.start();
        }
        // The drawable goes into the text view's left slot whatever its type, and null clears it.
        tvDropboxStatus.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
    }

    @Override
    public void setDropboxInfo(String info) {
        tvDropBoxInfo.setText(info);
    }

    @Override
    public void updateDropboxArrowAndInfoLayout(boolean connected) {
        // When connected, the arrow is hidden and the info text loses its right margin. Otherwise
        // the arrow shows and the margin comes from setting_subtitle_margin_right. The cast
        // requires tvDropBoxInfo's parent to be a RelativeLayout.
        ivDropboxArrow.setVisibility(connected ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvDropBoxInfo.getLayoutParams();
        layoutParams.rightMargin = connected ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.setting_subtitle_margin_right);
        tvDropBoxInfo.setLayoutParams(layoutParams);
    }

    @Override
    public void setDropboxOnlyFavoriteEnabled(boolean enabled) {
        tbOnlyFavorite.setEnabled(enabled);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // module passed to the component builder in onCreate
    public class StorageModule {
    }

    // component that injects this activity's dependencies
    public interface StorageComponent extends App.AppComponent {

        void inject(final SettingStorageActivity view);
    }
}
