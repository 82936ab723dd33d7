/*
 * Builds the fixed table of text-protocol operations that FrontRowApiClient hands to TextInvoker:
 * one TextMethod constant per operation, all created once in the static initializer when the class
 * loads. Each constructor call gives, in order, the wire name, a byte code, three boolean flags,
 * the request class (null when the call takes no argument), the response class and a last boolean
 * flag. In every entry the wire name equals the field name. The fifth argument lines up with the
 * client's return type: Observable where it is true, Single where it is false.
 */
package com.alvavia.fr.common.services;

import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.text.TextMethod;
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
import com.alvavia.fr.models.MirrorBridgeClientResponseMessage;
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

public final class FrontRowMethods {
   /**
    * Every field is a blank static final, so Java requires each to be assigned exactly once in the
    * static block; a missing or duplicate assignment fails to compile.
    */
   public static final TextMethod connectWifi;
   public static final TextMethod getMirrorDaemonInfo;
   public static final TextMethod bound;
   public static final TextMethod setName;
   public static final TextMethod getInformation;
   public static final TextMethod setupSecurity;
   public static final TextMethod getWiFiItemInfo;
   public static final TextMethod revertPing;
   public static final TextMethod getFrontRowStatus;
   public static final TextMethod subscribeFrontRowStatus;
   public static final TextMethod sendRequestByBridge;
   public static final TextMethod subscribeMessagesByBridge;
   public static final TextMethod subscribeStreamByBridge;
   public static final TextMethod boundAccount;
   public static final TextMethod unboundAccount;
   public static final TextMethod requestMirror;
   public static final TextMethod getDefaultDisplaySize;
   public static final TextMethod speedTest;
   public static final TextMethod ping;
   public static final TextMethod sendMultiTouchEvent;
   public static final TextMethod sendShareActionSuccessEvent;
   public static final TextMethod notifyTransferringCount;
   public static final TextMethod sendMirrorClientResponse;
   public static final TextMethod runApp;
   public static final TextMethod runPredefinedApp;
   public static final TextMethod subscribeClientMessagesForMirror;
   public static final TextMethod wakeup;
   public static final TextMethod getNotAuthMirrorDaemonInfo;
   public static final TextMethod getScanResult;
   public static final TextMethod makeBluetoothDiscoverable;
   public static final TextMethod requestFakeData;
   public static final TextMethod stopBluetoothDiscoverable;
   public static final TextMethod changeEASinkBufferTime;
   public static final TextMethod startEAServer;
   public static final TextMethod stopEAServer;
   public static final TextMethod startClassicBTServer;
   public static final TextMethod stopClassicBTServer;
   public static final TextMethod toggleWifi;
   public static final TextMethod forgetNetwork;
   public static final TextMethod getLastEAConnectedBTAddress;
   public static final TextMethod reverseEAConnectTo;
   public static final TextMethod unsubscribeAllMessageSubscriptions;
   public static final TextMethod getFileInfo;
   public static final TextMethod downloadFile;
   public static final TextMethod closeConnection;
   public static final TextMethod syncChannelState;
   public static final TextMethod keepBtClassicListenInBackground;
   public static final TextMethod heartBeat;
   public static final TextMethod onlyEmitOneRespOnSubcribe;
   public static final TextMethod keepBtClassicListenInBackgroundWithoutAuth;
   public static final TextMethod disableBtClassicListenInBackground;
   public static final TextMethod getScanResultExt;
   public static final TextMethod disableBtClassicListenInBackgroundDelay;
   public static final TextMethod setWifiApEnable;
   public static final TextMethod keepApConnectOnSubcribe;
   public static final TextMethod toggleWifiExt;
   public static final TextMethod getGuestModeStatus;
   public static final TextMethod turnOffGuestMode;

   static {
      // Traced in order: name "connectWifi", code 3, flags true/false/false, request
      // ConnectWiFiRequest, response Void, last flag false. FrontRowApiClient.connectWiFi
      // therefore passes a ConnectWiFiRequest and types its result as Response<Void>.
      connectWifi = new TextMethod("connectWifi", (byte)3, true, false, false, ConnectWiFiRequest.class, Void.class, false);
      // Codes start at 3 and skip 4, 6 and 12. From 20 up they run without a gap to 63, and no
      // code appears twice.
      getMirrorDaemonInfo = new TextMethod("getMirrorDaemonInfo", (byte)5, true, false, false, null, MirrorDaemonInfo.class, false);
      // The second flag is true only here and in boundAccount (code 18), and both have the first
      // flag false.
      bound = new TextMethod("bound", (byte)7, false, true, false, BoundRequest.class, BoundResponse.class, false);
      setName = new TextMethod("setName", (byte)8, true, false, false, String.class, Void.class, false);
      // The first flag is false in exactly eight entries: bound, getInformation, setupSecurity,
      // boundAccount, getNotAuthMirrorDaemonInfo, requestFakeData,
      // keepBtClassicListenInBackgroundWithoutAuth and getGuestModeStatus.
      getInformation = new TextMethod("getInformation", (byte)9, false, false, false, null, FrontRowInformation.class, false);
      setupSecurity = new TextMethod("setupSecurity", (byte)10, false, false, false, SetupSecurityRequest.class, Void.class, false);
      getWiFiItemInfo = new TextMethod("getWiFiItemInfo", (byte)11, true, false, false, String.class, WiFiItemInfo.class, false);
      revertPing = new TextMethod("revertPing", (byte)13, true, false, false, PingRequest.class, Void.class, false);
      getFrontRowStatus = new TextMethod("getFrontRowStatus", (byte)15, true, false, false, null, FrontRowStatus.class, false);
      // The fifth argument is true in eleven entries: subscribeFrontRowStatus,
      // subscribeMessagesByBridge, subscribeStreamByBridge, requestMirror, speedTest,
      // subscribeClientMessagesForMirror, downloadFile, syncChannelState, heartBeat,
      // onlyEmitOneRespOnSubcribe and keepApConnectOnSubcribe.
      subscribeFrontRowStatus = new TextMethod("subscribeFrontRowStatus", (byte)16, true, false, true, null, FrontRowStatus.class, false);
      // Declaration order does not follow code order: 14 comes after 15 and 16, and 17 and 19 come
      // before 18. Anyone adding an entry should check the whole list for a free code, not just
      // the last line. All three bridge entries (14, 17, 19) share
      // FRTextApiService.MirrorBridgeRequest and byte[]; 14 differs from the other two in its
      // fifth argument.
      sendRequestByBridge = new TextMethod("sendRequestByBridge", (byte)14, true, false, false, FRTextApiService.MirrorBridgeRequest.class, byte[].class, false);
      subscribeMessagesByBridge = new TextMethod("subscribeMessagesByBridge", (byte)17, true, false, true, FRTextApiService.MirrorBridgeRequest.class, byte[].class, false);
      subscribeStreamByBridge = new TextMethod("subscribeStreamByBridge", (byte)19, true, false, true, FRTextApiService.MirrorBridgeRequest.class, byte[].class, false);
      boundAccount = new TextMethod("boundAccount", (byte)18, false, true, false, LLBoundAccountRequest.class, LLBoundAccountResponse.class, false);
      unboundAccount = new TextMethod("unboundAccount", (byte)20, true, false, false, String.class, Void.class, false);
      requestMirror = new TextMethod("requestMirror", (byte)21, true, false, true, MirrorRequestMessage.class, VideoFrame.class, false);
      getDefaultDisplaySize = new TextMethod("getDefaultDisplaySize", (byte)22, true, false, false, null, Size.class, false);
      // Integer.TYPE is int.class, not Integer.class. Request classes for plain values use
      // primitive classes: Integer.TYPE in six entries, Long.TYPE in two and Boolean.TYPE in one.
      speedTest = new TextMethod("speedTest", (byte)23, true, false, true, Integer.TYPE, byte[].class, false);
      // The last flag is true only here and in sendMultiTouchEvent; every other entry passes
      // false.
      ping = new TextMethod("ping", (byte)24, true, false, false, HeartBeatPingMessage.class, HeartBeatPongMessage.class, true);
      sendMultiTouchEvent = new TextMethod("sendMultiTouchEvent", (byte)25, true, false, false, MultiTouchMessage.class, Void.class, true);
      sendShareActionSuccessEvent = new TextMethod("sendShareActionSuccessEvent", (byte)26, true, false, false, null, Void.class, false);
      notifyTransferringCount = new TextMethod("notifyTransferringCount", (byte)27, true, false, false, Integer.TYPE, Void.class, false);
      sendMirrorClientResponse = new TextMethod("sendMirrorClientResponse", (byte)28, true, false, false, MirrorBridgeClientResponseMessage.class, Void.class, false);
      runApp = new TextMethod("runApp", (byte)29, true, false, false, RunAppMessage.class, Void.class, false);
      runPredefinedApp = new TextMethod("runPredefinedApp", (byte)30, true, false, false, Integer.TYPE, Void.class, false);
      subscribeClientMessagesForMirror = new TextMethod("subscribeClientMessagesForMirror", (byte)31, true, false, true, null, ByteData.class, false);
      wakeup = new TextMethod("wakeup", (byte)32, true, false, false, null, Void.class, false);
      // This entry has the same response class as getMirrorDaemonInfo (code 5) but its first flag
      // is false.
      getNotAuthMirrorDaemonInfo = new TextMethod("getNotAuthMirrorDaemonInfo", (byte)33, false, false, false, null, MirrorDaemonInfo.class, false);
      getScanResult = new TextMethod("getScanResult", (byte)34, true, false, false, null, WiFiScanResult.class, false);
      makeBluetoothDiscoverable = new TextMethod("makeBluetoothDiscoverable", (byte)35, true, false, false, DiscoverableRequest.class, Void.class, false);
      requestFakeData = new TextMethod("requestFakeData", (byte)36, false, false, false, Integer.TYPE, byte[].class, false);
      stopBluetoothDiscoverable = new TextMethod("stopBluetoothDiscoverable", (byte)37, true, false, false, null, Void.class, false);
      changeEASinkBufferTime = new TextMethod("changeEASinkBufferTime", (byte)38, true, false, false, Integer.TYPE, Void.class, false);
      startEAServer = new TextMethod("startEAServer", (byte)39, true, false, false, null, Void.class, false);
      stopEAServer = new TextMethod("stopEAServer", (byte)40, true, false, false, null, Void.class, false);
      startClassicBTServer = new TextMethod("startClassicBTServer", (byte)41, true, false, false, null, Void.class, false);
      stopClassicBTServer = new TextMethod("stopClassicBTServer", (byte)42, true, false, false, null, Void.class, false);
      // This takes a bare boolean; toggleWifiExt (code 61) carries a ToggleWifiRequest instead,
      // and the client exposes the two through different methods.
      toggleWifi = new TextMethod("toggleWifi", (byte)43, true, false, false, Boolean.TYPE, Void.class, false);
      forgetNetwork = new TextMethod("forgetNetwork", (byte)44, true, false, false, String.class, Void.class, false);
      getLastEAConnectedBTAddress = new TextMethod("getLastEAConnectedBTAddress", (byte)45, true, false, false, null, String.class, false);
      reverseEAConnectTo = new TextMethod("reverseEAConnectTo", (byte)46, true, false, false, String.class, Void.class, false);
      unsubscribeAllMessageSubscriptions = new TextMethod("unsubscribeAllMessageSubscriptions", (byte)47, true, false, false, null, Void.class, false);
      getFileInfo = new TextMethod("getFileInfo", (byte)48, true, false, false, FileInfoParam.class, FileInfo.class, false);
      downloadFile = new TextMethod("downloadFile", (byte)49, true, false, true, FileDownloadParam.class, ByteData.class, false);
      closeConnection = new TextMethod("closeConnection", (byte)50, true, false, false, null, Void.class, false);
      // Response classes are boxed, as Long.class here and in onlyEmitOneRespOnSubcribe, unlike
      // the primitive request classes above.
      syncChannelState = new TextMethod("syncChannelState", (byte)51, true, false, true, null, Long.class, false);
      keepBtClassicListenInBackground = new TextMethod("keepBtClassicListenInBackground", (byte)52, true, false, false, null, Void.class, false);
      heartBeat = new TextMethod("heartBeat", (byte)53, true, false, true, Long.TYPE, Void.class, false);
      onlyEmitOneRespOnSubcribe = new TextMethod("onlyEmitOneRespOnSubcribe", (byte)54, true, false, true, null, Long.class, false);
      keepBtClassicListenInBackgroundWithoutAuth = new TextMethod("keepBtClassicListenInBackgroundWithoutAuth", (byte)55, false, false, false, null, Void.class, false);
      disableBtClassicListenInBackground = new TextMethod("disableBtClassicListenInBackground", (byte)56, true, false, false, null, Void.class, false);
      // This takes an int, whereas getScanResult (code 34) takes no argument; both answer with
      // WiFiScanResult.
      getScanResultExt = new TextMethod("getScanResultExt", (byte)57, true, false, false, Integer.TYPE, WiFiScanResult.class, false);
      disableBtClassicListenInBackgroundDelay = new TextMethod("disableBtClassicListenInBackgroundDelay", (byte)58, true, false, false, Long.TYPE, Void.class, false);
      setWifiApEnable = new TextMethod("setWifiApEnable", (byte)59, true, false, false, WifiApRequest.class, Void.class, false);
      keepApConnectOnSubcribe = new TextMethod("keepApConnectOnSubcribe", (byte)60, true, false, true, null, Void.class, false);
      toggleWifiExt = new TextMethod("toggleWifiExt", (byte)61, true, false, false, ToggleWifiRequest.class, Void.class, false);
      getGuestModeStatus = new TextMethod("getGuestModeStatus", (byte)62, false, false, false, null, GuestModeStatus.class, false);
      // The highest code is 63. A byte cast keeps values up to 127 unchanged, but (byte)128 would
      // wrap to -128, so a new code above 127 would not keep its number.
      turnOffGuestMode = new TextMethod("turnOffGuestMode", (byte)63, true, false, false, null, Void.class, false);
   }
}
