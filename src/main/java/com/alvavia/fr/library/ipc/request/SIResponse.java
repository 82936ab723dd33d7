/*
 * Response envelope carrying a 16-bit status code, an 8-bit flag set, a message and typed data,
 * where code 0 means success. getFullCode and setFullCode pack code and flags into one int for the
 * binder callback, and the static factories build success and failure responses.
 */
package com.alvavia.fr.library.ipc.request;

import android.util.Log;

public class SIResponse<Data> {

    public String message;
    public short code = 0;
    /**
     * Bit value 1 marks clear-buffer, 2 less-log and 4 stream frame; each mark ORs its bit in
     * without clearing the others.
     */
    public byte flags = 0;
    public Data data = null;

    public boolean isSuccess() {
        return this.code == 0;
    }

    public void markClearBuffer() {
        this.flags = (byte) (this.flags | 1);
    }

    public boolean isClearBuffer() {
        return (this.flags & 1) != 0;
    }

    public void markLessLog() {
        this.flags = (byte) (this.flags | 2);
    }

    public void markStreamFrame() {
        this.flags = (byte) (this.flags | 4);
    }

    public boolean isStreamFrame() {
        return (this.flags & 4) != 0;
    }

    /**
     * The low 16 bits hold the code and bits 16 to 23 the flags; a negative code keeps only its
     * low 16 bits, e.g. code -1 with flags 4 gives 0x04FFFF.
     */
    public int getFullCode() {
        return (code & 0xFFFF) | ((flags << 16) & 0xFF0000);
    }

    /**
     * Inverse of getFullCode: e.g. 0x04FFFF gives code -1 through the short cast and flags 4; bits
     * above 23 are dropped.
     */
    public void setFullCode(int fullCode) {
        this.code = (short) (fullCode & 0xFFFF);
        this.flags = (byte) ((fullCode & 0xFF0000) >> 16);
    }

    @Override public String toString() {
        return "code: " + code + ", msg: " + message;
    }

    public static <T> SIResponse<T> success(T data) {
        SIResponse<T> response = new SIResponse<>();
        response.message = "success";
        response.data = data;
        return response;
    }

    public static <T> SIResponse<T> failure(short code, String message) {
        SIResponse<T> response = new SIResponse<>();
        response.code = code;
        response.message = message;
        response.data = null;
        return response;
    }

    public static <T> SIResponse<T> failureWithCode(int code, String message) {

        // An out-of-range code is only logged and prefixed in the message. The short cast then
        // keeps its low 16 bits, e.g. 40000 becomes -25536.
        if (code > Short.MAX_VALUE || code < Short.MIN_VALUE) {

            message = "fail: code only allow in range(-32768, 32767), " + message;

            Log.e("Error", message);

        }

        return failure((short) code, message);
    }


}
