package com.alvavia.fr.app.cmpts.log;

import java.io.File;
import java.io.IOException;

import rx.Observable;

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
}
