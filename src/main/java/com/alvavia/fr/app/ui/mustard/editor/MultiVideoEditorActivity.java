/*
 * Drives a preview-and-edit screen for a multi-slice video. It reads a MultiVideoInfo from the
 * launching intent, plays its slices in a player view and plays chosen background music in a
 * separate AudioPlayer. The user can pick a frame shape, a speed, music, and either an animated
 * online sticker or a drawn local sticker. Position callbacks from the player and from the
 * timeline control feed changeStickerLevel and setTrailerTime, which keep the sticker and the
 * ending trailer in step with time. Panel listeners update shared fields (speed, frame type, music
 * path, sticker state), and goToSaveActivity turns them into output sizes, ratios and files packed
 * into a MultiVideoEditorModel for GenerateMultiVideoActivity.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.VideoEditorBinding;
import com.fendevan.app.videoeditor.DrawableUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.storage.StorageChecker;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.model.SaveMarker;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideInFromBottomAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideInFromTopAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideOutToBottomAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideOutToTopAnimator;
import com.alvavia.fr.app.ui.mustard.editor.audio.AudioPlayer;
import com.alvavia.fr.app.ui.mustard.editor.audio.FrameExtractor;
import com.alvavia.fr.app.ui.mustard.editor.util.DurationUtils;
import com.alvavia.fr.app.ui.mustard.editor.function.BaseFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.FrameFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.MusicFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.SpeedFunctionPanel;
import com.alvavia.fr.app.ui.mustard.editor.function.StickerFunctionView;
import com.alvavia.fr.app.ui.mustard.editor.gles.component.VideoTrailer;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.impl.GenerateMultiVideoActivity;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BaseSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BgVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.BoldVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.LinedVideoTitleSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.LocationSticker;
import com.alvavia.fr.app.ui.mustard.editor.sticker.TimeSticker;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.AudioInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoPlayer;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoTimelineControl;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.SimpleActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.DisplayUtils;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the editor panels, the preview player, the background AudioPlayer and all
 * sticker state, and starts generation of the edited video.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MultiVideoEditorActivity extends SimpleActivity {
    private static final String TAG = "MultiEditorActivity";
    /**
     * Extra key for the MultiVideoInfo. onCreate reads it from the intent extras, and
     * onSaveInstanceState writes it into the outgoing bundle.
     */
    public static final String EXTRAS_KEY_MULTI_VIDEO_INFO = "key_multi_video_info";
    /**
     * Video being edited. Its width and height decide orientation and output size. Its
     * getStartOffset value is what this class uses as the timeline total and divides by speed to
     * get the playback length in ms.
     */
    private MultiVideoInfo mMultiVideoInfo;
    private VideoEditorBinding mViewBinding;
    private EditorViewModel mEditorViewModel;
    private StickerFunctionView mStickerFunction;
    private MusicFunctionPanel mMusicFunction;
    private FrameFunctionPanel mFrameFunction;
    private SpeedFunctionPanel mSpeedFunction;
    /**
     * Frame-by-frame online sticker. Each frame fills a level band mLevelOffset wide, so the
     * levels span from 0 to mLevelOffset times the frame count. It is null while no online sticker
     * is shown.
     */
    private LevelListDrawable mOnlineStickerDrawable;
    /**
     * Does two jobs: the level width of one online sticker frame (800 divided by the frame count)
     * and the duration in ms of the level animator. changeLocalSticker sets it to 50.
     */
    private int mLevelOffset = 0;
    /**
     * Drawn sticker shown in localStickerIcon. setViewWhenStickerChanged releases it and nulls it
     * whenever local stickers are cleared.
     */
    private BaseSticker mLocalSticker;
    /**
     * Local sticker kind chosen in changeLocalSticker: 1–2 build a TimeSticker, 3–4 a
     * LocationSticker, 5–7 a title sticker. -1 means none.
     */
    private int mLocalStickerType = -1;
    /**
     * Sticker timing used by changeStickerLevel: 1 shows the sticker at the start, 2 near the end,
     * 3 for the whole video.
     */
    private int mCurrentStickerTime = 1;
    private String mCurrentMusicPath;
    private String mLocationName;
    private String mVideoTitle;
    private AudioPlayer mAudioHelper;
    /**
     * File paths of the online sticker frames. Their count sets the top level that
     * changeStickerLevel animates towards.
     */
    private ArrayList<String> mStickerFramesPaths;
    /**
     * Timing the user had chosen before changeStickerType forced full-time display for a short
     * video. 0 means nothing is waiting to be restored.
     */
    private int mStickerTypeBeforeSpeed = 0;
    /**
     * Level animator, created once and reused by changeStickerLevelByAnim.
     */
    private ValueAnimator mStickerLevelAnimator;
    /**
     * Frame shape: 1 keeps the video's own ratio, 2 and 3 make the preview and output square, and
     * 3 also shows the cover overlay and adds the circle mask on save.
     */
    private int mCurrentFrameType = 1;
    /**
     * Playback speed. Lengths are computed as getStartOffset divided by this value.
     */
    private float mCurrentSpeed = 1.0f;
    private ToastHelper mAppToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_multi_video_edit);
        // initData must run first: setupView and initPlayer read the MultiVideoInfo it loads, and
        // the listeners use the panels and AudioPlayer it creates.
        initData(getIntent().getExtras());
        setupView();
        initListener();
        initPlayer();
    }

    @Override
    protected void onResume() {
        // The player is released by goToSaveActivity before the next screen opens. On return, the
        // player is rebuilt here with the slices, the current speed, the frame ratio and a new
        // listener.
        if (this.mViewBinding.multipleVideoView != null && this.mViewBinding.multipleVideoView.isReleased()) {
            this.mViewBinding.multipleVideoView.recreatePlayer();
            this.mViewBinding.multipleVideoView.setVideoSlices(mMultiVideoInfo.getSlices());
            this.mViewBinding.multipleVideoView.setSpeed(this.mCurrentSpeed);
            this.mViewBinding.multipleVideoView.updateAspectRatio();
            // Frame types 2 and 3 render square, so the player is forced to ratio 1.
            if (this.mCurrentFrameType != 1) {
                this.mViewBinding.multipleVideoView.applyAspectRatio(1.0f);
            }

            this.mViewBinding.multipleVideoView.addVideoListener(getVideoListener());
            this.mViewBinding.videoController.setCurrentTime(0);
            // Loop videos keep the 500 ms end delay that initData and changeDuration also use.
            if (mMultiVideoInfo.isLoop()) {
                this.mViewBinding.multipleVideoView.setDelayEndTime(500);
            }
        }

        if (this.mAudioHelper != null) {
            // The music is rewound on every resume.
            this.mAudioHelper.seekTo(0);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // 103: the player is playing
        if (this.mViewBinding.multipleVideoView != null && !this.mViewBinding.multipleVideoView.isReleased() && mViewBinding.multipleVideoView.getState() == 103) {
            this.mViewBinding.multipleVideoView.pause();
            // The music is paused together with the video so both stop at the same point.
            mAudioHelper.pause();
        }

        super.onPause();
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
    public void onBackPressed() {
        // Back first closes an open function panel. Only when no panel is visible does it leave
        // the screen.
        if (this.mViewBinding.functionContainer.getVisibility() == View.VISIBLE) {
            showFunction(-1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by goToLocationActivity and 100 the one used by
        // goToAddTitleActivity.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                mLocationName = data.getStringExtra("KEY_LOCATION_NAME");
                // With a non-empty name, the sticker type saved before the picker opened (3 or 4)
                // is built now. changeLocalSticker restarts playback itself, so the method returns
                // early.
                if (!TextUtils.isEmpty(mLocationName)) {
                    changeLocalSticker(mLocalStickerType);
                    mStickerFunction.setLocationText(mLocationName);
                    return;
                }
            }

            // On cancel or an empty name, the panel's selected default type is restored and the
            // paused playback resumes.
            mLocalStickerType = mStickerFunction.getSelectedDefaultType();
            mViewBinding.multipleVideoView.play();
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                mVideoTitle = data.getStringExtra("KEY_TITLE");
                if (!TextUtils.isEmpty(mVideoTitle)) {
                    changeLocalSticker(mLocalStickerType);
                    mStickerFunction.setTitleText(mVideoTitle);
                    return;
                }
            }

            // Unlike the location branch, this only reverts when there is still no title, so
            // cancelling an edit of an existing title leaves the current sticker state alone.
            if (TextUtils.isEmpty(mVideoTitle)) {
                mLocalStickerType = mStickerFunction.getSelectedDefaultType();
                mViewBinding.multipleVideoView.play();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRAS_KEY_MULTI_VIDEO_INFO, mMultiVideoInfo);
    }

    @Override
    protected void onDestroy() {
        // Releases the player, timeline and music before the sticker's resources.
        releasePlayer();
        if (mLocalSticker != null) {
            mLocalSticker.release();
        }

        super.onDestroy();
    }

    private void initData(Bundle extras) {
        mAppToast = new ToastHelper(this);
        // The launching intent must carry the MultiVideoInfo under EXTRAS_KEY_MULTI_VIDEO_INFO.
        mMultiVideoInfo = extras.getParcelable(EXTRAS_KEY_MULTI_VIDEO_INFO);
        Log.e(TAG, "initData MultiVideoInfo=" + App.getAppComponent(this).getGson().toJson(mMultiVideoInfo));
        mFrameFunction = new FrameFunctionPanel(this, this.mViewBinding.functionContainer, getOnFrameEventListener());
        mViewBinding.setFrameRatio(mFrameFunction.getViewModel());
        mMusicFunction = new MusicFunctionPanel(this, mViewBinding.functionContainer, getOnMusicChangedListener());
        // Panels start with no folders. The real folders arrive later through onPacksLoaded.
        mMusicFunction.setFolders(null);
        boolean isPortrait = mMultiVideoInfo.getHeight() > mMultiVideoInfo.getWidth();
        mStickerFunction = new StickerFunctionView(this, mViewBinding.functionContainer, getOnStickerChangedListener(), isPortrait);
        mStickerFunction.setFolders(null);
        // Needs mStickerFunction to exist already. At speed 1 it applies the 7 s rule to the raw
        // length.
        changeStickerType();

        mEditorViewModel = new EditorViewModel(getEditorViewListener());
        // Loop videos get 500 ms extra on the timeline and an equal end delay in the player. For
        // example, an offset of 8000 becomes a total of 8500.
        if (mMultiVideoInfo.isLoop()) {
            mEditorViewModel.setCurrentTime(mMultiVideoInfo.getStartOffset() + 500);
            this.mViewBinding.videoController.setTotalTime(mMultiVideoInfo.getStartOffset() + 500);
            this.mViewBinding.multipleVideoView.setDelayEndTime(500);
        } else {
            mEditorViewModel.setCurrentTime(mMultiVideoInfo.getStartOffset());
            this.mViewBinding.videoController.setTotalTime(mMultiVideoInfo.getStartOffset());
        }

        mViewBinding.setEditor(mEditorViewModel);
        // Loads packs asynchronously. Results come back through getEditorViewListener with type 1
        // for music and 2 for stickers.
        mEditorViewModel.loadPacks(this);

        mAudioHelper = new AudioPlayer();
    }

    private void setupView() {
        // Posted so rootLayout has been laid out. changePlayerRatio reads its width and height,
        // which are still 0 before layout.
        mViewBinding.rootLayout.post(() -> changePlayerRatio(1));
        // The cover overlay is made a square as wide as the screen.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mViewBinding.coverRoundLayout.getLayoutParams());
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width;
        this.mViewBinding.coverRoundLayout.setLayoutParams(layoutParams);
        int screenHeight = DisplayUtils.getScreenHeight(this) - DisplayUtils.getStatusBarHeight(this);
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_10);
        int contentHeight = layoutParams.height + topMargin;
        int functionHeight = getResources().getDimensionPixelOffset(R.dimen.fr_mustard_editor_player_function_height);
        // Space left under the square cover. If it is smaller than the panel height, the panel
        // shrinks to fit. For example, 1800 px of usable height minus a 1110 px cover leaves 690
        // px; with a 750 px panel height, the panel becomes 690 px.
        int bottomMargin = screenHeight - contentHeight;
        if (bottomMargin < functionHeight) {
            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) this.mViewBinding.functionContainer.getLayoutParams();
            parent.height = bottomMargin;
            this.mViewBinding.functionContainer.setLayoutParams(parent);
        }

        Timber.d("initView screenHeight=" + screenHeight + " contentHeight=" + contentHeight + " functionHeight=" + functionHeight);
        if (mMultiVideoInfo.isLoop()) {
            // In loop mode the trailer logo is sized to the square cover.
            this.mViewBinding.videoTrailerView.resizeLogo(layoutParams.width, layoutParams.height);
        }

        // Attaches the timeline control to the player so the timeline follows playback.
        mViewBinding.multipleVideoView.setVideoController(this.mViewBinding.videoController);
    }

    private void initListener() {
        // Panel ids passed to showFunction: 1 frame, 2 speed, 3 music, 4 sticker. -1 closes the
        // open panel, and the touch layer shown over the preview also closes it.
        this.mViewBinding.frameRatioLayout.setOnClickListener(view -> showFunction(1));
        this.mViewBinding.speedLayout.setOnClickListener(view -> showFunction(2));
        this.mViewBinding.videoMusicLayout.setOnClickListener(view -> showFunction(3));
        this.mViewBinding.videoStickerLayout.setOnClickListener(view -> showFunction(4));
        this.mViewBinding.touchView.setOnClickListener(view -> showFunction(-1));
        this.mViewBinding.backButton.setOnClickListener(view -> finish());
        this.mViewBinding.confirmButton.setOnClickListener(view -> goToSaveActivity());
        // The timeline control drives the music: start and stop are mirrored, progress seeks the
        // audio, and each position change updates the sticker and the trailer.
        this.mViewBinding.videoController.setListener(new VideoTimelineControl.PlaybackListener() {
            @Override
            public void onStarted() {
                Log.e(TAG, "onClickStart AudioHelper start");
                mAudioHelper.start();
            }

            @Override
            public void onStopped() {
                mAudioHelper.pause();
            }

            @Override
            public void onPositionChanged(long position) {
                changeStickerLevel(position);
                setTrailerTime(position);
            }

            @Override
            public void onProgress(long position) {
                mAudioHelper.seekTo(position);
            }

            @Override
            public void onSeeked(long position) {
            }
        });
        this.mViewBinding.multipleVideoView.addVideoListener(getVideoListener());
    }

    /**
     * Builds the player listener. Position updates do the same sticker and trailer work as the
     * timeline. On end, the music stops, the trailer hides and the sticker state is recomputed for
     * position 0. On error, the music stops.
     */
    private VideoPlayer.PlayerListener getVideoListener() {
        return new VideoPlayer.PlayerListener() {
            @Override
            public void onPositionUpdate(long position) {
                Log.e(TAG, "VideoListener onProgress position=" + position);
                changeStickerLevel(position);
                setTrailerTime(position);
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onEnded() {
                mAudioHelper.stop();
                mViewBinding.videoTrailerView.setVisibility(View.GONE);
                changeStickerLevel(0);
            }

            @Override
            public void onError(ExoPlaybackException error) {
                mAudioHelper.stop();
            }
        };
    }

    /**
     * Width over height as a float. For example, 1920x1080 gives about 1.78, and any portrait
     * video gives less than 1.
     */
    private float getVideoWidthHeightRatio() {
        return (float) (mMultiVideoInfo.getWidth()) / mMultiVideoInfo.getHeight();
    }

    private void initPlayer() {
        mViewBinding.multipleVideoView.setVideoSlices(mMultiVideoInfo.getSlices());
        mViewBinding.multipleVideoView.updateAspectRatio();
    }

    /**
     * Resets the trailer and sticker to time 0 before releasing the player, then stops the
     * timeline and the music. onResume checks isReleased to rebuild afterwards.
     */
    private void releasePlayer() {
        setTrailerTime(0);
        changeStickerLevel(0);
        mViewBinding.multipleVideoView.release();
        mViewBinding.videoController.stopPlayback();
        mAudioHelper.stop();
    }

    private void setTrailerTime(long currentTime) {
        Log.e(TAG, "setTrailerTime DurationMs=" + mViewBinding.multipleVideoView.getDurationMs() + ";currentTime=" + currentTime);
        // The trailer only exists for loop videos.
        if (mMultiVideoInfo.isLoop()) {
            // Progress is 1 minus the remaining time over a 1550 ms window. For example, duration
            // 10000 and position 9225 leave 775 remaining, giving 0.5. Earlier positions give
            // negative values, and the end gives 1. The value is passed on without clamping.
            long startTimeMs = mViewBinding.multipleVideoView.getDurationMs() - currentTime;
            long trailerDuration = 500 + 1050;
            mViewBinding.videoTrailerView.setAnim(1.0f - (float) startTimeMs / trailerDuration);
        }
    }

    private void showFunction(int type) {
        // Any call within 500 ms of the previous one is dropped, including close requests.
        if (Throttle.isRepeatedCallWithin(500)) {
            return;
        }

        if (type == -1) {
            // Closing hides the panel and touch layer, and brings back the title bar and timeline.
            this.mViewBinding.touchView.setVisibility(View.GONE);
            ViewAnimations.hide(mViewBinding.functionContainer, new SlideOutToBottomAnimator(), 300);
            ViewAnimations.show(mViewBinding.titleBar, new SlideInFromTopAnimator(), 300);
            this.mViewBinding.videoController.setVisibility(View.VISIBLE);
            if (mStickerFunction != null) {
                mStickerFunction.hideStickerType();
            }
        } else {
            BaseFunctionPanel panel = null;
            if (type == 1) {
                panel = mFrameFunction;
            } else if (type == 2) {
                // The speed panel is built lazily on first open. Its video type is 3 when the
                // video is not muted. Otherwise it is 2 when both the start and end frame values
                // exceed 1080, and 1 in every other case.
                if (mSpeedFunction == null) {
                    mSpeedFunction = new SpeedFunctionPanel(this, this.mViewBinding.functionContainer, getOnSpeedChangedListener());
                    if (!mMultiVideoInfo.isMuted()) {
                        mSpeedFunction.setVideoType(3);
                    } else {
                        if (mMultiVideoInfo.getEndFrame() > 1080 && mMultiVideoInfo.getStartFrame() > 1080) {
                            mSpeedFunction.setVideoType(2);
                        } else {
                            mSpeedFunction.setVideoType(1);
                        }
                    }
                }
                panel = mSpeedFunction;
            } else if (type == 3) {
                panel = mMusicFunction;
            } else if (type == 4) {
                // A loop video must play longer than 1500 ms at the current speed to open the
                // sticker panel. For example, 3000 ms at speed 2 gives 1500 and is refused with a
                // toast.
                if (mMultiVideoInfo.isLoop() && ((mMultiVideoInfo.getStartOffset() / mCurrentSpeed) <= 1500)) {
                    Toasts.showRes(this, R.string.video_too_short_sticker_ending);
                    Log.d(TAG, "showFunction sticker time too short!");
                    return;
                }

                panel = mStickerFunction;
            }

            // An unknown type leaves panel null, so nothing opens.
            if (panel != null) {
                panel.bringToFront();
                // The touch layer only appears once the slide-in finishes, so it cannot close a
                // panel that is still animating.
                ViewAnimations.showWithCallback(this.mViewBinding.functionContainer, new SlideInFromBottomAnimator(), 300, () -> this.mViewBinding.touchView.setVisibility(View.VISIBLE));
                ViewAnimations.hide(this.mViewBinding.titleBar, new SlideOutToTopAnimator(), 300);
                this.mViewBinding.videoController.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the frame type and resizes the preview view from the measured root size. onSelect
     * calls this before updatePlayerRatio.
     */
    private void changePlayerRatio(int frameType) {
        mCurrentFrameType = frameType;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mViewBinding.multipleVideoView.getLayoutParams();
        int screenWidth = this.mViewBinding.rootLayout.getWidth();
        int screenHeight = this.mViewBinding.rootLayout.getHeight();
        int topMargin = getResources().getDimensionPixelSize(R.dimen.video_edit_portrait_video_preview_margin_top);
        if (frameType == 1) {
            float ratio = getVideoWidthHeightRatio();
            // Landscape fills the root width. For example, a 1080 px root with ratio 16/9 gives
            // height 607. A ratio of exactly 1 takes the portrait branch.
            if (ratio > 1.0f) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (layoutParams.width / ratio);
                layoutParams.topMargin = getResources().getDimensionPixelOffset(
                        R.dimen.fr_mustard_editor_player_default_margin);
            } else {
                // Portrait height is the root height minus the panel, title and seek bar heights
                // and the top margin. The width follows from the ratio. The top margin here keeps
                // whatever value the params already had.
                layoutParams.height = screenHeight - getResources()
                        .getDimensionPixelSize(R.dimen.fr_mustard_editor_player_function_height)
                        - getResources().getDimensionPixelSize(R.dimen.fr_mustard_editor_player_title_height)
                        - getResources().getDimensionPixelSize(R.dimen.player_seek_bar_height) - topMargin;
                layoutParams.width = (int) (layoutParams.height * ratio);
            }

            this.mViewBinding.coverRoundLayout.setVisibility(View.GONE);
        } else if (frameType == 2) {
            // Types 2 and 3 make a square of the root width. Only type 3 fades the round cover in;
            // type 2 fades it out.
            layoutParams.height = screenWidth;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;
            ViewAnimations.hide(this.mViewBinding.coverRoundLayout, Techniques.FadeOut, 300);
        } else if (frameType == 3) {
            layoutParams.height = screenWidth;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;
            ViewAnimations.show(this.mViewBinding.coverRoundLayout, Techniques.FadeIn, 300);
        }

        // The preview never sits closer to the top than the preview top margin, whatever the
        // branch set.
        layoutParams.topMargin = Math.max(layoutParams.topMargin, topMargin);
        Timber.d("changePlayerRatio screenWidth=" + screenWidth
                + " height=" + layoutParams.height
                + " frameType=" + frameType
                + " topMargin=" + layoutParams.topMargin
        );
        this.mViewBinding.multipleVideoView.setLayoutParams(layoutParams);
        // The trailer logo follows the new preview size.
        if (mMultiVideoInfo.isLoop()) {
            this.mViewBinding.videoTrailerView.resizeLogo(layoutParams.width, layoutParams.height);
        }
    }

    private void updatePlayerRatio(int frameType) {
        // Sets the content ratio inside the player: the video's own ratio for type 1, otherwise 1
        // for a square.
        mViewBinding.multipleVideoView.applyAspectRatio(frameType == 1 ? getVideoWidthHeightRatio() : 1.0f);
    }

    private void goToLocationActivity() {
        // The location picker opens only while the network is connected. Its result returns with
        // request code 99.
        if (App.getAppComponent().getNetworkMonitor().isNetworkConnected()) {
            startActivityForResult(new Intent(this, LocationActivity.class), 99);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        } else {
            Toasts.showRes(this, R.string.material_no_network);
        }
    }

    private void goToAddTitleActivity() {
        Intent intent = new Intent(this, AddTitleActivity.class);
        // Passes the current title so the picker can edit it. The result returns with request code
        // 100.
        intent.putExtra("KEY_EXISTING_TITLE", mVideoTitle);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    private void goToSaveActivity() {
        Timber.d("LocalSticker>> goToSaveActivity mCurrentFrameType=" + mCurrentFrameType
                + " mCurrentSpeed=" + mCurrentSpeed
                + " mCurrentMusicPath=" + mCurrentMusicPath
                + " mDiscardFrames=" + mMultiVideoInfo
                + " mLocalStickerType=" + mLocalStickerType
                + " mLocalStickerBitmap=" + (mLocalSticker != null ? mLocalSticker.getBitmap() : null));
        // The SaveMarker event is posted before the storage check, so it is sent even when saving
        // is then refused.
        EventBus.getDefault().post(new SaveMarker());
        ViewGroup.LayoutParams previewLayoutParams = this.mViewBinding.multipleVideoView.getLayoutParams();
        int editorHeight = previewLayoutParams.height;
        boolean isLocalStickerVisible = mLocalSticker != null;
        // Height of the visible sticker on screen. For a local sticker it is the icon height times
        // its horizontal scale; for an online sticker it is the icon's layout height; otherwise it
        // is 0.
        float stickerHeight = isLocalStickerVisible ?
                mViewBinding.localStickerIcon.getHeight() * mViewBinding.localStickerIcon
                        .getScaleX() :
                mOnlineStickerDrawable != null ? mViewBinding.onlineStickerIcon.getLayoutParams().height : 0;
        // Falls back to one third when either the preview height or the sticker height is 0.
        float stickerRatio = 1f / 3;
        float paddingBottomRatio = 0f;
        float paddingLeftRatio = 0f;
        if (editorHeight != 0 && stickerHeight != 0) {
            // For example, a 200 px sticker in a 1080 px preview gives about 0.185. This ratio is
            // later applied to the output height.
            stickerRatio = stickerHeight / editorHeight;

            // Types 6 and 7 also carry their margins, as fractions of the preview height and
            // width.
            if (mLocalStickerType == 6 || mLocalStickerType == 7) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding
                        .localStickerIcon.getLayoutParams();
                paddingBottomRatio = layoutParams.bottomMargin / (float) editorHeight;
                paddingLeftRatio = layoutParams.leftMargin / (float) previewLayoutParams.width;
            }
        }

        Log.d(TAG, "LocalSticker>> goToSaveActivity editorHeight=" + editorHeight + " stickerHeight=" + stickerHeight
                + " stickerRatio="
                + stickerRatio + " paddingBottomRatio=" + paddingBottomRatio + " mLocalStickerType=" + mLocalStickerType
                + " paddingLeftRatio="
                + paddingLeftRatio + ", sticker time: " + mCurrentStickerTime);
        Intent multiVideoEditIntent = new Intent(this, GenerateMultiVideoActivity.class);
        Point[] videoSize = getVideoSize(mMultiVideoInfo.getWidth(), mMultiVideoInfo.getHeight(), mCurrentFrameType);
        // Compares free storage with the estimated size for the output dimensions and length. If
        // it is too small, a dialog offers the storage settings (with a toast if they cannot open)
        // and the method returns with the player still running.
        if (FileUtils.getSdAvailableSize() < DurationUtils.computeFileSize(videoSize[1].x, videoSize[1].y, mMultiVideoInfo
                .getStartOffset())) {
            showSimpleConfirmDialogWithCancelButton(R.string.no_enough_space, getString(R.string.no_enough_space_message), () -> {
                if (!StorageChecker.openStorageSettings(this)) {
                    mAppToast.showToastRes(R.string.sdcard_open_setting_failed);
                }
            }, R.string.no_enough_space_manage, android.R.string.cancel);
            return;
        }

        // The player is released before extraction and generation. onResume rebuilds it if the
        // user comes back.
        releasePlayer();
        String previewPath = FileUtils.getPreviewCachePath();
        MultipleVideoSlice videoSlice = mMultiVideoInfo.getSlices().get(0);
        // The preview image is taken from the first slice at its start time.
        FrameExtractor.saveFrameAsJpeg(videoSlice.getStartTime(), videoSlice.getVideo().getPath(), previewPath);
        String maskUri = null;
        // Only the round frame gets a mask. If copying the asset fails, maskUri is set back to
        // null and no mask is passed.
        if (mCurrentFrameType == 3) {
            maskUri = FileUtils.getMaskPath("mask_circle_white_background.png");
            if (!FileUtils.copyAssetFile(getApplicationContext(), "masks/mask_circle_white_background.png", maskUri, false)) {
                maskUri = null;
            }
        }

        VideoTrailer videoTrailer = null;
        if (mMultiVideoInfo.isLoop()) {
            videoTrailer = new VideoTrailer();
            videoTrailer.setFramePaths(DrawableUtils.writeDrawablesToSdcard(this, EditorDrawables.ENDING_LOGO_FRAMES));
            // For portrait output, the trailer image ratio is scale × image height × output width
            // ÷ (image width × output height). For example, a 400x200 image at scale 1 in
            // 1080x1920 gives 0.28125.
            if (videoSize[1].y > videoSize[1].x) {
                //视频为竖屏
                float trailerImageRatio = videoTrailer.getScale() * videoTrailer.getImageHeight() * videoSize[1].x / (videoTrailer.getImageWidth() *
                        videoSize[1].y);
                Log.e(TAG, "goToSaveActivity trailerImageRatio=" + trailerImageRatio);
                videoTrailer.setImageRatio(trailerImageRatio);
            }
        }

        String stickerPath = null;
        if (isLocalStickerVisible) {
            stickerPath = FileUtils.getDefaultStickerPath();
            File stickerFile = new File(stickerPath);
            // Any earlier sticker file at the default path is deleted before the new one is
            // written.
            if (stickerFile.exists()) {
                stickerFile.delete();
            }

            // scale the sticker to its height in the output video
            Bitmap newStickerBitmap = BitmapUtils.resizeToHeight((int) (stickerRatio * videoSize[1].y), mLocalSticker
                    .getBitmap());
            // The PNG is written at the output's scale, e.g. 0.185 × 1920 ≈ 355 px tall.
            BitmapUtils.saveBitmapAsPng(newStickerBitmap, stickerPath);
            // The resized copy is recycled only when resizing made a new bitmap. The original
            // still belongs to mLocalSticker.
            if (newStickerBitmap != mLocalSticker.getBitmap()) {
                newStickerBitmap.recycle();
            }
        }

        Log.e(TAG, "goToSaveActivity defaultStickerCachePath=" + stickerPath);
        // Audio info is sent only when music was chosen.
        AudioInfo audioInfo = TextUtils.isEmpty(mCurrentMusicPath) ? null : new AudioInfo(mCurrentMusicPath);
        // The model takes the source size as the offset and the output size as the size. A local
        // sticker goes in as one PNG path; an online sticker goes in as its frame paths.
        multiVideoEditIntent.putExtra("key_multi_video_edit_model", new MultiVideoEditorModel.Builder()
                .setVideoInfo(mMultiVideoInfo)
                .setSavePath(FileUtils.createVideoPath())
                .setFrameType(mCurrentFrameType)
                .setSpeed(mCurrentSpeed)
                .setPreviewPath(previewPath)
                .setAudioInfo(audioInfo)
                .setStickerPath(stickerPath) //控制离线贴纸的路径
                .setStickerFramePaths(mStickerFramesPaths)
                .setStickerStartTime(mCurrentStickerTime) // sticker timing: begin, end or full
                .setStickerHeightRatio(stickerRatio) //控制贴纸大小
                .setPaddingBottomRatio(paddingBottomRatio) //底部padding高度占比
                .setPaddingLeftRatio(paddingLeftRatio) //左右padding宽度占比
                .setTrailer(videoTrailer)
                .setMaskPath(maskUri)
                .setLocalStickerType(mLocalStickerType)
                .setLoop(mMultiVideoInfo.isLoop())
                .setOffset(videoSize[0].x, videoSize[0].y)
                .setSize(videoSize[1].x, videoSize[1].y)
                .build());
        startActivity(multiVideoEditIntent);
    }

    /**
     * Returns the source size at index 0 and the output size at index 1. The shorter side is
     * capped at 1080 while keeping the ratio, using integer division, and frame types 2 and 3 then
     * shrink the longer side to match. For example, 1440x2560 becomes 1080x1920, and 1080x1080 for
     * a square frame. Equal sides take the landscape branch.
     */
    private Point[] getVideoSize(int videoWidth, int videoHeight, int frameType) {
        Point videoSize[] = new Point[2];
        videoSize[0] = new Point(videoWidth, videoHeight);
        int output_width = videoWidth;
        int output_height = videoHeight;

        //分辨率控制在1080p以内
        if (output_height > output_width) {
            if (output_width > 1080) {
                output_height = output_height * 1080 / output_width;
                output_width = 1080;
            }
        } else {
            if (output_height > 1080) {
                output_width = output_width * 1080 / output_height;
                output_height = 1080;
            }
        }

        Log.e(TAG, "input width=" + output_width + ";height=" + output_height);
        if (frameType == 2 || frameType == 3) {
            if (output_height > output_width) {
                output_height = output_width;
            } else {
                output_width = output_height;
            }
        }

        Log.e(TAG, "output width=" + output_width + ";height=" + output_height);
        videoSize[1] = new Point(output_width, output_height);
        return videoSize;
    }

    /**
     * Hands loaded folders to the panels: type 1 to music, type 2 to stickers. Results that arrive
     * after the activity is destroyed are ignored.
     */
    private EditorViewModel.OnPacksLoadedListener getEditorViewListener() {
        return new EditorViewModel.OnPacksLoadedListener() {
            @Override
            public void onPacksLoaded(List<EditFolderModel> folders, int type) {
                Timber.d("onPacksLoaded type=" + type);
                if (!isDestroyed()) {
                    if (type == 1) {
                        if (mMusicFunction != null) {
                            mMusicFunction.setFolders((ArrayList) folders);
                        }
                    } else if (type == 2) {
                        mStickerFunction.setFolders(folders);
                    }
                }
            }
        };
    }

    private SpeedFunctionPanel.SpeedListener getOnSpeedChangedListener() {
        return new SpeedFunctionPanel.SpeedListener() {
            @Override
            public void onSpeedChanged(float speed, String speedText) {
                mCurrentSpeed = speed;
                mViewBinding.multipleVideoView.setSpeed(speed);
                mViewBinding.speedText.setText(speedText);
                // Play is issued again while the player is in the playing state.
                if (mViewBinding.multipleVideoView.getState() == 103) {
                    mViewBinding.multipleVideoView.play();
                }

                // These run after mCurrentSpeed is updated, since each of them reads it. For
                // example, 9000 ms at speed 1.5 gives a 6000 ms duration, plus 500 for a loop
                // video.
                changeStickerType();
                changeVideoOriAudioVolume();
                changeDuration((long) (mMultiVideoInfo.getStartOffset() / mCurrentSpeed));
                // The timeline, sticker and trailer are re-synced to the player's position under
                // the new speed.
                long currentTime = mViewBinding.multipleVideoView.getPosition();
                mViewBinding.videoController.setCurrentTime(currentTime);
                //processing below method when speed changed
                changeStickerLevel(currentTime);
                setTrailerTime(currentTime);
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
            public void onSelect(int viewType) {
                // Resizes the preview view first, then the content ratio inside the player.
                changePlayerRatio(viewType);
                updatePlayerRatio(viewType);
                mViewBinding.multipleVideoView.applyAspectRatio(viewType == 1 ? getVideoWidthHeightRatio() : 1f);
                //计算当前贴纸在预览图中的位置，并设置
                setViewWhenStickerChanged(mOnlineStickerDrawable != null, mLocalSticker != null);
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }
        };
    }

    private void changeVideoOriAudioVolume() {
        // The video's own sound plays only at speed 1 with no music. Any music or speed change
        // mutes it.
        if (TextUtils.isEmpty(mCurrentMusicPath) && mCurrentSpeed == 1f) {
            mViewBinding.multipleVideoView.setVolume(1f);
        } else {
            mViewBinding.multipleVideoView.setVolume(0f);
        }
    }

    private void changeDuration(long duration) {
        // Loop videos add the 500 ms end delay to the editor time, the timeline total and the
        // player, as initData does.
        long delayTime = mMultiVideoInfo.isLoop() ? 500 : 0;
        mEditorViewModel.setCurrentTime(duration + delayTime);
        mViewBinding.videoController.setTotalTime(duration + delayTime);
        mViewBinding.multipleVideoView.setDelayEndTime(delayTime);
    }

    private void changeStickerType() {
        // a video shorter than 7s only allows the full-time sticker (3)
        if ((mMultiVideoInfo.getStartOffset() / mCurrentSpeed) < 7000) {
            if (mCurrentStickerTime != 3) {
                mStickerTypeBeforeSpeed = mCurrentStickerTime;
                mCurrentStickerTime = 3;
                mStickerFunction.selectType(mCurrentStickerTime, false);
            }
            mStickerFunction.disableBeginAndEndType();
        } else {
            mStickerFunction.enableBeginAndEndType();
            if (mStickerTypeBeforeSpeed != 0) {
                mCurrentStickerTime = mStickerTypeBeforeSpeed;
                mStickerFunction.selectType(mCurrentStickerTime, false);
                mStickerTypeBeforeSpeed = 0;
            }
        }

        Log.e(TAG, "changeStickerType mCurrentStickerTime=" + mCurrentStickerTime);
    }

    private void changeLocalSticker(int stickerType) {
        // Playback is paused while the sticker is rebuilt. The end of this method rewinds and
        // resumes it.
        mViewBinding.multipleVideoView.pause();
        mAudioHelper.pause();
        Log.e(TAG, "changeLocalSticker stickerType=" + stickerType);
        if (stickerType == 1 || stickerType == 2) {
            // Clearing here also resets mLocalStickerType to -1 and drops any online sticker,
            // which is why the type is assigned again further down.
            setViewWhenStickerChanged(false, false);
            mLocalSticker = new TimeSticker(this, stickerType == 1);
        } else if (stickerType == 3 ||
                stickerType == 4) {
            // Without a location name, the type is remembered and the picker opens.
            // onActivityResult then calls back into this method with a name.
            if (TextUtils.isEmpty(mLocationName)) {
                mLocalStickerType = stickerType;
                if (mLocalSticker != null) {
                    mLocalSticker.setLevel(0);
                }

                goToLocationActivity();
                return;
            }

            setViewWhenStickerChanged(false, false);
            // Location and title stickers get a maximum width of 65% of the root width.
            int maxWidth = (int) (mViewBinding.rootLayout.getWidth() * 0.65f);
            mLocalSticker = new LocationSticker(this, stickerType == 3, mLocationName, maxWidth);
        } else if (stickerType == 5 || stickerType == 6 || stickerType == 7) {
            // Without a title, the type is remembered and the title screen opens. The result comes
            // back through onActivityResult.
            if (TextUtils.isEmpty(mVideoTitle)) {
                mLocalStickerType = stickerType;
                goToAddTitleActivity();
                return;
            }
            setViewWhenStickerChanged(false, false);
            int maxWidth = (int) (mViewBinding.rootLayout.getWidth() * 0.65f);
            mLocalSticker = stickerType == 5 ? new LinedVideoTitleSticker
                    (this, mVideoTitle) :
                    stickerType == 6 ?
                            new BgVideoTitleSticker(this,
                                    mVideoTitle, maxWidth) :
                            new BoldVideoTitleSticker(this, mVideoTitle, maxWidth);
        }

        Log.e(TAG, "changeLocalSticker mLocalSticker Width=" + mLocalSticker.getWidth() + ";Height=" + mLocalSticker
                .getHeight());
        mViewBinding.localStickerIcon.setVisibility(View.VISIBLE);
        mLocalStickerType = stickerType;
        setViewWhenStickerChanged(false, true);
        // Local stickers animate their level over 50 ms steps.
        mLevelOffset = 50;
        // Playback and music restart from 0 so the sticker's timing can be seen from the
        // beginning.
        seekToStartPosition();
        mViewBinding.multipleVideoView.play();
        mAudioHelper.start();
    }

    /**
     * Animates the drawable from its current level to the lower of the target and levelEnd over
     * mLevelOffset ms. The previous listener is removed and the run cancelled first, so only the
     * latest target and drawable are driven.
     */
    private void changeStickerLevelByAnim(Drawable stickerDrawable, int levelEnd, int value) {
        Log.e(TAG, "changeStickerLevelByAnim maxLevel=" + levelEnd + "; target=" + value);
        if (mStickerLevelAnimator == null) {
            mStickerLevelAnimator = ValueAnimator.ofInt(stickerDrawable.getLevel(), Math.min(levelEnd, value));
        } else {
            mStickerLevelAnimator.removeAllUpdateListeners();
            mStickerLevelAnimator.cancel();
            mStickerLevelAnimator.setIntValues(stickerDrawable.getLevel(), Math.min(levelEnd, value));
        }

        mStickerLevelAnimator.addUpdateListener(animation -> stickerDrawable.setLevel((int) animation.getAnimatedValue()));
        mStickerLevelAnimator.setDuration(mLevelOffset);
        mStickerLevelAnimator.start();
    }

    private boolean goneStickerVisibleByTime(boolean fromTrailer) {
        // While the trailer is visible in loop mode, both sticker icons are hidden and true tells
        // callers to skip level updates. Otherwise any existing sticker icon is made visible
        // again.
        if (fromTrailer || (mMultiVideoInfo.isLoop() && mViewBinding.videoTrailerView.getVisibility() == View.VISIBLE)) {
            if (mOnlineStickerDrawable != null) {
                mViewBinding.onlineStickerIcon.setVisibility(View.GONE);
            }

            if (mLocalSticker != null) {
                mViewBinding.localStickerIcon.setVisibility(View.GONE);
            }

            return true;
        } else {
            if (mOnlineStickerDrawable != null) {
                mViewBinding.onlineStickerIcon.setVisibility(View.VISIBLE);
            }

            if (mLocalSticker != null) {
                mViewBinding.localStickerIcon.setVisibility(View.VISIBLE);
            }

            return false;
        }
    }

    /**
     * Sets the sticker's level and alpha for a playback position in ms. An online sticker takes
     * priority over a local one.
     */
    private void changeStickerLevel(float oriPosition) {
        Log.e(TAG, "changeStickerLevel oriPosition=" + oriPosition);
        if (!isDestroyed()) {
            if (goneStickerVisibleByTime(false)) {
                return;
            } else {
                boolean isOnlineStickerVisible = mOnlineStickerDrawable != null && mViewBinding.onlineStickerIcon
                        .getVisibility() == View.VISIBLE;
                boolean isLocalStickerVisible = mLocalSticker != null && mViewBinding.localStickerIcon.getVisibility
                        () == View.VISIBLE;
                Log.e(TAG, "changeStickerLevel StickerVisible isOnline=" + isOnlineStickerVisible + ";isLocal=" +
                        isLocalStickerVisible);
                if (isOnlineStickerVisible || isLocalStickerVisible) {
                    Drawable stickerDrawable = isOnlineStickerVisible ? mOnlineStickerDrawable : mLocalSticker
                            .getDrawable();
                    ImageView stickerIconView = isOnlineStickerVisible ? mViewBinding.onlineStickerIcon :
                            mViewBinding.localStickerIcon;
                    // Online: levelEnd is mLevelOffset × frames, e.g. 10 frames give 80 × 10 =
                    // 800, and ratio 1 maps ms straight to level. Local: levelEnd is 10000 and
                    // ratio 12, so 800 ms reaches 9600.
                    int levelEnd = isOnlineStickerVisible ? mLevelOffset * mStickerFramesPaths.size() : 10000;
                    int ratio = isOnlineStickerVisible ? 1 : 12;
                    Log.e(TAG, "changeStickerLevel mCurrentStickerTime=" + mCurrentStickerTime);
                    final int delayTime = 2000;
                    // Begin timing: animate in over 0–800 ms, full until 3800, fade out linearly
                    // until 5800, hidden after that. At 4800, alpha is 1 − 1000/2000 = 0.5.
                    if (mCurrentStickerTime == 1) {
                        Log.e(TAG, "changeStickerLevel mCurrentStickerTime=begin");
                        if (oriPosition <= 800) { //开头显示
                            changeStickerLevelByAnim(stickerDrawable, levelEnd, (int) (oriPosition * ratio));
                            stickerIconView.setAlpha(1f);
                        } else if (oriPosition <= (3000 + 800)) { //完整显示，保证动画播放完成
                            stickerDrawable.setLevel(levelEnd);
                            stickerIconView.setAlpha(1f);
                        } else if (oriPosition <= (3000 + 800 + 2000)) { //开头消失掉
                            stickerDrawable.setLevel(levelEnd);
                            stickerIconView.setAlpha((1f - (int) (oriPosition - (3000 + 800)) / (float) delayTime));
                        } else { //其他帧消失
                            changeStickerLevelByAnim(stickerDrawable, levelEnd, 0);
                            stickerIconView.setAlpha(0f);
                        }
                    } else if (mCurrentStickerTime == 2) {
                        // End timing with length L = offset/speed: fade-out starts at L − 2100,
                        // full display starts 3000 ms earlier, and the animation starts 800 ms
                        // before that. For L = 10000 this gives 4100, 4900 and 7900.
                        int endStartTime = (int) ((mMultiVideoInfo.getStartOffset() / mCurrentSpeed) - delayTime - 100);
                        int endEndTime = endStartTime - 3000;
                        int endHeadTime = endEndTime - 800;

                        if (oriPosition > endStartTime) { // full level, fading out
                            stickerDrawable.setLevel(levelEnd);
                            // The fade is clamped at 0 because positions can pass the end of the
                            // 2000 ms window.
                            stickerIconView.setAlpha(Math.max(0f, 1f - (int) (oriPosition - endStartTime) / (float)
                                    delayTime));
                        } else if (oriPosition > endEndTime) { // full display
                            stickerDrawable.setLevel(levelEnd);
                            stickerIconView.setAlpha(1f);
                        } else if (oriPosition > endHeadTime) {
                            Log.e(TAG, "changeStickerLevel mCurrentStickerTime=end; MultiVideoInfo duration=" +
                                    mMultiVideoInfo.getStartOffset() +
                                    ";oriPosition=" + oriPosition + ";stickerInTime=" + endHeadTime);
                            changeStickerLevelByAnim(stickerDrawable, levelEnd, (int) (oriPosition - endHeadTime) * ratio);
                            stickerIconView.setAlpha(1f); //结尾动画
                        } else {
                            changeStickerLevelByAnim(stickerDrawable, levelEnd, 0);
                            stickerIconView.setAlpha(0f);
                        }
                    } else if (mCurrentStickerTime == 3) {
                        Log.e(TAG, "changeStickerLevel mCurrentStickerTime=full");
                        // Full timing keeps the top level and full alpha at every position.
                        stickerDrawable.setLevel(levelEnd);
                        stickerIconView.setAlpha(1f);
                    }
                }
            }
        }
    }

    /**
     * Shows or clears each sticker kind. Clearing online drops its drawable and frame paths.
     * Clearing local resets the type to -1 and releases the sticker. Showing local positions the
     * icon over the video picture.
     */
    private void setViewWhenStickerChanged(boolean isOnlineSticker, boolean isLocalSticker) {
        Log.e(TAG, "setViewWhenStickerChanged isOnline=" + isOnlineSticker + ";isLocal=" + isLocalSticker);
        if (!isOnlineSticker) {
            mViewBinding.onlineStickerIcon.setVisibility(View.GONE);
            mOnlineStickerDrawable = null;
            mStickerFramesPaths = null;
            Log.e(TAG, "setViewWhenStickerChanged isOnline=" + false);
        } else {
            mViewBinding.onlineStickerIcon.setImageDrawable(mOnlineStickerDrawable);
            mViewBinding.onlineStickerIcon.setVisibility(View.VISIBLE);
            Log.e(TAG, "setViewWhenStickerChanged isOnline=" + true);
        }

        if (!isLocalSticker) {
            mLocalStickerType = -1;
            mViewBinding.localStickerIcon.setVisibility(View.GONE);
            if (mLocalSticker != null) {
                mLocalSticker.release();
                mLocalSticker = null;
            }
            Log.e(TAG, "setViewWhenStickerChanged isLocal=" + isLocalSticker);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.localStickerIcon
                    .getLayoutParams();
            int gravity = mLocalSticker.getGravity();
            // In the round frame, a sticker that is not vertically centred is moved to horizontal
            // centre.
            if (mCurrentFrameType == 3 && (gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity
                    .CENTER_VERTICAL) {
                gravity = (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
            }

            // a portrait video in its original frame scales the sticker by its width ratio
            float widthRatio = 1.0f;
            if (mMultiVideoInfo.getHeight() > mMultiVideoInfo.getWidth() && mCurrentFrameType == 1) {
                widthRatio = mLocalSticker.getWidthRatio();
            }

            layoutParams.gravity = gravity;
            layoutParams.width = (int) (mLocalSticker.getWidth() * widthRatio);
            layoutParams.height = (int) (mLocalSticker.getHeight() * widthRatio);
            Timber.d("LocalSticker>> ivLocalSticker width: %1$d, height: %2$d", layoutParams.width, layoutParams.height);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            // Half the gap between the view and the video picture is added so the sticker sits on
            // the picture. For example, a 1080 px wide view showing 608 px of video adds 236.
            int horizontalMargin = (int) (mLocalSticker.getExtraOffset() * widthRatio);
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                layoutParams.leftMargin = horizontalMargin + (mViewBinding.multipleVideoView.getWidth() - mViewBinding.multipleVideoView.getVideoViewWidth()) / 2;
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                layoutParams.rightMargin = horizontalMargin + (mViewBinding.multipleVideoView.getWidth() - mViewBinding.multipleVideoView.getVideoViewWidth()) / 2;
            }

            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            int verticalMargin = (int) (mLocalSticker.getBottomMargin() * widthRatio);
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                layoutParams.topMargin = verticalMargin + (mViewBinding.multipleVideoView.getHeight() - mViewBinding.multipleVideoView.getVideoViewHeight()) / 2;
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                layoutParams.bottomMargin = verticalMargin + (mViewBinding.multipleVideoView.getHeight() - mViewBinding.multipleVideoView.getVideoViewHeight()) / 2;
            }

            // In the round frame, top or bottom margins are raised to a minimum dimension.
            if (mCurrentFrameType == 3) {
                final int verticalRoundMargin = getResources().getDimensionPixelSize(R.dimen
                        .sticker_min_vertical_margin_for_round_frame);
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    layoutParams.topMargin = Math.max(layoutParams.topMargin, verticalRoundMargin);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    layoutParams.bottomMargin = Math.max(layoutParams.bottomMargin, verticalRoundMargin);
                }
            }

            mViewBinding.localStickerIcon.setLayoutParams(layoutParams);
            mViewBinding.localStickerIcon.setImageDrawable(mLocalSticker.getDrawable());
            mViewBinding.localStickerIcon.setVisibility(View.VISIBLE);
            Log.e(TAG, "setViewWhenStickerChanged isLocal=" + isLocalSticker);
        }
    }

    /**
     * 重新将视频播放器的播放位置切到0
     */
    private void seekToStartPosition() {
        mViewBinding.multipleVideoView.setPosition(0, false);
        // The music is rewound only when music is chosen.
        if (!TextUtils.isEmpty(mCurrentMusicPath)) {
            mAudioHelper.seekTo(0);
        }
    }

    private StickerFunctionView.StickerActionListener getOnStickerChangedListener() {
        return new StickerFunctionView.StickerActionListener() {
            @Override
            public void onMaterialSelected(String materialFilter) {
                // Any current sticker, online or local, is cleared first. An empty filter means no
                // sticker is shown.
                setViewWhenStickerChanged(false, false);
                if (TextUtils.isEmpty(materialFilter)) {
                    return;
                }

                mStickerFramesPaths = mEditorViewModel.getStickerFrames(materialFilter);
                Timber.v("onStickerChanged size=" + (mStickerFramesPaths == null ? 0 : mStickerFramesPaths.size()));
                if (mStickerFramesPaths != null && mStickerFramesPaths.size() > 0) {
                    mViewBinding.multipleVideoView.pause();
                    seekToStartPosition();

                    int stickerFrameNum = mStickerFramesPaths.size();
                    // Frames share 800 levels using integer division. For example, 3 frames get
                    // bands of 266: 0–266, 266–532 and 532–798.
                    int offset = 800 / stickerFrameNum;
                    mLevelOffset = offset;
                    mOnlineStickerDrawable = new LevelListDrawable();
                    for (int idx = 0; idx < stickerFrameNum; idx++) {
                        Timber.v("onStickerChanged minLevel=" + (offset * idx) + " maxLevel=" + offset * (idx + 1)
                                + " mLevelOffset" +
                                "=" + mLevelOffset);
                        mOnlineStickerDrawable.addLevel(offset * idx, offset * (idx + 1),
                                Drawable.createFromPath(mStickerFramesPaths.get(idx)));
                    }

                    setViewWhenStickerChanged(true, false);
                }
            }

            @Override
            public void onDefaultTypeSelected(int type) {
                changeLocalSticker(type);
            }

            @Override
            public void onTypeChanged(int type) {
                // An explicit choice clears the remembered pre-speed timing. changeStickerType may
                // still force full time for a short video, then playback rewinds and both stickers
                // restart at level 0.
                if (mCurrentStickerTime != type) {
                    mCurrentStickerTime = type;
                    mStickerTypeBeforeSpeed = 0;
                    changeStickerType();
                    mViewBinding.multipleVideoView.pause();
                    seekToStartPosition();
                    if (mOnlineStickerDrawable != null) {
                        mOnlineStickerDrawable.setLevel(0);
                    }

                    if (mLocalSticker != null) {
                        mLocalSticker.setLevel(0);
                    }
                }
                Log.e(TAG, "onStickerTypeChanged mCurrentStickerTime=" + mCurrentStickerTime);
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
                Timber.d("onMusicChanged musicPath=" + musicPath);
                // Picking the same non-empty track again restarts the video and music from 0.
                if (!TextUtils.isEmpty(mCurrentMusicPath) && !TextUtils.isEmpty(musicPath) && mCurrentMusicPath.equals
                        (musicPath)) {
                    seekToStartPosition();
                    mViewBinding.multipleVideoView.play();
                    mAudioHelper.start();
                } else {
                    // A new path is handed to the audio player. A non-empty one starts the music
                    // and restarts the video at 0.
                    mCurrentMusicPath = musicPath;
                    if (mAudioHelper != null) {
                        mAudioHelper.setMusicPath(mCurrentMusicPath);
                        if (!TextUtils.isEmpty(mCurrentMusicPath)) {
                            mAudioHelper.start();
                            mViewBinding.multipleVideoView.setPosition(0, false);
                            mViewBinding.multipleVideoView.play();
                        }
                    }
                }

                // Re-evaluates the video's own volume, since music presence decides muting.
                changeVideoOriAudioVolume();
            }

            @Override
            public void onAction() {
                showFunction(-1);
            }
        };
    }

}
