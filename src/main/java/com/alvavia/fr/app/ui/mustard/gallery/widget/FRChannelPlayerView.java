/*
 * Streams a recorded video activity from a connected device and shows it on a TextureView. prepare
 * loads the activity record, scales its size so the short side matches the configured value, and
 * builds a frame stream from setupAndStream; a VideoDecoder later renders that stream onto the
 * view's Surface. start, pause, resume, seekTo and release send play, pause, resume, seek and
 * stopLive requests to the device, while listenPlayState follows the device's native player state
 * and handlePlayStateChanged turns state changes into listener callbacks. The fields playState,
 * oldPlayState, pendingTransition, decoderStarted and loadingFlag tie these together, and prepare
 * must run before start can find a stream.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;

import com.fendevan.app.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelPlayerInfo;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.NoOpSurfaceTextureListener;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.video.FrameDispatcher;
import com.alvavia.fr.library.common_io.video.VideoDecoder;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLNativePlayerParam;
import com.alvavia.fr.models.LLNativePlayerState;
import com.alvavia.fr.models.LLSetupAndStreamParam;
import com.alvavia.fr.models.PreviewParam;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * Player view that streams a video from the device over the FR channel
 * and drives the device's native player.
 */
public class FRChannelPlayerView extends FRBasePlayerView {


    // video dimension
    private AspectRatioFrameLayout aspectRatioFrame;
    private int videoWidth;
    private int videoHeight;
    /**
     * Starts at 240, but the constructor always replaces it with the resolution from
     * DebugSettings.
     */
    private int shortSideSize = 240;
    private FrameDispatcher videoDecoder; // video decoder
    private Surface surface; // player surface
    /**
     * Holds the frame Observable built in prepare, not a Subscription; nothing here subscribes to
     * it directly, it is handed to the decoder's dispatch and cleared by release.
     */
    private Observable<VideoFrame> streamSubscription;
    /**
     * The active native player state listener; onChannelState checks it so that a second listener
     * is not started while this one is live.
     */
    private Subscription playStateSubscription;
    // play state
    private volatile LLNativePlayerState.State playState;
    // play flags
    private boolean startDecoderWhenTextureAvailable; // flag to start decoder when texture is made available
    /**
     * Set only after the decoder yields its first result; until then handlePlayStateChanged
     * returns early and PLAYING reports from the device are not accepted.
     */
    private boolean decoderStarted; // flag to indicate if decoder has started
    /**
     * Playback position passed to seekPlayer and reported by the device; refreshed from state
     * reports while PLAYING and used by getCurrentPosition when no seek is pending.
     */
    private long initPosition = 0;
    private FRMultiTextClientManager clientManager;
    /**
     * The last state handled by handlePlayStateChanged; start and resume use it to choose between
     * resumePlayer and playPlayer.
     */
    private LLNativePlayerState.State oldPlayState;

    /**
     * True while a start, pause or resume is in flight, which makes start and pause return false;
     * cleared by handlePlayStateChanged once the decoder runs, or by error callbacks.
     */
    private boolean pendingTransition = false;
    /**
     * True while a seek request is in flight, so state reports do not overwrite initPosition with
     * a position from before the seek.
     */
    private boolean seeking = false;
    /**
     * Collects in-flight requests so that release can cancel them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private DecimalFormat speedFormat = new DecimalFormat("#0.00 KB/s");
    private DebugSettings channelConfig;

    /**
     * Bytes summed in the current speed window; a value of 0 makes the next frame open a new
     * window.
     */
    private long downloadedBytes;
    private long speedStartTime;

    /**
     * True while playback is waiting or halted; the stream's map only promotes the state to
     * PLAYING while it is false.
     */
    private AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public FRChannelPlayerView(Context context) {
        this(context, null);
    }

    public FRChannelPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FRChannelPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clientManager = App.getAppComponent(context).getMultiTextClientManager();
        channelConfig = App.getAppComponent(context).getDebugSettings();
        // The configured short side size replaces the 240 default before prepare scales the video
        // with it.
        shortSideSize = channelConfig.getChannelPlayerResolution();
        Timber.i("mSTREAMShortSideSize = %1$d", shortSideSize);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.channel_player_view, this);
        aspectRatioFrame = (AspectRatioFrameLayout) findViewById(R.id.aspectRatioFrameLayout);
        // prepare may already have computed the size before inflation, so the ratio is applied
        // here; otherwise prepare applies it once aspectRatioFrame exists.
        if (videoWidth > 0 || videoHeight > 0) {
            aspectRatioFrame.setAspectRatio((float) videoWidth / videoHeight);
        }

        textureView = (TextureView) findViewById(R.id.tvRender);
        textureView.setSurfaceTextureListener(new NoOpSurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                super.onSurfaceTextureAvailable(surface, width, height);
                Timber.i("onSurfaceTextureAvailable mStartDecoderWhenTextureAvailable=" + startDecoderWhenTextureAvailable);
                // The decoder needs a Surface, so the new SurfaceTexture is wrapped and kept in
                // the surface field.
                FRChannelPlayerView.this.surface = new Surface(surface);
                // A start that arrived before the texture existed set this flag, and the decoder
                // is started now instead.
                if (startDecoderWhenTextureAvailable) {
                    startDecoderAndPlay();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Timber.i("onSurfaceTextureDestroyed");
                // Releasing and clearing the Surface makes a later start wait for the next
                // onSurfaceTextureAvailable rather than use a dead Surface.
                if (FRChannelPlayerView.this.surface != null) {
                    FRChannelPlayerView.this.surface.release();
                    FRChannelPlayerView.this.surface = null;
                }
                return super.onSurfaceTextureDestroyed(surface);
            }
        });
    }

    @Override
    protected void prepare() {
        // Reads the stored activity by id; a missing record, a type other than video diary or
        // video record, or a missing width or height ends prepare with IllegalArgumentException.
        final LocalActivity record = App.getAppComponent(getContext()).getLocalActivityDao().load(videoData.getActivityId());
        initPosition = videoData.getSeekPosition();
        inPlayingMode = videoData.isPrepared();
        // initPosition and inPlayingMode are already set from videoData when this throws.
        if (record == null) {
            Timber.i("Invalid activityId");
            throw new IllegalArgumentException("Invalid activityId: " + videoData.getActivityId());
        }

        Integer activityType = record.getActivityType();
        Timber.i("activityType: %1s", activityType);
        if (activityType != LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()
                && activityType != LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()) {
            Timber.i("Not video or story");
            throw new IllegalArgumentException("Not video or story");
        }

        Integer originalWidth = record.getVideoWidth();
        Integer originalHeight = record.getVideoHeight();
        if (originalWidth == null || originalHeight == null) {
            Timber.i("Invalid video dimension");
            throw new IllegalArgumentException("Invalid video dimension");
        }
        // scale the short side to the configured size, keeping the aspect ratio
        float originRatio = (float) originalWidth / originalHeight;
        // Example with short side 240: 1920x1080 gives ratio 1.7778, height 240, width (int)(240 *
        // 1.7778) = 426; 1080x1920 takes the else branch, width 240, height (int)(240 / 0.5625) =
        // 426; a square video also takes the else branch and becomes 240x240.
        if (originalWidth > originalHeight) {
            videoHeight = shortSideSize;
            videoWidth = (int) (videoHeight * originRatio);
        } else {
            videoWidth = shortSideSize;
            videoHeight = (int) (videoWidth / originRatio);
        }
        float ratio = (float) videoWidth / videoHeight;
        videoData.setVideoRatio(ratio);
        if (aspectRatioFrame != null) {
            aspectRatioFrame.setAspectRatio(ratio);
        }
        final int mBtTargetBitrate = channelConfig.getChannelPlayerBitrate();
        Timber.i("Bitrate: %1$d", mBtTargetBitrate);
        // The device is asked to stream at the configured bitrate, the scaled size, 30 frames per
        // second and a key frame interval of 5, and its native player starts automatically.
        final LLSetupAndStreamParam param = new LLSetupAndStreamParam.Builder()
                .previewParam(new PreviewParam.Builder()
                        .bitrate(mBtTargetBitrate)
                        .width(videoWidth)
                        .height(videoHeight)
                        .frameRate(30)
                        .keyFrameInterval(5 * 1).build())
                .nativePlayerParam(new LLNativePlayerParam.Builder()
                        .activityId(videoData.getActivityId())
                        .autoStart(true)
                        .build())
                .build();
        // Carries the same stream settings for the speed display that updateSpeed publishes
        // through DeviceStateManager.
        final ChannelPlayerInfo playerInfo = new ChannelPlayerInfo(videoWidth, videoHeight, mBtTargetBitrate, 5, 30);
        playerInfo.setProtocol(clientManager.isTcpOn() ? "tcp" : "btc");
        // Each response must be successful, otherwise a RuntimeException ends the stream and
        // doOnError reports it to the listener as a video error.
        streamSubscription = clientManager.getTcpFirstBridge()
                .flatMap(api -> api.setupAndStream(param))
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new RuntimeException(response.exception());
                    }
                    // Runs on the main thread; once the decoder has started and nothing is
                    // loading, an arriving frame marks the state PLAYING locally without waiting
                    // for the device's state report.
                    post(() -> {
                        if (decoderStarted && !loadingFlag.get()) {
                            inPlayingMode = true;
                            // update the player state here
                            if (playState != LLNativePlayerState.State.PLAYING) {
                                playState = LLNativePlayerState.State.PLAYING;
                                handlePlayStateChanged();
                            }
                        }
                    });
                    VideoFrame result = response.data();
                    updateSpeed(playerInfo, result);
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Action1<Throwable>) throwable -> {
                    Timber.e(throwable, "Error setup and stream");
                    stateListener.onVideoError(new Exception(throwable));
                });
        // The decoder is sized to the scaled stream dimensions, matching the preview parameters
        // sent to the device.
        videoDecoder = new VideoDecoder(videoWidth, videoHeight);

        // With no channel on, the listener is started later by the channel state subscription
        // below.
        if (clientManager.isAnyOn()) {
            listenPlayState();
        }

        // The start is posted and goes through start, which is the method that begins
        // playback here.
        if (isInPlayingMode()) {
            Timber.i("Was playing, try start play, stream: %1$s", streamSubscription);
            if (clientManager.isAnyOn()) {
                post(this::start);
            }
        }
        // When a channel comes on and no state listener is live, a new one is started, so state
        // tracking continues after the connection comes back.
        subscriptions.add(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState state) {
                if (state != null && state.isChannelOn() && (playStateSubscription == null || playStateSubscription.isUnsubscribed())) {
                    listenPlayState();
                }
            }
        }));

    }

    @Override
    public boolean isPrepared() {
        // PAUSED and STOPPED both count as prepared, so seekTo and resume(true) still act in those
        // states.
        return !(playState == null || playState == LLNativePlayerState.State.IDLE);
    }

    @Override
    public boolean start() {
        // A command already in flight blocks a new start; the caller gets false.
        if (pendingTransition) return false;
        Timber.i("start, decoderStarted: %1$s, in playing state: %2$s", decoderStarted, isInPlayingMode());
        if (!clientManager.isAnyOn()) {
            Timber.w("Channel not on, cannot start play");
            Toasts.showRes(getContext(), R.string.video_play_device_disconnected);
            return false;
        }
        if (playState == LLNativePlayerState.State.PLAYING) {
            Timber.d("video is already playing");
            return false;
        }
        // First start: the stream from prepare is required, and the decoder starts now if a
        // Surface exists, otherwise when the texture becomes available.
        if (!decoderStarted) {
            if (streamSubscription == null) {
                Timber.d("No available stream");
                return false;
            }
            pendingTransition = true;
            if (surface == null) {
                Timber.d("No available surface, surface available: %1$s", textureView.isAvailable());
                startDecoderWhenTextureAvailable = true;
            } else {
                startDecoderAndPlay();
            }
            stateListener.onVideoPreparing(this);
        } else {
            // With the decoder running, a start outside playing mode resumes if the last handled
            // state was PAUSED, otherwise it sends a fresh play request.
            pendingTransition = true;
            if (!isInPlayingMode()) {
                stateListener.onVideoPreparing(this);
                if (oldPlayState == LLNativePlayerState.State.PAUSED) {
                    resumePlayAuto();
                } else {
                    startPlay();
                }
            }
        }
        initStartLogTime();
        return true;
    }

    @Override
    public boolean pause(final boolean manual) {
        if (pendingTransition) return false;
        // Already paused: a manual request only clears inPlayingMode and returns true. Nothing is sent
        // to the device.
        if (playState == LLNativePlayerState.State.PAUSED && manual && inPlayingMode) {
            inPlayingMode = false;
            return true;
        }
        // Only a PLAYING state is paused; a successful response sets PAUSED, and
        // handlePlayStateChanged then clears pendingTransition and sets loadingFlag.
        if (playState != null && playState == LLNativePlayerState.State.PLAYING) {
            if (manual) Timber.i("pausePlayerManually");
            // Clearing inPlayingMode on a manual pause keeps resume(false) from starting playback
            // again by itself.
            if (manual) inPlayingMode = false;
            pendingTransition = true;
            loadingFlag.set(true);
            subscriptions.add(clientManager
                    .getBluetoothFirstBridge().toSingle().flatMap(CameraServiceApi::pausePlayer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> value) {
                            Timber.i("pausePlayerAuto: %1$s", value);
                            if (value.isSuccess()) {
                                playState = LLNativePlayerState.State.PAUSED;
                                stateListener.onVideoPaused(manual);
                                handlePlayStateChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            loadingFlag.set(false);
                            pendingTransition = false;
                            Timber.w(error, "pausePlayerAuto Error");
                        }
                    }));
            return true;
        }
        Timber.d("Cannot pause while not playing");
        return false;
    }

    @Override
    public boolean resume(boolean force) {
        // While a command is in flight, true means playback is active or a resume from PAUSED is
        // on its way.
        if (pendingTransition)
            return oldPlayState == LLNativePlayerState.State.PAUSED || playState == LLNativePlayerState.State.PLAYING;

        Timber.i("resume isPrepared()=" + isInPlayingMode() + " mOldPlayState=" + oldPlayState + " mPlayerState="
                + playState + " isForceStart=" + force + " isPrepared()=" + isPrepared());
        // In playing mode, a request is sent only when the last handled state was PAUSED; true is
        // returned either way.
        if (isInPlayingMode()) {
            Timber.i("resumePlayAuto, oldState: %1$s", oldPlayState);
            if (oldPlayState == LLNativePlayerState.State.PAUSED) {
                pendingTransition = true;
                resumePlayAuto();
            }
            return true;
        } else {
            // Outside playing mode, only a forced resume of a prepared player that is not already
            // playing sends playPlayer, and the preparing callback fires only when it had stopped.
            if (force && isPrepared() && oldPlayState != LLNativePlayerState.State.PLAYING) {
                if (oldPlayState == LLNativePlayerState.State.STOPPED) {
                    stateListener.onVideoPreparing(this);
                }
                startPlay();
                return true;
            }
        }

        return playState == LLNativePlayerState.State.PLAYING;
    }

    @Override
    public void setPlaybackSpeed(float speed) {

    }

    @Override
    public void release() {
        Timber.i("releasePlayer: %1$s", this);
        // Clearing both positions makes the next prepare start from the beginning.
        initPosition = 0L;
        if (videoData != null) {
            videoData.setSeekPosition(0);
        }
        // Runs before playState is cleared below, because stopVideoPlay reads playState to decide
        // whether a stop request is needed.
        stopVideoPlay();

        if (videoDecoder != null) {
            videoDecoder.close();
            videoDecoder = null;
            // Clearing the stream means start returns false until prepare builds a new one.
            streamSubscription = null;
            decoderStarted = false;
        }
        // With loadingFlag set, late frames can no longer switch the state to PLAYING.
        loadingFlag.set(true);
        oldPlayState = null;
        playState = null;

        if (playStateSubscription != null) {
            playStateSubscription.unsubscribe();
        }
        RxUtils.unsubscribe(subscriptions);

    }

    @Override
    public void seekTo(long position) {
        Timber.i("seekTo: %1$d", position);
        // The position is stored even when not prepared; handlePlayStateChanged seeks to it once
        // playback reaches PLAYING.
        videoData.setSeekPosition(position);
        if (!isPrepared()) {
            Timber.d("Cannot seek while not prepared");
            return;
        }

        // Only when prepared is the position sent to the device, cast to int, with seeking set
        // until the reply arrives.
        seeking = true;
        initPosition = position;
        subscriptions.add(clientManager.getBluetoothFirstBridge()
                .toSingle().flatMap(api -> api.seekPlayer((int) position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.i("Seek success: %1$s", value);
                        seeking = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.w(error, "Seek error");
                        seeking = false;
                    }
                }));
    }

    @Override
    public String getLabel() {
        return "BT";
    }

    @Override
    public long getCurrentPosition() {
        // A pending seek position wins over initPosition; for example a seek position of 0 and
        // initPosition 12000 returns 12000.
        return videoData != null ?
                (videoData.getSeekPosition() > 0 ? videoData.getSeekPosition() : initPosition) : 0;
    }

    /**
     * Called after a stop; seekTo(0) stores 0, and because STOPPED counts as prepared, it also
     * sends the seek.
     */
    private void resetPlayer() {
        Timber.i("resetPlayer");
        initPosition = 0;
        videoData.setSeekPosition(0);
        inPlayingMode = false;
        seekTo(0);
    }

    private void startDecoderAndPlay() {
        Timber.i("startDecoderAndPlay");
        // The stream is handed to the decoder with the current Surface; take(1) waits for the
        // first result, and if none comes within 5 seconds the timeout raises an error.
        subscriptions.add(
                videoDecoder.dispatch(surface, streamSubscription)
                        .take(1)
                        .timeout(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    Timber.i("startDecoderAndPlay, success");
                                    // After the decoder starts, later frames and state reports may
                                    // set PLAYING, and handlePlayStateChanged then does its work.
                                    loadingFlag.set(false);
                                    decoderStarted = true;
                                },
                                error -> {
                                    Timber.e(error, "startDecoderAndPlay, failed");
                                    // A failed start clears pendingTransition so start can be
                                    // tried again, and reports the error.
                                    pendingTransition = false;
                                    loadingFlag.set(true);
                                    stateListener.onVideoError(new Exception(error));
                                }));
    }

    /**
     * Success only clears loadingFlag; the PLAYING state itself comes from the stream or the state
     * listener, and that clears pendingTransition.
     */
    private void startPlay() {
        Timber.i("startPlay");
        subscriptions.add(clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(CameraServiceApi::playPlayer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.i("startPlay onSuccess: %1$s, mInitPosition: %2$d", value, initPosition);
                        if (value.isSuccess()) {
                            loadingFlag.set(false);
                        } else {
                            // A reply without success is treated the same as a transport error.
                            handleError(value.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "startPlay onVideoError");
                        handleError(error);
                    }

                    private void handleError(Throwable error) {
                        loadingFlag.set(true);
                        pendingTransition = false;
                        stateListener.onVideoError(new Exception(error));
                    }
                }));
    }

    /**
     * Unlike startPlay, a reply without success only sets loadingFlag and raises no error
     * callback.
     */
    private void resumePlayAuto() {
        subscriptions.add(clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(CameraServiceApi::resumePlayer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.i("resumePlayAuto: %1$s", value);
                        if (value.isSuccess()) {
                            loadingFlag.set(false);
                        } else {
                            loadingFlag.set(true);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        pendingTransition = false;
                        loadingFlag.set(true);
                        Timber.e(error, "resumePlayAuto Error");
                    }
                }));
    }

    private void stopVideoPlay() {
        Timber.i("stopVideoPlay, state: %1$s", playState);
        // Leaving playing mode comes first, and a stop is sent only when the state is active,
        // neither null, IDLE nor STOPPED.
        inPlayingMode = false;
        if (playState != null && !(playState == LLNativePlayerState.State.IDLE || playState == LLNativePlayerState.State.STOPPED)) {
            // This request is not added to subscriptions, so unsubscribing at the end of release()
            // does not cancel it.
            clientManager.getBluetoothFirstBridge().toSingle()
                    .flatMap(CameraServiceApi::stopLive)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> value) {
                            Timber.i("stopVideoPlay onSuccess: %1$s", value);
                            if (value.isSuccess()) {
                                // A successful stop goes through handlePlayStateChanged, which
                                // reports the end of the video and rewinds to 0.
                                playState = LLNativePlayerState.State.STOPPED;
                                handlePlayStateChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            pendingTransition = false;
                            Timber.e(error, "stopVideoPlay onVideoError");
                        }
                    });
        } else {
            Timber.d("No prepared, cannot stop");
        }
    }

    private void listenPlayState() {
        // The state stream runs on an io thread and is observed on the main thread; when it
        // terminates, by completion or error, it starts again as long as a channel is on.
        playStateSubscription = clientManager.getBluetoothFirstBridge().flatMap(CameraServiceApi::getNativePlayerState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (clientManager.isAnyOn()) {
                        listenPlayState();
                    }
                })
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        LLNativePlayerState data = response.data();
                        // Non-PLAYING states are always taken. PLAYING is taken only once the
                        // decoder has started and inPlayingMode is set, so the view never reports
                        // playback before frames are decoded.
                        if (data.state != LLNativePlayerState.State.PLAYING || (decoderStarted && inPlayingMode)) {
                            playState = data.state;
                        }
                        // update position when playing
                        if (playState == LLNativePlayerState.State.PLAYING && !seeking) {
                            initPosition = data.position;
                        }
                        handlePlayStateChanged();
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error listen state");
                });
    }

    private void handlePlayStateChanged() {
        // Until the decoder has started nothing is handled, so pendingTransition stays set until
        // then.
        if (!decoderStarted) return;
        Timber.i("handlePlayStateChanged: %1$s", playState);
        pendingTransition = false;
        // Repeated reports of the same state only clear pendingTransition; callbacks fire only on
        // a change.
        if (oldPlayState != playState) {
            oldPlayState = playState;
            switch (playState) {
                case PLAYING:
                    loadingFlag.set(false);
                    if (null != stateListener) {
                        stateListener.onVideoPlaying(this);
                    }
                    // A seek stored before playback was ready is applied on the first PLAYING
                    // state and then cleared.
                    if (videoData.getSeekPosition() > 0) {
                        Timber.i("Seek to init position: %1$d", videoData.getSeekPosition());
                        seekTo(videoData.getSeekPosition());
                        videoData.setSeekPosition(0);
                    }
                    break;
                case PAUSED:
                    loadingFlag.set(true);
                    break;
                case STOPPED:
                    loadingFlag.set(true);
                    if (null != stateListener) {
                        stateListener.onVideoEnd();
                        // resetPlayer rewinds to 0. STOPPED counts as isPrepared(), so the seek(0)
                        // request is sent.
                        resetPlayer();
                    }
                    break;
            }
        }
    }

    // Sums the received frame sizes and publishes the download speed about every two seconds.
    private void updateSpeed(ChannelPlayerInfo info, VideoFrame vf) {
        if (info == null || vf == null) return;
        // The first frame after a reset opens a window by recording its start time.
        if (downloadedBytes == 0) {
            speedStartTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        // Example: 307200 bytes, which is 300 KB, in a window closed after 2500 ms give 300 / 2.5
        // = 120.00 KB/s. The frame that closes the window is not counted, and both counters return
        // to 0.
        if (currentTime - speedStartTime > 2000) {
            float downloadedKBs = 1.0f * downloadedBytes / 1024;
            float time = (currentTime - speedStartTime) * 1.0f / 1000f;
            final String speedStr = time > 0 ? (speedFormat.format(1.0f * downloadedKBs / time)) : "0 KB/s";
            info.setSpeedString(speedStr);
            DeviceStateManager.postChannelPlayer(info);

            downloadedBytes = 0;
            speedStartTime = 0;
        } else {
            // Counts the full length of the frame's backing array.
            long mediaBytes = vf.data().array().length;
            downloadedBytes += mediaBytes;
        }
    }

}
