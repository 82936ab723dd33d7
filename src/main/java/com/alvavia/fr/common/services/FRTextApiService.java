/*
 * Request and response contract for talking to the device: each method sends one command model or
 * value and returns a Response wrapper, as a Single when one reply is expected and as an
 * Observable where several replies may arrive, such as frames, file data or status updates. The
 * nested MirrorBridgeRequest is the only payload here that encodes itself into bytes, putting
 * app_id and type ahead of its data.
 */
package com.alvavia.fr.common.services;

import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.proto.ProtoType;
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

import java.io.Serializable;
import java.nio.ByteBuffer;

import rx.Observable;
import rx.Single;

public interface FRTextApiService {
    Single<Response<Void>> pingDaemon(PingRequest request);

    Single<Response<Void>> setupSecurity(SetupSecurityRequest request);

    Single<Response<Void>> connectWiFi(ConnectWiFiRequest request);

    Single<Response<Void>> toggleWiFi(ToggleWifiRequest request);

    Single<Response<Void>> setWiFiAp(WifiApRequest request);

    Single<Response<Void>> setName(String name);

    Single<Response<Void>> setWifiEnabled(boolean enabled);

    Single<Response<Void>> stopClassicBTServer();

    Single<Response<Size>> getScreenSize();

    Single<Response<MirrorDaemonInfo>> getMirrorInfo();

    /**
     * Both bridge calls take the same request; the Single form yields one byte array reply, while
     * the Observable form can deliver a sequence of them.
     */
    Single<Response<byte[]>> sendBridgeRequest(MirrorBridgeRequest request);

    Observable<Response<byte[]>> sendBridgeRequestStream(MirrorBridgeRequest request);

    Single<Response<BoundResponse>> bindDevice(BoundRequest request);

    Single<Response<Void>> sendMultiTouch(MultiTouchMessage message);

    Single<Response<HeartBeatPongMessage>> sendHeartBeat(HeartBeatPingMessage message);

    Observable<Response<VideoFrame>> requestMirrorFrame(MirrorRequestMessage message);

    Single<Response<Void>> runApp(RunAppMessage message);

    /**
     * Only a maximum size is sent; the bytes come back through an Observable, so more than one
     * Response can arrive.
     */
    Observable<Response<byte[]>> speedTest(int maxSize);

    Single<Response<Void>> setDiscoverable(DiscoverableRequest request);

    Single<Response<FileInfo>> getFileInfo(FileInfoParam param);

    Single<Response<LLBoundAccountResponse>> bindLLAccount(LLBoundAccountRequest param);

    Observable<Response<ByteData>> downloadFile(FileDownloadParam param);

    Observable<Response<ByteData>> subscribeClientMessagesForMirror();

    Single<Response<Void>> stopBluetoothDiscoverable();

    Single<Response<Void>> startEAServer();

    Single<Response<Void>> stopEAServer();

    Single<Response<Void>> startClassicBTServer();

    Single<Response<Void>> wakeup();

    Observable<Response<Long>> onlyEmitOneRespOnSubcribe();

    Single<Response<Void>> keepBtClassicListenInBackgroundWithoutAuth();

    Single<Response<Void>> unboundAccount(String account);

    Single<Response<Void>> disableBtClassicListenInBackground();

    Single<Response<WiFiScanResult>> scanWiFi();

    Single<Response<FrontRowStatus>> getFrontRowStatus();

    Single<Response<Void>> runPredefinedApp(int type);

    Single<Response<FrontRowInformation>> getFrontRowInfo();

    Single<Response<WiFiItemInfo>> getWiFiItem(String ssid);

    Single<Response<Void>> forgetWiFi(String mac);

    Single<Response<Void>> disableBtClassicListenInBackgroundDelay(long delay);

    Observable<Response<Void>> heartBeat(long value);

    Single<Response<Void>> keepBtClassicListenInBackground();

    Single<Response<WiFiScanResult>> getWiFiScanPage(int page);

    Observable<Response<FrontRowStatus>> observeFrontRowStatus();

    Observable<Response<Void>> keepApConnectOnSubcribe();

    Single<Response<GuestModeStatus>> getGuestModeStatus();

    /**
     * Bridge payload whose wire form is two header bytes, app_id then type, followed by the bytes
     * of data; tag and name are kept on the object but never written by encode.
     */
    class MirrorBridgeRequest implements ProtoType, Serializable {
        public byte app_id;

        public byte type;

        public String tag;

        public String name;

        public ByteData data;

        /**
         * Leaves every field unset, as decode needs; data must be assigned before encode is
         * called, since encode works on it directly.
         */
        public MirrorBridgeRequest() {

        }

        public MirrorBridgeRequest(byte app_id, byte type, ByteData data, String name) {
            this.app_id = app_id;
            this.type = type;
            this.data = data;
            this.name = name;
        }

        /**
         * Works on data itself rather than on a new buffer: type is added first and app_id second,
         * so app_id comes out first, matching the order decode reads them.
         */
        @Override
        public byte[] encode() {
            data.addFirst(type);
            data.addFirst(app_id);
            return data.getAllByteArray();
        }

        @Override
        public void decode(byte[] bytes) {
            // The whole array is loaded into a fresh buffer; the two get calls take the header
            // bytes in the order encode puts them, and the same buffer then becomes data.
            ByteData buffer = new ByteData();
            buffer.add(ByteBuffer.wrap(bytes));
            // Masking with 0xFF and casting back to byte leaves the signed value unchanged, so a
            // header byte of 0x80 is stored as -128.
            app_id = (byte) (buffer.get() & 0xFF);
            type = (byte) (buffer.get() & 0xFF);
            data = buffer;
        }

        /**
         * Sets tag only; since encode skips tag, it stays local to this object.
         */
        public void tag(String tag) {
            this.tag = tag;
        }

        /**
         * Leaves out tag and data, so two requests that differ only in those print alike.
         */
        @Override
        public String toString() {
            return "BridgeRequest{" +
                    "app_id=" + app_id +
                    ", type=" + type +
                    ", name=" + name +
                    '}';
        }
    }
}
