/*
 * Checked exception whose public constructor sets the code to BLOCK_GET_MANY_TIMES and the message
 * to a fixed key, and stores the caller's data string.
 */
package com.alvavia.fr.app.ui.mustard.base.exceptions;

public class BTBlockGetException extends Exception {

    public static final int BLOCK_GET_MANY_TIMES = -201;

    private int    code;
    private String msg;
    private String data;

    private BTBlockGetException() {
    }

    public BTBlockGetException(String data) {
        code = BLOCK_GET_MANY_TIMES;
        msg = "bt_connection_failed_causeby_blockget";
        this.data = data;
    }

}
