/*
 * Runs the screen shown while a multi-video save is generated, and after it finishes. It reads a
 * MultiVideoEditorModel from the launching intent and hands it to GenerateMultiVideoPresenterImpl,
 * which starts generation at once, then reacts to the GenerateView callbacks. Progress callbacks
 * move the ring, lighten the dark mask and show the time left. Success reveals the done, share and
 * back controls, adds the file to the gallery and loops it in the VideoView, while failure turns
 * the ring red. generateCompleted and mGenerateFinishTime are the state these callbacks share with
 * onResume and the share button, and onDestroy cancels generation through the presenter.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo.impl;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import timber.log.Timber;

import com.fendevan.app.R;
import com.fendevan.app.binding.VideoShareBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.GenerateView;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoPresenter;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;

import java.io.File;
import java.util.Locale;

public class GenerateMultiVideoActivity extends BaseActivity implements GenerateView {
    private static final String TAG = GenerateMultiVideoActivity.class.getName();
    public static final String KEY_MULTI_VIDEO_EDIT_MODEL = "key_multi_video_edit_model";
    private static final String KEY_SAVE_PATH = "key_save_path";

    private VideoShareBinding mViewBinding;
    private MultiVideoEditorModel mEditorModel;
    private MultiVideoPresenter mGenerateMultiVideoPresenter;
    private ShareWindow mShareWindow;
    /**
     * Holds the time initData ran until onGenerateSuccess overwrites it with the finish time; the
     * share button sends it as the item's createTime.
     */
    private long mGenerateFinishTime;
    /**
     * Set only in onGenerateSuccess; before that the VideoView has no path, so onResume must not
     * start it.
     */
    private boolean generateCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_edit_save);
        // initData must run first, because setupView and initListener both read mEditorModel.
        initData(getIntent().getExtras());
        setupView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareWindow != null) {
            // The share window is created only on the first share, so until then new intents are
            // not passed anywhere.
            mShareWindow.onActivityNewIntent(intent);
        }
    }

    private void initData(Bundle intentBundle) {
        // The launching intent must carry the model under KEY_MULTI_VIDEO_EDIT_MODEL; setupView
        // uses it without a null check.
        mEditorModel = intentBundle.getParcelable(KEY_MULTI_VIDEO_EDIT_MODEL);
        Log.e(TAG, "EditorModel=" + App.getAppComponent(this).getGson().toJson(mEditorModel));
        mGenerateMultiVideoPresenter = new GenerateMultiVideoPresenterImpl(this);
        // Generation starts before any view is set up. This is fine because the service connection
        // and its replies are delivered on the main thread, which is busy until onCreate returns.
        mGenerateMultiVideoPresenter.load(mEditorModel);
        mGenerateFinishTime = System.currentTimeMillis();
    }

    private void setupView() {
        if(mEditorModel.getFrameType() == 3){
            mViewBinding.savingProgress.setDrawMode(2);
        }else{
            mViewBinding.savingProgress.setDrawMode(1);
        }
        // Height over width, so a value above 1 means a video taller than it is wide.
        final float videoRatio = (float) mEditorModel.getHeight() / mEditorModel.getWidth();
        final boolean isOriginal = mEditorModel.getFrameType() == 1;
        // Posted so it runs after the first layout pass; before that the root layout reports a
        // width and height of 0.
        mViewBinding.rootLayout.post(() -> {
            int rootWidth = mViewBinding.rootLayout.getWidth();
            int rootHeight = mViewBinding.rootLayout.getHeight();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.playerGroup.getLayoutParams();

            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_save_landscape_margin_bottom);
            // Tall videos, or any frame but the original, fill the width. A cropped frame's box
            // is square. The original's height is width / ratio, so a width of 1000 at ratio 1.5 gives
            // 666. The top margin centres the player in the space above the bottom margin.
            if (videoRatio > 1 || !isOriginal) {
                // Fit the player to the container width
                layoutParams.width = rootWidth - getResources().getDimensionPixelSize(R.dimen.video_save_landscape_margin_horizontal) * 2;
                layoutParams.height = isOriginal ? (int) (layoutParams.width / videoRatio) : layoutParams.width;
                layoutParams.topMargin = (rootHeight - bottomMargin - layoutParams.height) / 2;
            } else {
                // The original frame with ratio <= 1 fills the height instead, and width follows: a height
                // of 1200 at ratio 0.5625 gives 675.
                int verticalMargin = getResources().getDimensionPixelSize(R.dimen.video_save_landscape_margin_vertical);
                layoutParams.height = rootHeight - bottomMargin - verticalMargin * 2;
                layoutParams.width = (int) (layoutParams.height * videoRatio);
                layoutParams.topMargin = verticalMargin;
            }

            Timber.d("initView, size: %1$dx%2$d, topMargin: %3$d, container size: %4$dx%5$d",
                    layoutParams.width, layoutParams.height, layoutParams.topMargin, rootWidth, rootHeight);

            mViewBinding.playerGroup.setLayoutParams(layoutParams);
        });

        // The still preview stands in for the video until onGenerateSuccess has a prepared player,
        // which then hides it.
        String previewPath = mEditorModel.getPreviewPath();
        if (!TextUtils.isEmpty(previewPath)) {
            mViewBinding.previewImage.setImageURI(Uri.fromFile(new File(previewPath)));
        } else {
            org.apache.log4j.Logger.getLogger(TAG).error("Preview url is empty!!!");
        }

        // The round cover is only shown for frame type 3, the same case that picks draw mode 2
        // above.
        if (mEditorModel.getFrameType() == 3) {
            mViewBinding.coverRoundLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Cancel only finishes the activity; the running generation is cancelled by onDestroy.
        mViewBinding.cancelText.setOnClickListener((v) -> {
            finish();
        });
        mViewBinding.doneText.setOnClickListener((v) -> goToMainActivity());
        mViewBinding.shareText.setOnClickListener((v) -> {
            // Sharing is silently skipped unless the generated file exists at the save path.
            if (FileUtils.fileExists(mEditorModel.getSavePath())) {
                VideoShareItem videoShareItem = new VideoShareItem(mEditorModel.getSavePath());
                videoShareItem.createTime = mGenerateFinishTime;
                videoShareItem.videoWidth = mEditorModel.getHeight();
                videoShareItem.videoHeight = mEditorModel.getWidth();
                videoShareItem.looping = mEditorModel.isReversed();
                // A fixed 5000 ms is sent as the duration, not a value read from the file.
                videoShareItem.duration = 5000L;
                videoShareItem.defaultTitle = videoShareItem.customDescription = getString(R.string.share_window_additional_text_video_wx);
                videoShareItem.customTitle = getString(R.string.share_window_additional_text_video_weibo);
                videoShareItem.thumbData = BitmapUtils.loadJpegFromResource(getContext(), R.raw.fr_share_logo, 32768);
                getShareWindow(this).showAndShareVideo(mViewBinding.shareText, videoShareItem);
            }
        });
        mViewBinding.backText.setOnClickListener((v) -> finish());
    }

    /**
     * One window is created lazily and kept for the activity's life, so onNewIntent and onDestroy
     * act on the same instance and skip it while it is null.
     */
    private ShareWindow getShareWindow(Context context) {
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(context);
        }
        return mShareWindow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_MULTI_VIDEO_EDIT_MODEL, mEditorModel);
        outState.putString(KEY_SAVE_PATH, mEditorModel.getSavePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback after a pause, but only once a generated file has been handed to the
        // player.
        if (generateCompleted && mViewBinding.videoView != null) {
            mViewBinding.videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any generation still running and unbinds the service that initData bound.
        mGenerateMultiVideoPresenter.clear();
        mViewBinding.videoView.stopPlayback();
        if (mShareWindow != null) {
            mShareWindow.dismissAll();
        }
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public void onGenerateSuccess() {
        generateCompleted = true;
        // Wall-clock time; the share item's fileSize field takes it as the media's creation time.
        mGenerateFinishTime = System.currentTimeMillis();
        // A reply can arrive after the activity is being torn down; view work is skipped then.
        if (!isDestroyed()) {
            mViewBinding.savingProgress.setProgress(100);
            // Alpha 0 removes the dimming that setSaveProgress was fading out.
            mViewBinding.saveMask.setAlpha(0);
            mViewBinding.savingText.setVisibility(View.GONE);
            // Cancel is hidden because nothing is left to cancel; back and the saved buttons
            // replace it.
            mViewBinding.cancelText.setVisibility(View.GONE);
            mViewBinding.savedButtonContainer.setVisibility(View.VISIBLE);
            mViewBinding.backText.setVisibility(View.VISIBLE);

            // If the output file is missing, the controls still appear, but no toast, gallery
            // entry or playback follows.
            if (FileUtils.fileExists(mEditorModel.getSavePath())) {
                Toasts.showRes(this, R.string.save_to_album_success);
                GalleryUtils.insertVideo(mEditorModel.getSavePath(), this);
                GalleryUtils.notifyMediaScanner(this, mEditorModel.getSavePath());
                mViewBinding.videoView.setVideoPath(mEditorModel.getSavePath());
                // The preview image stays until the player is prepared, which avoids a blank frame
                // before the first video frame is ready.
                mViewBinding.videoView.setOnPreparedListener((MediaPlayer mp) -> {
                    mViewBinding.previewImage.setVisibility(View.GONE);
                    mp.setLooping(true);
                });
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own; the preview image stays visible because onPrepared never ran.
                mViewBinding.videoView.setOnErrorListener((mp, what, extra) -> {
                    Log.e(TAG, "what=" + what + ";extra=" + extra);
                    return true;
                });
                mViewBinding.videoView.start();
            }

        }
    }

    @Override
    public void onGenerateError() {
        if (!isDestroyed()) {
            // The ring is filled to 100 in the error colour; the saved buttons stay hidden, so the
            // user leaves through cancel.
            mViewBinding.savingProgress.setProgressColor(getResources().getColor(R.color.color_f15242));
            mViewBinding.savingProgress.setProgress(100.0f);
            Toasts.showRes(this, R.string.save_failed);
        }
    }

    @Override
    public void setProgress(long progress, long total, long remainingTime) {
        // The model already sends a percent (0 to 99) with a total of 100, so 75 of 100 stays 75
        // here; the cap keeps 100 for onGenerateSuccess. total must not be 0, and the model never
        // forwards a zero total.
        setSaveProgress(Math.min(99, progress * 100 / total));
        setRemainingTime(remainingTime);
    }

    /**
     * The mask's alpha falls linearly from 0.8 at 0% to 0 at 100%; at 75% it is 0.8 - 0.6 = 0.2.
     */
    private void setSaveProgress(final float progress) {
        if (!isDestroyed()) {
            runOnUiThread(() -> {
                mViewBinding.savingProgress.setProgress(progress);
                mViewBinding.saveMask.setAlpha(0.8f - progress / 100 * 0.8f);
            });
        }
    }

    private void setRemainingTime(final long remainingTime) {
        if (!isDestroyed()) {
            runOnUiThread(() -> {
                // The model sends -1 when the service gave no estimate, which shows the plain
                // saving text.
                if (remainingTime < 0) {
                    mViewBinding.savingText.setText(R.string.saving);
                } else {
                    // For example, 125000 ms gives 125 s, or 2 minutes; the minutes part is added
                    // only when above 0, followed by 125 % 60 = 5 seconds.
                    int remainingSeconds = (int) (remainingTime / 1000);
                    int remainingMins = remainingSeconds / 60;
                    String value = "";
                    if (remainingMins > 0) {
                        value += String.format(Locale.getDefault(),
                                getResources().getString(R.string.video_saving_mins), remainingMins);
                    }
                    value += String.format(Locale.getDefault(),
                            getResources().getString(R.string.video_saving_seconds), remainingSeconds % 60);
                    mViewBinding.savingText.setText(String.format(Locale.getDefault(),
                            getResources().getString(R.string.video_saving_remaining_time), value));
                }
            });
        }
    }

    private void goToMainActivity() {
        // Posts an IdHolder with id 1 on the default EventBus before leaving, for any subscriber
        // on the main screen.
        de.greenrobot.event.EventBus.getDefault().post(new IdHolder(1));

        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward, and activities
        // above it, including this one, are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        // The presenter builds its model from this context, so the generation service is bound to
        // this activity.
        return this;
    }
}
