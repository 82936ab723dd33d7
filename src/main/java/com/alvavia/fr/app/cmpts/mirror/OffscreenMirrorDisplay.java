package com.alvavia.fr.app.cmpts.mirror;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.Log;

import com.alvavia.fr.app.ui.flow.mirror.exceptions.ClosedByLocalUIException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.HasActiveConnectionException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.NewConnectionException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.UnAuthorizedException;
import com.alvavia.fr.app.ui.flow.mirror.exceptions.UnboundException;
import com.alvavia.fr.common.services.FRMirrorClientMessageService;
import com.alvavia.fr.common.tcp.TcpSocketConnection;
import com.alvavia.fr.library.common_io.base.Closer;
import com.alvavia.fr.models.MirrorInfoMessage;
import com.alvavia.fr.models.MirrorStartFailedMessage;

/**
 * Displays a mirror stream through an offscreen surface and a decoder.
 * <p>
 * DON'T forget to close it when you're done.
 */
public class OffscreenMirrorDisplay extends Closer {

    private MirrorDecoder decoder;


    private StatusListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    private MirrorInfoMessage mirrorInfo;

    private Status status;
    private TcpSocketConnection controller;
    private OffscreenSurface surfaceRenderer;
    private MirrorSession session;

    /**
     * Setting the same status twice does nothing, so listeners see each change once.
     */
    private void changeStatus(final Status newStatus) {
        if (status == newStatus)
            return;

        status = newStatus;
        Log.d("OffscreenMirrorDisplay", "changeStatus: " + newStatus);
        // The runnable delivers newStatus itself, so each change reaches the listener in order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStatusChanged(newStatus);
            }
        });
    }

    /**
     * Status turns to DISCONNECTED before anything is released. After that the session, decoder,
     * controller and surface are closed in that order.
     */
    @Override
    protected void onClosed() {
        super.onClosed();
        changeStatus(Status.DISCONNECTED);

        if (session != null) {
            session.close();
            session = null;
        }

        if (decoder != null) {
            decoder.close();
            decoder = null;
        }

        if (controller != null) {
            controller.close();
        }

        if (surfaceRenderer != null) {
            surfaceRenderer.close();
            surfaceRenderer = null;
        }
    }

    /**
     * Turns messages from the mirror server into state updates. The close messages end this
     * display with a distinct exception type, so callers can tell why it closed.
     */
    @Keep
    private class FRMirrorClientMessageServiceHandler implements FRMirrorClientMessageService {
        @Override
        public void onMirrorInfoMessage(MirrorInfoMessage msg) {
            // The info is stored before posting because the runnable reads the field, not msg.
            // The frame size goes to the decoder only while there is one (nothing here assigns one,
            // and onClosed clears it).
            mirrorInfo = msg;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onMirrorInfo(mirrorInfo);
                }
            });

            if (decoder != null) {
                decoder.setFrameWidth(msg.frame_width);
                decoder.setFrameHeight(msg.frame_height);
            }
        }

        @Override
        public void onMirrorCloseForNewConnectionMessage() {
            closeWithError(new NewConnectionException());
        }

        @Override
        public void onMirrorCloseForUnboundMessage() {
            closeWithError(new UnboundException());
        }

        @Override
        public void onMirrorClosedByLocalUI() {
            closeWithError(new ClosedByLocalUIException());
        }

        /**
         * Only UNAUTHORIZED and HAS_ACTIVE_CONNECTION get their own exception types. Any other
         * code ends with a generic Exception that includes the message text.
         */
        @Override
        public void onMirrorStartFailedMessage(MirrorStartFailedMessage msg) {
            if (msg.code == MirrorStartFailedMessage.Code.UNAUTHORIZED) {
                closeWithError(new UnAuthorizedException());
            } else if (msg.code == MirrorStartFailedMessage.Code.HAS_ACTIVE_CONNECTION) {
                closeWithError(new HasActiveConnectionException());
            } else {
                closeWithError(new Exception("StartMirrorFailed, " + msg));
            }
        }
    }


    public enum Status {
        IDLE, // inactive, only when first created
        CONNECTING, // trying to establish connection
        MIRRORING, // connected, playing
        POOR_NETWORK, // connected, latency too high
        DISCONNECTED, // closed, after onClosed() called
    }

    public interface StatusListener {
        void onStatusChanged(Status status);
        void onMirrorInfo(MirrorInfoMessage mirrorInfo);
    }
}
