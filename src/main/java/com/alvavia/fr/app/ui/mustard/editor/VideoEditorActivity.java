/*
 * Previews a stored activity video with its discarded ranges cut out, and lets the user pick a
 * frame shape, playback speed, background music and an animated or generated sticker before
 * handing the choices to a save screen. The lifecycle methods load the activity record, size the
 * layout and create the player once the root view has been measured. Panel listeners change shared
 * fields such as speed, frame type, music path and sticker state, and then replay from the start.
 * While the video plays, a main-thread handler ticks and copies the player position into the seek
 * bar, the time label, the ending overlay and the sticker's drawable level and alpha. When the
 * activity has an ending, the timeline runs 500 ms past the real video, and an animator plays that
 * tail instead of the player. goToSaveActivity gathers this state into a VideoEditorModel, writes
 * any generated sticker as a PNG and starts the save screen.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.EditorBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.model.SaveMarker;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideInFromBottomAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideInFromTopAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideOutToBottomAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideOutToTopAnimator;
import com.alvavia.fr.app.ui.mustard.editor.audio.AudioPlayer;
import com.alvavia.fr.app.ui.mustard.editor.audio.FrameExtractor;
import com.alvavia.fr.app.ui.mustard.editor.function.BaseFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.FrameFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.MusicFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.SpeedFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.StickerFunctionView;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BaseSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BgVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BoldVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.LinedVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.LocationSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.TimeSticker;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.gallery.VideoStateListener;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormat;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.SimpleActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VideoData;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.event.EventBus;
import timber.log.Timber;


import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoEditorActivity extends SimpleActivity {
    private static final String TAG = "VideoEditorActivity";
    /**
     * Intent and saved-state key for the removed time ranges; RETAIN_FRAMES plays the same role
     * for the kept ranges.
     */
    private static final String DISCARD_FRAMES = "DISCARD_FRAMES";
    private static final String RETAIN_FRAMES = "RETAIN_FRAMES";
    private EditorBinding mViewBinding;
    private FrameFunctionPanel mFrameFunction;
    private SpeedFunctionPanel mSpeedFunction;
    private MusicFunctionPanel mMusicFunction;
    private StickerFunctionView mStickerFunction;
    private EditorViewModel mEditorViewModel;
    private LocalActivity mLocalActivity;
    /**
     * Ranges removed from and kept in the source video. Both come from the launching intent or
     * from saved state and go to the player; the discards also shorten the real duration and
     * choose the save preview frame.
     */
    private List<TimeRange> mDiscardTimes;
    private List<TimeRange> mRetainTimes;
    private VideoData mVideoData;
    private AudioPlayer mAudioHelper;
    private LevelListDrawable mOnlineStickerDrawable;
    /**
     * Level span that each online sticker frame gets (800 divided by the frame count). It is also
     * the update tick period and the length of the level animation. It is set to 50 for generated
     * stickers, and while it is 0 the tick falls back to 100 ms.
     */
    private int mLevelOffset = 0;
    private BaseSticker mLocalSticker;
    /**
     * Selected generated sticker kind: -1 for none, 1–2 time, 3–4 location, 5–7 title, as switched
     * on in changeLocalSticker.
     */
    private int mLocalStickerType = -1;
    private String mLocationName;
    private String mVideoTitle;
    /**
     * Playable length after the discarded ranges are removed. mFakeDuration adds 500 ms for the
     * ending overlay and is the seek bar maximum when an ending is shown.
     */
    private int mRealDuration;
    private int mFakeDuration; //including ending
    /**
     * When the sticker shows: 1 animates in at the start and then fades, 2 animates in before the
     * end and then fades, 3 is shown fully for the whole clip.
     */
    private int mCurrentStickerTime = 1;
    /**
     * Sticker timing to restore once the clip is long enough again after a speed change forced
     * timing 3; -1 when nothing is saved.
     */
    private int mStickerTypeBeforeSpeed = -1;
    /**
     * Frame shape: 1 keeps the video's own aspect ratio, 2 is a square, 3 is a square with the
     * round cover shown.
     */
    private int mCurrentFrameType = 1;
    private float mCurrentSpeed = 1;
    private String mCurrentMusicPath;
    /**
     * True while the user holds the seek bar thumb; it blocks the tick restart on seek completion
     * and the end-of-video handling.
     */
    private boolean mDragged = false;
    private ValueAnimator mStickerLevelAnimator;
    private ValueAnimator mFakeEndingAnimator;
    /**
     * File paths of the selected online sticker's frames, one per level band of
     * mOnlineStickerDrawable; cleared when the online sticker is removed.
     */
    private ArrayList<String> mStickerFramesPaths;
    private boolean mHasVideoEnding = true;

    /**
     * Tick loop on the main looper. Message 1 reads the player position and refreshes the time
     * label (position divided by speed), the seek bar, the ending overlay and the sticker level,
     * then posts itself again. At speed 2 and position 4000, the label shows 2000. The loop stops
     * once the activity is destroyed or message 1 is removed.
     */
    private Handler mUpdateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !isDestroyed()) {
                float currentMs = mViewBinding.editorPlayerView.getCurrentPosition();
                mEditorViewModel.setTotalTime((long) (currentMs / mCurrentSpeed));
                mViewBinding.videoSeekBar.setProgress((int) currentMs);
                if (mHasVideoEnding) {
                    Log.e("VideoEditorActivity", "handleMessage currentMs=" + currentMs + ";mCurrentSpeed= " + mCurrentSpeed + ";mFakeDuration=" + mFakeDuration);
                    mViewBinding.endingView.setScaledVideoTime((long) currentMs, mCurrentSpeed, mFakeDuration);
                }
                changeStickerLevel(currentMs);
                // Re-arms the tick every mLevelOffset ms so online sticker frames advance once per
                // level band, or every 100 ms when no offset is set.
                sendEmptyMessageDelayed(1, mLevelOffset > 0 ? mLevelOffset : 100);
            }
        }
    };

    /**
     * Starts the editor for one stored activity. The range lists travel as Serializable extras,
     * and onCreate reads the ending flag and the id back.
     */
    public static void startVideoEditor(Activity activity, boolean hasEnding, long activityId, ArrayList<TimeRange> discardFrames, ArrayList<TimeRange> retainFrames) {
        Intent intent = new Intent(activity, VideoEditorActivity.class);
        intent.putExtra(DISCARD_FRAMES, discardFrames);
        intent.putExtra(RETAIN_FRAMES, retainFrames);
        intent.putExtra("KEY_HAS_ENDING", hasEnding);
        intent.putExtra("KEY_ACTIVITY_ID", activityId);
        activity.startActivity(intent);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = (EditorBinding) DataBindingUtil.setContentView(this, R.layout.activity_video_edit);
        Bundle extras = getIntent().getExtras();
        mHasVideoEnding = extras.getBoolean("KEY_HAS_ENDING", true);
        long activityId = extras.getLong("KEY_ACTIVITY_ID", -1);
        mLocalActivity = (LocalActivity) App.getAppComponent().getLocalActivityDao().load(activityId);
        // Without a stored record for the id there is nothing to edit, so the screen closes before
        // any view is built.
        if (mLocalActivity == null) {
            finish();
            return;
        }
        // A restored instance takes the ranges from saved state so edits survive recreation; a
        // fresh start takes them from the launching intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mDiscardTimes = (List<TimeRange>) intent.getExtras().getSerializable(DISCARD_FRAMES);
            mRetainTimes = (List<TimeRange>) intent.getExtras().getSerializable(RETAIN_FRAMES);
        } else {
            mDiscardTimes = (List<TimeRange>) savedInstanceState.getSerializable(DISCARD_FRAMES);
            mRetainTimes = (List<TimeRange>) savedInstanceState.getSerializable(RETAIN_FRAMES);
        }

        // The durations must be computed before initView and initData, which size the seek bar and
        // the time label from them.
        mRealDuration = getRealDuration();
        mFakeDuration = mRealDuration + 500;

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the player reports playing mode, this seeks back to the VideoData seek position and
        // restarts video and music together. Otherwise the player is created here.
        if (mViewBinding.editorPlayerView.isInPlayingMode()) {
            mViewBinding.editorPlayerView.seekWithMode(mVideoData.getSeekPosition(), true);
            mAudioHelper.start();
            if (mViewBinding.editorPlayerView.resume(true)) {
                mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_pause);
            }
        } else {
            initPlayer(getVideoWidthHeightRatio());
            // Layout sizing reads the root layout's width and height, which are only known after a
            // layout pass, so it is posted to the root view.
            mViewBinding.rootLayout.post(() -> {
                changePlayerRatio();
                updatePlayerRatio();
            });
        }
    }

    @Override
    protected void onPause() {
        // Video and background music are paused together so they stay in step on return.
        if (mViewBinding.editorPlayerView != null) {
            mViewBinding.editorPlayerView.pause(true);
            mAudioHelper.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open function panel; it leaves the screen only when no panel is
        // showing.
        if (mViewBinding.functionContainer.getVisibility() == View.VISIBLE) {
            showFunction(-1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returns from the location picker. A non-empty name rebuilds the pending
        // location sticker. Otherwise the type reverts to the panel's selected default and
        // playback toggles again after 300 ms.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                mLocationName = data.getStringExtra("KEY_LOCATION_NAME");
                if (!TextUtils.isEmpty(mLocationName)) {
                    changeLocalSticker(mLocalStickerType);
                    mStickerFunction.setLocationText(mLocationName);
                    return;
                }
            }
            //No Location
            mLocalStickerType = mStickerFunction.getSelectedDefaultType();
            mUpdateHandler.postDelayed(() -> startOrPauseVideo(), 300);
        } else if (requestCode == 100) {
            // Request 100 returns from the title screen and follows the same pattern as location.
            // The fallback runs only while no title has been set, so cancelling the edit of an
            // existing title keeps the old one.
            if (resultCode == RESULT_OK) {
                mVideoTitle = data.getStringExtra("KEY_TITLE");
                if (!TextUtils.isEmpty(mVideoTitle)) {
                    changeLocalSticker(mLocalStickerType);
                    mStickerFunction.setTitleText(mVideoTitle);
                    return;
                }
            }
            if (TextUtils.isEmpty(mVideoTitle)) {
                mLocalStickerType = mStickerFunction.getSelectedDefaultType();
                mUpdateHandler.postDelayed(() -> startOrPauseVideo(), 300);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what onCreate needs to rebuild: the record id, the ending flag and both range
        // lists, which are cast to Serializable.
        outState.putLong("KEY_ACTIVITY_ID", mLocalActivity.getActivityId());
        outState.putBoolean("KEY_HAS_ENDING", mHasVideoEnding);
        outState.putSerializable(DISCARD_FRAMES, (Serializable) mDiscardTimes);
        outState.putSerializable(RETAIN_FRAMES, (Serializable) mRetainTimes);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the player and the audio are released, so no queued
        // tick runs after release.
        removeUpdateMessage();
        releasePlayer();
        if (mAudioHelper != null) {
            mAudioHelper.release();
        }
        super.onDestroy();
    }

    private void releasePlayer() {
        mViewBinding.editorPlayerView.release();
    }

    private void initView() {
        // With an ending, the seek bar covers the extra 500 ms so the thumb can travel into the
        // ending overlay.
        if (mHasVideoEnding) {
            mViewBinding.videoSeekBar.setMax(mFakeDuration);
        } else {
            mViewBinding.videoSeekBar.setMax(mRealDuration);
        }
        // The round cover is a square as wide as the screen.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewBinding.coverRoundLayout.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth(this);
        lp.height = lp.width;
        mViewBinding.coverRoundLayout.setLayoutParams(lp);

        final int screenHeight = DisplayUtils.getScreenHeight(this) - DisplayUtils.getStatusBarHeight(this);
        final int dividerHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_10);
        final int contentHeight = lp.height + dividerHeight;
        final int functionHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_editor_player_function_height);
        // If the space under the square content plus a divider is smaller than the function
        // panel's design height, the panel shrinks to fit. Example: usable height 1800, width 1080
        // and divider 30 give content of 1110, so a 720 panel becomes 690.
        if (screenHeight - contentHeight < functionHeight) {
            RelativeLayout.LayoutParams functionLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.functionContainer.getLayoutParams();
            functionLayoutParams.height = screenHeight - contentHeight;
            mViewBinding.functionContainer.setLayoutParams(functionLayoutParams);
        }
        Timber.d("initView screenHeight=" + screenHeight + " contentHeight=" + contentHeight + " functionHeight=" + functionHeight);
        mViewBinding.videoSeekBar.setOnSeekBarChangeListener(getOnSeekBarChangeListener());
        // Panel ids: 1 frame, 2 speed, 3 music, 4 sticker; -1 closes whichever panel is open.
        mViewBinding.frameRatioContainer.setOnClickListener((v) -> showFunction(1));
        mViewBinding.speedContainer.setOnClickListener((v) -> showFunction(2));
        mViewBinding.videoMusicContainer.setOnClickListener((v) -> showFunction(3));
        mViewBinding.videoStickerContainer.setOnClickListener((v) -> showFunction(4));
        mViewBinding.touchView.setOnClickListener((v) -> showFunction(-1));
        mViewBinding.backButton.setOnClickListener((v) -> finish());
        mViewBinding.startPlayButton.setOnClickListener((v) -> startOrPauseVideo());
        mViewBinding.confirmButton.setOnClickListener((v) -> goToSaveActivity());
    }

    private void initData() {

        // The panels share functionContainer; showFunction brings the chosen one to the front.
        mFrameFunction = new FrameFunctionPanel(this, mViewBinding.functionContainer, getOnFrameEventListener());
        mViewBinding.setFrameRatioModel(mFrameFunction.getViewModel());

        mMusicFunction = new MusicFunctionPanel(this, mViewBinding.functionContainer, getOnMusicChangedListener());
        mMusicFunction.setFolders(null);

        // The video counts as portrait when its stored height exceeds its width, with null sizes
        // replaced by the NullableDefaults default.
        final boolean isPortrait = mLocalActivity != null && NullableDefaults.unboxOrDefault(mLocalActivity.getVideoHeight()) > (NullableDefaults.unboxOrDefault(mLocalActivity.getVideoWidth()));
        mStickerFunction = new StickerFunctionView(this, mViewBinding.functionContainer, getOnStickerChangedListener(), isPortrait);
        mStickerFunction.setFolders(null);

        // Runs after the sticker panel exists because it may force sticker timing 3 and select it
        // on that panel.
        changeStickerType();

        mEditorViewModel = new EditorViewModel(getEditorViewListener());
        // The time label starts at the full length, including the 500 ms ending when there is one.
        if (mHasVideoEnding) {
            mEditorViewModel.setCurrentTime(mFakeDuration);
        } else {
            mEditorViewModel.setCurrentTime(mRealDuration);
        }
        mViewBinding.setViewModel(mEditorViewModel);
        // Pack loading reports back through getEditorViewListener, with type 1 for music and type
        // 2 for sticker folders.
        mEditorViewModel.loadPacks(this);
        mAudioHelper = new AudioPlayer();
    }

    /**
     * Sums the duration of every discarded range, divides the total by 1000 and subtracts it from
     * the record's duration. Example: a duration of 10000 and ranges totalling 2000000 give 8000.
     * With no ranges, the record's duration is returned unchanged.
     */
    private int getRealDuration() {
        if (mDiscardTimes != null && mDiscardTimes.size() > 0) {
            long time = 0;
            for (TimeRange timeRange : mDiscardTimes) {
                time += timeRange.duration();
            }
            return (int) (mLocalActivity.getDuration() - time / 1000f);
        } else {
            return mLocalActivity.getDuration();
        }
    }

    /**
     * Width over height of the stored video, used for the original-frame layout and the player's
     * aspect ratio.
     */
    public float getVideoWidthHeightRatio() {
        return mLocalActivity.getVideoWidth() / (float) mLocalActivity.getVideoHeight();
    }

    /**
     * Binds the cached file to the player, starting at 0 and playing on init, applies the discard
     * and keep ranges, and starts the music from 0. Each seek completion restarts the tick loop
     * unless the user is dragging or the player is not in playing mode.
     */
    private void initPlayer(float aspectRatio) {
        Timber.d("initPlayer aspectRatio=" + aspectRatio);
        mVideoData = new VideoData.Builder()
                .videoUrl(mLocalActivity.getCachePath())
                .activityId(mLocalActivity.getActivityId())
                .seekPosition(0L)
                .duration(mLocalActivity.getDuration())
                .playWhenInit(true)
                .videoRatio(aspectRatio)
                .build();
        mViewBinding.editorPlayerView.bindVideo(getVideoEventListener(), mVideoData);
        mViewBinding.editorPlayerView.setTimeRanges(mDiscardTimes, mRetainTimes);
        mViewBinding.editorPlayerView.setOnSeekCompleteListener((mediaPlayer) -> runOnUiThread(() -> {
            if (!mDragged && mViewBinding.editorPlayerView.isInPlayingMode()) {
                sendUpdateMessage();
            }
        }));
        mAudioHelper.startFrom(0);
        mViewBinding.editorPlayerView.setKeepScreenOn(true);
    }

    private void showFunction(int funcType) {
        // Calls within 500 ms of the previous one are dropped, so a second slide animation is not
        // started on top of the first.
        if (Throttle.isRepeatedCallWithin(500)) {
            return;
        }
        // -1 hides the panel, slides the title bar back in, restores the playback controls and
        // folds the sticker type list.
        if (funcType == -1) {
            mViewBinding.touchView.setVisibility(View.GONE);
            ViewAnimations.hide(mViewBinding.functionContainer, new SlideOutToBottomAnimator(), 300);
            ViewAnimations.show(mViewBinding.titleBarContainer, new SlideInFromTopAnimator(), 300);
            mViewBinding.videoControllerContainer.setVisibility(View.VISIBLE);
            if (mStickerFunction != null) {
                mStickerFunction.hideStickerType();
            }
        } else {
            BaseFunctionPanel functionPanel = null;
            switch (funcType) {
                case 1:
                    functionPanel = mFrameFunction;
                    break;
                case 2:
                    // The speed panel is built on first use; diary-type activities set video type
                    // 3 on it.
                    if (mSpeedFunction == null) {
                        mSpeedFunction = new SpeedFunctionPanel(this, mViewBinding.functionContainer, getOnSpeedChangedListener());
                        if (GalleryUtils.isVideoDiary(mLocalActivity)) {
                            mSpeedFunction.setVideoType(3);
                        }
                    }
                    functionPanel = mSpeedFunction;
                    break;
                case 3:
                    functionPanel = mMusicFunction;
                    break;
                case 4:
                    // Stickers are refused when an ending exists and the played length is 1500 ms
                    // or less. Example: a 3000 ms clip at speed 2 plays 1500 ms, so a toast is
                    // shown and no panel opens.
                    if (mHasVideoEnding && this.mRealDuration / this.mCurrentSpeed <= 1500.0F) {
                        ViewUtils.showToast(this, R.string.video_too_short_sticker_ending);
                        Log.d(TAG, "showFunction sticker time too short!");
                        return;
                    }
                    functionPanel = mStickerFunction;
                    break;
            }
            // An unknown id leaves the panel null, so nothing changes. The touch view becomes
            // visible only after the slide-in ends, and tapping it closes the panel.
            if (functionPanel != null) {
                functionPanel.bringToFront();
                ViewAnimations.showWithCallback(mViewBinding.functionContainer, new SlideInFromBottomAnimator(), 300, () -> mViewBinding.touchView.setVisibility(View.VISIBLE));
                ViewAnimations.hide(mViewBinding.titleBarContainer, new SlideOutToTopAnimator(), 300);
                mViewBinding.videoControllerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the player for the current frame type. In the original frame, a landscape video fills
     * the width (width 1080 at ratio 16/9 gives height 607). A portrait video takes the height
     * left after the function panel, title, seek bar and top margin, and its width follows the
     * ratio. Square and round frames use a square as wide as the root, and differ only in whether
     * the round cover fades in or out.
     */
    private void changePlayerRatio() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.editorPlayerView.getLayoutParams();
        int screenWidth = mViewBinding.rootLayout.getWidth();
        int screenHeight = mViewBinding.rootLayout.getHeight();
        int previewMarginTop = getResources().getDimensionPixelSize(R.dimen.video_edit_portrait_video_preview_margin_top);
        if (mCurrentFrameType == 1) {
            float videoRatio = getVideoWidthHeightRatio();
            if (videoRatio > 1) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (layoutParams.width / videoRatio);
                layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_editor_player_default_margin);
            } else {
                layoutParams.height = screenHeight
                        - getResources().getDimensionPixelSize(R.dimen.fr_mustard_editor_player_function_height)
                        - getResources().getDimensionPixelSize(R.dimen.fr_mustard_editor_player_title_height)
                        - getResources().getDimensionPixelSize(R.dimen.player_seek_bar_height)
                        - previewMarginTop;
                layoutParams.width = (int) (layoutParams.height * videoRatio);
            }
            mViewBinding.coverRoundLayout.setVisibility(View.GONE);
        } else if (mCurrentFrameType == 2) {
            layoutParams.height = screenWidth;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;
            ViewAnimations.hide(mViewBinding.coverRoundLayout, Techniques.FadeOut, 300);
        } else if (mCurrentFrameType == 3) {
            layoutParams.height = screenWidth;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;
            ViewAnimations.show(mViewBinding.coverRoundLayout, Techniques.FadeIn, 300);
        }
        // Every frame type keeps at least the portrait preview margin above the player; portrait
        // videos in the original frame keep the earlier margin if it is larger.
        layoutParams.topMargin = Math.max(layoutParams.topMargin, previewMarginTop);
        Timber.d("changePlayerRatio screenWidth=" + screenWidth + " height=" + layoutParams.height + " frameType=" + mCurrentFrameType + " topMargin=" + layoutParams.topMargin);
        mViewBinding.editorPlayerView.setLayoutParams(layoutParams);
        // The ending logo is resized to the new player box.
        if (mHasVideoEnding) {
            mViewBinding.endingView.resizeLogo(layoutParams.width, layoutParams.height);
        }
    }

    private void goToLocationActivity() {
        // The location picker opens only with a network connection; otherwise only a toast is
        // shown.
        if (App.getAppComponent().getNetworkMonitor().isNetworkConnected()) {
            Intent intent = new Intent(this, LocationActivity.class);
            startActivityForResult(intent, 99);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        } else {
            ViewUtils.showToast(this, R.string.material_no_network);
        }
    }

    private void goToAddTitleActivity() {
        Intent intent = new Intent(this, AddTitleActivity.class);
        // The current title, possibly null, is passed along; the result comes back as request 100.
        intent.putExtra("KEY_EXISTING_TITLE", mVideoTitle);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void goToSaveActivity() {
        // Saving needs free storage of at least twice the cached video's size; otherwise a toast
        // is shown and nothing is posted or started.
        if (FileUtils.getSdAvailableSize() < 2 * FileUtils.getFileSize(mLocalActivity.getCachePath())) {
            ViewUtils.showToast(this, R.string.no_enough_space);
            return;
        }
        Timber.d("LocalSticker>> goToSaveActivity" +
                " mCurrentFrameType=" + mCurrentFrameType +
                " mCurrentSpeed=" + mCurrentSpeed +
                " mCurrentMusicPath=" + mCurrentMusicPath +
                " mDiscardFrames=" + mDiscardTimes +
                " mLocalStickerType=" + mLocalStickerType +
                " mLocalStickerBitmap=" + (mLocalSticker != null ? mLocalSticker.getBitmap() : null));
        EventBus.getDefault().post(new SaveMarker());
        // Sticker size and placement are sent as fractions of the player box; the defaults are a
        // third of the height with zero padding.
        float stickerRatio = 1.0F / 3;
        float paddingBottomRatio = 0;
        float paddingLeftRatio = 0;
        ViewGroup.LayoutParams params = mViewBinding.editorPlayerView.getLayoutParams();
        int editorHeight = params.height;
        float stickerHeight = 0;

        boolean hasLocalSticker = mLocalSticker != null;
        if (hasLocalSticker) {
            // A generated sticker's height is its laid-out height times its horizontal scale, and
            // an online sticker uses its layout height. With neither sticker, the height stays 0
            // and the defaults are kept.
            stickerHeight = mViewBinding.localStickerButton.getHeight() * mViewBinding.localStickerButton.getScaleX();
        } else {
            stickerHeight = mOnlineStickerDrawable != null ? mViewBinding.onlineStickerButton.getLayoutParams().height : 0;
        }

        // Example: a sticker height of 200 in a 1080 player gives a ratio of about 0.185. Title
        // types 6 and 7 also send their bottom and left margins as fractions of the player height
        // and width.
        if (editorHeight != 0 && stickerHeight != 0) {
            stickerRatio = stickerHeight / editorHeight;
            if (mLocalStickerType == 6 || mLocalStickerType == 7) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewBinding.localStickerButton.getLayoutParams();
                paddingBottomRatio = lp.bottomMargin / (float) editorHeight;
                paddingLeftRatio = lp.leftMargin / (float) params.width;
            }
        }

        Log.d(TAG, "LocalSticker>> goToSaveActivity editorHeight=" + editorHeight +
                " stickerHeight=" + stickerHeight + " stickerRatio=" + stickerRatio +
                " paddingBottomRatio=" + paddingBottomRatio + " mLocalStickerType=" + mLocalStickerType +
                " paddingLeftRatio=" + paddingLeftRatio + ", sticker time: " + mCurrentStickerTime);
        Intent intent = new Intent(this, VideoEditSaveActivity.class);
        // The preview is the cached file when it exists, otherwise the record's preview URL. If
        // the first discarded range starts at 0, a frame 10 * 1000 past that range's end is
        // written as a JPEG and used instead, so the preview comes from kept footage.
        String previewUrl = mLocalActivity.getCachePath();
        if (!FileUtils.fileExists(previewUrl)) {
            previewUrl = mLocalActivity.getPreviewUrl();
        }
        if (mDiscardTimes != null && mDiscardTimes.size() > 0 && mDiscardTimes.get(0).begin() == 0) {
            String path = FileUtils.getPreviewCachePath();
            if (FrameExtractor.saveFrameAsJpeg(mDiscardTimes.get(0).end() + 10 * 1000, mLocalActivity.getCachePath(), path)) {
                previewUrl = path;
            }
        }
        // Speed, music, frame type, discarded ranges, sticker frame paths with their timing,
        // placement ratios and the video size the player reports are bundled into the model for
        // the save screen.
        VideoEditorModel model = new VideoEditorModel.VideoEditorModelBuilder()
                .withActivityId(mLocalActivity.getActivityId())
                .withVideoPath(mLocalActivity.getCachePath())
                .withFrameType(mCurrentFrameType)
                .withSpeed(mCurrentSpeed)
                .withPreviewUrl(previewUrl)
                .withMusicPath(mCurrentMusicPath)
                .withDiscardFrames(mDiscardTimes)
                .withStickers(mStickerFramesPaths, mCurrentStickerTime)
                .withStickerHeightRatio(stickerRatio)
                .withPaddingBottomRatio(paddingBottomRatio)
                .withPaddingLeftRatio(paddingLeftRatio)
                .withDefaultType(mLocalStickerType)
                .withHasEnding(mHasVideoEnding)
                .withVideoSize(mViewBinding.editorPlayerView.getVideoWidth(), mViewBinding.editorPlayerView.getVideoHeight())
                .withStory(mLocalActivity.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue())
                .build();
        intent.putExtra("KEY_EDIT_MODEL", model);
        // The default sticker file is deleted before writing, so a PNG from an earlier save does
        // not remain when no generated sticker is chosen.
        String defaultStickerPath = FileUtils.getDefaultStickerPath();
        File defaultStickerFile = new File(defaultStickerPath);
        Log.d(TAG, "goToSaveActivity cachePath=" + defaultStickerPath + " exists=" + defaultStickerFile.exists());
        if (defaultStickerFile.exists()) {
            defaultStickerFile.delete();
        }
        if (hasLocalSticker) {//Save the sticker to png format and save to local disk
            BitmapUtils.saveBitmapAsPng(mLocalSticker.getBitmap(), defaultStickerPath);
        }
        startActivity(intent);
        // The player is released once the save screen has been started.
        releasePlayer();
    }

    /**
     * Toggles video and background music together based on the player's playing mode; resuming
     * also keeps the screen on.
     */
    private void startOrPauseVideo() {
        if (mViewBinding.editorPlayerView.isInPlayingMode()) {
            mViewBinding.editorPlayerView.pause(true);
            mAudioHelper.pause();
        } else {
            mViewBinding.editorPlayerView.resume(true);
            mViewBinding.editorPlayerView.setKeepScreenOn(true);
            mAudioHelper.start();
        }
    }

    /**
     * Routes loaded packs by type to the music (1) or sticker (2) panel; results that arrive after
     * destruction are dropped.
     */
    private EditorViewModel.OnPacksLoadedListener getEditorViewListener() {
        return new EditorViewModel.OnPacksLoadedListener() {
            @Override
            public void onPacksLoaded(List<EditFolderModel> folders, int type) {
                Timber.d("onPacksLoaded type=" + type);
                if (isDestroyed()) return;
                switch (type) {
                    case 1:
                        if (mMusicFunction != null) {
                            mMusicFunction.setFolders((ArrayList<EditFolderModel>) folders);
                        }
                        break;
                    case 2:
                        mStickerFunction.setFolders(folders);
                        break;
                }
            }
        };
    }

    private SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean changedByUser) {
                if (changedByUser) {
                    if (progress <= mRealDuration) {
                        mViewBinding.editorPlayerView.seekWithMode(progress, false);
                    }
                    changeStickerLevel(progress);
                    mEditorViewModel.setTotalTime((long) (progress / mCurrentSpeed));
                    if (mHasVideoEnding) {
                        Log.e("VideoEditorActivity", "onProgressChanged + currentMs=" + progress + ";mCurrentSpeed=" + mCurrentSpeed + ";mFakeDuration=" + mFakeDuration);
                        mViewBinding.endingView.setScaledVideoTime(progress, mCurrentSpeed, mFakeDuration);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragged = true;
                removeUpdateMessage();
                if (mViewBinding.editorPlayerView.isInPlayingMode()) {
                    mViewBinding.editorPlayerView.pause(false);
                    mAudioHelper.pause();
                }
                mEditorViewModel.setTotalTime((long) (seekBar.getProgress() / mCurrentSpeed));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragged = false;
                // The release point is clamped to between 0 and 100 ms before the record's end.
                // Example: with a duration of 10000, a real length of 8000 and a release at 8300,
                // the position is past the real length, so the ending animator plays from 8300
                // instead of the player.
                long seekPosition = Math.max(0L, Math.min(seekBar.getProgress(), mLocalActivity.getDuration() - 100L));
                mEditorViewModel.setTotalTime((long) (seekPosition / mCurrentSpeed));
                if (seekPosition <= mRealDuration) {
                    // While playing, the seek is issued first and the resume waits 300 ms. The
                    // music follows only if the resume succeeds; if it fails, the button shows the
                    // play icon.
                    if (mViewBinding.editorPlayerView.isInPlayingMode()) {
                        mViewBinding.editorPlayerView.seekWithMode(seekPosition, true);
                        mUpdateHandler.postDelayed(() -> {
                            if (mViewBinding.editorPlayerView.resume(true)) {
                                mAudioHelper.start();
                                mAudioHelper.seekTo(seekPosition);
                                if (mViewBinding.startPlayButton != null) {
                                    mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_pause);
                                }
                            } else {
                                if (mViewBinding.startPlayButton != null) {
                                    mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_small);
                                }
                            }
                        }, 300);
                    } else {
                        // While paused, the target position is stored before resuming; if the
                        // resume fails, the target, the label and the thumb all go back to 0.
                        mViewBinding.editorPlayerView.setTargetSeekTo(seekPosition);
                        if (mViewBinding.editorPlayerView.resume(true)) {
                            mAudioHelper.start();
                            mAudioHelper.seekTo(seekPosition);
                        } else {
                            mViewBinding.editorPlayerView.setTargetSeekTo(0);
                            mEditorViewModel.setTotalTime(0);
                            mViewBinding.videoSeekBar.setProgress(0);
                        }
                    }
                } else {
                    onFakeVideoEnd((int) seekPosition);
                }
            }
        };
    }

    private SpeedFunctionPanel.SpeedListener getOnSpeedChangedListener() {
        return new SpeedFunctionPanel.SpeedListener() {

            @Override
            public void onSpeedChanged(float speed, String text) {
                mCurrentSpeed = speed;
                mViewBinding.editorPlayerView.setPlaybackSpeed(speed);
                mViewBinding.speedLabel.setText(text);
                if (!mViewBinding.editorPlayerView.isInPlayingMode()) {
                    startOrPauseVideo();
                }
                changeStickerType();
                changeVideoOriAudioVolume();
                mEditorViewModel.setCurrentTime((long) (mRealDuration / mCurrentSpeed + (mHasVideoEnding ? 500 : 0)));
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }
        };
    }

    private FrameFunctionPanel.FrameSelectListener getOnFrameEventListener() {
        return new FrameFunctionPanel.FrameSelectListener() {
            @Override
            public void onSelect(int type) {
                mCurrentFrameType = type;
                changePlayerRatio();
                updatePlayerRatio();
                if (!mViewBinding.editorPlayerView.isInPlayingMode()) {
                    mViewBinding.editorPlayerView.setKeepScreenOn(true);
                    mViewBinding.editorPlayerView.resume(true);
                    mAudioHelper.start();
                }
                setViewWhenStickerChanged(mOnlineStickerDrawable != null, mLocalSticker != null);
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }
        };
    }

    private void updatePlayerRatio() {
        // The original frame uses the video's own ratio; square and round frames use 1.
        mViewBinding.editorPlayerView.setAspectRatio(mCurrentFrameType == 1 ? getVideoWidthHeightRatio() : 1f);
    }

    private void changeVideoOriAudioVolume() {
        // Only video-record activities are affected: their own sound plays only at speed 1 with no
        // music, and is muted otherwise.
        if (GalleryUtils.isVideoRecord(mLocalActivity)) {
            if (TextUtils.isEmpty(mCurrentMusicPath) && mCurrentSpeed == 1.0f){
                mViewBinding.editorPlayerView.setVolume(1.0f,1.0f);
            }else {
                mViewBinding.editorPlayerView.setVolume(0.0f,0.0f);
            }
        }
    }

    /**
     * When the played length is under 7000 ms, the beginning and end timings are disabled and
     * timing 3 is forced, with the previous choice remembered. Once the clip is long enough, those
     * timings are enabled again and the remembered one is restored. Example: 12000 ms at speed 2
     * is 6000, which forces 3; back at speed 1 it is 12000 and the saved timing returns.
     */
    private void changeStickerType() {
        if ((mRealDuration / mCurrentSpeed) < 7000.0F) {
            // The earlier timing is saved only when it is not already 3, so a second short speed
            // keeps the first saved choice.
            if (mCurrentStickerTime != 3) {
                mStickerTypeBeforeSpeed = mCurrentStickerTime;
                mCurrentStickerTime = 3;
                mStickerFunction.selectType(mCurrentStickerTime, false);
            }
            mStickerFunction.disableBeginAndEndType();
        } else {
            mStickerFunction.enableBeginAndEndType();
            if (mStickerTypeBeforeSpeed != -1) {
                mCurrentStickerTime = mStickerTypeBeforeSpeed;
                mStickerFunction.selectType(mCurrentStickerTime, false);
                mStickerTypeBeforeSpeed = -1;
            }
        }
    }

    /**
     * Pauses and rewinds, then builds the generated sticker for the given type. Title and location
     * types need their text first: without it, the type is remembered and the matching input
     * screen opens, and onActivityResult calls back here once the text arrives.
     */
    private void changeLocalSticker(int type) {
        mViewBinding.editorPlayerView.pause(true);
        seekToStartPosition();
        switch (type) {
            case 1:
            case 2:
                // Clearing both stickers also resets mLocalStickerType to -1, which is why the
                // type is set again after the switch.
                setViewWhenStickerChanged(false, false);
                mLocalSticker = new TimeSticker(this, type == 1);
                break;
            case 5:
            case 6:
            case 7:
                if (TextUtils.isEmpty(mVideoTitle)) {
                    mLocalStickerType = type;
                    goToAddTitleActivity();
                    return;
                }
                setViewWhenStickerChanged(false, false);
                int videoRootLayoutWidth = mViewBinding.rootLayout.getWidth();
                float maxWidthRatio = 0.65f;
                // Title and location stickers are capped at 65% of the root width, for example 702
                // px on a 1080 px root.
                int maxWidth = (int) (videoRootLayoutWidth * maxWidthRatio);
                if (type == 5) {
                    mLocalSticker = new LinedVideoTitleSticker(this, mVideoTitle);
                } else if (type == 6) {
                    mLocalSticker = new BgVideoTitleSticker(this, mVideoTitle, maxWidth);
                } else {
                    mLocalSticker = new BoldVideoTitleSticker(this, mVideoTitle, maxWidth);
                }
                break;
            case 3:
            case 4:
                if (TextUtils.isEmpty(mLocationName)) {
                    mLocalStickerType = type;
                    // The existing sticker is set back to level 0 while the location screen is
                    // open.
                    if (mLocalSticker != null) {
                        mLocalSticker.setLevel(0);
                    }
                    goToLocationActivity();
                    return;
                }
                setViewWhenStickerChanged(false, false);
                int screenWidth = mViewBinding.rootLayout.getWidth();
                float ratio = 0.65f;
                int maxWidthLocation = (int) (screenWidth * ratio);
                mLocalSticker = new LocationSticker(this, type == 3, mLocationName, maxWidthLocation);
                break;
        }
        mLocalStickerType = type;
        setViewWhenStickerChanged(false, true);
        // A generated sticker's level animation runs for 50 ms, and the tick runs every 50 ms.
        // startOrPauseVideo then resumes the paused player from the start.
        mLevelOffset = 50;
        startOrPauseVideo();
    }

    /**
     * Animates the drawable from its current level to the smaller of the full level and the
     * target, over mLevelOffset ms. A single animator is reused: its update listeners are removed
     * and it is cancelled before new values are set, so an older target cannot keep writing
     * levels.
     */
    private void changeStickerLevelByAnim(Drawable levelDrawable, int offsetLevel, int currentLevel) {
        if (mStickerLevelAnimator == null) {
            mStickerLevelAnimator = ValueAnimator.ofInt(levelDrawable.getLevel(), Math.min(offsetLevel, currentLevel));
        } else {
            mStickerLevelAnimator.removeAllUpdateListeners();
            mStickerLevelAnimator.cancel();
            mStickerLevelAnimator.setIntValues(levelDrawable.getLevel(), Math.min(offsetLevel, currentLevel));
        }
        mStickerLevelAnimator.addUpdateListener((animation) -> levelDrawable.setLevel((Integer) animation.getAnimatedValue()));
        mStickerLevelAnimator.setDuration(mLevelOffset);
        mStickerLevelAnimator.start();
    }

    /**
     * Hides both sticker views when asked to, or while the ending overlay is visible, and returns
     * true in that case so callers skip level updates. Otherwise it makes any present sticker
     * visible again and returns false.
     */
    private boolean goneStickerVisibleByTime(boolean goneSticker) {
        if (goneSticker || (mHasVideoEnding && mViewBinding.endingView.getVisibility() == View.VISIBLE)) {
            if (mOnlineStickerDrawable != null) {
                mViewBinding.onlineStickerButton.setVisibility(View.GONE);
            }
            if (mLocalSticker != null) {
                mViewBinding.localStickerButton.setVisibility(View.GONE);
            }
            return true;
        } else {
            if (mOnlineStickerDrawable != null) {
                mViewBinding.onlineStickerButton.setVisibility(View.VISIBLE);
            }
            if (mLocalSticker != null) {
                mViewBinding.localStickerButton.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

    /**
     * Sets the shown frame and the alpha from the playback position. Online stickers use their
     * full level range (frame offset times frame count) at one level per ms; generated stickers
     * use 10000 levels at 12 per ms. The online sticker is used when both are visible.
     */
    private void changeStickerLevel(float progress) {
        if (isDestroyed()) {
            return;
        }
        if (goneStickerVisibleByTime(false)) {
            return;
        }

        boolean hasOnlineSticker = mOnlineStickerDrawable != null
                && mViewBinding.onlineStickerButton.getVisibility() == View.VISIBLE;
        boolean hasLocalSticker = mLocalSticker != null
                && mViewBinding.localStickerButton.getVisibility() == View.VISIBLE;
        if (hasOnlineSticker || hasLocalSticker) {
            Drawable levelDrawable = hasOnlineSticker ? mOnlineStickerDrawable : mLocalSticker.getDrawable();
            ImageView ivSticker = hasOnlineSticker ? mViewBinding.onlineStickerButton : mViewBinding.localStickerButton;
            int totalDuration = hasOnlineSticker ? mLevelOffset * mStickerFramesPaths.size() : 10000;
            int frameDisplayTime = hasOnlineSticker ? 1 : 12;
            // Timing 1 uses the raw position: the level rises for 800 ms, holds until 3800 and
            // fades out by 5800. Example: an 8-frame online sticker (offset 100, full level 800)
            // targets level 400 at 400 ms, which is the fifth frame; a generated one targets 4800.
            // At 4800 ms the alpha is 1 - 1000 / 2000 = 0.5.
            if (mCurrentStickerTime == 1) {
                if (progress <= 800) {//show from beginning, and then changed level
                    changeStickerLevelByAnim(levelDrawable, totalDuration, (int) (frameDisplayTime * progress));
                    ivSticker.setAlpha(1.0F);
                } else if (progress <= 3800) {//keep showing
                    levelDrawable.setLevel(totalDuration);
                    ivSticker.setAlpha(1.0F);
                } else if (progress <= 5800) {//show alpha animation from 1 to 0
                    levelDrawable.setLevel(totalDuration);
                    ivSticker.setAlpha(1.0F - (int) (progress - 3800) / (float) 2000);
                } else {//gone
                    ivSticker.setAlpha(0.0F);
                }
            } else if (mCurrentStickerTime == 2) {
                // Timing 2 works in played time: the fade starts 2100 ms before the real end, the
                // hold 3000 ms earlier and the build-up 800 ms before that. Example: 20000 ms at
                // speed 1 gives a build-up from 14100, a hold from 14900 and a fade over
                // 17900–19900. At 14500 a generated sticker targets 400 * 12 = 4800.
                progress /= mCurrentSpeed;
                int endingEndDuration = (int) (mRealDuration / mCurrentSpeed - 2000.0F - 100.0F);
                int endingHoldDuration = endingEndDuration - 3000;
                int endingBeginDuration = endingHoldDuration - 800;
                if (progress > endingEndDuration) {
                    levelDrawable.setLevel(totalDuration);
                    ivSticker.setAlpha(Math.max(0, 1.0F - (int) (progress - endingEndDuration) / (float) 2000));
                } else if (progress > endingHoldDuration) {
                    levelDrawable.setLevel(totalDuration);
                    ivSticker.setAlpha(1.0F);
                } else if (progress > endingBeginDuration) {
                    changeStickerLevelByAnim(levelDrawable, totalDuration, (int) (progress - endingBeginDuration) * frameDisplayTime);
                    ivSticker.setAlpha(1.0F);
                } else {
                    ivSticker.setAlpha(0.0F);
                }
            } else if (mCurrentStickerTime == 3) {
                // Timing 3 shows the last frame fully for the whole clip.
                levelDrawable.setLevel(totalDuration);
                ivSticker.setAlpha(1.0F);
            }
        }

    }

    @SuppressLint("RtlHardcoded")
    private void setViewWhenStickerChanged(boolean hasOnlineSticker, boolean hasLocalSticker) {
        if (!hasOnlineSticker) {
            mViewBinding.onlineStickerButton.setVisibility(View.GONE);
            mOnlineStickerDrawable = null;
            mStickerFramesPaths = null;
        } else {
            mViewBinding.onlineStickerButton.setImageDrawable(mOnlineStickerDrawable);
            mViewBinding.onlineStickerButton.setVisibility(View.VISIBLE);
        }
        ImageView ivLocalSticker = mViewBinding.localStickerButton;
        if (!hasLocalSticker) {
            mLocalStickerType = -1;
            ivLocalSticker.setVisibility(View.GONE);
            if (mLocalSticker != null) {
                mLocalSticker.release();
                mLocalSticker = null;
            }
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivLocalSticker.getLayoutParams();

            int gravity = mLocalSticker.getGravity();
            if (mCurrentFrameType == 3) { //round frame: center horizontally unless vertically centered


                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL) {
                    // Example: BOTTOM | LEFT becomes BOTTOM | CENTER_HORIZONTAL, while a
                    // vertically centred sticker keeps its horizontal gravity.
                    gravity = gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
                }
            }

            // A portrait video in the original frame scales the sticker and its offsets by the
            // sticker's width ratio; every other case uses full size.
            float ratio = 1;
            if (mLocalActivity != null && NullableDefaults.unboxOrDefault(mLocalActivity.getVideoHeight()) > (NullableDefaults.unboxOrDefault(mLocalActivity.getVideoWidth())) && mCurrentFrameType == 1) {
                ratio = mLocalSticker.getWidthRatio();
            }

            params.gravity = gravity;
            params.width = (int) (mLocalSticker.getWidth() * ratio);
            params.height = (int) (mLocalSticker.getHeight() * ratio);
            Timber.d("LocalSticker>> ivLocalSticker width: %1$d, height: %2$d", params.width, params.height);
            params.rightMargin = 0;
            params.leftMargin = 0;
            int extraOffset = (int) (mLocalSticker.getExtraOffset() * ratio);
            // The side offset goes on the gravity's side, and centred stickers get none.
            // Gravity.LEFT and RIGHT both contain the centre bit, so the full-mask comparison
            // keeps CENTER_HORIZONTAL from matching either.
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                params.leftMargin = extraOffset;
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                params.rightMargin = extraOffset;
            }
            params.bottomMargin = 0;
            params.topMargin = 0;

            // For top-aligned stickers, the sticker's bottom margin is used as the top margin.
            int bottomMargin = (int) (mLocalSticker.getBottomMargin() * ratio);
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                params.topMargin = bottomMargin;
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                params.bottomMargin = bottomMargin;
            }

            // In the round frame, top- or bottom-aligned stickers keep at least the minimum
            // vertical margin.
            if (mCurrentFrameType == 3) {
                int minTopOffset = getResources().getDimensionPixelSize(R.dimen.sticker_min_vertical_margin_for_round_frame);
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    params.topMargin = Math.max(params.topMargin, minTopOffset);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    params.bottomMargin = Math.max(params.bottomMargin, minTopOffset);
                }
            }


            ivLocalSticker.setLayoutParams(params);
            ivLocalSticker.setImageDrawable(mLocalSticker.getDrawable());
            ivLocalSticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewinds the video, and the music only when a music path is set.
     */
    private void seekToStartPosition() {
        mViewBinding.editorPlayerView.seekWithMode(0, true);
        if (!TextUtils.isEmpty(mCurrentMusicPath)) {
            mAudioHelper.seekTo(0);
        }
    }

    private StickerFunctionView.StickerActionListener getOnStickerChangedListener() {
        return new StickerFunctionView.StickerActionListener() {
            @Override
            public void onMaterialSelected(String folderName) {
                setViewWhenStickerChanged(false, false);
                if (TextUtils.isEmpty(folderName)) return;
                mStickerFramesPaths = mEditorViewModel.getStickerFrames(folderName);
                Timber.v("onStickerChanged size=" + (mStickerFramesPaths != null ? mStickerFramesPaths.size() : 0));
                if (mStickerFramesPaths != null && mStickerFramesPaths.size() > 0) {
                    mViewBinding.editorPlayerView.pause(true);
                    seekToStartPosition();
                    int size = mStickerFramesPaths.size();
                    mLevelOffset = 800 / size;
                    mOnlineStickerDrawable = new LevelListDrawable();
                    for (int i = 0; i < size; i++) {
                        int min = mLevelOffset * i, max = mLevelOffset * (i + 1);
                        Timber.v("onStickerChanged minLevel=" + min + " maxLevel=" + max + " mLevelOffset=" + mLevelOffset);
                        mOnlineStickerDrawable.addLevel(mLevelOffset * (i), mLevelOffset * (i + 1),
                                Drawable.createFromPath(mStickerFramesPaths.get(i)));
                    }
                    setViewWhenStickerChanged(true, false);
                    startOrPauseVideo();
                }
            }

            @Override
            public void onDefaultTypeSelected(int defaultType) {
                changeLocalSticker(defaultType);
            }

            @Override
            public void onTypeChanged(int stickerTime) {
                if (mCurrentStickerTime != stickerTime) {
                    mCurrentStickerTime = stickerTime;
                    mStickerTypeBeforeSpeed = -1;
                    changeStickerType();
                    mViewBinding.editorPlayerView.pause(true);
                    seekToStartPosition();
                    if (mOnlineStickerDrawable != null) {
                        mOnlineStickerDrawable.setLevel(0);
                    }
                    if (mLocalSticker != null) {
                        mLocalSticker.setLevel(0);
                    }
                    startOrPauseVideo();
                }
            }

            @Override
            public void onLocationClick() {
                goToLocationActivity();
            }

            @Override
            public void onTitleClick() {
                goToAddTitleActivity();
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }

        };
    }

    private MusicFunctionPanel.MusicListener getOnMusicChangedListener() {
        return new MusicFunctionPanel.MusicListener() {
            @Override
            public void onMusicSelected(String musicPath) {
                Timber.d("onMusicChanged musicPath=" + musicPath + "; editorPlayerView isInPlayingMode" + mViewBinding.editorPlayerView.isInPlayingMode());
                if (!TextUtils.isEmpty(mCurrentMusicPath) && !TextUtils.isEmpty(musicPath) && mCurrentMusicPath.equals(musicPath)) {
                    seekToStartPosition();
                    if (!mViewBinding.editorPlayerView.isInPlayingMode()) {
                        mViewBinding.editorPlayerView.resume(true);
                        mAudioHelper.start();
                    }
                } else {
                    mCurrentMusicPath = musicPath;
                    if (mAudioHelper != null) {
                        mAudioHelper.setMusicPath(mCurrentMusicPath);
                        if (!TextUtils.isEmpty(mCurrentMusicPath)) {
                            mAudioHelper.start();
                            if (!mViewBinding.editorPlayerView.isInPlayingMode()) {
                                mViewBinding.editorPlayerView.resume(true);
                            }
                            mViewBinding.editorPlayerView.seekWithMode(0, true);
                        }
                    }
                }
                changeVideoOriAudioVolume();
                Timber.d("onMusicChanged musicPath=" + musicPath + "; editorPlayerView isInPlayingMode" + mViewBinding.editorPlayerView.isInPlayingMode());
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }
        };
    }

    /**
     * Removes any pending tick before posting one, so only one tick loop runs at a time.
     */
    private void sendUpdateMessage() {
        removeUpdateMessage();
        mUpdateHandler.sendEmptyMessage(1);
    }

    private void removeUpdateMessage() {
        mUpdateHandler.removeMessages(1);
    }

    /**
     * Plays the ending tail without the player. Stickers are hidden, then an animator moves the
     * thumb, the time label and the ending overlay from the start position to mFakeDuration in
     * real time and resets everything when done. Example: a real length of 8000 gives a 500 ms
     * animation; starting exactly at mFakeDuration resets at once.
     */
    private void onFakeVideoEnd(int startPosition) {
        Log.d(TAG, "onFakeVideoEnd startTime=" + startPosition + " mFakeDuration=" + mFakeDuration);
        removeUpdateMessage();
        goneStickerVisibleByTime(true);
        if (startPosition == mFakeDuration) {
            resetViewWhenEnd();
        } else {
            if (mFakeEndingAnimator == null) {
                // One animator is reused. Old listeners are removed and the animator is
                // cancelled before the new range is set.
                mFakeEndingAnimator = ValueAnimator.ofInt(startPosition, mFakeDuration);
            } else {
                // End listeners are removed as well, because cancelling an Android animator calls
                // onAnimationEnd, which would otherwise reset the view in the middle of the
                // ending.
                mFakeEndingAnimator.removeAllUpdateListeners();
                mFakeEndingAnimator.removeAllListeners();
                mFakeEndingAnimator.cancel();
                mFakeEndingAnimator.setIntValues(startPosition, mFakeDuration);
            }
            mFakeEndingAnimator.addUpdateListener((animation) -> {
                int value = (int) animation.getAnimatedValue();
                Log.v(TAG, "onFakeVideoEnd value=" + value);
                mViewBinding.videoSeekBar.setProgress(value);
                Log.e("VideoEditorActivity", "FakeEndingAnimator UpdateListener=" + value + ";mCurrentSpeed= " + mCurrentSpeed + ";mFakeDuration=" + mFakeDuration);
                mViewBinding.endingView.setScaledVideoTime((long) value, mCurrentSpeed, mFakeDuration);
                mViewBinding.titleText.setText(TimeFormat.formatDuration((long) value));
            });
            mFakeEndingAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    resetViewWhenEnd();
                }
            });
            mFakeEndingAnimator.setDuration(mFakeDuration - startPosition);
            mFakeEndingAnimator.start();
        }
    }

    /**
     * Returns to the idle start state: player at 0, play icon, thumb and label at 0, music
     * stopped, and the ending overlay at time 0.
     */
    private void resetViewWhenEnd() {
        mViewBinding.editorPlayerView.seekTo(0L);
        mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_small);
        mViewBinding.videoSeekBar.setProgress(0);
        mViewBinding.titleText.setText(TimeFormat.formatDuration(0));
        mAudioHelper.stop();
        if (mHasVideoEnding) {
            Log.e("VideoEditorActivity", "resetViewWhenEnd currentMs=" + 0 + ";mCurrentSpeed= " + mCurrentSpeed + ";mFakeDuration=" + mFakeDuration);
            mViewBinding.endingView.setScaledVideoTime(0, mCurrentSpeed, mFakeDuration);
        }
    }

    private VideoStateListener getVideoEventListener() {
        return new VideoStateListener() {

            @Override
            public void onVideoBuffering() {
                Timber.d("onVideoBuffering");
            }

            // Restarts the tick loop through runOnUiThread, which runs it at once when already on
            // the UI thread, and shows the pause icon.
            @Override
            public void onVideoPlaying(FRBasePlayerView frPlayer) {
                Timber.d("onVideoPlaying");
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendUpdateMessage();
                        }
                    });
                    mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_pause);
                }
            }

            @Override
            public void onVideoPaused(boolean userAction) {
                Timber.d("onVideoEnd onVideoPaused isManual=" + userAction);
                removeUpdateMessage();
                mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_small);
                mViewBinding.editorPlayerView.setKeepScreenOn(false);
            }

            @Override
            public void onVideoError(Exception exception) {
                if (isDestroyed()) {
                    return;
                }
                Timber.d("onVideoEnd error=" + exception.getMessage());
                org.apache.log4j.Logger.getLogger(TAG).error("onVideoEnd error", exception);
                removeUpdateMessage();
                mViewBinding.startPlayButton.setImageResource(R.drawable.fr_play_small);
                mViewBinding.videoSeekBar.setProgress(0);
                mAudioHelper.stop();
                showAlertDialog(R.string.codec_error_happen, null, R.string.release_and_try_again, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 0, null, null, true, false);
                mViewBinding.editorPlayerView.setKeepScreenOn(false);
            }

            @Override
            public void onVideoEnd() {
                Timber.d("onVideoEnd");
                if (!mDragged) {
                    if (mHasVideoEnding) {
                        onFakeVideoEnd(mRealDuration);
                    } else {
                        resetViewWhenEnd();
                    }
                }
                mViewBinding.editorPlayerView.setKeepScreenOn(false);
            }

            @Override
            public void onVideoPreparing(FRBasePlayerView frPlayer) {
                Timber.d("onVideoPreparing");
            }
        };
    }
}
