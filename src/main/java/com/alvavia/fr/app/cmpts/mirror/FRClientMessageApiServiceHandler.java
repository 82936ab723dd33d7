package com.alvavia.fr.app.cmpts.mirror;

import android.support.annotation.Keep;
import android.util.Log;

import com.alvavia.fr.app.cmpts.events.DownloadFileEvent;
import com.alvavia.fr.app.cmpts.events.ForegroundActivityEvent;
import com.alvavia.fr.app.cmpts.events.ForegroundActivityStateEvent;
import com.alvavia.fr.app.cmpts.events.HeartBeatPongEvent;
import com.alvavia.fr.app.cmpts.events.MirrorBridgeRequestEvent;
import com.alvavia.fr.app.cmpts.events.OSActiveScreenEvent;
import com.alvavia.fr.app.cmpts.events.TransferClickedEvent;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.common.services.FRClientMessageApiService;
import com.alvavia.fr.models.DownloadFileMessage;
import com.alvavia.fr.models.ForegroundActivityChangedMessage;
import com.alvavia.fr.models.HeartBeatPongMessage;
import com.alvavia.fr.models.MirrorBridgeClientRequestMessage;
import com.alvavia.fr.models.MirrorBridgeClientResponseMessage;
import com.alvavia.fr.models.OSActiveScreenChangedMessage;

import de.greenrobot.event.EventBus;

/**
 * Relays each client message onto mEventBus as an event and does no other work, so how each
 * message is handled depends on whoever picks up the events.
 */
@Keep
public class FRClientMessageApiServiceHandler implements FRClientMessageApiService {
    public static final String TAG = "ClientMessage";
    private EventBus mEventBus;

    public FRClientMessageApiServiceHandler(
            EventBus eventBus
    ) {
        mEventBus = eventBus;
    }

    @Override
    public void onHeartBeatPong(HeartBeatPongMessage message) {
        mEventBus.post(new HeartBeatPongEvent(message));
    }

    @Override
    public void onDownloadFileEvent(DownloadFileMessage downloadFileMessage) {
        mEventBus.post(new DownloadFileEvent(downloadFileMessage));
    }

    /**
     * Exit clicks and activity changes carry the same message type but post different events,
     * which keeps the two apart for their subscribers.
     */
    @Override
    public void onExitClicked(ForegroundActivityChangedMessage message) {
        mEventBus.post(new ForegroundActivityStateEvent(message));
    }

    @Override
    public void onActivityChanged(ForegroundActivityChangedMessage message) {
        mEventBus.post(new ForegroundActivityEvent(message));
    }

    @Override
    public void onTransferClicked() {
        mEventBus.post(new TransferClickedEvent());
    }


    /**
     * Only type 1 is forwarded. Any other type gets an immediate -2 "not supported" response with
     * the same request_id, so the sender can still match a reply to its request.
     */
    @Override
    public void onMirrorBridgeClientRequest(MirrorBridgeClientRequestMessage msg) {
        if (msg.type == 1) {
            mEventBus.post(new MirrorBridgeRequestEvent(msg));
        } else {
            MirrorBridgeClientResponseMessage response = new MirrorBridgeClientResponseMessage(
                    msg.request_id, -2, "not supported", "not supported");
            mEventBus.post(new Event(5, response));
        }
    }

    @Override
    public void onOSActiveScreenChanged(OSActiveScreenChangedMessage msg) {
        Log.d(TAG, "onOSActiveScreenChanged: " + msg);
        mEventBus.post(new OSActiveScreenEvent(msg));
    }
}
