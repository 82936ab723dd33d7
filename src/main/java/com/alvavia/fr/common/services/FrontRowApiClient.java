package com.alvavia.fr.common.services;

import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.text.TextInvoker;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.BoundRequest;
import com.alvavia.fr.models.BoundResponse;
import com.alvavia.fr.models.ConnectWiFiRequest;
import com.alvavia.fr.models.DiscoverableRequest;
import com.alvavia.fr.models.FileDownloadParam;
import com.alvavia.fr.models.FileInfo;
import com.alvavia.fr.models.FileInfoParam;
import com.alvavia.fr.models.FrontRowInformation;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.GuestModeStatus;
import com.alvavia.fr.models.HeartBeatPingMessage;
import com.alvavia.fr.models.HeartBeatPongMessage;
import com.alvavia.fr.models.LLBoundAccountRequest;
import com.alvavia.fr.models.LLBoundAccountResponse;
import com.alvavia.fr.models.MirrorDaemonInfo;
import com.alvavia.fr.models.MirrorRequestMessage;
import com.alvavia.fr.models.MultiTouchMessage;
import com.alvavia.fr.models.PingRequest;
import com.alvavia.fr.models.RunAppMessage;
import com.alvavia.fr.models.SetupSecurityRequest;
import com.alvavia.fr.models.Size;
import com.alvavia.fr.models.ToggleWifiRequest;
import com.alvavia.fr.models.WiFiItemInfo;
import com.alvavia.fr.models.WiFiScanResult;
import com.alvavia.fr.models.WifiApRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

/**
 * Adapter that maps each FRTextApiService call to exactly one FrontRowMethods entry sent through
 * the TextInvoker. Java method names and entry names often differ, for example pressKey sends
 * runPredefinedApp. Go by the entry named in the call, and keep the argument's type equal to that
 * entry's request class.
 */
public final class FrontRowApiClient implements FRTextApiService {
   /**
    * Set only in the constructor and never checked for null. A null invoker passes construction
    * and then fails with a NullPointerException on the first call.
    */
   private TextInvoker client;

   public FrontRowApiClient(TextInvoker invoker) {
      this.client = invoker;
   }

   @Override
   public final Single<Response<Void>> connectWiFi(ConnectWiFiRequest request) {
      // 60000 ms is 60 s. Only connectWiFi, getFrontRowStatus, sendBridgeRequest and toggleWiFi
      // pass this duration to h before g().a(); every other Single call omits h.
      return this.client.a(FrontRowMethods.connectWifi, request).h(60000L, TimeUnit.MILLISECONDS).g().a();
   }

   @Override
   public final Single<Response<MirrorDaemonInfo>> getMirrorInfo() {
      return this.client.a(FrontRowMethods.getMirrorDaemonInfo, null).g().a();
   }

   @Override
   public final Single<Response<BoundResponse>> bindDevice(BoundRequest request) {
      return this.client.a(FrontRowMethods.bound, request).g().a();
   }

   @Override
   public final Single<Response<Void>> inputText(String text) {
      return this.client.a(FrontRowMethods.setName, text).g().a();
   }

   @Override
   public final Single<Response<FrontRowInformation>> getFrontRowInfo() {
      return this.client.a(FrontRowMethods.getInformation, null).g().a();
   }

   @Override
   public final Single<Response<Void>> setupSecurity(SetupSecurityRequest request) {
      return this.client.a(FrontRowMethods.setupSecurity, request).g().a();
   }

   @Override
   public final Single<Response<WiFiItemInfo>> getWiFiItem(String ssid) {
      return this.client.a(FrontRowMethods.getWiFiItemInfo, ssid).g().a();
   }

   @Override
   public final Single<Response<Void>> pingDaemon(PingRequest request) {
      // 5000 ms is 5 s, the only duration shorter than 60 s in this class.
      return this.client.a(FrontRowMethods.revertPing, request).h(5000L, TimeUnit.MILLISECONDS).g().a();
   }

   @Override
   public final Single<Response<FrontRowStatus>> getFrontRowStatus() {
      return this.client.a(FrontRowMethods.getFrontRowStatus, null).h(60000L, TimeUnit.MILLISECONDS).g().a();
   }

   @Override
   public final Observable<Response<FrontRowStatus>> observeFrontRowStatus() {
      // Entries whose third flag is true are returned straight from a(...) as an Observable,
      // without g().a(). Every other entry goes through g().a() and ends as a Single. Changing
      // that flag in FrontRowMethods therefore means changing the return type here as well.
      return this.client.a(FrontRowMethods.subscribeFrontRowStatus, null);
   }

   @Override
   public final Single<Response<byte[]>> sendBridgeRequest(MirrorBridgeRequest request) {
      return this.client.a(FrontRowMethods.sendRequestByBridge, request).h(60000L, TimeUnit.MILLISECONDS).g().a();
   }

   @Override
   public final Observable<Response<byte[]>> sendBridgeRequestStream(MirrorBridgeRequest request) {
      return this.client.a(FrontRowMethods.subscribeStreamByBridge, request);
   }

   @Override
   public final Single<Response<LLBoundAccountResponse>> bindLLAccount(LLBoundAccountRequest request) {
      return this.client.a(FrontRowMethods.boundAccount, request).g().a();
   }

   @Override
   public final Single<Response<Void>> unbindAccount(String account) {
      return this.client.a(FrontRowMethods.unboundAccount, account).g().a();
   }

   @Override
   public final Observable<Response<VideoFrame>> requestMirrorFrame(MirrorRequestMessage message) {
      return this.client.a(FrontRowMethods.requestMirror, message);
   }

   @Override
   public final Single<Response<Size>> getScreenSize() {
      return this.client.a(FrontRowMethods.getDefaultDisplaySize, null).g().a();
   }

   @Override
   public final Observable<Response<byte[]>> readFileBytes(int value) {
      // The int argument matches speedTest's Integer.TYPE request class. The result stays an
      // Observable because speedTest sets the third flag.
      return this.client.a(FrontRowMethods.speedTest, value);
   }

   @Override
   public final Single<Response<HeartBeatPongMessage>> sendHeartBeat(HeartBeatPingMessage message) {
      return this.client.a(FrontRowMethods.ping, message).g().a();
   }

   @Override
   public final Single<Response<Void>> sendMultiTouch(MultiTouchMessage message) {
      return this.client.a(FrontRowMethods.sendMultiTouchEvent, message).g().a();
   }

   @Override
   public final Single<Response<Void>> runApp(RunAppMessage message) {
      return this.client.a(FrontRowMethods.runApp, message).g().a();
   }

   @Override
   public final Single<Response<Void>> pressKey(int value) {
      // The int is sent as runPredefinedApp's Integer.TYPE request, not as a key object.
      return this.client.a(FrontRowMethods.runPredefinedApp, value).g().a();
   }

   @Override
   public final Observable<Response<ByteData>> getScreenshot() {
      return this.client.a(FrontRowMethods.subscribeClientMessagesForMirror, null);
   }

   @Override
   public final Single<Response<Void>> wakeup() {
      return this.client.a(FrontRowMethods.wakeup, null).g().a();
   }

   @Override
   public final Single<Response<WiFiScanResult>> scanWiFi() {
      return this.client.a(FrontRowMethods.getScanResult, null).g().a();
   }

   @Override
   public final Single<Response<Void>> setDiscoverable(DiscoverableRequest request) {
      return this.client.a(FrontRowMethods.makeBluetoothDiscoverable, request).g().a();
   }

   @Override
   public final Single<Response<Void>> stopLiveStream() {
      return this.client.a(FrontRowMethods.stopBluetoothDiscoverable, null).g().a();
   }

   @Override
   public final Single<Response<Void>> goHome() {
      return this.client.a(FrontRowMethods.startEAServer, null).g().a();
   }

   @Override
   public final Single<Response<Void>> reboot() {
      return this.client.a(FrontRowMethods.stopEAServer, null).g().a();
   }

   @Override
   public final Single<Response<Void>> powerOff() {
      return this.client.a(FrontRowMethods.startClassicBTServer, null).g().a();
   }

   @Override
   public final Single<Response<Void>> startMirror() {
      return this.client.a(FrontRowMethods.stopClassicBTServer, null).g().a();
   }

   @Override
   public final Single<Response<Void>> setMirrorMode(boolean enabled) {
      // The boolean matches toggleWifi's Boolean.TYPE request class. toggleWiFi below sends a
      // different entry, toggleWifiExt, with a ToggleWifiRequest.
      return this.client.a(FrontRowMethods.toggleWifi, enabled).g().a();
   }

   @Override
   public final Single<Response<Void>> forgetWiFi(String ssid) {
      return this.client.a(FrontRowMethods.forgetNetwork, ssid).g().a();
   }

   @Override
   public final Single<Response<FileInfo>> getFileInfo(FileInfoParam param) {
      return this.client.a(FrontRowMethods.getFileInfo, param).g().a();
   }

   @Override
   public final Observable<Response<ByteData>> downloadFile(FileDownloadParam param) {
      return this.client.a(FrontRowMethods.downloadFile, param);
   }

   @Override
   public final Single<Response<Void>> keepBtClassicListenInBackground() {
      return this.client.a(FrontRowMethods.keepBtClassicListenInBackground, null).g().a();
   }

   @Override
   public final Observable<Response<Void>> seekFile(long value) {
      // The long matches heartBeat's Long.TYPE request. heartBeat sets the third flag, so the
      // result is an Observable of Void responses.
      return this.client.a(FrontRowMethods.heartBeat, value);
   }

   @Override
   public final Observable<Response<Long>> getUptime() {
      return this.client.a(FrontRowMethods.onlyEmitOneRespOnSubcribe, null);
   }

   @Override
   public final Single<Response<Void>> resetFactory() {
      return this.client.a(FrontRowMethods.keepBtClassicListenInBackgroundWithoutAuth, null).g().a();
   }

   @Override
   public final Single<Response<Void>> unbindDevice() {
      return this.client.a(FrontRowMethods.disableBtClassicListenInBackground, null).g().a();
   }

   @Override
   public final Single<Response<WiFiScanResult>> getWiFiScanPage(int value) {
      // The int matches getScanResultExt's Integer.TYPE request. The response type is the same
      // WiFiScanResult that scanWiFi gets without an argument.
      return this.client.a(FrontRowMethods.getScanResultExt, value).g().a();
   }

   @Override
   public final Single<Response<Void>> setSystemTime(long value) {
      return this.client.a(FrontRowMethods.disableBtClassicListenInBackgroundDelay, value).g().a();
   }

   @Override
   public final Single<Response<Void>> setWiFiAp(WifiApRequest request) {
      return this.client.a(FrontRowMethods.setWifiApEnable, request).g().a();
   }

   @Override
   public final Observable<Response<Void>> flushLogs() {
      return this.client.a(FrontRowMethods.keepApConnectOnSubcribe, null);
   }

   @Override
   public final Single<Response<Void>> toggleWiFi(ToggleWifiRequest request) {
      return this.client.a(FrontRowMethods.toggleWifiExt, request).h(60000L, TimeUnit.MILLISECONDS).g().a();
   }

   @Override
   public final Single<Response<GuestModeStatus>> getGuestModeStatus() {
      return this.client.a(FrontRowMethods.getGuestModeStatus, null).g().a();
   }
}
