/*
 * Serializable payload a client sends to post an action to other registered clients, optionally
 * narrowed to one target package; the manager copies it into an SIDispatchMsg.
 */
package com.alvavia.fr.library.ipc.message2.msg;

import java.io.Serializable;

public class SIPostMsg implements Serializable {

    public String package_name;

    /**
     * When null, every session registered for the action receives the dispatch.
     */
    public String target_package_name;

    public long create_time;

    public String action;

    public int type;

    public byte[] data;

    public SIPostMsg() {

    }

    public SIPostMsg(String packageName, String action, int type, byte[] data, String target_package_name) {
        this.package_name = packageName;
        this.action = action;
        this.type = type;
        this.data = data;
        this.target_package_name = target_package_name;

        // create_time is stamped at construction in milliseconds since the epoch; the no-argument
        // constructor leaves it at 0.
        this.create_time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "SIPostMsg: package_name " + package_name + ", action " + action + ", type " + type;
    }
}
