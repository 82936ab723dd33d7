package com.alvavia.fr.common.update;

import com.alvavia.fr.common.CancelableTask;
import com.alvavia.fr.common.util.FileHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into file on a thread of its own and checks the file's MD5. start() begins it;
 * the callback hears progress in percent, then the end or the error, on the main thread, and
 * nothing after a cancel.
 */
public class FileDownloadProcess extends CancelableTask {

    public static abstract class DownloadCallback {
        public void onProgress(int progress) {
        }

        public void onError(Exception e) {
        }

        public void onComplete() {
        }
    }

    private File file;
    private String md5;
    private String url;
    private DownloadCallback callback;

    public void setFile(File file) {
        this.file = file;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        requireNotNull(file);
        requireNotNull(url);
        new Thread(this::download, "FileDownloadProcess").start();
    }

    void download() {
        try {
            fetch();
            // A missing MD5 is not checked.
            if (md5 != null && !md5.equalsIgnoreCase(FileHasher.fileMd5(file.getAbsolutePath()))) {
                file.delete();
                throw new IOException("md5 mismatch");
            }
            postIfActive(() -> {
                if (callback != null) callback.onComplete();
            });
        } catch (Exception e) {
            postIfActive(() -> {
                if (callback != null) callback.onError(e);
            });
        }
    }

    private void fetch() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isActive()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> {
                            if (callback != null && !isCancelled()) callback.onProgress(progress);
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
