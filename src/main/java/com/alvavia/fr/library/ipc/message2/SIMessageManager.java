/*
 * Runs the message hub behind SIMessageManagerService. Incoming Messenger messages become register
 * or post requests. Each post becomes one dispatch message, sent back through the Messenger of
 * every client session that matches it. Every entry point checks the current looper and reposts
 * itself when it is off the single HandlerThread, so the sessions map is only touched from that
 * thread. Sessions are created on a client's first message and removed when its binder dies.
 */
package com.alvavia.fr.library.ipc.message2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.library.ipc.message2.msg.SIDispatchMsg;
import com.alvavia.fr.library.ipc.message2.msg.SIPostMsg;
import com.alvavia.fr.library.ipc.message2.msg.SIRegisterMsg;

import java.io.Serializable;
import java.util.HashMap;

public class SIMessageManager {

    private static SIMessageManager instance;

    /**
     * Builds the singleton lazily with double-checked locking and starts a dedicated HandlerThread
     * whose looper then serves all later work.
     */
    public static SIMessageManager getInstance(Context context) {

        if (instance == null) {
            synchronized (SIMessageManager.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("SIMessageManager");
                    thread.start();
                    instance = new SIMessageManager(new Handler(thread.getLooper()));
                }
            }
        }

        return instance;
    }

    private Handler handler;

    private HashMap<String, ClientSession> sessions = new HashMap<>();

    SIMessageManager(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void handleMessengerMsg(final Message msg) {

        // Off the handler thread the call is reposted and returns at once, so the message is
        // handled later on the handler's looper; the same guard opens every entry point below.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessengerMsg(msg);
                }
            });

            return;
        }

        // replyTo is required, because it both identifies the session and is where dispatches are
        // sent back.
        if (msg.replyTo == null) {
            Log.w("SIM-Manager", "handleMessengerMsg: msg.replyTo is null.");
            return;
        }

        // The payload travels as a Serializable under the key "extra" in the message data Bundle;
        // sendMessage writes it under the same key.
        Serializable extra = msg.getData().getSerializable("extra");
        if (extra == null) {
            Log.w("SIM-Manager", "handleMessengerMsg: extra is null.");
            return;
        }

        // A client's first message creates its session, keyed by its reply binder's string, so
        // later messages from the same Messenger reuse that session.
        ClientSession session = sessions.get(msg.replyTo.getBinder().toString());
        if (session == null) {
            session = new ClientSession(this, msg.replyTo);
            sessions.put(session.getId(), session);
        }

        // msg.what is used as an index into values(), which matches each constant's value; e.g.
        // what=1 selects MSG_POST. Values at or above the constant count, and MSG_DISPATCH, which
        // has no case, are ignored. The extra must be of the class matching the type, or the cast
        // throws.
        if (msg.what < MessengerMsgType.values().length) {
            MessengerMsgType type = MessengerMsgType.values()[msg.what];
            switch (type) {
                case MSG_REGISTER:
                    handleRegister(session, (SIRegisterMsg) extra);
                    break;
                case MSG_POST:
                    handlePost(session, (SIPostMsg) extra);
                    break;
            }

        }
    }

    void handleRegister(final ClientSession session, final SIRegisterMsg registerMsg) {

        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleRegister(session, registerMsg);
                }
            });

            return;
        }

        session.register(registerMsg);
    }

    void handlePost(final ClientSession session, final SIPostMsg postMsg) {

        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handlePost(session, postMsg);
                }
            });

            return;
        }

        // Posts without an action are dropped, since sessions only receive actions they
        // registered.
        if (TextUtils.isEmpty(postMsg.action)) {
            Log.w("SIM-Manager", "handlePostMsg: action is empty.");
            return;
        }

        Log.d("SIM-Manager", "handlePostMsg: " + postMsg);

        // One dispatch object is built from the post and shared across every session's send. The
        // posting session is in the loop too, so it receives its own post if it registered that
        // action.
        SIDispatchMsg dispatchMsg = new SIDispatchMsg();
        dispatchMsg.copy(postMsg);

        for (ClientSession s : sessions.values()) {
            s.dispatch(dispatchMsg);
        }

    }

    void sendMessage(final Messenger messenger, final SIDispatchMsg dispatchMsg) {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendMessage(messenger, dispatchMsg);
                }
            });

            return;
        }

        // Builds a MSG_DISPATCH message carrying the dispatch under "extra", with replyTo set to
        // the client's own messenger. Send failures, such as a dead client, are logged and
        // otherwise ignored.
        Message msg = obtainMessage();
        msg.what = MessengerMsgType.MSG_DISPATCH.value();
        msg.replyTo = messenger;
        Bundle b = new Bundle();
        b.putSerializable("extra", dispatchMsg);
        msg.setData(b);

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.w("SIM-Manager", "sendMessage: failed " + e.getMessage());
        }

    }

    /**
     * Wraps Message.obtain, which takes a Message from the platform's global pool.
     */
    Message obtainMessage() {
        return Message.obtain();
    }

    /**
     * Called from the death callback, which arrives on a binder thread, so the removal is reposted
     * onto the handler thread.
     */
    void removeSession(final String id) {

        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeSession(id);
                }
            });
            return;
        }

        sessions.remove(id);
    }


    /**
     * Each value equals the constant's ordinal, which handleMessengerMsg relies on when it indexes
     * values() with msg.what. Reordering constants or changing values would break that mapping.
     */
    public enum MessengerMsgType {

        MSG_REGISTER(0),
        MSG_POST(1),
        MSG_DISPATCH(2);

        private int value;

        MessengerMsgType(int i) {
            value = i;
        }

        public int value() {
            return value;
        }
    }

}
