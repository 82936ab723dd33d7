/*
 * Routes every CameraServiceApi call to the bridge as one fixed BridgeAPI descriptor, which holds
 * a name string, two byte values, a payload class (or null) and a result class. Control runs from
 * the caller into a one-line method, then into the BridgeInvoker. The method's argument is the
 * payload, or null when it takes none, and the bridge's Single or Observable comes back unchanged,
 * so all real work happens in the invoker. The first byte follows the name prefix: 1 for every
 * local_ name, 6 for every fs_ name, and 0, 3 or 4 for the four other streams. No two descriptors
 * share a byte pair. Each method's Response type argument matches its descriptor's result class,
 * and its argument type matches the payload class, so keep all three in step when editing an
 * entry.
 */
package com.alvavia.fr.common.services;

import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.text.BridgeAPI;
import com.alvavia.fr.library.common_io.text.BridgeInvoker;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.FSGoogleDriveAuthInfo;
import com.alvavia.fr.models.FSGoogleDriveEnable;
import com.alvavia.fr.models.FSGoogleDriveStateInfo;
import com.alvavia.fr.models.FSGoogleDriveSyncInfo;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LCPicture;
import com.alvavia.fr.models.LCVideo;
import com.alvavia.fr.models.LLActivityChildTypeListRequest;
import com.alvavia.fr.models.LLActivityChildTypeListResponse;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityFavoriteListRequest;
import com.alvavia.fr.models.LLActivityFavoriteResponse;
import com.alvavia.fr.models.LLActivityImageParam;
import com.alvavia.fr.models.LLActivityImageResponse;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListRequest;
import com.alvavia.fr.models.LLActivityListResponse;
import com.alvavia.fr.models.LLActivitySummaryResponse;
import com.alvavia.fr.models.LLActivitySyncRequest;
import com.alvavia.fr.models.LLActivitySyncResponse;
import com.alvavia.fr.models.LLActivityThumbParam;
import com.alvavia.fr.models.LLActivityThumbResponse;
import com.alvavia.fr.models.LLAuthData;
import com.alvavia.fr.models.LLBindAccountResult;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLCameraZoom;
import com.alvavia.fr.models.LLConnectedSuccess;
import com.alvavia.fr.models.LLDropBoxAuthInfo;
import com.alvavia.fr.models.LLDropBoxEnable;
import com.alvavia.fr.models.LLDropBoxStateInfo;
import com.alvavia.fr.models.LLDropBoxSyncInfo;
import com.alvavia.fr.models.LLFRUpdateOperator;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLFeedbackInfo;
import com.alvavia.fr.models.LLGlobalInfo;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLivePreloadRequest;
import com.alvavia.fr.models.LLLivePrivacyParam;
import com.alvavia.fr.models.LLLowStorage;
import com.alvavia.fr.models.LLNativeConnection;
import com.alvavia.fr.models.LLNativeDisconnection;
import com.alvavia.fr.models.LLNativePlayerParam;
import com.alvavia.fr.models.LLNativePlayerState;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingLED;
import com.alvavia.fr.models.LLSettingLiveWatermark;
import com.alvavia.fr.models.LLSettingMicrophone;
import com.alvavia.fr.models.LLSettingPicWatermark;
import com.alvavia.fr.models.LLSettingScreenBright;
import com.alvavia.fr.models.LLSettingSound;
import com.alvavia.fr.models.LLSettingStoryInterval;
import com.alvavia.fr.models.LLSettingStoryResolution;
import com.alvavia.fr.models.LLSettingStoryWaterMark;
import com.alvavia.fr.models.LLSettingStoryWaterMarkAlpha;
import com.alvavia.fr.models.LLSettingSystemAlert;
import com.alvavia.fr.models.LLSettingSystemSoundAlert;
import com.alvavia.fr.models.LLSettingSystemVibrateAlert;
import com.alvavia.fr.models.LLSettingVideoResolution;
import com.alvavia.fr.models.LLSettingVideoWatermark;
import com.alvavia.fr.models.LLSettingWatermark;
import com.alvavia.fr.models.LLSettingWideAngle;
import com.alvavia.fr.models.LLSetupAndStreamParam;
import com.alvavia.fr.models.LLStartLiveRequest;
import com.alvavia.fr.models.LLVideoDiaryFrameParam;
import com.alvavia.fr.models.LLVideoDiaryFrameResponse;
import com.alvavia.fr.models.LLVideoDiaryParams;
import com.alvavia.fr.models.LLWallpaperParam;
import com.alvavia.fr.models.LLWallpaperRequest;
import com.alvavia.fr.models.LiveCropPreviewState;
import com.alvavia.fr.models.LiveCropRequest;
import com.alvavia.fr.models.LiveLayoutRequest;
import com.alvavia.fr.models.PreviewParam;
import com.alvavia.fr.models.SKGpsStatus;
import com.alvavia.fr.models.SKSpeakerStatus;

import rx.Observable;
import rx.Single;

/**
 * Adapts CameraServiceApi onto one shared BridgeInvoker. Each method hands a single static
 * BridgeAPI descriptor to the invoker and returns its result. The only state is the invoker. A
 * REQUEST descriptor always goes through bridge.callSingle and comes back as a Single. A STREAM
 * descriptor always goes through bridge.callObservable and comes back as an Observable. If you change a
 * descriptor's kind, change the call and return type that use it as well.
 */
public final class LocalApiImpl implements CameraServiceApi {

    /**
     * Assigned only in the constructor and never reassigned in this class, even though it is not
     * final. The constructor does no null check, so a null invoker makes every method here throw
     * NullPointerException on its first call rather than at construction.
     */
    private BridgeInvoker bridge;

    /**
     * Reached by testIntegerObservable, which passes null to match the null payload class. The
     * byte[] result class is why that method returns Response<byte[]> instead of a typed model.
     */
    public static final BridgeAPI testIntegerStream = new BridgeAPI("siReceiver_testIntegerObservable",
            (byte) 0, (byte) 10,
            null, byte[].class, BridgeAPI.BridgeType.STREAM);

    /**
     * Shares first byte 0 with testIntegerStream and takes the next second byte, 11. It carries
     * raw byte[] results to testCameraPreview with no payload.
     */
    public static final BridgeAPI cameraPreviewTestStream = new BridgeAPI("siReceiver_testCameraPreview",
            (byte) 0, (byte) 11,
            null, byte[].class, BridgeAPI.BridgeType.STREAM);

    /**
     * The only descriptor with first byte 3, which goes with its camera_ name prefix rather than
     * local_. getVideoDiaryStatus reaches it and, with a byte[] result, gets untyped data back.
     */
    public static final BridgeAPI videoDiaryStatusStream = new BridgeAPI("camera_getVideoDiaryStatus",
            (byte) 3, (byte) 5,
            null, byte[].class, BridgeAPI.BridgeType.STREAM);

    /**
     * The only descriptor with first byte 4, paired with the gallery_ prefix. testTimeLinePreview
     * reaches it with a null payload.
     */
    public static final BridgeAPI timeLinePreviewStream = new BridgeAPI("gallery_testTimeLinePreview",
            (byte) 4, (byte) 1,
            null, byte[].class, BridgeAPI.BridgeType.STREAM);

    /**
     * Starts the camera-client run of second bytes 79 to 89 under first byte 1. A Void result
     * class means the Response carries no value, only whatever outcome the Response type itself
     * reports.
     */
    public static final BridgeAPI openCameraClient = new BridgeAPI("local_openCameraClient",
            (byte) 1, (byte) 79,
            LCCameraClientRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Has the same payload and result classes as openCameraClient. Only the name string and the
     * second byte (80 against 79) tell the two apart, so a swapped field still compiles but
     * targets the other entry.
     */
    public static final BridgeAPI releaseCameraClient = new BridgeAPI("local_releaseCameraClient",
            (byte) 1, (byte) 80,
            LCCameraClientRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Traced in full: name local_takePicture, bytes 1 and 81, payload LCCameraClientRequest,
     * result LCPicture, kind REQUEST. It is the only entry taking an LCCameraClientRequest that
     * returns a value, which is why takePicture's Single is typed Response<LCPicture>.
     */
    public static final BridgeAPI takePicture = new BridgeAPI("local_takePicture",
            (byte) 1, (byte) 81,
            LCCameraClientRequest.class, LCPicture.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * startRecording (82) and stopRecording (83) take consecutive ids and the same
     * LCCameraClientRequest payload that opening and releasing the client use.
     */
    public static final BridgeAPI startRecording = new BridgeAPI("local_startRecording",
            (byte) 1, (byte) 82,
            LCCameraClientRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI stopRecording = new BridgeAPI("local_stopRecording",
            (byte) 1, (byte) 83,
            LCCameraClientRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getCameraMedia reaches this, not a method with the field's name, so search by field name
     * when tracing it. Each emission is typed as LCMedia.
     */
    public static final BridgeAPI mediaChangesStream = new BridgeAPI("local_subscribeMediaChanges",
            (byte) 1, (byte) 84,
            null, LCMedia.class, BridgeAPI.BridgeType.STREAM);

    /**
     * getCameraState subscribes here with no payload. Each emitted value is an
     * LCCameraClientState.
     */
    public static final BridgeAPI cameraClientStateStream = new BridgeAPI("local_subscribeCameraClientStateChanges",
            (byte) 1, (byte) 85,
            null, LCCameraClientState.class, BridgeAPI.BridgeType.STREAM);

    /**
     * Same payload and result classes (PreviewParam in, VideoFrame out) as liveCropPreviewStream
     * and playerStream. All three fields are typed BridgeAPI, so swapping one for another at a
     * call site type-checks, and only the name and ids keep getPreviewFrame on this entry.
     */
    public static final BridgeAPI cameraPreviewStream = new BridgeAPI("local_subscribeCameraPreview",
            (byte) 1, (byte) 86,
            PreviewParam.class, VideoFrame.class, BridgeAPI.BridgeType.STREAM);

    /**
     * This entry has no payload but does return a result, an LCVideo. releaseActiveCameraClient is the method
     * that reaches it.
     */
    public static final BridgeAPI releaseActiveCameraClient = new BridgeAPI("local_releaseActiveCameraClient",
            (byte) 1, (byte) 87,
            null, LCVideo.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getKeyFunction reaches this with no payload. Each emission is an LLKeyFunction.
     */
    public static final BridgeAPI keyFunctionStream = new BridgeAPI("local_subscribeKeyFunctionChanges",
            (byte) 1, (byte) 88,
            null, LLKeyFunction.class, BridgeAPI.BridgeType.STREAM);

    /**
     * This is declared as a STREAM, not a REQUEST. keepActiveCameraClient() subscribes to it and can
     * receive any number of Boolean values.
     */
    public static final BridgeAPI keepActiveCameraClient = new BridgeAPI("local_keepActiveCameraClient",
            (byte) 1, (byte) 89,
            null, Boolean.class, BridgeAPI.BridgeType.STREAM);

    /**
     * The activity entries are declared out of id order (40, 41, 46, 42, 43, 34, 52, 53, 55, then
     * 90 for the thumb), so check existing second bytes, not neighbouring declarations, before
     * picking one for a new entry.
     */
    public static final BridgeAPI getActivityList = new BridgeAPI("local_llgetActivityList",
            (byte) 1, (byte) 40,
            LLActivityListRequest.class, LLActivityListResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getActivityListChanges reaches this. It pairs with getActivityList's one-shot REQUEST, which
     * shares first byte 1 and sits at id 40 next to this one at 41.
     */
    public static final BridgeAPI activityChangeStream = new BridgeAPI("local_getActivityChange",
            (byte) 1, (byte) 41,
            null, LLActivityListChangeResponse.class, BridgeAPI.BridgeType.STREAM);

    /**
     * getActivityFavorites subscribes here. Favorites are written through favoriteActivity (id
     * 34), a separate REQUEST that returns nothing, so any change becomes visible only through
     * this stream's responses.
     */
    public static final BridgeAPI activityFavoriteStream = new BridgeAPI("local_getActivityFavoriteResponse",
            (byte) 1, (byte) 46,
            null, LLActivityFavoriteResponse.class, BridgeAPI.BridgeType.STREAM);

    public static final BridgeAPI getActivityImage = new BridgeAPI("local_getActivityImage",
            (byte) 1, (byte) 42,
            LLActivityImageParam.class, LLActivityImageResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Returns Void, so deleteActivity's Response carries no value to show what was removed.
     */
    public static final BridgeAPI deleteActivity = new BridgeAPI("local_deleteActivity",
            (byte) 1, (byte) 43,
            LLActivityDeleteRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Reached by setActivityFavorites, not by a method named favoriteActivity. The payload is an
     * LLActivityFavoriteListRequest.
     */
    public static final BridgeAPI favoriteActivity = new BridgeAPI("local_favoriteActivity",
            (byte) 1, (byte) 34,
            LLActivityFavoriteListRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Takes no payload but has a non-Void result, so getActivitySummary passes null and still
     * receives a typed LLActivitySummaryResponse.
     */
    public static final BridgeAPI getActivitySummary = new BridgeAPI("local_getActivitySummary",
            (byte) 1, (byte) 52,
            null, LLActivitySummaryResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getActivityChildTypes reaches this. Its field name adds a List suffix that the method name
     * drops.
     */
    public static final BridgeAPI getActivityChildTypeList = new BridgeAPI("local_getActivityChildTypeList",
            (byte) 1, (byte) 53,
            LLActivityChildTypeListRequest.class, LLActivityChildTypeListResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * syncActivities (plural) reaches this singular-named field and gets back an
     * LLActivitySyncResponse.
     */
    public static final BridgeAPI syncActivity = new BridgeAPI("local_syncActivity",
            (byte) 1, (byte) 55,
            LLActivitySyncRequest.class, LLActivitySyncResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Id 90 follows straight after the camera-client run ending at 89, away from the other
     * activity ids. getActivityThumb reaches it.
     */
    public static final BridgeAPI getActivityItemThumb = new BridgeAPI("local_getActivityItemThumb",
            (byte) 1, (byte) 90,
            LLActivityThumbParam.class, LLActivityThumbResponse.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setBindAccountResult reaches this. The payload is the LLBindAccountResult given to that
     * method, and the reply is Void.
     */
    public static final BridgeAPI bindAccountSuccess = new BridgeAPI("local_bindAccountSuccess",
            (byte) 1, (byte) 25,
            LLBindAccountResult.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI preloadLiveStream = new BridgeAPI("local_preloadLiveStream",
            (byte) 1, (byte) 26,
            int.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * preloadLive sends to this entry, id 117, with an LLLivePreloadRequest payload, not to
     * preloadLiveStream at id 26, whose payload is an int.
     */
    public static final BridgeAPI preloadLiveStreamNew = new BridgeAPI("local_preloadLiveStreamNew",
            (byte) 1, (byte) 117,
            LLLivePreloadRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getSettingInfo subscribes here. The matching writes each go through their own REQUEST
     * entries, such as the adjust, switch and set descriptors below, and none of them returns a
     * value.
     */
    public static final BridgeAPI settingsInfoStream = new BridgeAPI("local_getSettingsInfo",
            (byte) 1, (byte) 102,
            null, LLSettingInfo.class, BridgeAPI.BridgeType.STREAM);

    /**
     * setGlobalInfo reaches this, not a method named syncGlobalInfo. It returns Void.
     */
    public static final BridgeAPI syncGlobalInfo = new BridgeAPI("local_syncGlobalInfo",
            (byte) 1, (byte) 9,
            LLGlobalInfo.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * startLive passes its LLStartLiveRequest through, and stopLive (id 11) needs no payload, so
     * the two are not symmetric in what they send.
     */
    public static final BridgeAPI startLive = new BridgeAPI("local_startLive",
            (byte) 1, (byte) 10,
            LLStartLiveRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Null payload, so stopLive has no parameter to identify which live session stops.
     */
    public static final BridgeAPI stopLive = new BridgeAPI("local_stopLive",
            (byte) 1, (byte) 11,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * startFrMode, stopFrMode, pauseFrMode and resumeFrMode use ids 71 to 74, each reached by the
     * method of the same name.
     */
    public static final BridgeAPI startFrMode = new BridgeAPI("local_startFRMode",
            (byte) 1, (byte) 71,
            LLVideoDiaryParams.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI stopFrMode = new BridgeAPI("local_stopFRMode",
            (byte) 1, (byte) 72,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI pauseFrMode = new BridgeAPI("local_pauseFRMode",
            (byte) 1, (byte) 73,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI resumeFrMode = new BridgeAPI("local_resumeFRMode",
            (byte) 1, (byte) 74,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getBindStatus subscribes here. bindLiveAccount (19) and unbindLiveAccount (20) follow at the
     * next ids. Like the favorite setter, they return Void, so any outcome of a bind or unbind is
     * seen through this stream.
     */
    public static final BridgeAPI bindStatusStream = new BridgeAPI("local_queryBindStatus",
            (byte) 1, (byte) 18,
            null, LLBindStatus.class, BridgeAPI.BridgeType.STREAM);

    /**
     * The payload is the LLAuthData passed to bindLiveAccount, forwarded without checks in this
     * class.
     */
    public static final BridgeAPI bindLiveAccount = new BridgeAPI("local_bindLiveAccount",
            (byte) 1, (byte) 19,
            LLAuthData.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The int payload comes from unbindLiveAccount's argument, which is boxed when passed as the request
     * payload.
     */
    public static final BridgeAPI unbindLiveAccount = new BridgeAPI("local_unbindLiveAccount",
            (byte) 1, (byte) 20,
            int.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Null payload and Void result. switchLiveCameraFace takes no argument, so this class gives no
     * choice of which face is switched to.
     */
    public static final BridgeAPI switchLiveCameraFace = new BridgeAPI("local_switchLiveCameraFace",
            (byte) 1, (byte) 21,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * One of six STREAM descriptors that carry a payload. The others are cameraPreviewStream,
     * playerStream, setupAndStreamPlayer, frontRowConnectionStream and liveCropPreviewStream.
     * getVideoDiaryFrame forwards its LLVideoDiaryFrameParam here.
     */
    public static final BridgeAPI videoDiaryFramesStream = new BridgeAPI("local_getVideoDiaryFrames",
            (byte) 1, (byte) 78,
            LLVideoDiaryFrameParam.class, LLVideoDiaryFrameResponse.class, BridgeAPI.BridgeType.STREAM);

    /**
     * reportConnectedSuccess reaches this. The field name and the method name share no words.
     */
    public static final BridgeAPI clientConnected = new BridgeAPI("local_clientConnected",
            (byte) 1, (byte) 27,
            LLConnectedSuccess.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Id 104 is declared before adjustSound's 103. setScreenBright reaches this one, and setSound
     * reaches adjustSound.
     */
    public static final BridgeAPI adjustScreenBright = new BridgeAPI("local_adjustScreenBright",
            (byte) 1, (byte) 104,
            LLSettingScreenBright.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI adjustSound = new BridgeAPI("local_adjustSound",
            (byte) 1, (byte) 103,
            LLSettingSound.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setMicrophone reaches this, not a method named switchMicrophone. Id 105 closes the run of
     * 103 to 105 for these three adjustments.
     */
    public static final BridgeAPI switchMicrophone = new BridgeAPI("local_switchMicrophone",
            (byte) 1, (byte) 105,
            LLSettingMicrophone.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Id 98. The LLSettingVideoResolution payload type also appears on setTimeLapseResolution at
     * id -72.
     */
    public static final BridgeAPI setVideoResolution = new BridgeAPI("local_setVideoResolution",
            (byte) 1, (byte) 98,
            LLSettingVideoResolution.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The result class, LLWallpaperParam, is the same class setWallpaper takes as its payload.
     * getWallpaper returns Response<LLWallpaperParam> for that reason.
     */
    public static final BridgeAPI getWallpaper = new BridgeAPI("local_getWallpaper",
            (byte) 1, (byte) 101,
            LLWallpaperRequest.class, LLWallpaperParam.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Id 100, one below getWallpaper's 101. Returns Void.
     */
    public static final BridgeAPI setWallpaper = new BridgeAPI("local_setWallpaper",
            (byte) 1, (byte) 100,
            LLWallpaperParam.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getLowStorage subscribes here with no payload. Each emission is an LLLowStorage.
     */
    public static final BridgeAPI lowStorageStream = new BridgeAPI("local_lowStorage",
            (byte) 1, (byte) 97,
            null, LLLowStorage.class, BridgeAPI.BridgeType.STREAM);

    /**
     * Dropbox entries use 58 to 60 here, plus -94 for auth info further down. setDropBoxEnable
     * reaches this one, with a capital B that the field name lacks.
     */
    public static final BridgeAPI setDropboxEnable = new BridgeAPI("local_setDropboxEnable",
            (byte) 1, (byte) 58,
            LLDropBoxEnable.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getDropBoxState subscribes here. Enable and sync-info writes go through the REQUEST entries
     * on either side, at ids 58 and 60.
     */
    public static final BridgeAPI dropBoxStateStream = new BridgeAPI("local_getDropBoxStateInfo",
            (byte) 1, (byte) 59,
            null, LLDropBoxStateInfo.class, BridgeAPI.BridgeType.STREAM);

    /**
     * setDropBoxSyncInfo reaches this. The payload is an LLDropBoxSyncInfo and the reply is Void.
     */
    public static final BridgeAPI setDropboxSyncInfo = new BridgeAPI("local_setDropboxSyncInfo",
            (byte) 1, (byte) 60,
            LLDropBoxSyncInfo.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The story settings take consecutive ids 93 to 96. setStoryWaterMark reaches this field, and
     * the capital M on the method is absent from the field name.
     */
    public static final BridgeAPI setStoryWatermark = new BridgeAPI("local_setStoryWatermark",
            (byte) 1, (byte) 93,
            LLSettingStoryWaterMark.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI setStoryResolution = new BridgeAPI("local_setStoryResolution",
            (byte) 1, (byte) 94,
            LLSettingStoryResolution.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI setStoryInterval = new BridgeAPI("local_setStoryInterval",
            (byte) 1, (byte) 95,
            LLSettingStoryInterval.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The last story entry, id 96, reached by setStoryWaterMarkAlpha. It is one below
     * lowStorageStream's 97.
     */
    public static final BridgeAPI setStoryWaterMarkAlpha = new BridgeAPI("local_setStoryWaterMarkAlpha",
            (byte) 1, (byte) 96,
            LLSettingStoryWaterMarkAlpha.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI playerStream = new BridgeAPI("local_native_player_stream",
            (byte) 1, (byte) 107,
            PreviewParam.class, VideoFrame.class, BridgeAPI.BridgeType.STREAM);

    public static final BridgeAPI setupPlayer = new BridgeAPI("local_native_player_setup",
            (byte) 1, (byte) 108,
            LLNativePlayerParam.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The player ids 109 to 113 are reached by playPlayer, resumePlayer, pausePlayer, stopPlayer and
     * seekPlayer, in that order.
     */
    public static final BridgeAPI playPlayer = new BridgeAPI("local_native_player_play",
            (byte) 1, (byte) 109,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI resumePlayer = new BridgeAPI("local_native_player_resume",
            (byte) 1, (byte) 110,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI pausePlayer = new BridgeAPI("local_native_player_pause",
            (byte) 1, (byte) 111,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI stopPlayer = new BridgeAPI("local_native_player_stop",
            (byte) 1, (byte) 112,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The int payload comes from seekPlayer's position argument. This class applies no range or
     * sign check to it before it reaches the bridge.
     */
    public static final BridgeAPI seekPlayer = new BridgeAPI("local_native_player_seek",
            (byte) 1, (byte) 113,
            int.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getNativePlayerState subscribes here. The play, pause, resume, stop and seek entries all
     * return Void, so their effect on the player shows up only in this stream's
     * LLNativePlayerState values.
     */
    public static final BridgeAPI playerStateStream = new BridgeAPI("local_native_player_state",
            (byte) 1, (byte) 114,
            null, LLNativePlayerState.class, BridgeAPI.BridgeType.STREAM);

    /**
     * Unlike the other player entries, this one takes a combined LLSetupAndStreamParam and answers
     * with a STREAM of VideoFrame. setupAndStream therefore returns an Observable, not a Single.
     */
    public static final BridgeAPI setupAndStreamPlayer = new BridgeAPI("local_native_player_setup_and_stream",
            (byte) 1, (byte) 115,
            LLSetupAndStreamParam.class, VideoFrame.class, BridgeAPI.BridgeType.STREAM);

    /**
     * setLivePrivacy reaches this, and the field name carries an extra Stream. The payload is an
     * LLLivePrivacyParam.
     */
    public static final BridgeAPI setLiveStreamPrivacy = new BridgeAPI("local_setLiveStreamPrivacy",
            (byte) 1, (byte) 116,
            LLLivePrivacyParam.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Id 121 opens the settings run that continues through 127 and then wraps to -128.
     */
    public static final BridgeAPI setWideAngle = new BridgeAPI("local_setWideAngle",
            (byte) 1, (byte) 121,
            LLSettingWideAngle.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI setWatermark = new BridgeAPI("local_setWatermark",
            (byte) 1, (byte) 122,
            LLSettingWatermark.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI setSystemAlert = new BridgeAPI("local_setSystemAlert",
            (byte) 1, (byte) 123,
            LLSettingSystemAlert.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setSystemVibrateAlert reaches this at id 124, and setSystemSoundAlert follows at 125.
     */
    public static final BridgeAPI setSystemVibrateAlert = new BridgeAPI("local_setSystemVibrateAlert",
            (byte) 1, (byte) 124,
            LLSettingSystemVibrateAlert.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI setSystemSoundAlert = new BridgeAPI("local_setSystemSoundAlert",
            (byte) 1, (byte) 125,
            LLSettingSystemSoundAlert.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setPicWatermark, setVideoWatermark and setLiveWatermark use 126, 127 and -128, one for each
     * watermark setting class.
     */
    public static final BridgeAPI setPicWatermark = new BridgeAPI("local_setPicWatermark",
            (byte) 1, (byte) 126,
            LLSettingPicWatermark.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * 127 is the largest value a Java byte holds, which is why the next entry's id has to be
     * written as a negative literal.
     */
    public static final BridgeAPI setVideoWatermark = new BridgeAPI("local_setVideoWatermark",
            (byte) 1, (byte) 127,
            LLSettingVideoWatermark.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * A byte spans -128 to 127, so this id is written as -128. Read as an unsigned byte, its bit
     * pattern is -128 + 256 = 128. setLiveWatermark reaches it.
     */
    public static final BridgeAPI setLiveStreamWatermark = new BridgeAPI("local_setLiveStreamWatermark",
            (byte) 1, (byte) -128,
            LLSettingLiveWatermark.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * As with -128, the negative literal only fits the byte range: -106 + 256 = 150 as an unsigned
     * bit pattern. operateFrUpdate reaches this one, not a method named after the field.
     */
    public static final BridgeAPI osUpdateOperator = new BridgeAPI("local_osUpdateOperator",
            (byte) 1, (byte) -106,
            LLFRUpdateOperator.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getFrUpdateState subscribes here, pairing this status stream with the operator REQUEST at
     * -106.
     */
    public static final BridgeAPI osUpdateStateStream = new BridgeAPI("local_subscribeOSUpdateState",
            (byte) 1, (byte) -105,
            null, LLFRUpdateState.class, BridgeAPI.BridgeType.STREAM);

    /**
     * A STREAM whose payload and result classes differ in kind: connectNative sends one
     * LLNativeConnection and receives LLNativeDisconnection values for as long as the subscription
     * lasts.
     */
    public static final BridgeAPI frontRowConnectionStream = new BridgeAPI("local_keepFrontRowConnected",
            (byte) 1, (byte) -104,
            LLNativeConnection.class, LLNativeDisconnection.class, BridgeAPI.BridgeType.STREAM);

    /**
     * openClientForHomePreview reaches this entry.
     */
    public static final BridgeAPI homePreviewOpen = new BridgeAPI("local_openClientForHomePreview",
            (byte) 1, (byte) 118,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setLedSetting reaches this, and the field name carries an Ex suffix. Id 119 follows
     * homePreviewOpen's 118.
     */
    public static final BridgeAPI setLedEx = new BridgeAPI("local_setLedEx",
            (byte) 1, (byte) 119,
            LLSettingLED.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setCameraZoom reaches this at -103, one past the connection stream's -104. The payload is an
     * LLCameraZoom.
     */
    public static final BridgeAPI changeZoom = new BridgeAPI("local_changeActiveCameraClientZoom",
            (byte) 1, (byte) -103,
            LLCameraZoom.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * findMyDevice reaches this entry, with no payload.
     */
    public static final BridgeAPI findMyDevice = new BridgeAPI("local_findMyDevice",
            (byte) 1, (byte) -98,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    public static final BridgeAPI cameraPreviewOrientationStream = new BridgeAPI("local_subscribeCameraPreviewOrientation",
            (byte) 1, (byte) -96,
            null, Integer.class, BridgeAPI.BridgeType.STREAM);

    /**
     * A REQUEST with no payload that still returns data, so getDropBoxAuthInfo passes null and
     * gets a Single of LLDropBoxAuthInfo. It does not arrive on the Dropbox state stream.
     */
    public static final BridgeAPI dropBoxAuthInfo = new BridgeAPI("local_getDropBoxAuthInfo",
            (byte) 1, (byte) -94,
            null, LLDropBoxAuthInfo.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setLiveCrop reaches this, sending a LiveCropRequest and receiving Void.
     */
    public static final BridgeAPI setLiveCropInfo = new BridgeAPI("local_setLiveCropInfo",
            (byte) 1, (byte) -92,
            LiveCropRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getLiveFrame reaches this. It uses the same PreviewParam to VideoFrame signature as
     * cameraPreviewStream, so only this field choice keeps live-crop frames apart from camera
     * preview frames.
     */
    public static final BridgeAPI liveCropPreviewStream = new BridgeAPI("local_subscribeLiveCropPreview",
            (byte) 1, (byte) -91,
            PreviewParam.class, VideoFrame.class, BridgeAPI.BridgeType.STREAM);

    /**
     * getLiveCropPreviewState subscribes here with no payload. Each emission is a
     * LiveCropPreviewState.
     */
    public static final BridgeAPI liveCropPreviewStateStream = new BridgeAPI("local_subscribeLiveCropPreviewState",
            (byte) 1, (byte) -88,
            null, LiveCropPreviewState.class, BridgeAPI.BridgeType.STREAM);

    /**
     * launchYiZhiBoQrPage reaches this entry, with no payload.
     */
    public static final BridgeAPI launchQrPage = new BridgeAPI("local_launchYiZhiBoQrPage",
            (byte) 1, (byte) -78,
            null, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * sendFeedback reaches this with an LLFeedbackInfo payload and a Void reply.
     */
    public static final BridgeAPI submitFeedback = new BridgeAPI("local_submitFeedback",
            (byte) 1, (byte) -77,
            LLFeedbackInfo.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * setLiveLayout reaches this, and the field name adds Type.
     */
    public static final BridgeAPI setLiveLayoutType = new BridgeAPI("local_setLiveLayoutType",
            (byte) 1, (byte) -76,
            LiveLayoutRequest.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Its payload class uses the SK prefix rather than LL, yet the entry still has first byte 1
     * and the local_ name like its neighbours.
     */
    public static final BridgeAPI setSpeakerStatus = new BridgeAPI("local_setSpeakerStatus",
            (byte) 1, (byte) -75,
            SKSpeakerStatus.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Same pattern as setSpeakerStatus: an SK payload under first byte 1, id -74.
     */
    public static final BridgeAPI setGpsStatus = new BridgeAPI("local_setGpsStatus",
            (byte) 1, (byte) -74,
            SKGpsStatus.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Takes the same payload class as setVideoResolution but reaches a different entry (-72
     * against 98). The payload type alone does not decide where a resolution is sent.
     */
    public static final BridgeAPI setTimeLapseResolution = new BridgeAPI("local_setTimeLapseResolution",
            (byte) 1, (byte) -72,
            LLSettingVideoResolution.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The int comes straight from setTimeLapseSpeed's argument. The class itself checks no range.
     */
    public static final BridgeAPI setTimeLapseSpeed = new BridgeAPI("local_setTimeLapseSpeed",
            (byte) 1, (byte) -71,
            int.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * The four fs_ entries all use first byte 6 with second bytes 1 to 4, restarting the
     * second-byte count. They follow the Dropbox layout of enable, state stream and sync info,
     * plus an auth-info REQUEST.
     */
    public static final BridgeAPI setGoogleDriveEnable = new BridgeAPI("fs_setGoogleDriveEnable",
            (byte) 6, (byte) 1,
            FSGoogleDriveEnable.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * getGoogleDriveState subscribes here. Enable and sync-info changes go through the Void
     * REQUESTs at ids 1 and 3.
     */
    public static final BridgeAPI googleDriveStateStream = new BridgeAPI("fs_getGoogleDriveStateInfo",
            (byte) 6, (byte) 2,
            null, FSGoogleDriveStateInfo.class, BridgeAPI.BridgeType.STREAM);

    public static final BridgeAPI setGoogleDriveSyncInfo = new BridgeAPI("fs_setGoogleDriveSyncInfo",
            (byte) 6, (byte) 3,
            FSGoogleDriveSyncInfo.class, Void.class, BridgeAPI.BridgeType.REQUEST);

    /**
     * Like dropBoxAuthInfo, a payload-less REQUEST that returns data. getGoogleDriveAuthInfo
     * passes null and receives an FSGoogleDriveAuthInfo.
     */
    public static final BridgeAPI googleDriveAuthInfo = new BridgeAPI("fs_getGoogleDriveAuthInfo",
            (byte) 6, (byte) 4,
            null, FSGoogleDriveAuthInfo.class, BridgeAPI.BridgeType.REQUEST);

     /**
      * Only stores the invoker. No bridge call is made here, so nothing is sent until a method is
      * invoked.
      */
     public LocalApiImpl(BridgeInvoker bridge) {
        this.bridge = bridge;
     }

    @Override
    public final Observable<Response<byte[]>> testIntegerObservable() {
         // The null payload matches the descriptor's null payload class, and the byte[] Observable
         // comes straight back from the invoker.
         return bridge.callObservable(testIntegerStream, null);
    }

    @Override
    public final Observable<Response<byte[]>> testCameraPreview() {
         return bridge.callObservable(cameraPreviewTestStream, null);
    }

    @Override
    public final Observable<Response<byte[]>> getVideoDiaryStatus() {
         return bridge.callObservable(videoDiaryStatusStream, null);
    }

    @Override
    public final Observable<Response<byte[]>> testTimeLinePreview() {
         return bridge.callObservable(timeLinePreviewStream, null);
    }

    @Override
    public final Single<Response<Void>> openCameraClient(LCCameraClientRequest request) {
         // The request is forwarded unchanged. This class adds no null check, so a null request
         // reaches the bridge as a null payload.
         return bridge.callSingle(openCameraClient, request);
    }

    @Override
    public final Single<Response<Void>> releaseCameraClient(LCCameraClientRequest request) {
         return bridge.callSingle(releaseCameraClient, request);
    }

    @Override
    public final Single<Response<LCPicture>> takePicture(LCCameraClientRequest request) {
         // The bare name resolves to the descriptor field, since Java keeps fields and methods in
         // separate namespaces. The Response<LCPicture> type matches that field's result class.
         return bridge.callSingle(takePicture, request);
    }

    @Override
    public final Single<Response<Void>> startRecording(LCCameraClientRequest request) {
         // Sends local_startRecording. The bare name is the static field, not this method.
         return bridge.callSingle(startRecording, request);
    }

    @Override
    public final Single<Response<Void>> stopRecording(LCCameraClientRequest request) {
         // Sends local_stopRecording through the field, not this method.
         return bridge.callSingle(stopRecording, request);
    }

    @Override
    public final Observable<Response<LCMedia>> getCameraMedia() {
         // Uses mediaChangesStream, so the method and field names differ here, unlike in the
         // request methods above.
         return bridge.callObservable(mediaChangesStream, null);
    }

    @Override
    public final Observable<Response<LCCameraClientState>> getCameraState() {
         return bridge.callObservable(cameraClientStateStream, null);
    }

    @Override
    public final Observable<Response<VideoFrame>> getPreviewFrame(PreviewParam param) {
         // param goes through as the stream's payload. It is the same PreviewParam type that
         // getLiveFrame sends to a different entry.
         return bridge.callObservable(cameraPreviewStream, param);
    }

    @Override
    public final Single<Response<LCVideo>> releaseActiveCameraClient() {
         // No argument, yet a typed LCVideo result comes back, matching the descriptor's null
         // payload and LCVideo result class.
         return bridge.callSingle(releaseActiveCameraClient, null);
    }

    @Override
    public final Observable<Response<LLKeyFunction>> getKeyFunction() {
         return bridge.callObservable(keyFunctionStream, null);
    }

    @Override
    public final Observable<Response<Boolean>> keepActiveCameraClient() {
         return bridge.callObservable(keepActiveCameraClient, null);
    }

    @Override
    public final Single<Response<LLActivityListResponse>> getActivityList(LLActivityListRequest request) {
         // Forwards the request to id 40. Later changes to the list arrive separately through
         // getActivityListChanges.
         return bridge.callSingle(getActivityList, request);
    }

    @Override
    public final Observable<Response<LLActivityListChangeResponse>> getActivityListChanges() {
         return bridge.callObservable(activityChangeStream, null);
    }

    @Override
    public final Observable<Response<LLActivityFavoriteResponse>> getActivityFavorites() {
         return bridge.callObservable(activityFavoriteStream, null);
    }

    @Override
    public final Single<Response<Void>> deleteActivity(LLActivityDeleteRequest request) {
         return bridge.callSingle(deleteActivity, request);
    }

    @Override
    public final Single<Response<Void>> setActivityFavorites(LLActivityFavoriteListRequest request) {
         // Sends to favoriteActivity (id 34). The result is Void, so the updated favorites come
         // only from getActivityFavorites.
         return bridge.callSingle(favoriteActivity, request);
    }

    @Override
    public final Single<Response<LLActivitySummaryResponse>> getActivitySummary() {
         return bridge.callSingle(getActivitySummary, null);
    }

    @Override
    public final Single<Response<LLActivityChildTypeListResponse>> getActivityChildTypes(LLActivityChildTypeListRequest request) {
         return bridge.callSingle(getActivityChildTypeList, request);
    }

    @Override
    public final Single<Response<LLActivitySyncResponse>> syncActivities(LLActivitySyncRequest request) {
         return bridge.callSingle(syncActivity, request);
    }

    @Override
    public final Single<Response<LLActivityThumbResponse>> getActivityThumb(LLActivityThumbParam param) {
         // The param goes to getActivityItemThumb, id 90, and the reply is typed
         // LLActivityThumbResponse.
         return bridge.callSingle(getActivityItemThumb, param);
    }

    @Override
    public final Single<Response<Void>> setBindAccountResult(LLBindAccountResult result) {
         return bridge.callSingle(bindAccountSuccess, result);
    }

    @Override
    public final Single<Response<Void>> preloadLive(LLLivePreloadRequest request) {
         // Uses preloadLiveStreamNew, so the payload is the whole LLLivePreloadRequest, not an
         // int.
         return bridge.callSingle(preloadLiveStreamNew, request);
    }

    @Override
    public final Observable<Response<LLSettingInfo>> getSettingInfo() {
         return bridge.callObservable(settingsInfoStream, null);
    }

    @Override
    public final Single<Response<Void>> setGlobalInfo(LLGlobalInfo info) {
         // setGlobalInfo sends to the field named syncGlobalInfo. The method name differs from the
         // descriptor's.
         return bridge.callSingle(syncGlobalInfo, info);
    }

    @Override
    public final Single<Response<Void>> startLive(LLStartLiveRequest request) {
         return bridge.callSingle(startLive, request);
    }

    @Override
    public final Single<Response<Void>> stopLive() {
         return bridge.callSingle(stopLive, null);
    }

    @Override
    public final Single<Response<Void>> startFrMode(LLVideoDiaryParams params) {
         // Only startFrMode carries params. stopFrMode, pauseFrMode and resumeFrMode send null to
         // their payload-less descriptors.
         return bridge.callSingle(startFrMode, params);
    }

    @Override
    public final Single<Response<Void>> stopFrMode() {
         return bridge.callSingle(stopFrMode, null);
    }

    @Override
    public final Single<Response<Void>> pauseFrMode() {
         return bridge.callSingle(pauseFrMode, null);
    }

    @Override
    public final Single<Response<Void>> resumeFrMode() {
         return bridge.callSingle(resumeFrMode, null);
    }

    @Override
    public final Observable<Response<LLBindStatus>> getBindStatus() {
         return bridge.callObservable(bindStatusStream, null);
    }

    @Override
    public final Single<Response<Void>> bindLiveAccount(LLAuthData data) {
         return bridge.callSingle(bindLiveAccount, data);
    }

    @Override
    public final Single<Response<Void>> unbindLiveAccount(int platform) {
         return bridge.callSingle(unbindLiveAccount, platform);
    }

    @Override
    public final Single<Response<Void>> switchLiveCameraFace() {
         return bridge.callSingle(switchLiveCameraFace, null);
    }

    @Override
    public final Observable<Response<LLVideoDiaryFrameResponse>> getVideoDiaryFrame(LLVideoDiaryFrameParam param) {
         // The param becomes the stream's payload, so each new call subscribes with its own frame
         // parameters.
         return bridge.callObservable(videoDiaryFramesStream, param);
    }

    @Override
    public final Single<Response<Void>> reportConnectedSuccess(LLConnectedSuccess success) {
         // The success object is forwarded as-is to the clientConnected entry, id 27.
         return bridge.callSingle(clientConnected, success);
    }

    @Override
    public final Single<Response<Void>> setScreenBright(LLSettingScreenBright bright) {
         // Sends to adjustScreenBright, so the method name's set- prefix does not match the field.
         return bridge.callSingle(adjustScreenBright, bright);
    }

    @Override
    public final Single<Response<Void>> setSound(LLSettingSound sound) {
         return bridge.callSingle(adjustSound, sound);
    }

    @Override
    public final Single<Response<Void>> setMicrophone(LLSettingMicrophone microphone) {
         return bridge.callSingle(switchMicrophone, microphone);
    }

    @Override
    public final Single<Response<Void>> setVideoResolution(LLSettingVideoResolution resolution) {
         // The bare name refers to the id 98 field, not this method. setTimeLapseResolution sends
         // the same payload type to a different entry.
         return bridge.callSingle(setVideoResolution, resolution);
    }

    @Override
    public final Single<Response<LLWallpaperParam>> getWallpaper(LLWallpaperRequest request) {
         // The reply's LLWallpaperParam is the same type setWallpaper accepts.
         return bridge.callSingle(getWallpaper, request);
    }

    @Override
    public final Single<Response<Void>> setWallpaper(LLWallpaperParam param) {
         return bridge.callSingle(setWallpaper, param);
    }

    @Override
    public final Observable<Response<LLLowStorage>> getLowStorage() {
         return bridge.callObservable(lowStorageStream, null);
    }

    @Override
    public final Single<Response<Void>> setDropBoxEnable(LLDropBoxEnable enable) {
         // Uses the field spelled setDropboxEnable, with a lower-case b, which differs from this
         // method's name.
         return bridge.callSingle(setDropboxEnable, enable);
    }

    @Override
    public final Observable<Response<LLDropBoxStateInfo>> getDropBoxState() {
         return bridge.callObservable(dropBoxStateStream, null);
    }

    @Override
    public final Single<Response<Void>> setDropBoxSyncInfo(LLDropBoxSyncInfo info) {
         return bridge.callSingle(setDropboxSyncInfo, info);
    }

    @Override
    public final Single<Response<Void>> setStoryWaterMark(LLSettingStoryWaterMark mark) {
         return bridge.callSingle(setStoryWatermark, mark);
    }

    @Override
    public final Single<Response<Void>> setStoryResolution(LLSettingStoryResolution resolution) {
         return bridge.callSingle(setStoryResolution, resolution);
    }

    @Override
    public final Single<Response<Void>> setStoryInterval(LLSettingStoryInterval interval) {
         return bridge.callSingle(setStoryInterval, interval);
    }

    @Override
    public final Single<Response<Void>> setStoryWaterMarkAlpha(LLSettingStoryWaterMarkAlpha alpha) {
         return bridge.callSingle(setStoryWaterMarkAlpha, alpha);
    }

    @Override
    public final Single<Response<Void>> playPlayer() {
         // Null payload. playPlayer, resumePlayer, pausePlayer and stopPlayer all follow this same
         // one-line form.
         return bridge.callSingle(playPlayer, null);
    }

    @Override
    public final Single<Response<Void>> resumePlayer() {
         return bridge.callSingle(resumePlayer, null);
    }

    @Override
    public final Single<Response<Void>> pausePlayer() {
         return bridge.callSingle(pausePlayer, null);
    }

    @Override
    public final Single<Response<Void>> stopPlayer() {
         return bridge.callSingle(stopPlayer, null);
    }

    @Override
    public final Single<Response<Void>> seekPlayer(int position) {
         // position is passed through with no range check here, matching seekPlayer's int payload
         // class.
         return bridge.callSingle(seekPlayer, position);
    }

    @Override
    public final Observable<Response<LLNativePlayerState>> getNativePlayerState() {
         return bridge.callObservable(playerStateStream, null);
    }

    @Override
    public final Observable<Response<VideoFrame>> setupAndStream(LLSetupAndStreamParam param) {
         // One subscription sends the setup parameters and then receives the frames as a stream.
         return bridge.callObservable(setupAndStreamPlayer, param);
    }

    @Override
    public final Single<Response<Void>> setLivePrivacy(LLLivePrivacyParam param) {
         return bridge.callSingle(setLiveStreamPrivacy, param);
    }

    @Override
    public final Single<Response<Void>> setWideAngle(LLSettingWideAngle angle) {
         return bridge.callSingle(setWideAngle, angle);
    }

    @Override
    public final Single<Response<Void>> setSystemVibrateAlert(LLSettingSystemVibrateAlert alert) {
         return bridge.callSingle(setSystemVibrateAlert, alert);
    }

    @Override
    public final Single<Response<Void>> setSystemSoundAlert(LLSettingSystemSoundAlert alert) {
         return bridge.callSingle(setSystemSoundAlert, alert);
    }

    @Override
    public final Single<Response<Void>> setPicWatermark(LLSettingPicWatermark watermark) {
         return bridge.callSingle(setPicWatermark, watermark);
    }

    @Override
    public final Single<Response<Void>> setVideoWatermark(LLSettingVideoWatermark watermark) {
         return bridge.callSingle(setVideoWatermark, watermark);
    }

    @Override
    public final Single<Response<Void>> setLiveWatermark(LLSettingLiveWatermark watermark) {
         // Routes to setLiveStreamWatermark at id -128, the field whose name adds Stream.
         return bridge.callSingle(setLiveStreamWatermark, watermark);
    }

    @Override
    public final Single<Response<Void>> operateFrUpdate(LLFRUpdateOperator operator) {
         // Sends the operator to osUpdateOperator at id -106. Progress is read back through
         // getFrUpdateState.
         return bridge.callSingle(osUpdateOperator, operator);
    }

    @Override
    public final Observable<Response<LLFRUpdateState>> getFrUpdateState() {
         return bridge.callObservable(osUpdateStateStream, null);
    }

    @Override
    public final Observable<Response<LLNativeDisconnection>> connectNative(LLNativeConnection connection) {
         // The connection object is the stream's payload. Disconnection values arrive on the
         // returned Observable.
         return bridge.callObservable(frontRowConnectionStream, connection);
    }

    @Override
    public final Single<Response<Void>> openClientForHomePreview() {
         // Reaches homePreviewOpen, id 118, with no payload and no result value.
         return bridge.callSingle(homePreviewOpen, null);
    }

    @Override
    public final Single<Response<Void>> setLedSetting(LLSettingLED led) {
         return bridge.callSingle(setLedEx, led);
    }

    @Override
    public final Single<Response<Void>> setCameraZoom(LLCameraZoom zoom) {
         // The zoom object goes to changeZoom, whose name differs from both this method and the
         // descriptor's local_ name.
         return bridge.callSingle(changeZoom, zoom);
    }

    @Override
    public final Single<Response<Void>> findMyDevice() {
         return bridge.callSingle(findMyDevice, null);
    }

    @Override
    public final Single<Response<LLDropBoxAuthInfo>> getDropBoxAuthInfo() {
         // A REQUEST, so this returns a Single even though it only reads data.
         return bridge.callSingle(dropBoxAuthInfo, null);
    }

    @Override
    public final Single<Response<Void>> setLiveCrop(LiveCropRequest request) {
         return bridge.callSingle(setLiveCropInfo, request);
    }

    @Override
    public final Observable<Response<VideoFrame>> getLiveFrame(PreviewParam param) {
         // Uses liveCropPreviewStream, not cameraPreviewStream, despite taking the same
         // PreviewParam type.
         return bridge.callObservable(liveCropPreviewStream, param);
    }

    @Override
    public final Observable<Response<LiveCropPreviewState>> getLiveCropPreviewState() {
         return bridge.callObservable(liveCropPreviewStateStream, null);
    }

    @Override
    public final Single<Response<Void>> launchYiZhiBoQrPage() {
         return bridge.callSingle(launchQrPage, null);
    }

    @Override
    public final Single<Response<Void>> sendFeedback(LLFeedbackInfo info) {
         return bridge.callSingle(submitFeedback, info);
    }

    @Override
    public final Single<Response<Void>> setLiveLayout(LiveLayoutRequest request) {
         return bridge.callSingle(setLiveLayoutType, request);
    }

    @Override
    public final Single<Response<Void>> setSpeakerStatus(SKSpeakerStatus status) {
         return bridge.callSingle(setSpeakerStatus, status);
    }

    @Override
    public final Single<Response<Void>> setGpsStatus(SKGpsStatus status) {
         return bridge.callSingle(setGpsStatus, status);
    }

    @Override
    public final Single<Response<Void>> setTimeLapseResolution(LLSettingVideoResolution resolution) {
         // The same payload type as setVideoResolution, but sent to the time-lapse entry at -72.
         return bridge.callSingle(setTimeLapseResolution, resolution);
    }

    @Override
    public final Single<Response<Void>> setTimeLapseSpeed(int speed) {
         return bridge.callSingle(setTimeLapseSpeed, speed);
    }

    @Override
    public final Single<Response<Void>> setGoogleDriveEnable(FSGoogleDriveEnable enable) {
         // Sends to first byte 6, id 1, the only group here outside first bytes 0, 1, 3 and 4.
         return bridge.callSingle(setGoogleDriveEnable, enable);
    }

    @Override
    public final Observable<Response<FSGoogleDriveStateInfo>> getGoogleDriveState() {
         // Streams FSGoogleDriveStateInfo values with no payload, the counterpart to
         // getDropBoxState.
         return bridge.callObservable(googleDriveStateStream, null);
    }

    @Override
    public final Single<Response<Void>> setGoogleDriveSyncInfo(FSGoogleDriveSyncInfo info) {
         // Forwards the sync info to the fs_ entry at id 3. The reply is Void.
         return bridge.callSingle(setGoogleDriveSyncInfo, info);
    }

    @Override
    public final Single<Response<FSGoogleDriveAuthInfo>> getGoogleDriveAuthInfo() {
         // Returns a Single of FSGoogleDriveAuthInfo, matching the descriptor's REQUEST kind and
         // null payload.
         return bridge.callSingle(googleDriveAuthInfo, null);
    }

}
