/*
 * Serializable payload the manager sends back to subscribed clients, built from an SIPostMsg with
 * the poster's package recorded as from.
 */
package com.alvavia.fr.library.ipc.message2.msg;

import java.io.Serializable;

public class SIDispatchMsg implements Serializable {

    public String from;

    public String target_package_name;

    public String action;

    public int type;

    public byte[] data;

    public long create_time;

    /**
     * Copies field by field; data refers to the same byte array as the post, not a copy of it.
     */
    public void copy(SIPostMsg msg) {
        this.from = msg.package_name;
        this.action = msg.action;
        this.type = msg.type;
        this.data = msg.data;
        this.create_time = msg.create_time;
        this.target_package_name = msg.target_package_name;

    }

    @Override
    public String toString() {
        return "SIDispatchMsg: from " + from + ", action " + action + ", type " + type;
    }
}
