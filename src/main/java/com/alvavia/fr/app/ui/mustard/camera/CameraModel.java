/*
 * Sends camera commands to the device as RxJava chains, using the bridge from
 * FRMultiTextClientManager.getBluetoothFirstBridge. Most methods build a request and map the
 * bridge's CameraServiceApi to one service call. They turn an unsuccessful Response into a
 * ProtoException, keep only the first result and subscribe at once, reporting to an optional
 * callback or to the log; the returned Subscription lets the caller cancel. startLive instead
 * returns an unsubscribed Single, so nothing is sent until the caller subscribes. openPreview uses
 * the PreviewManager from the app component instead of the bridge.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.preview.PreviewCallback;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BaseMarker;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.OpenCameraCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.PictureCallback;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientRequest.Type;
import com.alvavia.fr.models.LLCameraZoom;
import com.alvavia.fr.models.LLLiveCategory;
import com.alvavia.fr.models.LLLivePrivacy;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LLStartLiveRequest;
import com.alvavia.fr.models.LLVideoDiaryParams;

import java.text.DecimalFormat;
import java.util.List;

import timber.log.Timber;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * No field changes after construction, and each method builds fresh request objects, so calls
 * share no per-request state.
 */
public class CameraModel extends BaseMarker {

    /**
     * Supplies the bridge that every device command here goes through; openPreview is the only
     * method that does not use it.
     */
    private FRMultiTextClientManager clientManager;

    /**
     * Looked up once in the constructor; only openPreview uses it.
     */
    private PreviewManager previewManager;

    private DecimalFormat decimalFormat = new DecimalFormat("");

    public CameraModel(FRMultiTextClientManager clientManager, Context context) {
        this.clientManager = clientManager;
        // The context is used only for this lookup and is not stored.
        this.previewManager = App.getAppComponent(context).getPreviewManager();
    }

    /**
     * Returns a cold Single: the request is built now but sent only when the caller subscribes,
     * and the caller owns that subscription. The caller sees the raw Response, whether it
     * succeeded or not, because no success check is applied here.
     */
    public Single<Response<Void>> startLive(String title, int platform,
                             boolean cancelOther,
                             LLLivePrivacy privacy,
                             LLLiveCategory livecategory,
                             String category_id,
                             String category_token,
                             List<String> fb_block_friends_id,
                             String streamAddress,
                             String streamKey) {
        // cancelOther becomes the camera request's enabled flag, and the type is always
        // LIVE_STREAM.
        LCCameraClientRequest cameraClientRequest = new LCCameraClientRequest.Builder()
                .setEnabled(cancelOther)
                .setType(LCCameraClientRequest.Type.LIVE_STREAM).build();
        // setFacebookOn and setYoutubeOn are fixed to true and false whatever platform is passed.
        // The RTMP address and key are passed as given, without the emptiness checks used for the
        // fields below.
        LLStartLiveRequest.LLStartLiveRequestBuilder requestBuilder = new LLStartLiveRequest.LLStartLiveRequestBuilder()
                .setFacebookOn(true)
                .setYoutubeOn(false)
                .setPlatform(platform)
                .setRtmpUrl(streamAddress)
                .setRtmpKey(streamKey)
                .setCameraRequest(cameraClientRequest);


        // Optional fields are set only when present, so an empty string, a null value or an empty
        // friend list leaves the builder's default in place.
        if(!TextUtils.isEmpty(title)) {
            requestBuilder.setTitle(title);
        }

        if (livecategory != null) {
            requestBuilder.setCategory(livecategory);
        }

        if (!TextUtils.isEmpty(category_id)) {
            requestBuilder.setCategoryId(category_id);
        }

        if (!TextUtils.isEmpty(category_token)) {
            requestBuilder.setCategoryToken(category_token);
        }

        if(privacy!= null) {
            requestBuilder.setPrivacy(privacy);
        }

        if(fb_block_friends_id != null && !fb_block_friends_id.isEmpty()) {
            requestBuilder.setFriendIdList(fb_block_friends_id);
        }

        LLStartLiveRequest request = requestBuilder.build();

        // toSingle without first() needs the bridge to emit exactly one service; if it emits none
        // or several, the chain ends in an error instead of sending a request.
        return clientManager.getBluetoothFirstBridge().toSingle().flatMap(cameraServiceApi -> cameraServiceApi.startLive(request));
    }

    /**
     * The callback gets onFinished(false) as soon as the chain is subscribed, before the stop
     * request reaches the device. It then gets onResult(false, true) after a successful Response,
     * or onResult(false, false) after any failure, including a ProtoException built from a
     * non-success code.
     */
    public Subscription stopLive(LiveStateCallback callback) {
        // first() takes one response and then unsubscribes from the bridge. If the bridge
        // completes without emitting, first() signals an error, and that error goes to the error
        // handler like any failed command.
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.stopLive().toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        // Turning a failed Response into an error sends it to the error handler
                        // instead of the success handler, together with its code and message.
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onFinished(false);
                        }
                    }
                })
                .subscribe((LLLiveStatusEvent) -> {
                    TraceLog.logInfo("CameraModel", "stopLive  success");
                    if (callback != null) {
                        callback.onResult(false, true);
                    }
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", "stopLive  error");
                    if (callback != null) {
                        callback.onResult(false, false);
                    }
                });
    }

    /**
     * Tells the camera that the live goes on through the third-party (YIZHIBO) app that was
     * launched.
     */
    public Subscription enterThirdPartyLive() {
        // Only the platform and the camera request are set, and the request's enabled flag is
        // always true here.
        LLStartLiveRequest request = new LLStartLiveRequest.LLStartLiveRequestBuilder()
                .setPlatform(LLLiveStream.LiveStreamType.YIZHIBO.getValue())
                .setCameraRequest(new LCCameraClientRequest.Builder().setEnabled(true)
                        .setType(LCCameraClientRequest.Type.LIVE_STREAM).build())
                .build();
        // The response's success flag is only logged, not turned into an error, so the error
        // handler runs only when the bridge or the call itself fails.
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.startLive(request).toObservable())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> TraceLog.logInfo("CameraModel", "enterThirdPartyLive success: " + response.isSuccess()),
                        throwable -> TraceLog.logInfo("CameraModel", "enterThirdPartyLive  error"));
    }

    /**
     * Stops story mode through stopFrMode. The outcome is only logged and nothing is reported back
     * to the caller.
     */
    public Subscription stopStory() {
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.stopFrMode().toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LLLiveStatusEvent) -> {
                    TraceLog.logInfo("CameraModel", "stopStory  success");
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", "stopStory  error");
                });
    }

    /**
     * Interval and resolution are sent unchanged. maxFrames is Integer.MAX_VALUE, the largest
     * value the int field can hold. For example, StoryPresenter's defaults send interval 5 with an
     * empty resolution.
     */
    public Subscription startStory(int interval, String resolution) {
        LLVideoDiaryParams vdParams =
                new LLVideoDiaryParams.LLVideoDiaryParamsBuilder()
                        .setInterval(interval)
                        .setResolution(resolution)
                        .setMaxFrames(Integer.MAX_VALUE)
                        .build();

        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.startFrMode(vdParams).toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aVoid) -> {
                    TraceLog.logInfo("CameraModel", "startStory  success");
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", "startStory  error");
                });
    }

    /**
     * isStart chooses startRecording or stopRecording with the same request, and isTimeLapseMode
     * chooses the request type. For example, isStart=false with isTimeLapseMode=true sends
     * stopRecording with TIME_LAPSE. The callback gets onFinished(isStart) at subscription, then
     * onResult(isStart, success) on the main thread.
     */
    public Subscription setRecording(boolean isStart,
                                     boolean cancelOther,
                                     final LiveStateCallback callback,
                                     boolean isTimeLapseMode) {
        Type type = isTimeLapseMode ? Type.TIME_LAPSE : Type.RECORD;
        LCCameraClientRequest request = new LCCameraClientRequest.Builder()
                .setEnabled(cancelOther)
                .setType(type).build();

        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> {
            if (isStart) {
                return cameraServiceApi.startRecording(request).toObservable();
            } else {
                return cameraServiceApi.stopRecording(request).toObservable();
            }
        })
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (callback != null) {
                        callback.onFinished(isStart);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if (callback != null) {
                        callback.onResult(isStart, true);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onResult(isStart, false);
                    }
                });
    }


    /**
     * The callback gets onCapturing on the main thread at subscription, then onPictureTaken with
     * the picture. Any failure, including a non-success code, ends in onPictureTaken(null), so a
     * null picture is the only failure signal the callback receives.
     */
    public Subscription takePicture(boolean cancelOther, final PictureCallback callback) {
        LCCameraClientRequest request = new LCCameraClientRequest.Builder()
                .setEnabled(cancelOther)
                .setType(Type.PICTURE).build();

        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.takePicture(request).toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (callback != null) {
                        callback.onCapturing();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picture -> {
                    if (callback != null) {
                        callback.onPictureTaken(picture);
                    }
                }, throwable -> {
                    Timber.e("MODE_PHOTO status:%s", throwable);
                    if (callback != null) {
                        callback.onPictureTaken(null);
                    }
                });
    }

    /**
     * Opens a camera client of the given type. No observeOn is applied, so onOpened runs on
     * whichever thread delivers the response, not necessarily the main thread.
     */
    public Subscription openCamera(Type type, boolean cancelOther, final OpenCameraCallback callback) {
        TraceLog.logInfo("Plucky", "openCameraClient @CameraModel " + type);
        LCCameraClientRequest cameraClientRequest = new LCCameraClientRequest.Builder()
                .setEnabled(cancelOther)
                .setType(type).build();
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.openCameraClient(cameraClientRequest).toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .subscribe(aVoid -> {
                    if (callback != null) {
                        callback.onOpened(true);
                    }
                }, t -> {
                    Timber.e(t, "Error open camera");
                    if (callback != null) {
                        callback.onOpened(false);
                    }
                });
    }

    /**
     * Asks the device to release its active camera client. The result is only logged.
     */
    public Subscription wakeup() {
        return clientManager.getBluetoothFirstBridge().flatMap(service -> service.releaseActiveCameraClient().toObservable())
                .flatMap(response -> {
                    // This is the same success check as in the other methods, with the two
                    // branches in the opposite order.
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    }
                    return Observable.error(new ProtoException(response.code, response.msg));
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aVoid) -> {
                    TraceLog.logInfo("CameraModel", " wakeup  success");
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", " wakeup  error:%s", throwable);
                });

    }

    /**
     * Delegates to PreviewManager.subscribePreview and unwraps its Result. It returns null when
     * the Result carries no value, so callers must check for null before unsubscribing. A value of
     * any other type than Subscription fails the cast with ClassCastException.
     */
    public Subscription openPreview(int quality, DispatchTarget configuration, PreviewCallback callback){
        Result result =  previewManager.subscribePreview(configuration, callback);
        if(result.hasValue()){
            return (Subscription) result.value;
        }else{
            return null;
        }
    }

    /**
     * Pauses story mode through pauseFrMode. Like stopStory, it only logs the outcome.
     */
    public Subscription pauseStory() {
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.pauseFrMode().toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LLLiveStatusEvent) -> {
                    TraceLog.logInfo("CameraModel", "pauseStory  success");
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", "pauseStory  error");
                });
    }

    /**
     * Resumes story mode through resumeFrMode. The outcome is only logged.
     */
    public Subscription resumeStory() {
        return clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.resumeFrMode().toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LLLiveStatusEvent) -> {
                    TraceLog.logInfo("CameraModel", "resumeStory  success");
                }, throwable -> {
                    TraceLog.logInfo("CameraModel", "resumeStory  error");
                });
    }

    /**
     * Package-private and fire-and-forget: the subscription is not returned, so nothing outside
     * can cancel it. The request is subscribed on the io scheduler. onSuccess receives the
     * Response whatever its code, because there is no isSuccess check here, so only errors from
     * the bridge or the call reach onError.
     */
    void changeZoom(float zoom) {
        LLCameraZoom cameraZoom = new LLCameraZoom(zoom);
        clientManager.getBluetoothFirstBridge()
                .toSingle().flatMap(cameraServiceApi -> cameraServiceApi.setCameraZoom(cameraZoom))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        TraceLog.logInfo("CameraModel", "changeActiveCameraClientZoom  success code"+value.code);
                    }

                    @Override
                    public void onError(Throwable error) {
                        TraceLog.logInfo("CameraModel", "changeActiveCameraClientZoom  onError message"+error.getMessage());
                    }
                });
    }

    /**
     * first() before toSingle() keeps only the first bridge emission, so several emissions do not
     * break the Single, while an empty bridge still ends in onError. observeOn(io) delivers both
     * callbacks on an io thread. Success means only that the call completed, since the Response
     * code is not checked.
     */
    public Subscription openHomePreview() {
        return clientManager.getBluetoothFirstBridge().first()
                .toSingle()
                .flatMap(CameraServiceApi::openClientForHomePreview)
                .observeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.d("openCameraForHomePreview success");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("CameraModel", "openCameraForHomePreview, error", error);
                    }
                });
    }

}
