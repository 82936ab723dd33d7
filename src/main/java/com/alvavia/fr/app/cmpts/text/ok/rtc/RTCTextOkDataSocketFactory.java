/*
 * Builds a text connection over a WebRTC data channel that is negotiated through a Socket.IO
 * signaling server. createSocket blocks on two HTTP lookups, one for the signaling URL and one for
 * the ICE servers, then sets up the peer connection and data channel before connecting the socket.
 * The room join, offer, answer and ICE candidate exchange then run in socket and WebRTC callbacks,
 * which share the socket, peerConnection, dataChannel and state fields. The returned AsyncResult
 * gets an RtcDataSocket once the data channel reports OPEN. A disconnect, a connect error or a
 * peer leaving tears everything down through closeRtc.
 */
package com.alvavia.fr.app.cmpts.text.ok.rtc;

import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.http.AsyncHttpGet;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.app.cmpts.text.ok.SocketFactory;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.ok.OkConnection;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class RTCTextOkDataSocketFactory implements SocketFactory {

    /**
     * One SdpObserver serves createOffer, setLocalDescription and setRemoteDescription, so its
     * callbacks tell these steps apart by checking which descriptions are already set.
     */
    private SdpHandler sdpObserver = new SdpHandler();
    private PeerHandler peerObserver = new PeerHandler();
    /**
     * These constraints are empty and are shared by peer connection creation and createOffer.
     */
    private MediaConstraints mediaConstraints = new MediaConstraints();
    private PeerConnection peerConnection;
    private DataChannel dataChannel;
    /**
     * This stays null until the socket's connect event sets CONNECTED, and local ICE candidates
     * are dropped while it holds any other value.
     */
    private ConnectionState state;
    private Socket socket;

    /**
     * Returns at once with an AsyncResult that gets a value only when the data channel opens. No
     * value is set here if the signaling URL is missing, if the socket cannot be created or if
     * WebRTC fails to initialize. Both HTTP lookups run on the calling thread and block it.
     */
    @Override
    public AsyncResult<OkConnection> createSocket(TextClientOptions tcp) {
        Log.v("RTCSocketFactory", "create");
        AsyncResult<OkConnection> asyncResult = new AsyncResult<>();
        String signalingUrl = fetchSignalingUrl();
        if(!TextUtils.isEmpty(signalingUrl)){
            connectSocket(signalingUrl);
            // ICE servers are fetched after the socket is configured but before it connects. A
            // null result falls back to an empty list, so the peer connection is still created.
            LinkedList<PeerConnection.IceServer> iceServers = fetchIceServers();
            Log.d("RTCSocketFactory", "getIceServers iceServerCount=" + (iceServers == null ? 0 : iceServers.size()));
            if (iceServers == null) {
                iceServers = new LinkedList<>();
            }
            boolean hasInit = PeerConnectionFactory.initializeAndroidGlobals(App.getInstance(), true, true, true);
            Log.i("RTCSocketFactory", "hasInit=" + hasInit);
            // socket is null when the signaling URL could not be parsed, and in that case no peer
            // connection is made.
            if (hasInit && socket != null) {
                PeerConnectionFactory factory = new PeerConnectionFactory(new PeerConnectionFactory.Options());
                peerConnection = factory.createPeerConnection(iceServers, mediaConstraints, peerObserver);
                // The channel is created before any offer, so the offer made after JOINED includes
                // it.
                dataChannel = peerConnection.createDataChannel("AppRTCDemo", new DataChannel.Init());
                dataChannel.registerObserver(new DataChannel.Observer() {
                    @Override
                    public void onBufferedAmountChange(long l) {
                        Log.v("RTCSocketFactory", "dataChannel onBufferedAmountChange");
                    }

                    @Override
                    public void onStateChange() {
                        Log.d("RTCSocketFactory", "dataChannel onStateChange state=" + dataChannel.state());
                        // The connection is delivered only once the data channel is open
                        if (dataChannel.state() == DataChannel.State.OPEN) {
                            // Its callbacks are empty, so open and close notifications from the
                            // sink and pipe have no effect here.
                            DataChannelHolder holder = new DataChannelHolder(dataChannel, new DataChannelHolder.DataChannelListener() {

                                @Override
                                public void onOpen() {
                                }

                                @Override
                                public void onClose() {
                                }


                            });
                            RtcDataSocket rtcDataSocket = new RtcDataSocket(App.getInstance(), holder);
                            asyncResult.setResult(Result.<OkConnection>ofValue(rtcDataSocket));
                        }
                    }

                    @Override
                    public void onMessage(DataChannel.Buffer buffer) {
                        Log.v("RTCSocketFactory", "dataChannel onMessage");
                    }
                });
                // The socket must connect only after peerConnection exists, because the JOINED
                // reply calls peerConnection.createOffer and would hit a null field if the socket
                // connected first.
                socket.connect();
            }
        }

        return asyncResult;
    }

    /**
     * Blocking lookup of the signaling server URL. It returns null when the device URL or unique
     * ID is empty, when the response is null, or on any exception, such as a network error or a
     * missing data or server key. For example, device URL D/ and ID X request
     * D/device/X/config/device/signaling, since the parts are joined with no separator added.
     */
    private String fetchSignalingUrl() {
        String deviceUrl = UrlConfig.getDeviceApiUrl(App.getInstance());
        String uniqueId = App.getAppComponent().getDevicePreference().getDeviceUniqueId();
        Log.v("RTCSocketFactory", "getRoomInfo deviceUrl=" + deviceUrl + " uniqueId=" + uniqueId);
        if (TextUtils.isEmpty(deviceUrl) || TextUtils.isEmpty(uniqueId)) {
            Log.e("RTCSocketFactory", "getRoomInfo error : has no necessary info");
            Logger.getLogger("RTCSocketFactory").error("getRoomInfo error : has no necessary info");
            return null;
        }

        String resultUrl = deviceUrl + "device/" + uniqueId + "/config/device/signaling";
        Log.d("RTCSocketFactory", "getRoomInfo resultUrl=" + resultUrl);
        AsyncHttpGet request = new AsyncHttpGet(resultUrl);
        try {
            // get() waits on the request's future, so this thread is held until the response or an
            // error arrives, and no callback is used.
            JSONObject jsonObject = (JSONObject) com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance()
                    .executeJSONObject(request, (com.koushikdutta.async.http.AsyncHttpClient.JSONObjectCallback) null)
                    .get();
            if (jsonObject != null) {
                JSONObject roomData = jsonObject.getJSONObject("data");
                String signalingServerUrl = roomData.getString("server");
                Log.d("RTCSocketFactory", "signalingServerUrl=" + signalingServerUrl + " roomData=" + roomData);
                return signalingServerUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    return null;
    }

    /**
     * Creates the Socket.IO client and its handlers but does not connect, since createSocket calls
     * connect later. Only the websocket transport is allowed, with up to 5 reconnection attempts.
     * A malformed URL leaves socket null.
     */
    private void connectSocket(String signalingUrl) {
        IO.Options iO = new IO.Options();
        iO.transports = new String[]{"websocket"};
        iO.reconnectionAttempts = 5;
        try {
            socket = IO.socket(signalingUrl, iO);

            socket
                    .on("connect", args -> {
                        state = ConnectionState.CONNECTED;
                        // The room ID is the device unique ID plus _ios, so ID X sends
                        // {"roomID":"X_ios","type":"CREATE_OR_JOIN"}. buildCommonJson uses the
                        // same room ID, so later messages address this room.
                        String roomInfo = "{\"roomID\":\"" + App.getAppComponent().getDevicePreference().getDeviceUniqueId()
                                + "_ios\", \"type\":\"CREATE_OR_JOIN\"}";
                        Log.d("RTCSocketFactory", "Socket.EVENT_CONNECT roomInfo=" + roomInfo);
                        socket.send(new Object[]{roomInfo});
                    })
                    .on("message", args -> {
                        // The first argument is cast to String, and handleSocketMessage parses it
                        // as JSON text.
                        String ms = (String) args[0];
                        Log.i("RTCSocketFactory", "Socket.EVENT_MESSAGE text=" + ms);
                        handleSocketMessage(ms);
                    })
                    .on("disconnect", args -> {
                        Log.e("RTCSocketFactory", "Socket.EVENT_DISCONNECT");
                        Logger.getLogger("RTCSocketFactory").error("Socket.EVENT_DISCONNECT");
                        // Losing the signaling socket closes the whole WebRTC session, not only
                        // the socket.
                        closeRtc();
                    })
                    .on("connect_error", args -> {
                        Log.e("RTCSocketFactory", "Socket.EVENT_CONNECT_ERROR");
                        Logger.getLogger("RTCSocketFactory").error("Socket.EVENT_CONNECT_ERROR");
                        closeRtc();
                    });
        } catch (URISyntaxException e1) {
            socket = null;
            e1.printStackTrace();
        }
    }


    /**
     * Closes the socket, then the peer connection, then the data channel, and the data channel is
     * closed only while it is OPEN or CONNECTING. Each step checks for null, so this can run
     * before setup has finished. Any exception is logged and swallowed, so the event handlers that
     * call this never see it.
     */
    public void closeRtc() {
        Log.d("RTCSocketFactory", "closeRTC");
        try {
            if (socket != null) {
                socket.close();
            }
            if (peerConnection != null) {
                peerConnection.close();
            }
            if (dataChannel != null &&
                    (dataChannel.state() == DataChannel.State.OPEN
                            || dataChannel.state() == DataChannel.State.CONNECTING)) {
                dataChannel.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger("RTCSocketFactory").error("closeRTC error:", e);
        }
    }



    /**
     * Blocking lookup of ICE servers from the device's webrtc config. Each entry of
     * data.ice_servers needs url, username and credential strings. A missing key in any entry
     * makes the whole method return null rather than a partial list, as a null response or a
     * failed request also does. Unlike fetchSignalingUrl, this method does not check for an empty
     * device URL or ID.
     */
    private LinkedList<PeerConnection.IceServer> fetchIceServers() {
        String deviceUrl = UrlConfig.getDeviceApiUrl(App.getInstance());
        String uniqueId = App.getAppComponent().getDevicePreference().getDeviceUniqueId();
        String resultUrl = deviceUrl + "device/" + uniqueId + "/config/webrtc";
        Log.v("RTCSocketFactory", "getIceServers deviceUrl=" + deviceUrl + " uniqueId=" + uniqueId
                + " resultUrl=" + resultUrl);

        AsyncHttpGet request = new AsyncHttpGet(resultUrl);
        try {
            JSONObject jsonObject = (JSONObject) com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance()
                    .executeJSONObject(request, (com.koushikdutta.async.http.AsyncHttpClient.JSONObjectCallback) null)
                    .get();
            if (jsonObject != null) {
                JSONObject roomData = jsonObject.getJSONObject("data");
                JSONArray iceServiceArray = roomData.getJSONArray("ice_servers");
                LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
                for (int i = 0; i < iceServiceArray.length(); i++) {
                    JSONObject jsonData = (JSONObject) iceServiceArray.get(i);
                    String url = jsonData.getString("url");
                    String username = jsonData.getString("username");
                    String credential = jsonData.getString("credential");

                    // An empty username gives a server with only its URL; otherwise the username
                    // and credential are attached.
                    if (username.isEmpty()) {
                        iceServers.add(new PeerConnection.IceServer(url));
                    } else {
                        iceServers.add(new PeerConnection.IceServer(url, username, credential));
                    }

                }
                Log.d("RTCSocketFactory", "initPC iceServerCount=" + iceServers.size());
                return iceServers;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dispatches one signaling message by its type field. Only JOINED, SESSION_DESCRIPTION_ANSWER,
     * ICE_CANDIDATE and OTHER_SIDE_LEAVE act; the other known types are only logged. Malformed
     * JSON or a missing key ends in the JSONException handler, and the message is dropped.
     */
    private void handleSocketMessage(String msg) {

        try {
            JSONObject json = new JSONObject(msg);
            String type = json.getString("type");
            JSONObject payload = json.optJSONObject("payload");
            switch (type) {
                case "JOINED":
                    Log.v("RTCSocketFactory", "webSocket return :ROOM_JOIN");
                    // Joining the room makes this side the offerer, and negotiation continues in
                    // SdpHandler.onCreateSuccess.
                    peerConnection.createOffer(sdpObserver, mediaConstraints);
                    break;
                case "CREATED":
                    Log.v("RTCSocketFactory", "webSocket return :ROOM_CREATE");
                    break;
                case "ROOM_FULL":
                    Log.v("RTCSocketFactory", "webSocket return :ROOM_FULL");
                    break;
                case "SESSION_DESCRIPTION_OFFER":
                    Log.v("RTCSocketFactory", "webSocket return :SDP_OFFER");
                    break;
                case "SESSION_DESCRIPTION_ANSWER": {
                    Log.v("RTCSocketFactory", "webSocket return :answer");
                    // The answer text is read from payload.sdp.sdp, the same nesting that
                    // sendOffer writes.
                    JSONObject sdpJson = payload.getJSONObject("sdp");
                    SessionDescription answerSdp = new SessionDescription(
                            SessionDescription.Type.ANSWER,
                            sdpJson.getString("sdp"));
                    Log.d("RTCSocketFactory", "webSocket return :answer sdp=" + answerSdp);
                    // Setting the remote description triggers SdpHandler.onSetSuccess again, where
                    // the now non-null remote description stops a second offer.
                    peerConnection.setRemoteDescription(sdpObserver, answerSdp);
                }
                break;
                case "ICE_CANDIDATE": {
                    Log.v("RTCSocketFactory", "webSocket return :candidate");
                    // A candidate message without a payload is ignored.
                    if (payload == null) {
                        return;
                    }
                    JSONObject candidateJson = payload.getJSONObject("candidate");
                    Log.d("RTCSocketFactory", "webSocket return :candidate data=" + candidateJson);
                    // These fields match the ones sendLocalIceCandidate writes, so both directions
                    // share one candidate format.
                    IceCandidate iceCandidate = new IceCandidate(
                            candidateJson.getString("sdpMid"),
                            candidateJson.getInt("sdpMLineIndex"),
                            candidateJson.getString("candidate"));
                    peerConnection.addIceCandidate(iceCandidate);
                }
                break;
                case "remove-candidate":
                    Log.v("RTCSocketFactory", "webSocket return :remove-candidate:\n" + msg);
                    break;
                case "ACCESS_KEY":
                    Log.v("RTCSocketFactory", "webSocket return :ACCESS_KEY");
                    break;
                case "OTHER_SIDE_LEAVE":
                    Log.e("RTCSocketFactory", "webSocket return :OTHER_SIDE_LEAVE");
                    closeRtc();
                    break;
                case "MEDIA_INFO":
                    Log.v("RTCSocketFactory", "webSocket return :MEDIA_INFO");
                    break;
                default:
                    Log.e("RTCSocketFactory", "dealWebSocketMessage: Unexpected WebSocket message:\n" + msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Socket.IO send emits a message event that carries txt as its single argument.
     */
    void sendSocketMessage(String txt) {
        socket.send(new Object[]{txt});
    }

    /**
     * Wraps a local description in the signaling envelope. The type is SESSION_DESCRIPTION_OFFER
     * for an OFFER and SESSION_DESCRIPTION_ANSWER for any other type. The inner sdp.type is the
     * enum name in lower case, so OFFER becomes offer.
     */
    private void sendOffer(SessionDescription sessionDescription) {
        JSONObject json = buildCommonJson();

        putJsonValue(json, "type", sessionDescription.type == SessionDescription.Type.OFFER
                ? "SESSION_DESCRIPTION_OFFER"
                : "SESSION_DESCRIPTION_ANSWER");

        JSONObject sdp = new JSONObject();
        putJsonValue(sdp, "sdp", sessionDescription.description);
        putJsonValue(sdp, "type", sessionDescription.type.name().toLowerCase());

        JSONObject payload = new JSONObject();
        putJsonValue(payload, "sdp", sdp);
        // peer, label and connectionID carry literal strings of the same names, and type is always
        // data, as in sendLocalIceCandidate.
        putJsonValue(payload, "peer", "peer");
        putJsonValue(payload, "type", "data");
        putJsonValue(payload, "label", "label");
        putJsonValue(payload, "connectionID", "connectionID");
        putJsonValue(json, "payload", payload);
        String jsonString = json.toString();
        Log.d("RTCSocketFactory", "sendOffer jsonString=" + jsonString);
        sendSocketMessage(jsonString);
    }

    /**
     * Called for each locally gathered candidate. A candidate produced while state is not
     * CONNECTED is dropped, not queued.
     */
    public void sendLocalIceCandidate(IceCandidate iceCandidate) {
        if (state != ConnectionState.CONNECTED) {
            Log.e("RTCSocketFactory", "sendLocalIceCandidate no connected");
            return;
        }
        JSONObject json = buildCommonJson();
        putJsonValue(json, "type", "ICE_CANDIDATE");

        JSONObject data_candidate = new JSONObject();
        putJsonValue(data_candidate, "sdpMLineIndex", iceCandidate.sdpMLineIndex);
        putJsonValue(data_candidate, "sdpMid", iceCandidate.sdpMid);
        putJsonValue(data_candidate, "candidate", iceCandidate.sdp);

        JSONObject payload = new JSONObject();
        putJsonValue(payload, "candidate", data_candidate);
        putJsonValue(payload, "peer", "peer");
        putJsonValue(payload, "type", "data");
        putJsonValue(payload, "label", "label");
        putJsonValue(payload, "connectionID", "connectionID");

        putJsonValue(json, "payload", payload);

        String jsonString = json.toString();
        Log.d("RTCSocketFactory", "sendLocalIceCandidate jsonString=" + jsonString);
        sendSocketMessage(jsonString);
    }

    /**
     * Envelope shared by every outgoing message: the room ID as in the join request, the socket
     * session ID and a timestamp. A JSONException is logged and the partly filled object is still
     * returned.
     */
    private JSONObject buildCommonJson() {
        JSONObject json = new JSONObject();
        try {
            String roomID = App.getAppComponent().getDevicePreference().getDeviceUniqueId() + "_ios";
            Log.v("RTCSocketFactory", "getCommonTopJsonObject roomId=" + roomID);
            json.put("roomID", roomID);
            json.put("sid", socket.id());
            // timestamp in microseconds
            json.put("timestamp", System.currentTimeMillis() * 1000);
        } catch (JSONException e) {
            Log.e("RTCSocketFactory", "getCommonJsonObject with error:", e);
        }
        return json;
    }

    /**
     * Turns a JSONException into an unchecked RuntimeException, so message building needs no try
     * blocks and the exception reaches the caller.
     */
    private void putJsonValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getVersion() {
        return 30;
    }

    public enum ConnectionState {
        NEW, CONNECTED, CLOSED, ERROR
    }

    /**
     * Of these peer connection callbacks, only onIceCandidate acts, forwarding each local
     * candidate to signaling; the rest only log.
     */
    private class PeerHandler implements PeerConnection.Observer {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Log.v("RTCSocketFactory", "onSignalingChange");
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Log.v("RTCSocketFactory", "onIceConnectionChange iceConnectionState=" + iceConnectionState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            Log.v("RTCSocketFactory", "onIceConnectionReceivingChange b=" + b);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            Log.v("RTCSocketFactory", "onIceGatheringChange iceGatheringState=" + iceGatheringState);
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            Log.v("RTCSocketFactory", "onIceCandidate");
            sendLocalIceCandidate(iceCandidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            Log.v("RTCSocketFactory", "onIceCandidatesRemoved");
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            Log.v("RTCSocketFactory", "onAddStream");
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            Log.v("RTCSocketFactory", "onRemoveStream");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.v("RTCSocketFactory", "onDataChannel");
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.v("RTCSocketFactory", "onRenegotiationNeeded");
        }
    }

    /**
     * Drives the offering side of negotiation, with one observer reused for creating and for
     * setting descriptions.
     */
    private class SdpHandler implements SdpObserver {

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Log.v("RTCSocketFactory", "onCreateSuccess");
            // The new description becomes the local one only if none is set yet, so a description
            // created later does not replace it.
            if (peerConnection.getLocalDescription() == null) {
                peerConnection.setLocalDescription(this, sessionDescription);
            }
        }

        @Override
        public void onSetSuccess() {
            Log.v("RTCSocketFactory", "onSetSuccess");
            // onSetSuccess fires after the local description is set and again after the remote one
            // is set. A null remote description means the local one was just set, so the offer is
            // sent then, and after the answer is applied nothing is sent.
            if (peerConnection.getRemoteDescription() == null) {
                sendOffer(peerConnection.getLocalDescription());
            }
        }

        @Override
        public void onCreateFailure(String s) {
            Log.v("RTCSocketFactory", "onCreateFailure s=" + s);
        }

        @Override
        public void onSetFailure(String s) {
            Log.v("RTCSocketFactory", "onSetFailure s=" + s);
        }
    }
}
