/*
 * Holds one connected client's state on the manager side: its reply Messenger, the package name it
 * last registered and the set of actions it registered. At construction the session links itself
 * to its client binder's death, so the manager can remove it. dispatch filters each dispatch
 * message by action and by optional target package before asking the manager to send it.
 */
package com.alvavia.fr.library.ipc.message2;

import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.alvavia.fr.library.ipc.message2.msg.SIDispatchMsg;
import com.alvavia.fr.library.ipc.message2.msg.SIRegisterMsg;

import java.util.HashSet;

public class ClientSession {

    private SIMessageManager manager;
    private Messenger messenger;

    private String id;
    private String packageName = "";

    private HashSet<String> registeredActions = new HashSet<>();

    public ClientSession(SIMessageManager manager, Messenger messenger) {
        this.manager = manager;
        this.messenger = messenger;
        // The binder's toString is the session key; SIMessageManager looks sessions up with the
        // same string built from msg.replyTo, so both sides must derive it the same way.
        this.id = this.messenger.getBinder().toString();

        try {
            // If linking fails, the exception is ignored, so this session gets no death callback
            // and nothing here removes it.
            messenger.getBinder().linkToDeath(ClientDeathRecipient.create(this), 0);
        } catch (RemoteException e) {
            // ignore
        }
    }

    void onBinderDied() {
        Log.d("SIM-Client", "binderDied: " + packageName);
        manager.removeSession(getId());
    }

    public String getId() {
        return id;
    }

    public void register(SIRegisterMsg msg) {
        Log.d("SIM-Client", "register: " + msg.package_name + ", " + msg.action);
        // Each register overwrites the package name, so the last one wins, while actions
        // accumulate and duplicates collapse in the set.
        packageName = msg.package_name;
        registeredActions.add(msg.action);
    }

    /**
     * Returns false when the action was never registered, or when a target package is set and
     * differs from this session's package; a null target reaches every session that registered the
     * action.
     */
    public boolean dispatch(SIDispatchMsg msg) {

        if (!registeredActions.contains(msg.action)) {
            return false;
        }

        if (msg.target_package_name != null && !msg.target_package_name.equals(packageName)) {
            return false;
        }

        Log.d("SIM-Client", "dispatch: " + msg + " ==> " + packageName);

        manager.sendMessage(messenger, msg);

        return true;

    }

}
