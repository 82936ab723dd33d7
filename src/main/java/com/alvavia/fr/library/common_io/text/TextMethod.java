/*
 * Describes one callable text method: its name, a byte sid, the request and response Types, and
 * flags for one-way calls, encryption, security and retry.
 */
package com.alvavia.fr.library.common_io.text;

import java.lang.reflect.Type;

public class TextMethod {
    /**
     * The only field fixed at construction; every other field is public and can be changed later.
     */
    public final byte sid;
    public boolean encrypted;
    public String name;
    public boolean oneWay;
    public boolean retry;
    public Type requestType;
    public boolean secure;
    public Type responseType;

    public TextMethod(String name, byte sid, boolean oneWay, boolean encrypted, boolean secure, Type requestType, Type responseType, boolean retry) {
        this.name = name;
        this.sid = sid;
        this.oneWay = oneWay;
        this.encrypted = encrypted;
        this.secure = secure;
        this.requestType = requestType;
        this.responseType = responseType;
        this.retry = retry;
    }
}
