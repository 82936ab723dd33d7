/*
 * Implements FRTextApiService by passing each call to the one TextInvoker given to the
 * constructor, together with the matching FrontRowMethods entry and the caller's argument, or null
 * when that entry declares no request class. One-shot calls reshape the invoker's Observable with
 * first().toSingle(). The Single then carries the first response, or fails if the stream completes
 * without emitting. Subscription-style calls hand back the invoker's Observable unchanged, so the
 * caller decides when to subscribe and unsubscribe. Apart from the invoker the class holds no
 * state, so its methods impose no call order of their own.
 */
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
 * the TextInvoker. Java method names and entry names sometimes differ, for example setWifiEnabled
 * sends toggleWifi. Go by the entry named in the call, and keep the argument's type equal to that
 * entry's request class.
 */
public final class FrontRowApiClient implements FRTextApiService {
   /**
    * Assigned only in the constructor and read by every method, so all requests share this one
    * invoker.
    */
   private TextInvoker client;

   /**
    * Nothing checks the invoker for null here; a null value surfaces as a NullPointerException on
    * the first API call, not at construction.
    */
   public FrontRowApiClient(TextInvoker invoker) {
      this.client = invoker;
   }

   /**
    * If invoke emits nothing within the window, timeout signals a TimeoutException, which first()
    * and toSingle() pass on as the Single's error.
    */
   @Override
   public final Single<Response<Void>> connectWiFi(ConnectWiFiRequest request) {
      // 60000 ms is 60 s. Only connectWiFi, getFrontRowStatus, sendBridgeRequest and toggleWiFi
      // pass this duration to timeout before first().toSingle(); every other Single call omits it.
      return this.client.<Void>invoke(FrontRowMethods.connectWifi, request).timeout(60000L, TimeUnit.MILLISECONDS).first().toSingle();
   }

   @Override
   public final Single<Response<MirrorDaemonInfo>> getMirrorInfo() {
      // The null argument matches getMirrorDaemonInfo's null request class; every no-argument
      // method in this class passes null the same way.
      return this.client.<MirrorDaemonInfo>invoke(FrontRowMethods.getMirrorDaemonInfo, null).first().toSingle();
   }

   @Override
   public final Single<Response<BoundResponse>> bindDevice(BoundRequest request) {
      // The bound entry is one of only two entries, with boundAccount, whose second flag is true;
      // bindLLAccount below uses the other.
      return this.client.<BoundResponse>invoke(FrontRowMethods.bound, request).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> setName(String name) {
      return this.client.<Void>invoke(FrontRowMethods.setName, name).first().toSingle();
   }

   @Override
   public final Single<Response<FrontRowInformation>> getFrontRowInfo() {
      return this.client.<FrontRowInformation>invoke(FrontRowMethods.getInformation, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> setupSecurity(SetupSecurityRequest request) {
      return this.client.<Void>invoke(FrontRowMethods.setupSecurity, request).first().toSingle();
   }

   @Override
   public final Single<Response<WiFiItemInfo>> getWiFiItem(String ssid) {
      return this.client.<WiFiItemInfo>invoke(FrontRowMethods.getWiFiItemInfo, ssid).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> pingDaemon(PingRequest request) {
      // The 5000 ms (5 s) window is the only one shorter than 60 s. This call sends revertPing,
      // not ping; ping is the entry sendHeartBeat uses.
      return this.client.<Void>invoke(FrontRowMethods.revertPing, request).timeout(5000L, TimeUnit.MILLISECONDS).first().toSingle();
   }

   @Override
   public final Single<Response<FrontRowStatus>> getFrontRowStatus() {
      // Reads the status once through entry code 15; observeFrontRowStatus uses code 16 for the
      // ongoing feed.
      return this.client.<FrontRowStatus>invoke(FrontRowMethods.getFrontRowStatus, null).timeout(60000L, TimeUnit.MILLISECONDS).first().toSingle();
   }

   @Override
   public final Observable<Response<FrontRowStatus>> observeFrontRowStatus() {
      // Entries whose third flag is true are returned straight from invoke(...) as an Observable,
      // without first().toSingle(). Every other entry goes through it and ends as a Single. Changing
      // that flag in FrontRowMethods therefore means changing the return type here as well.
      return this.client.invoke(FrontRowMethods.subscribeFrontRowStatus, null);
   }

   @Override
   public final Single<Response<byte[]>> sendBridgeRequest(MirrorBridgeRequest request) {
      // MirrorBridgeRequest resolves unqualified because member types of FRTextApiService are
      // inherited by this implementing class. The same request type goes to the stream variant
      // below.
      return this.client.<byte[]>invoke(FrontRowMethods.sendRequestByBridge, request).timeout(60000L, TimeUnit.MILLISECONDS).first().toSingle();
   }

   @Override
   public final Observable<Response<byte[]>> sendBridgeRequestStream(MirrorBridgeRequest request) {
      // With no first() or timeout, the Observable can emit any number of byte[] responses until
      // the caller unsubscribes.
      return this.client.invoke(FrontRowMethods.subscribeStreamByBridge, request);
   }

   @Override
   public final Single<Response<LLBoundAccountResponse>> bindLLAccount(LLBoundAccountRequest request) {
      return this.client.<LLBoundAccountResponse>invoke(FrontRowMethods.boundAccount, request).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> unboundAccount(String account) {
      return this.client.<Void>invoke(FrontRowMethods.unboundAccount, account).first().toSingle();
   }

   @Override
   public final Observable<Response<VideoFrame>> requestMirrorFrame(MirrorRequestMessage message) {
      return this.client.invoke(FrontRowMethods.requestMirror, message);
   }

   @Override
   public final Single<Response<Size>> getScreenSize() {
      return this.client.<Size>invoke(FrontRowMethods.getDefaultDisplaySize, null).first().toSingle();
   }

   @Override
   public final Observable<Response<byte[]>> speedTest(int value) {
      // The int is passed as is, while the speedTest entry records Integer.TYPE, the primitive int
      // class, as its request type.
      return this.client.invoke(FrontRowMethods.speedTest, value);
   }

   @Override
   public final Single<Response<HeartBeatPongMessage>> sendHeartBeat(HeartBeatPingMessage message) {
      // The ping entry and sendMultiTouchEvent's entry are the only two whose last flag is true.
      return this.client.<HeartBeatPongMessage>invoke(FrontRowMethods.ping, message).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> sendMultiTouch(MultiTouchMessage message) {
      return this.client.<Void>invoke(FrontRowMethods.sendMultiTouchEvent, message).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> runApp(RunAppMessage message) {
      return this.client.<Void>invoke(FrontRowMethods.runApp, message).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> runPredefinedApp(int value) {
      return this.client.<Void>invoke(FrontRowMethods.runPredefinedApp, value).first().toSingle();
   }

   @Override
   public final Observable<Response<ByteData>> subscribeClientMessagesForMirror() {
      return this.client.invoke(FrontRowMethods.subscribeClientMessagesForMirror, null);
   }

   @Override
   public final Single<Response<Void>> wakeup() {
      return this.client.<Void>invoke(FrontRowMethods.wakeup, null).first().toSingle();
   }

   @Override
   public final Single<Response<WiFiScanResult>> scanWiFi() {
      return this.client.<WiFiScanResult>invoke(FrontRowMethods.getScanResult, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> setDiscoverable(DiscoverableRequest request) {
      return this.client.<Void>invoke(FrontRowMethods.makeBluetoothDiscoverable, request).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> stopBluetoothDiscoverable() {
      return this.client.<Void>invoke(FrontRowMethods.stopBluetoothDiscoverable, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> startEAServer() {
      return this.client.<Void>invoke(FrontRowMethods.startEAServer, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> stopEAServer() {
      return this.client.<Void>invoke(FrontRowMethods.stopEAServer, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> startClassicBTServer() {
      return this.client.<Void>invoke(FrontRowMethods.startClassicBTServer, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> stopClassicBTServer() {
      return this.client.<Void>invoke(FrontRowMethods.stopClassicBTServer, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> setWifiEnabled(boolean enabled) {
      // Takes a plain boolean, matching the Boolean.TYPE request class of toggleWifi. toggleWiFi
      // further down is a different call: it takes a ToggleWifiRequest, sends toggleWifiExt and
      // adds a 60 s timeout.
      return this.client.<Void>invoke(FrontRowMethods.toggleWifi, enabled).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> forgetWiFi(String ssid) {
      return this.client.<Void>invoke(FrontRowMethods.forgetNetwork, ssid).first().toSingle();
   }

   @Override
   public final Single<Response<FileInfo>> getFileInfo(FileInfoParam param) {
      return this.client.<FileInfo>invoke(FrontRowMethods.getFileInfo, param).first().toSingle();
   }

   @Override
   public final Observable<Response<ByteData>> downloadFile(FileDownloadParam param) {
      return this.client.invoke(FrontRowMethods.downloadFile, param);
   }

   @Override
   public final Single<Response<Void>> keepBtClassicListenInBackground() {
      return this.client.<Void>invoke(FrontRowMethods.keepBtClassicListenInBackground, null).first().toSingle();
   }

   @Override
   public final Observable<Response<Void>> heartBeat(long value) {
      // This streams responses for a long argument through entry heartBeat (code 53). It differs
      // from sendHeartBeat, which sends ping once and waits for a single pong.
      return this.client.invoke(FrontRowMethods.heartBeat, value);
   }

   @Override
   public final Observable<Response<Long>> onlyEmitOneRespOnSubcribe() {
      // Despite its name, this is returned as an Observable because its entry's fifth argument is
      // true. The misspelled method name copies the entry name exactly.
      return this.client.invoke(FrontRowMethods.onlyEmitOneRespOnSubcribe, null);
   }

   @Override
   public final Single<Response<Void>> keepBtClassicListenInBackgroundWithoutAuth() {
      return this.client.<Void>invoke(FrontRowMethods.keepBtClassicListenInBackgroundWithoutAuth, null).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> disableBtClassicListenInBackground() {
      return this.client.<Void>invoke(FrontRowMethods.disableBtClassicListenInBackground, null).first().toSingle();
   }

   @Override
   public final Single<Response<WiFiScanResult>> getWiFiScanPage(int value) {
      // The int selects through getScanResultExt; scanWiFi uses getScanResult, which takes no
      // argument, and both return WiFiScanResult.
      return this.client.<WiFiScanResult>invoke(FrontRowMethods.getScanResultExt, value).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> disableBtClassicListenInBackgroundDelay(long value) {
      return this.client.<Void>invoke(FrontRowMethods.disableBtClassicListenInBackgroundDelay, value).first().toSingle();
   }

   @Override
   public final Single<Response<Void>> setWiFiAp(WifiApRequest request) {
      return this.client.<Void>invoke(FrontRowMethods.setWifiApEnable, request).first().toSingle();
   }

   @Override
   public final Observable<Response<Void>> keepApConnectOnSubcribe() {
      return this.client.invoke(FrontRowMethods.keepApConnectOnSubcribe, null);
   }

   @Override
   public final Single<Response<Void>> toggleWiFi(ToggleWifiRequest request) {
      return this.client.<Void>invoke(FrontRowMethods.toggleWifiExt, request).timeout(60000L, TimeUnit.MILLISECONDS).first().toSingle();
   }

   @Override
   public final Single<Response<GuestModeStatus>> getGuestModeStatus() {
      return this.client.<GuestModeStatus>invoke(FrontRowMethods.getGuestModeStatus, null).first().toSingle();
   }
}
