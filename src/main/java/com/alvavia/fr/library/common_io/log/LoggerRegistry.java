/*
 * A process-wide singleton hands out loggers grouped by prefix and caches each one by name within
 * its prefix. Per-prefix levels and factories are kept in maps. setLevel also pushes the new level
 * to loggers already created under that prefix, while setFactory affects only loggers created
 * after it. Every method that reads or changes the maps is synchronized on the registry.
 */
package com.alvavia.fr.library.common_io.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoggerRegistry {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built registry.
     */
    private static volatile LoggerRegistry instance = null;

    public final static LoggerFactory DEFAULT_FACTORY = (name, level) -> new AndroidLogger(name, level);

    private LoggerFactory factory = DEFAULT_FACTORY;
    private Logger.Level defaultLevel = Logger.Level.VERBOSE;

    private HashMap<String, Logger.Level> levels = new HashMap<>();

    private HashMap<String, LoggerFactory> factories = new HashMap<>();
    private HashMap<String, List<Logger>> loggers = new HashMap<>();

    public static LoggerRegistry getInstance() {
        if (instance == null) {
            synchronized (LoggerRegistry.class) {
                if (instance == null) {
                    instance = new LoggerRegistry();
                }
            }
        }
        return instance;
    }

    private LoggerRegistry() {

    }

    /**
     * The level is stored even when no logger exists yet, so later getLogger calls for this prefix
     * start at it; a stored null is treated as missing by getLogger, which then falls back to
     * defaultLevel.
     */
    public synchronized void setLevel(String prefix, Logger.Level newLevel) {
        levels.put(prefix, newLevel);
        List<Logger> list = loggers.get(prefix);
        if (list != null) {
            for (Logger l : list) {
                l.setLevel(newLevel);
            }
        }
    }

    public synchronized void setFactory(String prefix, LoggerFactory loggerFactory) {
        factories.put(prefix, loggerFactory);
    }

    /**
     * Asking twice for the same prefix and name returns the same instance. A miss creates the
     * logger with the prefix's level, or defaultLevel when none is set, and with the prefix's
     * factory, or the AndroidLogger default when none is set.
     */
    public synchronized Logger getLogger(String prefix, String name) {
        List<Logger> list = loggers.get(prefix);

        if (list == null) {
            list = new ArrayList<>();
            loggers.put(prefix, list);
        }

        Logger logger = null;
        for (Logger l : list) {
            if (l.getName().equals(name)) {
                logger = l;
            }
        }

        if (logger == null) {
            Logger.Level prefixWithLevel = levels.get(prefix);
            if (prefixWithLevel == null) {
                prefixWithLevel = defaultLevel;
                // Records the default for this prefix so later lookups find an entry.
                levels.put(prefix, prefixWithLevel);
            }
            LoggerFactory setupFactory = factories.get(prefix);
            if (setupFactory == null) {
                setupFactory = factory;
            }
            logger = setupFactory.create(name, prefixWithLevel);
            list.add(logger);
        }
        return logger;
    }
}
