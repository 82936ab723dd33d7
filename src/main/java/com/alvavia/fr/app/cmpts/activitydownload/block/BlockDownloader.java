/*
 * Downloads one block's remaining byte range with an HTTP Range GET. It writes the bytes at the
 * matching offset in the temp file through its own FileChannel and reports the outcome to the
 * subscriber. After each read it advances the block's downloadedSize, notifies the listener, and
 * saves the row at most about once a second. Each path through doDownload signals the subscriber
 * once: success for a finished block or a completed loop, and an error for a non-206 reply or an
 * IOException.
 */
package com.alvavia.fr.app.cmpts.activitydownload.block;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.alvavia.fr.app.cmpts.storage.file.StorageFile;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfo;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.library.common_io.base.ByteData;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import rx.SingleSubscriber;
import timber.log.Timber;

public class BlockDownloader extends AsyncTask {

    private SingleSubscriber<? super Boolean> subscriber;
    private ActivityDownloadTaskInfo block;
    /**
     * Opened in the constructor, so an open failure reaches the caller as FileNotFoundException
     * before any work starts; doDownload closes it.
     */
    private FileChannel fileChannel;
    private String baseUrl;
    private BlockProgressListener listener;
    /**
     * Starts at 0 and holds the uptime of the last row save.
     */
    private long lastProgressTime;
    private ActivityDownloadTaskInfoDao infoDao;


    public interface BlockProgressListener {
        void onBlockProgress(ActivityDownloadTaskInfo block);
    }

    public BlockDownloader(SingleSubscriber<? super Boolean> subscriber, String baseUrl, ActivityDownloadTaskInfo block, StorageFile tempFile,
                           BlockProgressListener listener, ActivityDownloadTaskInfoDao infoDao) throws FileNotFoundException {
        this.fileChannel = tempFile.openChannel();
        this.subscriber = subscriber;
        this.baseUrl = baseUrl;
        this.block = block;
        this.listener = listener;
        this.infoDao = infoDao;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doDownload((Void[]) params);
    }

    protected Void doDownload(Void... params) {
        HttpURLConnection connection = null;
        ReadableByteChannel readableByteChannel = null;
        FileChannel channel = fileChannel;
        try {
            // The request URL is the shared base URL followed by the block's stored remote path.
            URL url = new URL(baseUrl + block.getRemoteFilePath());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // The resume point. For example, a block starting at 40 MiB with 10 MiB done requests
            // from 50 MiB.
            final long startOffset = block.getStartPosition() + block.getDownloadedSize();
            // A block whose whole range is already written has nothing left to request.
            if (block.getDownloadedSize() >= block.getBlockSize()) {
                subscriber.onSuccess(Boolean.TRUE);
                return null;
            }
            // The range end is inclusive: for start 0, blockSize 100 and 30 bytes done, this gives
            // "30-99".
            final String range = startOffset + "-" + (block.getStartPosition() + block.getBlockSize() - 1);
            connection.addRequestProperty("Range", "bytes=" + range);

            Timber.d("Start block, range: %1$s", range);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Only 206 Partial Content is accepted; any other code, including 200, ends the block
            // with an error.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                subscriber.onError(new Exception("Error request, code: " + responseCode));
                return null;
            }

            readableByteChannel = Channels.newChannel(connection.getInputStream());
            // Positioning at the absolute offset lets parallel blocks, each with its own channel,
            // write separate regions of one file.
            channel.position(startOffset);

            ByteBuffer buffer = ByteData.obtain(2 * 1024);
            int bytesRead;
            // Stops at end of stream or once the subscriber is unsubscribed.
            while (!subscriber.isUnsubscribed() && (bytesRead = readableByteChannel.read(buffer)) >= 0) {
                // flip exposes the bytes just read for writing; compact afterwards readies the
                // buffer for the next read.
                buffer.flip();
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
                buffer.compact();
                // Every byte of this read has been written at this point, so downloadedSize
                // matches the file contents.
                block.setDownloadedSize(block.getDownloadedSize() + bytesRead);
                if (listener != null) {
                    listener.onBlockProgress(block);
                }

                long now = SystemClock.uptimeMillis();
                // The row is saved at most about once a second, so the stored downloadedSize can
                // lag behind the value in memory.
                if (now - lastProgressTime > 1000) {
                    infoDao.update(block);
                    lastProgressTime = now;
                }
            }
            ByteData.reclaim(buffer);

            // Closed again in finally; closing an already closed FileChannel has no effect.
            channel.close();

            Timber.d("Finish block download");
            // FALSE when the loop was stopped by unsubscribe, so the zip treats the block as not
            // done.
            subscriber.onSuccess(subscriber.isUnsubscribed() ? Boolean.FALSE : Boolean.TRUE);
        } catch (IOException e) {
            Timber.e(e, "Error download");
            subscriber.onError(e);
        } finally {
            Timber.d("finally runs in thread: %1$s", Thread.currentThread().getName());
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    Timber.e(e, "Error close fileChannel");
                }
            }

            if (readableByteChannel != null) {
                try {
                    readableByteChannel.close();
                } catch (IOException e) {
                    Timber.e(e, "Error close readableByteChannel");
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }


}
