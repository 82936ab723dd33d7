/*
 * Runs video playback for a gallery item. It relays player state callbacks to a
 * GalleryVideoAndStoryView, polls playback progress on the main thread every 100 ms while a player
 * is active, and turns seek bar drags into seeks. It also subscribes to device channel state and
 * refreshes the player view when the TCP channel flips. Two views are held: the playback view from
 * BasePresenter, and a GalleryItemView passed through the overloaded setView, which answers
 * visibility and thumbnail questions.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.gallery.VideoStateListener;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FRBasePlayerView;
import timber.log.Timber;


/**
 * Drives playback UI and progress polling. setView(GalleryItemView) must be called before channel
 * events arrive or onVisibleToUser runs, because itemView is used without a null check.
 */
class GalleryVideoPresenter extends BasePresenter<GalleryVideoAndStoryView> implements SeekBar.OnSeekBarChangeListener {
    /**
     * The message code of the progress polling loop; it is the only code the handler acts on.
     */
    private static final int MSG_PROGRESS = 0x01;

    /**
     * Starts false, so a first channel state with TCP on counts as a change and may refresh the
     * view, while a first state with TCP off does nothing.
     */
    private boolean tcpChannelOn;

    private VideoStateListener playerListener;

    private GalleryItemView itemView;

    /**
     * True while the user drags the seek bar. The polling loop checks it so it does not move the
     * thumb during a drag.
     */
    private boolean seeking;

    @Override
    public void setView(GalleryVideoAndStoryView view) {
        super.setView(view);
        // Every call to this setView adds another subscription; whether an earlier one is dropped
        // depends on BasePresenter.addSubscription.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState channels) {
                if (isViewDetached()) {
                    return;
                }
                final boolean newTcpChannelOn = channels.isTcpChannelOn();
                // The flag is updated even when the refresh is skipped, because the editor player
                // is active or the item is not visible, so that change is not replayed later.
                if (tcpChannelOn != newTcpChannelOn) {
                    if (!getView().isEditorPlayerActive() && itemView.isActuallyVisibleToUser()) {
                        getView().updatePlayerView();
                    }
                    tcpChannelOn = newTcpChannelOn;
                }
            }
        }));
    }

    void setView(GalleryItemView view) {
        itemView = view;
    }

    /**
     * Created once and then reused, so every player registered with it reports to the same
     * listener. Each callback reaches the view only through runIfAttached.
     */
    VideoStateListener getPlayerListener() {
        if (playerListener == null) {
            playerListener = new VideoStateListener() {
                @Override
                public void onVideoBuffering() {
                    Timber.d("VideoPlayerState>> onVideoBuffering");
                    runIfAttached(() -> getView().setLoadingVisible(true));
                }

                @Override
                public void onVideoPlaying(FRBasePlayerView player) {
                    Timber.d("VideoPlayerState>> onVideoPlaying " + player);

                    runIfAttached(() -> {
                        // When the view takes the event as its pending player becoming ready, the
                        // usual UI updates and progress polling are skipped for this event.
                        if (getView().onPendingPlayerReady(player)) {
                            Timber.d("Start event consumed by view.removeOldPlayerIfNeededWhenPlayStarted");

                        } else {
                            getView().setVideoCoverVisible(false);
                            getView().setLoadingVisible(false);
                            getView().setCenterStartButtonVisible(false);
                            getView().setPlayControlButton(R.drawable.fr_play_pause);
                            startProgressUpdates();
                        }
                    });
                }

                @Override
                public void onVideoEnd() {
                    Timber.d("VideoPlayerState>> onVideoEnd");
                    // Polling stops before the attachment check, so it halts even when the view is
                    // already gone.
                    stopProgressUpdates();

                    runIfAttached(() -> {
                        getView().setLoadingVisible(false);
                        getView().resetPlayback(false);
                        getView().setCenterStartButtonVisible(true);
                    });
                }

                @Override
                public void onVideoError(Exception e) {
                    Timber.d("VideoPlayerState>> onVideoError " + e);
                    stopProgressUpdates();

                    runIfAttached(() -> {
                        getView().setLoadingVisible(false);
                        getView().resetPlayback(false);
                        getView().setCenterStartButtonVisible(true);
                    });
                }

                @Override
                public void onVideoPaused(boolean requester) {
                    Timber.d("VideoPlayerState>> onVideoPaused");
                    stopProgressUpdates();
                    // The buttons change only when requester is true; otherwise only polling stops
                    // and the UI is left as it is.
                    if (requester) {
                        runIfAttached(() -> {
                            getView().setLoadingVisible(false);
                            getView().setCenterStartButtonVisible(true);
                            getView().setPlayControlButton(R.drawable.fr_play_small);
                        });
                    }
                }

                @Override
                public void onVideoPreparing(FRBasePlayerView player) {
                    Timber.d("VideoPlayerState>> onVideoPreparing");
                    runIfAttached(() -> {
                        // Ignores preparing events from any player that is not the view's current
                        // one, so a background player cannot show the loading spinner.
                        if (getView().isCurrentPlayer(player)) {
                            getView().setLoadingVisible(true);
                            getView().setCenterStartButtonVisible(false);
                        }
                    });
                }
            };
        }
        return playerListener;
    }

    void startProgressUpdates() {
        // Removing any pending message first keeps at most one MSG_PROGRESS queued. Without it,
        // two start calls would run two self-rescheduling loops and sync about twice as often.
        stopProgressUpdates();
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    void stopProgressUpdates() {
        progressHandler.removeMessages(MSG_PROGRESS);
    }

    // Polls the player progress while playing and not seeking
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (isViewDetached()) {
                        return;
                    }

                    // The loop ends by not rescheduling: once seeking starts or no player is
                    // current, polling stays off until startProgressUpdates runs again.
                    if (!seeking && getView().hasCurrentPlayer()) {
                        getView().syncPlayerProgress();
                        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100L);
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes not made by the user are ignored, so they do not trigger a seek.
        if (fromUser) {
            getView().setPlayerCurrentTime(progress);
            getView().seekPlayer(progress);
            getView().updateTimelinesProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling is stopped and the players paused so the thumb stays under the user's finger
        // until the drag ends.
        seeking = true;
        stopProgressUpdates();
        getView().pausePlayers(false);
        getView().setCenterStartButtonVisible(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing here restarts polling. Within this class only onVideoPlaying does, through
        // startProgressUpdates.
        seeking = false;
        getView().seekTo(seekBar.getProgress());
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes pending polls so no callback stays queued after detach.
        stopProgressUpdates();
    }


    void onVisibleToUser() {
        // 执行一些对用户可见的逻辑
        Timber.d("Timeline onActuallyVisibleToUser");
        // Until the thumbnail is loaded and initialized, becoming visible does nothing here.
        if (itemView.isThumbnailLoadedAndInitialized())
            getView().initVideoPlayerAndTimeline();
    }

    /**
     * Called when the players are released: polling stops and a drag in progress is forgotten.
     */
    void reset() {
        seeking = false;
        stopProgressUpdates();
    }

    void onHidden() {
        stopProgressUpdates();

    }
}
