package com.alvavia.fr.app.cmpts.log;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Single;

/**
 * Dumps the app's recent logcat lines into a file, for feedback reports.
 */
public final class LogcatRecorder {

    private LogcatRecorder() {
    }

    /**
     * Writes at most maxLines of the current log into path; emits the file once written.
     */
    public static Observable<File> record(String path, long maxLines) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(maxLines),
                    "-f", file.getAbsolutePath()).redirectErrorStream(true).start();
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("logcat exited with " + exit);
            }
            return file;
        });
    }

    /**
     * As {@link #record}, as a Single that completes once the file is written.
     */
    public static Single<Void> recordLogcat(String path, long maxLines) {
        return record(path, maxLines).map(file -> (Void) null).toSingle();
    }
}
