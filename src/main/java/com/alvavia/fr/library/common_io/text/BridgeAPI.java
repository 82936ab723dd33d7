package com.alvavia.fr.library.common_io.text;

import java.lang.reflect.Type;

/**
 * One API reached through the mirror bridge: option names it, module and command address it on
 * the other side, and the types say how its request and response are coded.
 */
public class BridgeAPI {

    public enum BridgeType {
        REQUEST,
        STREAM
    }

    public final String option;
    public final byte module;
    public final byte command;
    public final Type requestType;
    public final Type responseType;
    public final BridgeType type;

    public BridgeAPI(String option, byte module, byte command, Type requestType, Type responseType, BridgeType type) {
        this.option = option;
        this.module = module;
        this.command = command;
        this.requestType = requestType;
        this.responseType = responseType;
        this.type = type;
    }
}
