/*
 * Builds a debug preference screen in which each click entry sends one remote call to the first
 * paired device and logs what comes back. The constructor takes the client manager, the
 * paired-device DAO and the debug settings from the app root component, then picks the first
 * paired record. initPreferences then registers the entries, and their handlers read those fields
 * only when clicked. Most handlers open a service from FRMultiTextClientManager for the device id
 * and turn a failed Response into a ProtoException. Most also bound the stream with a timed take,
 * with first(), or with takeUntil on the shared trigger subject that notifyTrigger fires.
 */
package com.alvavia.fr.app.ui.test;

import android.preference.PreferenceActivity;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.BasePreferenceScreen;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.library.common_io.base.HexFormatter;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.ResultSubscriber;
import com.alvavia.fr.library.common_io.video.DispatchSurface;
import com.alvavia.fr.library.common_io.video.VideoDecoder;
import com.alvavia.fr.models.DiscoverableRequest;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.MirrorRequestMessage;
import com.alvavia.fr.models.PreviewParam;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds the device chosen at construction and one trigger subject shared by the open-ended
 * subscriptions. It keeps no handle to any subscription it starts, so a stream ends only by
 * completing, by erroring, or through the take, first() or takeUntil bound applied to it.
 */
public class TestTextServiceScreen extends BasePreferenceScreen {

    /**
     * Stays null when no device is paired, or when the first record's real address is null. Every
     * click handler checks this first and does nothing in that case.
     */
    private String deviceId;
    /**
     * Set together with deviceId. Handlers read it only after the deviceId check, so the mirror
     * entries never reach getAccessKey() while no device is paired.
     */
    private ItemRecord pairedDevice;
    /**
     * Read only in the constructor, to pick the paired device; no handler uses it.
     */
    private PairedDao pairedDao;
    /**
     * Supplies the mirror stream parameters (bitrate, frame width and height, I-frame interval,
     * frame rate). They are read again on every click, so a changed setting applies to the next
     * click without rebuilding the screen.
     */
    private DebugSettings appComponent;
    /**
     * Opens the per-transport service observables (getBridgeService, getTcpBridgeService,
     * getTcpService, getBleService, getBtcService and getService), each keyed by the paired device
     * id.
     */
    private FRMultiTextClientManager clientManager;

    /**
     * Shared by every takeUntil-bounded entry. A PublishSubject delivers only items sent after
     * subscribing, so a notifyTrigger call ends just the streams already running, and a stream
     * started afterwards waits for the next call.
     */
    private PublishSubject<Void> triggerSubject = PublishSubject.create();

    /**
     * Builds the screen titled "TextService-Test" with an empty summary, then takes its
     * collaborators from the app root component.
     */
    public TestTextServiceScreen(PreferenceActivity activity) {
        super(activity, BasePreferenceScreen.createScreen("TextService-Test", "", activity));
        // The root component is resolved from the activity, and the three collaborators are
        // fetched once and kept for the life of the screen.
        App.AppRootComponent appRootComponent = App.getAppComponent(activity);
        clientManager = appRootComponent.getMultiTextClientManager();
        pairedDao = appRootComponent.getPairedDao();
        appComponent = appRootComponent.getDebugSettings();

        // The order returned by loadAll decides which device is tested: only index 0 is used, so
        // with two paired records the second is never reachable from this screen.
        List<ItemRecord> pairedList = pairedDao.loadAll();
        // The isEmpty guard keeps get(0) from throwing IndexOutOfBoundsException when the table is
        // empty.
        if (!pairedList.isEmpty()) {
            pairedDevice = pairedList.get(0);
            deviceId = pairedDevice.getRealAddress();
        }
    }

    /**
     * Registers the click entries. The handlers are lambdas that read deviceId, pairedDevice and
     * the other fields through this when clicked, not when registered. So it does not matter
     * whether registration runs before or after the constructor body assigns them. Titles repeat
     * across entries, such as requestMirror, testCameraPreview and local_openCameraClient, so for
     * most of them the summary is what tells them apart.
     */
    @Override
    protected void initPreferences() {
        // Asks the TCP bridge service for the integer test stream and hex-dumps each data payload.
        // The 10-second take completes the subscription and unsubscribes upstream even if the
        // device keeps sending.
        addClickPreference("SimpleIPC-demo", "testIntegerObservable", preference -> {
            if (deviceId == null) return false;
            // flatMap chains the call onto the emitted service, so the request goes out only once
            // the service arrives. An error while opening the service goes straight to the error
            // logger.
            clientManager.getTcpBridgeService(deviceId)
                    .flatMap(CameraServiceApi::testIntegerObservable)
                    .flatMap(response -> {
                        // A response whose isSuccess() is false becomes a ProtoException carrying
                        // its code and msg. This ends the stream through onError, so no later
                        // response is seen. The entries below repeat this same check.
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        // Only the data payload moves on, so the subscriber never sees the code or
                        // msg of a successful response.
                        return Observable.just(response.data);
                    })
                    .take(10, TimeUnit.SECONDS)
                    .subscribe(frame -> Log.d("TestTextServiceScreen", "testObservable: onNext" + HexFormatter.toHexDump(frame)),
                            throwable -> Log.d("TestTextServiceScreen", "testObservable: onError", throwable));
            // Returns right after subscribing. The call runs on without the handler, and its
            // outcome shows only in the log.
            return false;
        });
        // Streams mirror frames over the plain service for 10 seconds and logs the remaining byte
        // count of each frame's data buffer.
        addClickPreference("requestMirror", "for 10s", preference -> {
            if (deviceId == null) return false;
            // All stream settings come from DebugSettings, while the access key is taken from the
            // paired record's access key as it stands.
            MirrorRequestMessage mirrorRequest = new MirrorRequestMessage.Builder()
                    .setAccessKey(pairedDevice.getAccessKey())
                    .setBitrate(appComponent.getBitrate())
                    .setFrameHeight(appComponent.getFrameHeight())
                    .setFrameWidth(appComponent.getFrameWidth())
                    .setClientName("test-client")
                    .setIFrameInterval(appComponent.getIFrameInterval())
                    .setFrameRate(appComponent.getFrameRate())
                    .build();

            // Uses the shared Response.toData() transformer where the other entries spell out the
            // success check inline. doOnUnsubscribe logs when the chain is torn down, for example
            // once the 10-second take expires.
            clientManager.getService(deviceId)
                    .flatMap(service -> service.requestMirrorFrame(mirrorRequest))
                    .compose(Response.toData())
                    .doOnUnsubscribe(() -> Log.d("TestTextServiceScreen", "requestMirror: doOnUnsubscribe"))
                    .take(10, TimeUnit.SECONDS)
                    .subscribe(frame -> Log.d("TestTextServiceScreen", "requestMirror: frame-" + frame.data().remaining()),
                            throwable -> Log.d("TestTextServiceScreen", "requestMirror: ", throwable));
            return false;
        });
        // Sends the same mirror request over getTcpService, but the frames go to a VideoDecoder
        // drawing onto a DispatchSurface instead of being logged.
        addClickPreference("requestMirror", "by tcp for 10s", preference -> {
            if (deviceId == null) return false;
            // Built anew on each click from the same DebugSettings getters as the entry above, so
            // both entries request the same stream parameters at any given moment.
            MirrorRequestMessage mirrorRequest = new MirrorRequestMessage.Builder()
                    .setAccessKey(pairedDevice.getAccessKey())
                    .setBitrate(appComponent.getBitrate())
                    .setFrameHeight(appComponent.getFrameHeight())
                    .setFrameWidth(appComponent.getFrameWidth())
                    .setClientName("test-client")
                    .setIFrameInterval(appComponent.getIFrameInterval())
                    .setFrameRate(appComponent.getFrameRate())
                    .build();

            // Declared as a raw Observable and not subscribed here. It is only handed to
            // VideoDecoder.dispatch below, which decides when it is consumed.
            Observable obs = clientManager.getTcpService(deviceId)
                    .flatMap(service -> service.requestMirrorFrame(mirrorRequest))
                    .flatMap(response -> {
                        // A refused mirror request shows up as an error in obs rather than as a
                        // data item.
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .doOnUnsubscribe(() -> Log.d("TestTextServiceScreen", "requestMirror: doOnUnsubscribe"))
                    .take(10, TimeUnit.SECONDS);

            // Decoder and surface read the same width and height from DebugSettings as the
            // request, so the decoding size matches the size requested on this click.
            VideoDecoder videoDecoder = new VideoDecoder(appComponent.getFrameWidth(), appComponent.getFrameHeight());
            DispatchSurface dispatchSurface = new DispatchSurface(appComponent.getFrameWidth(), appComponent.getFrameHeight());
            // The anonymous ResultSubscriber is not stored, and onTerminal logs whatever Throwable
            // the dispatch stream ends with, under the "start" message.
            videoDecoder.dispatch(dispatchSurface.getSurface(), obs).subscribe(new ResultSubscriber<Void>() {
                @Override
                protected void onTerminal(Throwable error) {
                    Log.d("TestTextServiceScreen", "VideoDecoder: start", error);
                }
            });
            // linkClose is called after dispatch has been subscribed, and the close listener is
            // attached after that. Decoder and surface are locals, so each click creates its own
            // pair.
            videoDecoder.linkClose(dispatchSurface);
            // Logs the decoder's close event together with the Throwable it reports.
            videoDecoder.onClose().subscribe(new ResultSubscriber<Void>() {
                @Override
                protected void onTerminal(Throwable error) {
                    Log.d("TestTextServiceScreen", "videoDecoder: closed", error);
                }
            });
            return false;
        });
        // Reads the video diary status through the TCP bridge and hex-dumps each payload,
        // listening for up to 20 seconds.
        addClickPreference("camera_getVideoDiaryStatus", "", preference -> {
            if (deviceId == null) return false;
            clientManager.getTcpBridgeService(deviceId)
                    .flatMap(CameraServiceApi::getVideoDiaryStatus)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(20, TimeUnit.SECONDS)
                    .subscribe(bytes -> Log.d("TestTextServiceScreen", "camera_getVideoDiaryStatus: " + HexFormatter.toHexDump(bytes)),
                            throwable -> Log.d("TestTextServiceScreen", "camera_getVideoDiaryStatus: ", throwable));
            return false;
        });
        // Runs the camera preview test over the TCP bridge for 20 seconds. Frames are discarded,
        // and only errors and completion are logged, which shows where and how the stream ended.
        addClickPreference("testCameraPreview", "Tcp", preference -> {
            if (deviceId == null) return false;
            clientManager.getTcpBridgeService(deviceId)
                    .flatMap(CameraServiceApi::testCameraPreview)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(20, TimeUnit.SECONDS)
                    .subscribe(data -> {
                    }, throwable -> Log.d("TestTextServiceScreen", "testCameraPreview: ", throwable), () -> Log.d("TestTextServiceScreen", "end: "));
            return false;
        });
        // Same preview test through getBridgeService. It logs under the same tags as the entry
        // above, so a log line does not say which of the two entries produced it.
        addClickPreference("testCameraPreview", "Bluetooth", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::testCameraPreview)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(20, TimeUnit.SECONDS)
                    .subscribe(data -> {
                    }, throwable -> Log.d("TestTextServiceScreen", "testCameraPreview: ", throwable), () -> Log.d("TestTextServiceScreen", "end: "));
            return false;
        });
        // Logs the byte length of each timeline preview payload for 10 seconds, using a service
        // from getBridgeService.
        addClickPreference("testTimeLinePreview", "Tcp", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::testTimeLinePreview)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(10, TimeUnit.SECONDS)
                    .subscribe(data -> Log.d("TestTextServiceScreen", "testTimeLinePreview: " + data.length),
                            throwable -> Log.d("TestTextServiceScreen", "testTimeLinePreview: ", throwable),
                            () -> Log.d("TestTextServiceScreen", "end: "));
            return false;
        });
        // Runs speedTest on the BLE service with 10000 for up to 30 seconds. The data and error
        // handlers are empty, so nothing from this entry reaches the log.
        addClickPreference("testSpeedOfBLE", "", preference -> {
            if (deviceId == null) return false;
            clientManager.getBleService(deviceId)
                    .flatMap(service -> service.speedTest(10000))
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(30, TimeUnit.SECONDS)
                    .subscribe(data -> {
                    }, throwable -> {
                    });
            return false;
        });
        // Classic counterpart of the BLE entry: the same 30-second bound and silent handlers, with
        // speedTest given 300000 instead.
        addClickPreference("testSpeedOfClassic", "", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.speedTest(300000))
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(30, TimeUnit.SECONDS)
                    .subscribe(data -> {
                    }, throwable -> {
                    });
            return false;
        });
        // Asks the BTC service for the "UAP5G" Wi-Fi item. Unlike the other entries there is no
        // success check and no bound here, so the whole response, failed or not, is logged through
        // its toString.
        addClickPreference("testGetWiFI-UAP5G", "", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.getWiFiItem("UAP5G").toObservable())
                    .subscribe(response -> Log.d("TestTextServiceScreen", "testGetWiFI: " + response),
                            throwable -> Log.d("TestTextServiceScreen", "testGetWiFI: ", throwable));
            return false;
        });
        // The four local_openCameraClient entries differ only in the back-camera flag and in the
        // RECORD or PICTURE type. first() keeps the first data item and completes, so each click
        // logs one success or one error. If the source completes empty, first() signals
        // NoSuchElementException to the error logger.
        addClickPreference("local_openCameraClient", "Tcp back-RECORD", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.RECORD)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.openCameraClient(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(ignore -> Log.d("TestTextServiceScreen", "local_openCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_openCameraClient: ", throwable));
            return false;
        });
        // Back camera with the PICTURE type.
        addClickPreference("local_openCameraClient", "Tcp back-PICTURE", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.PICTURE)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.openCameraClient(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(ignore -> Log.d("TestTextServiceScreen", "local_openCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_openCameraClient: ", throwable));
            return false;
        });
        // Front camera with the RECORD type.
        addClickPreference("local_openCameraClient", "Tcp front-RECORD", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(false)
                    .setType(LCCameraClientRequest.Type.RECORD)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.openCameraClient(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(ignore -> Log.d("TestTextServiceScreen", "local_openCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_openCameraClient: ", throwable));
            return false;
        });
        // Front camera with the PICTURE type.
        addClickPreference("local_openCameraClient", "Tcp front-PICTURE", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(false)
                    .setType(LCCameraClientRequest.Type.PICTURE)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.openCameraClient(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(ignore -> Log.d("TestTextServiceScreen", "local_openCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_openCameraClient: ", throwable));
            return false;
        });
        // The release always sends back camera and RECORD, whichever open entry was clicked before
        // it.
        addClickPreference("local_releaseCameraClient", "Tcp", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.RECORD)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.releaseCameraClient(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(ignore -> Log.d("TestTextServiceScreen", "local_releaseCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_releaseCameraClient: ", throwable));
            return false;
        });
        // takePicture is sent with back camera and PICTURE, and the first data item is logged
        // through toString as the picture result.
        addClickPreference("local_takePicture", "Tcp", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.PICTURE)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.takePicture(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(picture -> Log.d("TestTextServiceScreen", "local_takePicture: " + picture),
                            throwable -> Log.d("TestTextServiceScreen", "local_takePicture: ", throwable));
            return false;
        });
        // Starting and stopping a recording both send back camera and RECORD, and each takes one
        // response through first().
        addClickPreference("local_startRecording", "Tcp", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.RECORD)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.startRecording(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(v -> Log.d("TestTextServiceScreen", "local_startRecording: " + v),
                            throwable -> Log.d("TestTextServiceScreen", "local_startRecording: ", throwable));
            return false;
        });
        // Mirrors the start entry above with stopRecording and the same request fields.
        addClickPreference("local_stopRecording", "Tcp", preference -> {
            if (deviceId == null) return false;
            LCCameraClientRequest clientRequest = new LCCameraClientRequest.Builder()
                    .setBackCamera(true)
                    .setType(LCCameraClientRequest.Type.RECORD)
                    .build();
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.stopRecording(clientRequest).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(v -> Log.d("TestTextServiceScreen", "local_stopRecording: " + v),
                            throwable -> Log.d("TestTextServiceScreen", "local_stopRecording: ", throwable));
            return false;
        });
        // Subscribes to camera media changes for 60 seconds and logs each data item. A failed
        // response ends the subscription early through the error logger.
        addClickPreference("local_subscribeMediaChanges", "Tcp", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::getCameraMedia)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(60, TimeUnit.SECONDS)
                    .subscribe(o -> Log.d("TestTextServiceScreen", "local_subscribeMediaChanges: " + o),
                            throwable -> Log.d("TestTextServiceScreen", "local_subscribeMediaChanges: ", throwable));
            return false;
        });
        // Camera client state changes, bounded to 60 seconds like the media entry above.
        addClickPreference("local_subscribeCameraClientStateChanges", "Tcp", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::getCameraState)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(60, TimeUnit.SECONDS)
                    .subscribe(o -> Log.d("TestTextServiceScreen", "local_subscribeCameraClientStateChanges: " + o),
                            throwable -> Log.d("TestTextServiceScreen", "local_subscribeCameraClientStateChanges: ", throwable));
            return false;
        });
        // Requests preview frames with fixed values rather than DebugSettings: 800x600 at 30
        // frames per second, a bitrate of 1200000 and an I-frame interval of 5.
        addClickPreference("local_subscribeCameraPreview", "Tcp", preference -> {
            if (deviceId == null) return false;
            PreviewParam param = new PreviewParam.Builder()
                    .setWidth(800)
                    .setHeight(600)
                    .setBitrate(1200000)
                    .setIFrameInterval(5)
                    .setFrameRate(30)
                    .build();
            // Each preview data item is logged through toString for up to 60 seconds.
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.getPreviewFrame(param))
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .take(60, TimeUnit.SECONDS)
                    .subscribe(o -> Log.d("TestTextServiceScreen", "local_subscribeCameraPreview: " + o),
                            throwable -> Log.d("TestTextServiceScreen", "local_subscribeCameraPreview: ", throwable));
            return false;
        });
        // Releases the active camera client without building a request, and takes one response
        // through first().
        addClickPreference("local_releaseActiveCameraClient", "Tcp", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(service -> service.releaseActiveCameraClient().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(video -> Log.d("TestTextServiceScreen", "local_releaseActiveCameraClient: success"),
                            throwable -> Log.d("TestTextServiceScreen", "local_releaseActiveCameraClient: ", throwable));
            return false;
        });
        // Key function changes have no time limit. The stream runs until notifyTrigger is called
        // after this click, or until it errors or completes.
        addClickPreference("local_subscribeKeyFunctionChanges", "Tcp", preference -> {
            if (deviceId == null) return false;
            // triggerCompletion() is called once per click, so each click gets its own first()
            // view of the shared subject.
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::getKeyFunction)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .takeUntil(triggerCompletion())
                    .subscribe(o -> Log.d("TestTextServiceScreen", "local_subscribeKeyFunctionChanges: " + o),
                            throwable -> Log.d("TestTextServiceScreen", "local_subscribeKeyFunctionChanges: ", throwable));
            return false;
        });
        // Runs a Wi-Fi scan through the BTC service and logs the single data item after "success:
        // ".
        addClickPreference("getScanResult", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.scanWiFi().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "getScanResult: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "getScanResult: ", throwable));
            return false;
        });
        // Sends a discoverable request with 30000 and a name suffixed by the current time in
        // milliseconds modulo 100. That suffix is a value from 0 to 99 that usually changes
        // between clicks.
        addClickPreference("makeBluetoothDiscoverable", "BT", preference -> {
            if (deviceId == null) return false;
            // For example, a clock reading ending in 12345 gives 45, so the name becomes
            // "Account's FR 45".
            DiscoverableRequest request = new DiscoverableRequest(30000, "Account's FR " + System.currentTimeMillis() % 100);
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.setDiscoverable(request).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "makeBluetoothDiscoverable: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "makeBluetoothDiscoverable: ", throwable));
            return false;
        });
        // Stops discoverability, takes one response with first() and logs it.
        addClickPreference("stopBluetoothDiscoverable", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.stopBluetoothDiscoverable().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "stopBluetoothDiscoverable: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "stopBluetoothDiscoverable: ", throwable));
            return false;
        });
        // The keepActiveCameraClient stream is ended only by notifyTrigger, an error or its own
        // completion, like the key function entry.
        addClickPreference("local_keepActiveCameraClient", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::keepActiveCameraClient)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .takeUntil(triggerCompletion())
                    .subscribe(result -> Log.d("TestTextServiceScreen", "local_keepActiveCameraClient: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "local_keepActiveCameraClient: ", throwable));
            return false;
        });
        // Registers a second entry with the same title, summary and call. Clicking either one
        // starts an independent subscription, and one notifyTrigger call ends both if both are
        // running.
        addClickPreference("local_keepActiveCameraClient", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBridgeService(deviceId)
                    .flatMap(CameraServiceApi::keepActiveCameraClient)
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .takeUntil(triggerCompletion())
                    .subscribe(result -> Log.d("TestTextServiceScreen", "local_keepActiveCameraClient: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "local_keepActiveCameraClient: ", throwable));
            return false;
        });
        // Starts the EA server through the BTC service and takes one response.
        addClickPreference("startEAServer", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.startEAServer().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "startEAServer: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "startEAServer: ", throwable));
            return false;
        });
        // Stops the EA server through the BTC service and takes one response.
        addClickPreference("stopEAServer", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.stopEAServer().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "stopEAServer: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "stopEAServer: ", throwable));
            return false;
        });
        // Starts the classic BT server through the BTC service and takes one response.
        addClickPreference("startClassicBTServer", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.startClassicBTServer().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "startClassicBTServer: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "startClassicBTServer: ", throwable));
            return false;
        });
        // Stops the classic BT server through the BTC service and takes one response.
        addClickPreference("stopClassicBTServer", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.stopClassicBTServer().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "stopClassicBTServer: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "stopClassicBTServer: ", throwable));
            return false;
        });
        // Sends setWifiEnabled(true). This entry and the OFF entry below log under the same
        // toggleWifi tag, so the log line does not show which boolean was sent.
        addClickPreference("toggleWifi ON", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.setWifiEnabled(true).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "toggleWifi: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "toggleWifi: ", throwable));
            return false;
        });
        // Sends setWifiEnabled(false) and takes one response.
        addClickPreference("toggleWifi OFF", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.setWifiEnabled(false).toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "toggleWifi: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "toggleWifi: ", throwable));
            return false;
        });
        // The entry titled forgetNetwork calls unboundAccount with "UAP5G" on the BTC service and
        // logs the one response it takes.
        addClickPreference("forgetNetwork UAP5G", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.unboundAccount("UAP5G").toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "forgetNetwork: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "forgetNetwork: ", throwable));
            return false;
        });
        // Reads getFrontRowStatus once through first() and logs the data item.
        addClickPreference("getFrontRowStatus", "BT", preference -> {
            if (deviceId == null) return false;
            clientManager.getBtcService(deviceId)
                    .flatMap(service -> service.getFrontRowStatus().toObservable())
                    .flatMap(response -> {
                        if (!response.isSuccess()) {
                            return Observable.error(new ProtoException(response.code, response.msg));
                        }
                        return Observable.just(response.data);
                    })
                    .first()
                    .subscribe(result -> Log.d("TestTextServiceScreen", "getFrontRowStatus: success: " + result),
                            throwable -> Log.d("TestTextServiceScreen", "getFrontRowStatus: ", throwable));
            return false;
        });
    }

    /**
     * Emits one null item on the trigger subject. Every takeUntil subscription active at that
     * moment completes, and if none is active the item is dropped.
     */
    public void notifyTrigger() {
        triggerSubject.onNext(null);
    }

    /**
     * asObservable hides the subject so callers cannot push into it. first() completes the trigger
     * after one item and unsubscribes from the subject right after, and takeUntil reacts to that
     * first emission.
     */
    private Observable<Void> triggerCompletion() {
        return triggerSubject.asObservable().first();
    }

}
