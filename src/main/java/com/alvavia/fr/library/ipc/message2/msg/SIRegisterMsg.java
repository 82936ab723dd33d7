/*
 * Serializable payload a client sends to subscribe to one action; its package name also becomes
 * the name its session is matched against for targeted dispatches.
 */
package com.alvavia.fr.library.ipc.message2.msg;

import java.io.Serializable;

public class SIRegisterMsg implements Serializable{
    public String package_name;
    public String action;

    public SIRegisterMsg(String package_name, String action) {
        this.package_name = package_name;
        this.action = action;
    }

    public SIRegisterMsg() {
    }
}
