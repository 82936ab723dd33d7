/*
 * Declares an interface of asynchronous operations built on RxJava 1, where each result comes
 * wrapped in Response inside either a Single or an Observable. A Single delivers one Response or
 * one error, so it carries commands and one-shot queries. An Observable may emit many Responses
 * over time, so it carries state feeds and frame streams, and a caller must unsubscribe to stop
 * receiving them. The interface holds no state and declares no required call order; any such rules
 * belong to the implementing class.
 */
package com.alvavia.fr.common.services;

import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.library.ipc.request.RequestHandler;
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
import com.alvavia.fr.models.LLSettingSystemSoundAlert;
import com.alvavia.fr.models.LLSettingSystemVibrateAlert;
import com.alvavia.fr.models.LLSettingVideoResolution;
import com.alvavia.fr.models.LLSettingVideoWatermark;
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
 * With Response<Void>, the wrapper is the only information returned, because Void has no instance
 * other than null; callers judge success by the Response and by whether the Single reports an
 * error.
 */
public interface CameraServiceApi {
  /**
   * Returned as an Observable, not a Single, so a subscriber should expect more than one Response
   * and must stay subscribed to receive later update states.
   */
  Observable<Response<LLFRUpdateState>> getFrUpdateState();

  Single<Response<Void>> openClientForHomePreview();

  Single<Response<Void>> findMyDevice();

  Single<Response<LLDropBoxAuthInfo>> getDropBoxAuthInfo();

  Observable<Response<LiveCropPreviewState>> getLiveCropPreviewState();

  Single<Response<Void>> launchYiZhiBoQrPage();

  Observable<Response<FSGoogleDriveStateInfo>> getGoogleDriveState();

  Single<Response<FSGoogleDriveAuthInfo>> getGoogleDriveAuthInfo();

  /**
   * The payload is raw bytes, and its layout is not declared here; the other byte[] streams in
   * this interface share that property.
   */
  Observable<Response<byte[]>> testIntegerObservable();

  /**
   * The stream's element type differs from the argument type: a subscriber sends an
   * LLNativeConnection and receives LLNativeDisconnection values for as long as it stays
   * subscribed.
   */
  Observable<Response<LLNativeDisconnection>> connectNative(LLNativeConnection request);

  @RequestHandler
  Observable<Response<VideoFrame>> setupAndStream(LLSetupAndStreamParam param);

  Observable<Response<LLVideoDiaryFrameResponse>> getVideoDiaryFrame(LLVideoDiaryFrameParam param);

  Observable<Response<VideoFrame>> getPreviewFrame(PreviewParam param);

  /**
   * Unlike bindLiveAccount, which takes an LLAuthData object, this takes a bare int; the interface
   * places no range or set of valid values on it.
   */
  Single<Response<Void>> unbindLiveAccount(int platform);

  Single<Response<Void>> setGoogleDriveEnable(FSGoogleDriveEnable param);

  Single<Response<Void>> setGoogleDriveSyncInfo(FSGoogleDriveSyncInfo param);

  /**
   * LCCameraClientRequest is also the parameter for releaseCameraClient, takePicture,
   * startRecording and stopRecording. The method chosen decides how it is handled, not the
   * parameter type.
   */
  Single<Response<Void>> openCameraClient(LCCameraClientRequest param);

  Single<Response<LLActivityChildTypeListResponse>> getActivityChildTypes(LLActivityChildTypeListRequest param);

  Single<Response<Void>> deleteActivity(LLActivityDeleteRequest param);

  Single<Response<Void>> setActivityFavorites(LLActivityFavoriteListRequest param);

  /**
   * The list arrives once through a Single; getActivityListChanges is the Observable to subscribe
   * to for later changes.
   */
  Single<Response<LLActivityListResponse>> getActivityList(LLActivityListRequest param);


  /**
   * Returns a typed LLActivitySyncResponse rather than Void, so the outcome is inspected in the
   * payload as well as in the Response.
   */
  Single<Response<LLActivitySyncResponse>> syncActivities(LLActivitySyncRequest param);

  /**
   * One thumbnail result per call, selected by the fields of LLActivityThumbParam.
   */
  Single<Response<LLActivityThumbResponse>> getActivityThumb(LLActivityThumbParam param);

  Single<Response<Void>> bindLiveAccount(LLAuthData param);

  Single<Response<Void>> setBindAccountResult(LLBindAccountResult param);

  Single<Response<Void>> setCameraZoom(LLCameraZoom param);

  Single<Response<Void>> reportConnectedSuccess(LLConnectedSuccess param);


  Single<Response<Void>> setDropBoxEnable(LLDropBoxEnable param);

  Single<Response<Void>> setDropBoxSyncInfo(LLDropBoxSyncInfo param);

  /**
   * The operation goes in through LLFRUpdateOperator, and its result is reported as Void; progress
   * is read separately from the getFrUpdateState stream.
   */
  Single<Response<Void>> operateFrUpdate(LLFRUpdateOperator param);

  Single<Response<Void>> sendFeedback(LLFeedbackInfo param);


  Single<Response<Void>> setGlobalInfo(LLGlobalInfo param);

  Single<Response<Void>> preloadLive(LLLivePreloadRequest param);

  Single<Response<Void>> setLivePrivacy(LLLivePrivacyParam param);

  Single<Response<Void>> setLedSetting(LLSettingLED param);

  Single<Response<Void>> setLiveWatermark(LLSettingLiveWatermark param);

  Single<Response<Void>> setMicrophone(LLSettingMicrophone param);

  Single<Response<Void>> setPicWatermark(LLSettingPicWatermark param);

  Single<Response<Void>> setScreenBright(LLSettingScreenBright param);

  Single<Response<Void>> setSound(LLSettingSound param);

  Single<Response<Void>> setStoryInterval(LLSettingStoryInterval param);

  Single<Response<Void>> setStoryResolution(LLSettingStoryResolution param);

  Single<Response<Void>> setStoryWaterMark(LLSettingStoryWaterMark param);

  Single<Response<Void>> setStoryWaterMarkAlpha(LLSettingStoryWaterMarkAlpha param);

  Single<Response<Void>> setSystemSoundAlert(LLSettingSystemSoundAlert param);

  Single<Response<Void>> setSystemVibrateAlert(LLSettingSystemVibrateAlert param);

  /**
   * This takes the same type as setTimeLapseResolution. The two are distinct calls, and neither is
   * declared to invoke the other.
   */
  Single<Response<Void>> setVideoResolution(LLSettingVideoResolution param);

  Single<Response<Void>> setVideoWatermark(LLSettingVideoWatermark param);

  Single<Response<Void>> setWideAngle(LLSettingWideAngle param);

  Single<Response<Void>> startLive(LLStartLiveRequest param);

  /**
   * This is the only method in its group that takes parameters; stopFrMode, pauseFrMode and
   * resumeFrMode take no argument.
   */
  Single<Response<Void>> startFrMode(LLVideoDiaryParams param);

  Single<Response<Void>> setWallpaper(LLWallpaperParam param);

  /**
   * Returns the same LLWallpaperParam type that setWallpaper accepts, so a value read here can be
   * passed back to setWallpaper.
   */
  Single<Response<LLWallpaperParam>> getWallpaper(LLWallpaperRequest request);

  Single<Response<Void>> setLiveCrop(LiveCropRequest request);

  Single<Response<Void>> setLiveLayout(LiveLayoutRequest request);

  Single<Response<Void>> setGpsStatus(SKGpsStatus status);

  Single<Response<Void>> setSpeakerStatus(SKSpeakerStatus status);

  /**
   * Emits Response<byte[]> values with no parameter, like testTimeLinePreview and
   * testIntegerObservable.
   */
  Observable<Response<byte[]>> testCameraPreview();

  /**
   * Takes the same PreviewParam type as getPreviewFrame and also streams VideoFrame values; the
   * two differ only by the method called.
   */
  Observable<Response<VideoFrame>> getLiveFrame(PreviewParam param);

  /**
   * The position is a plain int, and no unit or bound is declared, so the valid range is set by
   * the implementation.
   */
  Single<Response<Void>> seekPlayer(int position);

  /**
   * Returns Void, whereas releaseActiveCameraClient takes no argument and yields an LCVideo.
   */
  Single<Response<Void>> releaseCameraClient(LCCameraClientRequest action);

  Single<Response<Void>> setTimeLapseResolution(LLSettingVideoResolution action);

  Observable<Response<byte[]>> getVideoDiaryStatus();

  /**
   * The speed is a raw int with no declared range, unlike the resolution setters, which take a
   * typed setting object.
   */
  Single<Response<Void>> setTimeLapseSpeed(int speed);

  /**
   * This is the only call taking LCCameraClientRequest that returns a payload other than Void; the
   * picture arrives as the Single's single LCPicture.
   */
  Single<Response<LCPicture>> takePicture(LCCameraClientRequest action);

  Observable<Response<byte[]>> testTimeLinePreview();

  Single<Response<Void>> startRecording(LCCameraClientRequest action);

  /**
   * Streams media values as an Observable, so several LCMedia responses may arrive over one
   * subscription.
   */
  Observable<Response<LCMedia>> getCameraMedia();

  Single<Response<Void>> stopRecording(LCCameraClientRequest action);

  /**
   * The camera state comes as a stream, so subscribers see every state change instead of polling.
   */
  Observable<Response<LCCameraClientState>> getCameraState();

  /**
   * The only method in the interface that returns an LCVideo; it needs no request object.
   */
  Single<Response<LCVideo>> releaseActiveCameraClient();

  Observable<Response<LLKeyFunction>> getKeyFunction();

  /**
   * The Boolean arrives wrapped in Response, so check both the response and its value.
   */
  Observable<Response<Boolean>> keepActiveCameraClient();

  /**
   * This is the change feed that pairs with the one-shot getActivityList.
   */
  Observable<Response<LLActivityListChangeResponse>> getActivityListChanges();

  Observable<Response<LLActivityFavoriteResponse>> getActivityFavorites();

  Single<Response<LLActivitySummaryResponse>> getActivitySummary();

  /**
   * Setting values are pushed as a stream, while each individual setter returns a
   * Single<Response<Void>>.
   */
  Observable<Response<LLSettingInfo>> getSettingInfo();

  Single<Response<Void>> stopLive();

  Single<Response<Void>> stopFrMode();

  Single<Response<Void>> pauseFrMode();

  Single<Response<Void>> resumeFrMode();

  /**
   * Bind status is observed as a stream; bindLiveAccount and unbindLiveAccount return only Void
   * Singles.
   */
  Observable<Response<LLBindStatus>> getBindStatus();

  Single<Response<Void>> switchLiveCameraFace();

  Observable<Response<LLLowStorage>> getLowStorage();

  Observable<Response<LLDropBoxStateInfo>> getDropBoxState();

  /**
   * The player commands here take no arguments and return Void; the resulting player state is read
   * from the getNativePlayerState stream.
   */
  Single<Response<Void>> playPlayer();

  Single<Response<Void>> resumePlayer();


  Single<Response<Void>> pausePlayer();

  Single<Response<Void>> stopPlayer();

  /**
   * The only Observable tied to the player commands; subscribe here to see how playPlayer,
   * pausePlayer, resumePlayer, stopPlayer and seekPlayer take effect.
   */
  Observable<Response<LLNativePlayerState>> getNativePlayerState();
}
