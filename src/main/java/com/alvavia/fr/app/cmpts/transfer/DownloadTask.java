/*
 * Fetches one record's file over HTTP and appends it to a temp file, sending a Range header so a
 * partial download continues from the saved byte count. It renames the temp file to the
 * destination only when both the counted bytes and the on-disk length equal the expected size.
 * start() uses the record's status to keep or delete existing files, checks free space, sets
 * status 2 and sends the request. The connect callback checks the response code and opens the
 * append stream; the data callback counts bytes and reports progress; the end callback checks the
 * size and completes. fail, markComplete, resume and discard all write status and error through
 * updateStatus and then close, and the onClosed override tears down the connection, stream and
 * response.
 */
package com.alvavia.fr.app.cmpts.transfer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.StatFs;
import android.util.Log;

import com.koushikdutta.async.AsyncServer;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.common_io.base.Closer;
import com.alvavia.fr.library.common_io.base.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Downloads one record into a ".tp" temp file next to the destination path (getDstPath()) and renames
 * it only after a size check. start() runs once per instance. Closing releases the connection,
 * stream and response in onClosed.
 */
public class DownloadTask extends Closer {

    private String url;
    /**
     * Record shared with the caller: this class changes its progress, status and error in place,
     * and the Listener decides when to persist them.
     */
    private FileRecord transfer;
    private Listener listener;

    /**
     * Set at the top of start(), so a second call on the same instance does nothing, even when the
     * first call returned early.
     */
    private boolean started = false;
    /**
     * Append stream on the temp file, opened only after a 200 or 206 reply and set to null once it
     * is flushed at the end or closed in onClosed.
     */
    private BufferedOutputStream outputStream;
    /**
     * Kept so that onClosed can detach the data and end callbacks and close the response.
     */
    private com.koushikdutta.async.http.AsyncHttpResponse response;
    /**
     * Holds the pending connect future; it is non-null only until onConnectCompleted runs, so
     * onClosed cancels only a connect still in flight.
     */
    private com.koushikdutta.async.future.Future<com.koushikdutta.async.http.AsyncHttpResponse> connection;
    /**
     * Created lazily by getHttpClient and shared by every instance.
     */
    private static com.koushikdutta.async.http.AsyncHttpClient httpClient;
    private static int counter;

    /**
     * Builds the client on its own AsyncServer named "download" on the first call and returns the
     * same client afterwards.
     */
    public static com.koushikdutta.async.http.AsyncHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        httpClient = new com.koushikdutta.async.http.AsyncHttpClient((new AsyncServer("download")));
        return httpClient;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTransfer(FileRecord transfer) {
        this.transfer = transfer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Uses the stored status to skip, resume or restart, then requests the bytes from
     * getProgress() onward. getProgress() is the received count and getSize() is the
     * expected size.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;

        Log.d("DownloadProcess", "start: downloading " + transfer.getSrcPath());

        File dstFile = new File(transfer.getDstPath());
        // The temp path is the destination plus ".tp"; for example, /x/a.jpg downloads into
        // /x/a.jpg.tp.
        File tempFile = new File(transfer.getDstPath() + ".tp");

        int status = transfer.getStatus();
        Log.d("DownloadProcess", "start: init " + TransferStrings.statusName(status));
        // 1: pending
        if (status == 1) {
            // clear to make sure byte count is correct.
            if (dstFile.length() == transfer.getSize()
                    ) {
                // A destination that already has the expected size counts as done, so it skips the
                // network and runs the finish animation. Because File.length() is 0 for a missing
                // file, a record with size 0 also takes this path.
                Log.d("DownloadProcess", "start: STATUS_PENDING, same size, skip download.");
                finishImmediately();
                return;
            }

            // Otherwise stale files are removed and progress is reset, so the request asks for
            // bytes=0-.
            if (dstFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_PENDING delete dst.");
                dstFile.delete();
            }
            if (tempFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_PENDING delete temp.");
                tempFile.delete();
            }
            transfer.setProgress(0l);
        // 3: paused
        } else if (status == 3) {
            // A paused download keeps its temp file to resume from, but any destination copy is
            // dropped.
            if (dstFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_PAUSED delete dst.");
                dstFile.delete();
            }
            // The temp file is kept only if its length equals the recorded progress and does not
            // exceed size. For example, progress 500 with a 480-byte temp file restarts from 0.
            if (tempFile.exists() && (tempFile.length() != transfer.getProgress() ||
                    tempFile.length() > transfer.getSize()
                    )) {
                Log.w("DownloadProcess", "start: mismatch received size with file size, download again.");
                tempFile.delete();
                transfer.setProgress(0l);
            }
            // A missing temp file has nothing to resume, so progress must be 0, or the Range would
            // ask for bytes the file lacks.
            if (!tempFile.exists()) {
                transfer.setProgress(0l);
            }
        // 5: error
        } else if (status == 5) {
            // The error status restarts from scratch: both files are deleted and progress goes to
            // 0.
            if (dstFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_ERROR delete dst.");
                dstFile.delete();
            }
            if (tempFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_ERROR delete temp.");
                tempFile.delete();
            }
            transfer.setProgress(0l);
        // 4: success
        } else if (status == 4) {
            // A success is kept only while the destination still has the expected size; otherwise
            // the file is fetched again from 0.
            if (dstFile.exists() && (
                    dstFile.length() == transfer.getSize()
            )) {
                Log.w("DownloadProcess", "start: already success, size does not changed, skip to return.");
                finishImmediately();
                return;
            }
            if (dstFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_SUCCESS delete dst.");
                dstFile.delete();
            }
            if (tempFile.exists()) {
                Log.w("DownloadProcess", "start: STATUS_SUCCESS delete temp.");
                tempFile.delete();
            }
            transfer.setProgress(0l);
        // 2: running
        } else if (status == 2) {
            // Returns without changing the status or closing.
            Log.w("DownloadProcess", "start: wtf? already running.");
            return;
        } else {
            Log.e("DownloadProcess", "start: unknown status, " + status);
            // Any other status fails with code 10, which also closes the task.
            fail(10);
            return;
        }

        // The space check needs only size minus progress. On a shortage, checkDiskSpace has
        // already failed and closed the task.
        if (!checkDiskSpace()) {
            return;
        }

        // Status 2 is set only after every check passes, so listeners see "running" only for a
        // request that is about to be sent.
        setStatus(2);

        com.koushikdutta.async.http.AsyncHttpClient client = getHttpClient();
        final String requestUrl = url;
        Log.d("DownloadProcess", "start: url " + requestUrl + "-> temp " + tempFile.getAbsolutePath());
        final com.koushikdutta.async.http.AsyncHttpGet request = new com.koushikdutta.async.http.AsyncHttpGet(
                requestUrl
        );

        // resume from the bytes already received
        final String range = "bytes=" + transfer.getProgress() + "-";
        // With progress 1000 this sends bytes=1000-. Both a 206 and a 200 reply are accepted
        // below.
        request.setHeader("Range", range);
        Log.d("DownloadProcess", "start: Range " + range);

        // Stored so that onClosed can cancel the request before the callback arrives.
        connection = client.execute(request, new com.koushikdutta.async.http.callback.HttpConnectCallback() {

            @Override
            public void onConnectCompleted(Exception e, final com.koushikdutta.async.http.AsyncHttpResponse response) {
                // If the task was closed while connecting, onClosed has already cleaned up, so
                // nothing is left to do here.
                if (isClosed()) {
                    return;
                }

                // Cleared once the connect completes, so a later onClosed does not cancel a
                // finished future.
                connection = null;
                if (e != null) {
                    Log.e("DownloadProcess", "onConnectCompleted: ", e);
                    fail(3);
                    return;
                }

                // A 404 reply fails with 8, a 401 with 4, and any code other than 200 or 206 with
                // 9.
                int code = response.code();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    fail(8);
                    return;
                }

                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    fail(4);
                    return;
                }

                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    Log.d("DownloadProcess", "ERROR_WRONG_RESPONSE_CODE: " + code);
                    fail(9);
                    return;
                }

                // Parent directories are created again just before opening, because they may have
                // been removed since checkDiskSpace.
                dstFile.getParentFile().mkdirs();
                try {
                    // Opened in append mode so that new bytes land after the temp file's current
                    // length, which matches the Range offset; the buffer is 8 KiB.
                    outputStream = new BufferedOutputStream(new FileOutputStream(tempFile, true), 8 * 1024);
                } catch (Exception ignored) {
                    fail(5);
                    return;
                }

                DownloadTask.this.response = response;
                response.setDataCallback(new com.koushikdutta.async.stream.OutputStreamDataCallback(outputStream) {

                    @Override
                    public void onDataAvailable(com.koushikdutta.async.DataEmitter emitter, com.koushikdutta.async.ByteBufferList bb) {
                        // Data arriving after close is recycled and the data callback is detached,
                        // so nothing more is written.
                        if (DownloadTask.this.isClosed()) {
                            bb.recycle();
                            response.setDataCallback(null);
                            return;
                        }

                        // remaining() is read before the superclass writes and consumes the
                        // buffer. For example, progress 1000 plus a 4096-byte chunk gives 5096.
                        transfer.setProgress(transfer.getProgress() + bb.remaining());
                        super.onDataAvailable(emitter, bb);
                        // The listener fires once per chunk; TransferTask throttles how often this
                        // gets saved.
                        notifyListener();
                    }
                });

                response.setEndCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                    @Override
                    public void onCompleted(Exception ex) {
                        if (isClosed()) {
                            return;
                        }

                        if (ex != null) {
                            // Records status 5 with error 0, the same error value that a
                            // non-failing update writes.
                            fail(0);
                            Log.e("DownloadProcess", "onCompleted: ", ex);
                            return;
                        }

                        // Flushed and closed before measuring; otherwise buffered bytes would be
                        // missing from tempFile.length().
                        if (outputStream != null) {
                            try {
                                outputStream.flush();
                            } catch (IOException e) {
                            }
                            IoUtils.closeQuietly(outputStream);
                            outputStream = null;
                        }

                        // For example, with size 5096 the file is renamed only when progress and
                        // the temp length are both 5096; a 5000-byte temp file fails with 6.
                        if (transfer.getProgress().longValue() == transfer.getSize().longValue() &&
                                tempFile.length() == transfer.getSize().longValue()
                                ) {
                            Log.d("DownloadProcess", "onCompleted: STATUS_SUCCESS.");
                            if (dstFile.exists()) {
                                dstFile.delete();
                            }

                            tempFile.renameTo(dstFile);
                            markComplete();
                        } else {
                            Log.w("DownloadProcess", "onCompleted: ERROR_COMPLETE_WITH_WRONG_SIZE " + transfer.getProgress() + ", " + transfer.getSize() + ", " + tempFile.length());
                            fail(6);
                        }
                    }
                });
            }
        });
    }

    /**
     * Animates progress from 0 to size over 500 ms for a file that is already present. It sets
     * status 7 when the animation starts and completes when it ends, unless the task was closed in
     * the meantime.
     */
    private void finishImmediately() {
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) transfer.getSize().longValue());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Status 7 marks the finishing phase; both resume() and TransferManager's recovery
                // treat it as finished.
                setStatus(7);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isClosed()) {
                    return;
                }

                // Progress is pinned to size before completing, so the stored value is exact
                // whatever the last frame produced.
                transfer.setProgress(transfer.getSize());
                markComplete();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (isClosed()) {
                    // Closing during the animation cancels it. ValueAnimator still calls
                    // onAnimationEnd after a cancel, and that handler returns on isClosed.
                    animator.cancel();
                    return;
                }

                // Each frame stores the animated value and reports progress, just as a data chunk
                // does.
                transfer.setProgress(((Integer) valueAnimator.getAnimatedValue()).longValue());
                if (listener != null) {
                    listener.onProgress();
                }
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Sets status 4, then closes without an error.
     */
    private void markComplete() {
        setStatus(4);
        closeWithError(null);
    }

    /**
     * Stops this download and sets cmd to 1. A record in the finishing phase 7 is recorded as
     * status 4 with full progress; any other record becomes status 3, so a later start keeps its
     * temp file. TransferTask.pause calls this.
     */
    public void resume() {
        if (isClosed()) {
            return;
        }

        transfer.setCmd(1);
        if (transfer.getStatus().intValue() == 7) {
            transfer.setProgress(transfer.getSize());
            setStatus(4);
        } else {
            setStatus(3);
        }
        closeWithError(null);
    }

    /**
     * Marks the record with status 6 and cmd 1, closes the task, then deletes the destination and
     * temp files. Closing first shuts the output stream before the temp file is deleted.
     */
    public void discard() {
        if (isClosed()) {
            return;
        }

        String path = transfer.getDstPath();
        transfer.setCmd(1);
        setStatus(6);
        closeWithError(null);
        if (new File(path).exists()) {
            new File(path).delete();
        }
        if (new File(path + ".tp").exists()) {
            new File(path + ".tp").delete();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onProgress();
        }
    }

    /**
     * Free bytes are block size times available blocks, cast to long before multiplying so the int
     * product cannot overflow. For example, size 10 MB with 4 MB already received needs 6 MB free.
     */
    private boolean checkDiskSpace() {
        File parentFile = new File(transfer.getDstPath()).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        StatFs stat = new StatFs(parentFile.getPath());
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        if (bytesAvailable < (transfer.getSize() - transfer.getProgress())) {
            Log.e("DownloadProcess", "disk space is not enough.");
            fail(1);
            return false;
        }

        return true;
    }

    /**
     * Fails the download with code 11, leaving status 5, so the next start deletes the temp file
     * and begins at 0. TransferTask.resume calls this.
     */
    public void pause() {
        fail(11);
    }

    /**
     * Records status 5 with the code, then closes with a TransferException that carries the same
     * code.
     */
    private void fail(int error) {
        // 5: error
        updateStatus(5, error);
        closeWithError(new TransferException(error));
    }

    private void setStatus(int status) {
        updateStatus(status, 0);
    }

    /**
     * Every status change goes through here. error holds the error code (0 when not failing)
     * and status holds the status.
     */
    private void updateStatus(int status, int error) {
        transfer.setError(error);
        transfer.setStatus(status);
        // The listener is called only after both fields are set.
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    @Override
    protected void onClosed() {
        // Cancels a pending connect, closes the output stream, and detaches the response's
        // callbacks before closing it, so late data and end events no longer reach this task.
        super.onClosed();

        if (connection != null) {
            connection.cancel();
            connection = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }

        if (response != null) {
            response.setDataCallback(null);
            response.setEndCallback(null);
            response.close();
        }
    }

    /**
     * onStatusChanged follows each updateStatus; onProgress follows each data chunk and each
     * animation frame.
     */
    public interface Listener {
        void onStatusChanged();

        void onProgress();
    }
}
