/*
 * Plays a stored recording with a player view, a seek bar and a scrollable timeline, and keeps the
 * three on the same position. onCreate loads the record by id, takes its video path, .vde path,
 * start time and duration, builds a TimelineHelper for the timeline and prepares the player.
 * Position moves three ways: while playing, a Handler ticks every 100 ms and pushes the player
 * position to the seek bar and timeline; a seek-bar drag seeks the player and moves the timeline;
 * a timeline drag seeks the player and moves the seek bar. mDragging and mOnRvDrag mark which
 * control the user holds, so that the ticks leave it alone.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.fendevan.mediaplayer.MediaPlayer;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.util.ToastUtils;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.event.ActivityFinishEvent;
import com.alvavia.fr.app.ui.mustard.base.lib.TitleFormatter;
import com.alvavia.fr.app.ui.mustard.editor.VideoEditorActivity;
import com.alvavia.fr.app.ui.mustard.gallery.MediaFiles;
import com.alvavia.fr.app.ui.mustard.gallery.UpgradeChecker;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.listener.StoryActionListener;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormatUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.PlayerOptions;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.greendao.LocalActivity;

import de.greenrobot.event.EventBus;
import timber.log.Timber;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the listener for its own seek bar, player, timeline and story actions, so all position
 * changes arrive in this one class on the main thread or are moved there.
 */
public class TimelineActivity extends BaseActivity
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnSeekCompleteListener,
        StoryActionListener,
        TimeLineLayout.TimeLineListener,
        UpgradeChecker {

    @Bind(R.id.VideoView_image)
    ImageView mIvMask;

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.sb_frame)
    SeekBar mSbFrame;

    @Bind(R.id.current)
    TextView mTvCurrent;

    @Bind(R.id.total)
    TextView mTvTotal;

    @Bind(R.id.tv_next)
    TextView mTvNext;

    @Bind(R.id.start_center_progressbar)
    ImageView mIvProgressBar;

    @Bind(R.id.iv_play)
    ImageView mIvPlay;

    @Bind(R.id.vv_player)
    FREditorPlayerView mFREditorPlayerView;

    @Bind(R.id.tll_story)
    TimeLineLayout mTimeLineLayout;


    private static final String TAG = "TimelineActivity";
    private static final String ACTIVITY_ID = "ACTIVITY_ID";
    /**
     * Stays -1 when no record id arrived; any negative value makes onCreate finish.
     */
    private long mActivityid = -1;
    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, the handler
     * ticks neither read the player nor repost themselves.
     */
    private boolean mDragging;
    /**
     * Used as the seek-bar maximum, so seek-bar progress, player positions and timeline progress
     * all share one unit and range from 0 to this value.
     */
    private int mDuration;
    private long mStartTime;
    private LocalActivity mLocalActivity;
    private Animation mProgressBarAnim;
    private String mVideoPath;
    private String mVdePath;
    /**
     * Set by the timeline through onTimeDragging; while true, player ticks neither move the seek
     * bar nor refresh the timeline.
     */
    private boolean mOnRvDrag;
    private float mAspectRatio = 16f / 9f;
    private TimelineHelper mTimeLineHelper;


    private static final String PREVIEW_URL = "PREVIEW_URL";
    private String mPreviewUrl;//为了加载黑屏时的预览图

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from the player ticks also reach this callback with fromUser false,
        // and the guard stops those from seeking the player back to where it already is.
        if (fromUser) {
            // Seeks with the flag false while the thumb moves; onStopTrackingTouch makes the final
            // seek with true.
            mFREditorPlayerView.seekWithMode(progress, false);
            updateFromSeeBar(progress);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The timeline is synced only when it is not being dragged itself, so a drag in progress
        // keeps its own position.
        if (!mOnRvDrag) {
            mTimeLineLayout.syncProgress();
        }
        mFREditorPlayerView.seekWithMode(seekBar.getProgress(), true);
        mDragging = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A fresh launch reads the id and preview path from the intent; a re-created activity
        // reads them from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            if (intent != null && intent.getExtras() != null) {
                mActivityid = intent.getLongExtra(ACTIVITY_ID, -1);
                if (mActivityid >= 0) {
                    mLocalActivity = App.getDaoSession().getLocalActivityDao().load((long) mActivityid);
                    mVideoPath = mLocalActivity.getVideoPath();
                    String vdeName = mLocalActivity.getFileName();
                    mVdePath = FileUtils.buildFilePath(vdeName, ".vde");
                    mStartTime = mLocalActivity.getStartTime();
                    mDuration = mLocalActivity.getDuration();
                    mPreviewUrl = intent.getStringExtra(PREVIEW_URL);
                    // The title shows the end time, start plus duration; only the text before the
                    // first '@' is kept, so "X @ Y" becomes "X".
                    String end = TitleFormatter.formatTitle(this, mStartTime + mDuration, true);
                    if (!TextUtils.isEmpty(end)) {
                        if (end.contains("@")) {
                            end = end.split("@")[0].trim();
                        }
                        mTvTitle.setText(end);
                    }
                } else {
                    Timber.d("lose data");
                    finish();
                }
            }
        } else {
            mActivityid = savedInstanceState.getLong(ACTIVITY_ID, -1);
            if (mActivityid >= 0) {
                mLocalActivity = App.getDaoSession().getLocalActivityDao().load((long) mActivityid);
                mVideoPath = mLocalActivity.getVideoPath();
                String vdeName = mLocalActivity.getFileName();
                mVdePath = FileUtils.buildFilePath(vdeName, ".vde");
                mStartTime = mLocalActivity.getStartTime();
                mDuration = mLocalActivity.getDuration();
                mPreviewUrl = savedInstanceState.getString(PREVIEW_URL);
                String end = TitleFormatter.formatTitle(this, mStartTime + mDuration, true);
                if (!TextUtils.isEmpty(end)) {
                    if (end.contains("@")) {
                        end = end.split("@")[0].trim();
                    }
                    mTvTitle.setText(end);
                }
            } else {
                Timber.d("lose data");
                finish();
            }
        }
        // Must run after the fields above are set, because initView reads mDuration for the seek
        // bar and mPreviewUrl for the mask image.
        initView();
        mTimeLineLayout.setEditorable(true);
        mTimeLineHelper = new TimelineHelper();
        // The timeline helper receives the same paths, start and duration that the player and seek
        // bar use, so timeline positions line up with player positions.
        mTimeLineHelper.init(mVideoPath, mVdePath, mStartTime, mDuration, -1);
        mTimeLineLayout.setTimeLineHelper(mTimeLineHelper);
        mTimeLineLayout.setTimelineListener(this);
        initPlayer();
    }


    private void initView() {
        mProgressBarAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        mIvPlay.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = mFREditorPlayerView.getLayoutParams();
        float width = DisplayUtils.getScreenWidth(this);
        // The player is sized to the screen width at 16:9; on a 1080 px wide screen the height is
        // 607.5, truncated to 607.
        float height = width / 16f * 9f;
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        mFREditorPlayerView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = mIvMask.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        mIvMask.setLayoutParams(params);
        // The mask shows the preview image over the player until onSeekComplete or onVideoPlaying
        // hides it.
        if (FileUtils.isFileExists(mPreviewUrl)) {
            mIvMask.setImageBitmap(BitmapFactory.decodeFile(mPreviewUrl));
        }
        mIvMask.setVisibility(View.VISIBLE);
        mSbFrame.setMax(mDuration);
        mSbFrame.setOnSeekBarChangeListener(this);
        mTvTotal.setText(TimeFormatUtils.formatTime(mDuration));
        updateTime(0);
        //初始化timeline
        int a = DisplayUtils.getScreenWidth(this);
        int s = DisplayUtils.getDimensionPixelSize(this, R.dimen.story_top_bar_height);
        int v = layoutParams.height;
        int p = DisplayUtils.getDimensionPixelSize(this, R.dimen.player_seek_bar_height);
        // The timeline gets the height left below the status bar, top bar, player and seek bar;
        // for example 1920 - 60 - 150 - 607 - 100 = 1003 px.
        int l = DisplayUtils.getScreenHeight(this) - DisplayUtils.getStatusBarHeight(this) - s - v - p;
        mTimeLineLayout.initSize(a, l);
        mTimeLineLayout.setOnItemClickListener(this);
    }


    @Override
    public void onClickSave(final boolean success, final String savePath) {
        // The save result may arrive off the main thread, so the spinner, toasts and gallery calls
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    showLoading(false);
                    ToastUtils.show(TimelineActivity.this, R.string.media_save_failed);
                } else {

                    MediaFiles.addToGallery(savePath, TimelineActivity.this);
                    // Asks the media scanner to index the new file so that other apps can see it.
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(savePath))));
                    showLoading(false);
                    ToastUtils.show(TimelineActivity.this, R.string.savefilesuccessful);
                }
            }
        });
    }


    /**
     * Checking the current visibility makes repeated calls harmless: the rotation starts once and
     * is cleared once.
     */
    private void showLoading(boolean loading) {
        if (loading) {
            if (mIvProgressBar.getVisibility() == View.GONE) {
                mIvProgressBar.setVisibility(View.VISIBLE);
                mIvProgressBar.startAnimation(mProgressBarAnim);
            }
        } else {
            if (mIvProgressBar.getVisibility() == View.VISIBLE) {
                mIvProgressBar.setVisibility(View.GONE);
                mIvProgressBar.clearAnimation();
            }
        }
    }


    @Override
    public void onClickShare(final boolean success, final String savePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    showLoading(false);
                    ToastUtils.show(TimelineActivity.this, R.string.media_save_failed);
                } else {
                    MediaFiles.addToGallery(savePath, TimelineActivity.this);
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(savePath))));
                    showLoading(false);
                    MediaFiles.share(savePath, TimelineActivity.this);
                }
            }
        });
    }


    public void onClickDelete(int position) {
        //no delete
    }


    /**
     * Fills an empty video or .vde path with a fixed sample path so that the screen can open
     * without a stored record.
     */
    private void debugData() {
        if (TextUtils.isEmpty(mVideoPath)) {
            mVideoPath = "/storage/emulated/0/ExampleCam/ExampleCam-1D7E/MD--20170711143319-5.mp4";
        }

        if (TextUtils.isEmpty(mVdePath)) {
            mVdePath = "/storage/emulated/0/time.vde";
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_next:
                // Reads the frames the timeline marks as discarded and sorts them in place when
                // the list is present.
                ArrayList<Integer> discardFrames = mTimeLineLayout.getDiscardFrames();
                if (discardFrames != null) {
                    Collections.sort(discardFrames);//升序
                }
                // Opens the editor for the same record id.
                VideoEditorActivity.startVideoEditor(this, true, mActivityid, null, null);
                break;
            case R.id.iv_play:
                // The play button toggles between pause and resume and starts or stops the
                // progress ticks to match, swapping the icon each time.
                if (mFREditorPlayerView.isPlaying()) {
                    mFREditorPlayerView.pause(true);
                    cancelUpdateProgress();
                    mIvPlay.setImageResource(R.drawable.fr_play_small);
                } else {
                    mFREditorPlayerView.resume(true);
                    startUpdateProgress();
                    mIvPlay.setImageResource(R.drawable.fr_play_pause);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Delivered by EventBus on the main thread, so any screen can close this one by posting
     * ActivityFinishEvent.
     */
    public void onEventMainThread(ActivityFinishEvent e) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregistering first means no finish event can arrive while the player and timeline are
        // being released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mFREditorPlayerView != null) {
            mFREditorPlayerView.release();
        }
        if (mTimeLineLayout != null) {
            mTimeLineLayout.release(true);
        }
        // Removes any pending tick so the handler does not call into the released player or
        // timeline.
        cancelUpdateProgress();
    }


    /**
     * Returns false for this screen.
     */
    @Override
    public boolean checkUpgrade() {
        return false;
    }


    /**
     * Puts the record id and preview path under the same keys that onCreate reads back.
     */
    public static void startTimeline(Activity activity, long id, String previewUrl) {
        Intent intent = new Intent(activity, TimelineActivity.class);
        intent.putExtra(ACTIVITY_ID, id);
        intent.putExtra(PREVIEW_URL, previewUrl);
        activity.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The play icon switches to pause only when resume reports that playback actually resumed.
        if (mFREditorPlayerView != null && mFREditorPlayerView.resume(false)) {
            mIvPlay.setImageResource(R.drawable.fr_play_pause);
        }
    }


    @Override
    protected void onPause() {
        // Pauses only a prepared player; the ticks are cancelled either way.
        if (mFREditorPlayerView != null && mFREditorPlayerView.isPrepared()) {
            mFREditorPlayerView.pause(false);
        }
        super.onPause();
        cancelUpdateProgress();
    }


    @Override
    protected void onStop() {
        // Pauses and stops the ticks again on stop, without the prepared check used in onPause.
        mFREditorPlayerView.pause(false);
        cancelUpdateProgress();
        super.onStop();
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete");
        // The first finished seek shows a real frame, so the preview mask is no longer needed.
        if (mIvMask.getVisibility() == View.VISIBLE) {
            mIvMask.setVisibility(View.GONE);
        }
    }


    private void initPlayer() {
        mFREditorPlayerView.setOnSeekCompleteListener(this);
        // The player opens the record's video from position 0 without looping, using the 16:9
        // aspect ratio.
        mFREditorPlayerView.setup(this, new PlayerOptions.PlayerOptionsBuilder()
                .setPath(mVideoPath)
                .setLooping(false)
                .setStartPosition(0).setAspectRatio(mAspectRatio).build());
        mFREditorPlayerView.prepare();
    }


    @Override
    public void onVideoBuffering() {

    }


    @Override
    public void onVideoPlaying() {
        // Each tick reposts itself, so the old chain is cancelled before a new one starts;
        // starting twice would double the tick rate.
        cancelUpdateProgress();
        startUpdateProgress();
        mIvMask.setVisibility(View.GONE);
    }


    @Override
    public void onVideoEnd() {
        mIvPlay.setImageResource(R.drawable.fr_play_small);
        cancelUpdateProgress();
        // Playback has ended, so the ticks stop, and after 200 ms every control is put back to the
        // start.
        mHandler.postDelayed(this::resetProgress, 200);
    }


    /**
     * Returns the seek bar, time label and timeline to 0 and shows the mask again, so the screen
     * looks as it did before playback.
     */
    void resetProgress() {
        Timber.d("Reset progress after complete");
        mSbFrame.setProgress(0);
        mIvMask.setVisibility(View.VISIBLE);
        updateTime(0);
        mTimeLineLayout.reset(false);
    }


    @Override
    public void onVideoError(Exception e) {
        cancelUpdateProgress();
    }


    @Override
    public void onVideoPaused(boolean paused) {
        cancelUpdateProgress();
    }


    @Override
    public void onVideoPreparing() {

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        int tickCount = 0;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                // Nothing is reposted while the seek bar is dragged, so the chain ends until
                // startUpdateProgress is called again.
                if (!mDragging && mFREditorPlayerView != null) {
                    setProgress();
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
                }

                // refresh the timeline on every fifth tick
                if (!mOnRvDrag && mFREditorPlayerView != null) {
                    tickCount++;
                    // tickCount counts up to 5 and then returns to 0; with ticks 100 ms apart the
                    // timeline refreshes about every 500 ms.
                    if (tickCount % 5 == 0) {
                        mTimeLineLayout.refresh();
                        tickCount = 0;
                    }
                }
            }
        }
    };

    private void startUpdateProgress() {
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    private void cancelUpdateProgress() {
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }


    private void setProgress() {
        if (mDragging || mFREditorPlayerView == null) {
            return;
        }
        // The player position is cast to int to match the seek bar's int range.
        final int progress = (int) mFREditorPlayerView.getCurrentPosition();
        updateFromPlayer(progress);
    }

    void updateFromPlayer(int progress) {
        // While the timeline is being dragged, player positions are dropped so they do not pull
        // the timeline away from the user's finger.
        if (!mOnRvDrag) {
            mSbFrame.setProgress(progress);
            mTimeLineLayout.setTimeLineByProgress(progress);
            updateTime(progress);
        }
    }


    /**
     * The seek bar already shows this value, so only the timeline and the time label follow it.
     */
    void updateFromSeeBar(int progress) {
        mTimeLineLayout.setTimeLineByProgress(progress);
        updateTime(progress);
    }


    /**
     * Moves the seek bar and player to a position chosen on the timeline; lastItem is passed in
     * but not read here.
     */
    void updateFromRCV(int progress, float lastItem) {
        mSbFrame.setProgress(progress);
        mFREditorPlayerView.seekWithMode(progress, false);
        updateTime(progress);
    }


    void updateTime(int time) {
        mTvCurrent.setText(TimeFormatUtils.formatTime(time));
    }


    /**
     * Records whether the timeline is being dragged; updateFromPlayer, the handler's refresh and
     * onStopTrackingTouch all read this flag.
     */
    @Override
    public void onTimeDragging(boolean isDragging) {
        mOnRvDrag = isDragging;
    }


    /**
     * When the timeline stops scrolling, the player makes its final seek with the flag true, the
     * same way the seek bar does on release.
     */
    @Override
    public void onTimeLineIdle(int n1) {
        mFREditorPlayerView.seekWithMode(n1, true);
    }


    @Override
    public void onUpdateProgress(int progress, float lastItem) {
        // Pauses a prepared player before seeking, so scrubbing the timeline does not keep
        // playing.
        if (mFREditorPlayerView.isPrepared()) {
            mFREditorPlayerView.pause(false);
        }
        mFREditorPlayerView.seekWithMode(progress, false);
        // The seek bar is set from code, so onProgressChanged sees fromUser false and does not
        // seek again.
        mSbFrame.setProgress(progress);
        updateTime(progress);
    }


    @Override
    public void onSingleTapUp() {
    }


    @Override
    public void onProcessing() {
        // Shows the spinner while saving or sharing runs; onClickSave and onClickShare hide it
        // when they finish.
        showLoading(true);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the id and preview path under the keys that onCreate reads when
        // savedInstanceState is not null.
        outState.putLong(ACTIVITY_ID, mActivityid);

        outState.putString(PREVIEW_URL, mPreviewUrl);
        super.onSaveInstanceState(outState);
    }
}
