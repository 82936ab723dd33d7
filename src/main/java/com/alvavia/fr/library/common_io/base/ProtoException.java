/*
 * Checked exception carrying a numeric code and a message. Its text joins both with no separator,
 * so code 101 gives "code=101msg=...".
 */
package com.alvavia.fr.library.common_io.base;

public class ProtoException extends Exception {

    private int mCode;

    private String mMsg;

    /**
     * The only code this class names itself.
     */
    public static final int CODE_SET_SECURITY_OLD_SHA1_NOT_MATCH = 101;


    public ProtoException(int code, String msg, Throwable throwable) {
        super("code=" + code + "msg=" + msg, throwable);
        this.mCode = code;
        this.mMsg = msg;
    }

    public ProtoException(int code, String msg) {
        super("code=" + code + "msg=" + msg);
        this.mCode = code;
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getCode() {
        return mCode;
    }
}
