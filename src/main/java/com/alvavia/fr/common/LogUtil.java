/*
 * Logs one message at info or debug level to the log4j logger named by the caller.
 */
package com.alvavia.fr.common;

import org.apache.log4j.Logger;

public class LogUtil {

    public static void info(String loggerName, String message) {
        Logger.getLogger(loggerName).info(message);
    }

    public static void debug(String loggerName, String message) {
        Logger.getLogger(loggerName).debug(message);
    }
}
