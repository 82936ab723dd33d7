/*
 * Collects log4j rolling-file settings with defaults and applies them through LogConfigurator in
 * configure. The file defaults to sample.log inside the app's external "log" files directory, with
 * a fixed fallback path when that directory can't be resolved. configure reads the current values
 * when called, so setters take effect only if called before it.
 */
package com.alvavia.fr.common;

import android.content.Context;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.Objects;

import org.apache.log4j.Level;

public class LogConfig {

    protected String fileName;
    /**
     * Pattern: date, priority left-aligned in six characters, logger category, message, then a
     * line separator.
     */
    protected String pattern = "%d - [%-6p-%c] - %m%n";
    /**
     * Keeps up to two rolled-over backups besides the current file.
     */
    protected int maxBackupIndex = 2;
    /**
     * 1024 * 1024 = 1,048,576 bytes before the file rolls over.
     */
    protected long maxFileSize = 1024 * 1024;
    protected Level logLevel = Level.ALL;

    protected Context context;

    public LogConfig(Context appContext) {
        context = appContext;
        fileName = getLogFile("sample.log");
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxBackupIndex(int count) {
        maxBackupIndex = count;
    }

    public void setMaxFileSize(int size) {
        maxFileSize = size;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPattern() {
        return pattern;
    }

    public int getMaxBackupIndex() {
        return maxBackupIndex;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Level level) {
        logLevel = level;
    }

    public void configure() {
        try {
            LogConfigurator configurator = new LogConfigurator();
            configurator.setFileName(getFileName());
            configurator.setFilePattern(getPattern());
            configurator.setMaxBackupSize(getMaxBackupIndex());
            configurator.setMaxFileSize(getMaxFileSize());
            configurator.setRootLevel(getLogLevel());
            // Applies the same level to the "org.apache" logger hierarchy as to the root.
            configurator.setLevel("org.apache", getLogLevel());
            configurator.configure();
        } catch (Exception e) {
            // Failures are printed and swallowed, so a failed logging setup doesn't propagate to
            // the caller.
            e.printStackTrace();
        }
    }

    public String getLogFile(String filename) {
        return resolveFile(filename);
    }

    // Falls back to a fixed external path when the files dir can't be resolved
    public String resolveFile(String filename) {
        try {
            // getExternalFilesDir can return null when external storage is unavailable;
            // requireNonNull turns that into an exception so the catch below supplies the fallback
            // path.
            return new File(Objects.requireNonNull(context.getExternalFilesDir("log")), filename).getAbsolutePath();
        } catch (Exception e) {
            return "/sdcard/Android/data/com.sampleapp.sample/files/log/" + filename;
        }
    }
}
