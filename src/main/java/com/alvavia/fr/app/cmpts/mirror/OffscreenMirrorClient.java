package com.alvavia.fr.app.cmpts.mirror;

import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.base.ErrorCallback;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.ResultSubscriber;
import com.alvavia.fr.library.common_io.proto.GenericAdapter;
import com.alvavia.fr.library.common_io.video.VideoDecoder;
import com.alvavia.fr.models.DownloadFileMessage;
import com.alvavia.fr.models.ForegroundActivityChangedMessage;
import com.alvavia.fr.models.MirrorBridgeClientRequestMessage;
import com.alvavia.fr.models.MirrorRequestMessage;
import com.alvavia.fr.models.OSActiveScreenChangedMessage;
import com.yqritc.scalablevideoview.Size;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Main class to start a mirror session, it links text clients, the time sync, and the decoder with statistics.
 */
public class OffscreenMirrorClient extends CloseableSubjects {

    FRMultiTextClientManager textClientManager;
    FRClientMessageApiServiceHandler messageHandler;

    // listening on status change by call subject.asObservable().distinctUntilChanged()
    private BehaviorSubject<OffscreenMirrorDisplay.Status> statusSubject = BehaviorSubject.create(OffscreenMirrorDisplay.Status.IDLE);
    /**
     * Makes sure only the first connect call does any work. It is never reset, so a client
     * connects at most once.
     */
    private AtomicBoolean connecting = new AtomicBoolean(false);
    private PublishSubject<Void> connectSubject = PublishSubject.create();
    private BehaviorSubject<Size> sizeSubject = BehaviorSubject.create();

    GenericAdapter messageDecoder = new GenericAdapter();

    /**
     * Consecutive slow and recovered check counts, used by checkNetworkQuality to avoid flipping
     * status on single readings.
     */
    private int slowFrameCount = 0, recoveredFrameCount = 0;

    DebugSettings debugSettings;

    private DecoderStatistics statsHolder;
    private VideoDecoder surfaceController;

    /**
     * The stats and the decoder are linked to this client's close, so closing the client closes
     * both. The decoder frame size comes from the same settings that connect sends in its request.
     */
    public OffscreenMirrorClient(DebugSettings debugSettings) {
        manageSubject(statusSubject);
        manageSubject(connectSubject);

        this.debugSettings = debugSettings;
        statsHolder = new DecoderStatistics();
        linkClose(statsHolder);
        surfaceController = new VideoDecoder(debugSettings.getFrameWidth(), debugSettings.getFrameHeight());
        linkClose(surfaceController);

        manageSubject(sizeSubject);
    }

    /**
     * listening on status change. It will push initial status IDLE when subscribed.
     *
     * @return Status change observable
     */
    public Observable<OffscreenMirrorDisplay.Status> getStatusObservable() {
        return statusSubject.asObservable().distinctUntilChanged();
    }

    private OffscreenMirrorDisplay.Status getCurrentStatus() {
        return statusSubject.getValue();
    }

    /**
     * Requests the mirror stream of the item and decodes it onto the given surface. The status turns
     * to MIRRORING once the first presentation event arrives.
     * <p>
     * This method only takes effect once, following calls just return the connection result.
     *
     * @param item          Device to mirror.
     * @param renderSurface For rendering.
     * @return Connection result.
     */
    public Observable<Void> connect(ItemRecord item, Surface renderSurface) {
        // Every later call only returns the shared result and starts nothing new.
        if (!connecting.compareAndSet(false, true))
            return connectSubject.asObservable();

        changeStatus(OffscreenMirrorDisplay.Status.CONNECTING);

        MirrorRequestMessage message = new MirrorRequestMessage.Builder()
                .setAccessKey(item.getAccessKey())
                .setBitrate(debugSettings.getBitrate())
                .setFrameWidth(debugSettings.getFrameWidth())
                .setFrameHeight(debugSettings.getFrameHeight())
                .setFrameRate(debugSettings.getFrameRate())
                .setIFrameInterval(debugSettings.getIFrameInterval())
                .setClientType(MirrorRequestMessage.ClientType.ANDROID)
                .setClientSystemVersion(Build.VERSION.RELEASE)
                .setClientVersion("1.0")
                .setClientName(Build.MODEL)
                .build();


        // If the bridge pack ends, the whole client closes with that error. The pack is released
        // when this client closes. A failed mirror request also closes the client.
        Observable<VideoFrame> mirrorStream = textClientManager.getTcpServiceWithBridge(item.getRealAddress())
                .flatMap(pack -> {
                    pack.addCallback(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d("OffscreenMirrorDisplay2", "TcpServicePack.onCompleted: ", throwable);
                            closeWithError(throwable);
                        }
                    });
                    this.onClose().subscribe(new ResultSubscriber<Void>() {
                        @Override
                        protected void onTerminal(Throwable error) {
                            pack.close();
                        }
                    });
                    return ((FRTextApiService) pack.getTextService()).requestMirrorFrame(message);
                })
                .compose(Response.toData())
                .doOnError((rx.functions.Action1<Throwable>) error -> {
                    Log.d("OffscreenMirrorDisplay2", "connect: requestMirror failed " + error.getMessage());
                    closeWithError(error);
                });

        surfaceController.dispatch(renderSurface, mirrorStream);

        statsHolder.startTimeSync(item.getLastIp());
        statsHolder.bindEvents(surfaceController);
        // Status turns to MIRRORING on presentation events. The subscription ends when this client
        // closes.
        surfaceController.getOutputs()
                .ofType(VideoDecoder.PresentationTimeEvent.class)
                .first()
                .compose(bindCloseable())
                .subscribe(
                        presentationTimeEvent -> changeStatus(OffscreenMirrorDisplay.Status.MIRRORING),
                        throwable -> {
                        });

        onSessionStarted(item.getRealAddress());

        subscribeSize(item.getRealAddress());
        subscribeMessages(item.getRealAddress());

        return connectSubject.asObservable();
    }

    /**
     * Requests the screen size over the plain TCP service, not the bridge. The result is published
     * as a Size of width and height. Any error closes the whole client.
     */
    private void subscribeSize(String name) {
        Observable.just((Object) null)
                .flatMap(dummy -> textClientManager.getTcpService(name))
                .flatMap(pack -> {
                    return pack
                            .getScreenSize().toObservable();
                })
                .compose(Response.toData())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindCloseable())
                .retry(5L)
                .subscribe(
                        size -> sizeSubject.onNext(new Size(size.width, size.height)),
                        throwable -> {
                            closeWithError(throwable);
                        }
                );
    }

    /**
     * Each ByteData starts with an int type, and the rest is decoded as the message for that type.
     * Types 2 to 7 go to messageHandler, and any other type is logged and ignored.
     */
    private void subscribeMessages(String name) {
        textClientManager.getTcpService(name)
                .flatMap(FRTextApiService::subscribeClientMessagesForMirror)
                .compose(Response.toData())
                .compose(bindCloseable())
                .subscribe(
                        data -> {
                            try {
                                int type = data.getInt();
                                Log.d("OffscreenMirrorDisplay2", "subscribeMessages: " + type);
                                switch (type) {
                                    case 2:
                                        messageHandler.onDownloadFileEvent(
                                                (DownloadFileMessage) messageDecoder.decode(DownloadFileMessage.class, data.getAllByteArray()));
                                        break;
                                    case 3:
                                        messageHandler.onExitClicked(
                                                (ForegroundActivityChangedMessage) messageDecoder.decode(ForegroundActivityChangedMessage.class, data.getAllByteArray()));
                                        break;
                                    case 4:
                                        messageHandler.onActivityChanged(
                                                (ForegroundActivityChangedMessage) messageDecoder.decode(ForegroundActivityChangedMessage.class, data.getAllByteArray()));
                                        break;
                                    case 5:
                                        messageHandler.onTransferClicked();
                                        break;
                                    case 6:
                                        messageHandler.onMirrorBridgeClientRequest(
                                                (MirrorBridgeClientRequestMessage) messageDecoder.decode(MirrorBridgeClientRequestMessage.class, data.getAllByteArray()));
                                        break;
                                    case 7:
                                        messageHandler.onOSActiveScreenChanged(
                                                (OSActiveScreenChangedMessage) messageDecoder.decode(OSActiveScreenChangedMessage.class, data.getAllByteArray()));
                                        break;
                                }
                            } catch (Exception e) {
                                // A decode failure closes the client with a generic exception that
                                // does not carry the original cause.
                                closeWithError(new Exception("decode messages failed"));
                            }
                        },
                        throwable -> {
                            closeWithError(new Exception("subscribeMessages from daemon failed.", throwable));
                        }
                );
    }


    public Observable<Size> getSizeObservable() {
        return sizeSubject.asObservable().first();
    }

    private void onSessionStarted(String deviceId) {
    }

    public DecoderStatistics getStats() {
        return statsHolder;
    }

    /**
     * Does nothing until mirroring has started. Checks the ping latency: after more than 3 checks
     * beyond 1 sec the status turns to POOR_NETWORK, after more than 3 checks below it back to
     * MIRRORING.
     */
    public void checkNetworkQuality() {
        if (isClosed())
            return;
        DecoderStatistics stats = getStats();
        if (!stats.isMirroring())
            return;

        if (getCurrentStatus() == OffscreenMirrorDisplay.Status.MIRRORING) {
            if (stats.getPingLatencyStats().getSmoothed() > 1000) {
                slowFrameCount++;
                if (slowFrameCount > 3) {
                    changeStatus(OffscreenMirrorDisplay.Status.POOR_NETWORK);
                    recoveredFrameCount = 0;
                }
            } else {
                slowFrameCount = 0;
            }
        } else if (getCurrentStatus() == OffscreenMirrorDisplay.Status.POOR_NETWORK) {
            if (stats.getPingLatencyStats().getSmoothed() < 1000) {
                recoveredFrameCount++;
                if (recoveredFrameCount > 3) {
                    changeStatus(OffscreenMirrorDisplay.Status.MIRRORING);
                    slowFrameCount = 0;
                }
            } else {
                recoveredFrameCount = 0;
            }
        }
    }

    /**
     * There is no equality check here, so a repeated status is pushed again. It is pushed on the
     * caller's thread.
     */
    private void changeStatus(final OffscreenMirrorDisplay.Status newStatus) {
        Log.d("OffscreenMirrorDisplay2", "changeStatus: " + newStatus);

        statusSubject.onNext(newStatus);
    }
}
