package com.alvavia.fr.common;

import org.apache.log4j.j;

public class LogUtil {

    public static void info(String loggerName, String message) {
        j.a(loggerName).a((Object) message);
    }

    public static void debug(String loggerName, String message) {
        j.a(loggerName).d(message);
    }
}
