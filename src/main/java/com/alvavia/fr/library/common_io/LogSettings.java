package com.alvavia.fr.library.common_io;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

/**
 * Log switches of the io library. info and verbose turn on the per-frame and per-call logs;
 * configureLoggers applies them to the loggers of every io module.
 */
public class LogSettings {

    public static boolean info = false;
    public static boolean verbose = false;

    /**
     * The prefixes the io modules get their loggers under.
     */
    static final String[] PREFIXES = {"simple_ipc", "ok_text", "ok_ble", "base_result", "video_encoder"};

    public static void configureLoggers() {
        Logger.Level level = verbose ? Logger.Level.VERBOSE : (info ? Logger.Level.INFO : Logger.Level.WARN);
        setLevel(level);
    }

    public static void enableAll() {
        info = true;
        verbose = true;
        configureLoggers();
    }

    public static void disableAll() {
        info = false;
        verbose = false;
        setLevel(Logger.Level.ERROR);
    }

    private static void setLevel(Logger.Level level) {
        for (String prefix : PREFIXES) {
            LoggerRegistry.getInstance().setLevel(prefix, level);
        }
    }
}
