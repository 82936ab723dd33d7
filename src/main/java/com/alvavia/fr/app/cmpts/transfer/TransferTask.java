/*
 * Wraps one DownloadTask for a FileUrlBuilder and saves its record while it runs. start() builds
 * the downloader and wires its Listener: progress is saved at most every 300 ms and posted as
 * OffsetHolder, while every status change is saved, posted as TaskParamHolder, and on status 4
 * sent to the media scanner. When the downloader ends, it closes this task with the same error,
 * which fires TransferManager's end callback. Closing this task also closes the downloader, and
 * pause(), resume() and cancel() require start() to have run.
 */
package com.alvavia.fr.app.cmpts.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvavia.fr.app.cmpts.transfer.event.OffsetHolder;
import com.alvavia.fr.app.cmpts.transfer.event.TaskParamHolder;
import com.alvavia.fr.greendao.TransferDao;
import com.alvavia.fr.library.common_io.base.Closer;
import com.alvavia.fr.library.common_io.base.ErrorCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

public class TransferTask extends Closer {
    private TransferDao transferDao;
    private EventBus eventBus;
    private Context context;
    private FileUrlBuilder transferState;
    private DownloadTask downloader;

    public TransferTask(TransferDao transferDao, EventBus eventBus, Context context) {
        this.transferDao = transferDao;
        this.eventBus = eventBus;
        this.context = context;
    }

    public void setTransferState(FileUrlBuilder transferState) {
        this.transferState = transferState;
    }

    public void start() {
        downloader = new DownloadTask();
        downloader.setListener(new DownloadTask.Listener() {
            @Override
            public void onProgress() {
                // persist progress at most every 300 ms
                if (System.currentTimeMillis() - transferState.lastSaveTime > 300l) {
                    transferDao.update(transferState.fileInfo);
                    transferState.lastSaveTime = System.currentTimeMillis();
                }
                eventBus.post(new OffsetHolder(transferState.fileInfo.getKey()));
            }

            @Override
            public void onStatusChanged() {
                transferDao.update(transferState.fileInfo);
                eventBus.post(new TaskParamHolder(transferState.fileInfo));
                if (transferState.fileInfo.getStatus() == 4) {
                    scanMediaFile(transferState.fileInfo.getDstPath());
                }
            }
        });
        downloader.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                closeWithError(e);
            }
        });
        downloader.setTransfer(transferState.fileInfo);
        String url = transferState.buildUrl();
        downloader.setUrl(url);
        downloader.start();
    }

    /**
     * pause() calls DownloadTask.resume, which records status 3, or 4 from the finishing phase;
     * resume() calls DownloadTask.pause, which fails the download with 11.
     */
    public void pause() {
        downloader.resume();
    }

    public void resume() {
        downloader.pause();
    }

    public void cancel() {
        downloader.discard();
    }

    private void scanMediaFile(String path) {
        Uri data = Uri.fromFile(new File(path));
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        context.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onClosed() {
        super.onClosed();

        // downloader stays null until start(), so closing earlier skips it.
        if (downloader != null) {
            downloader.close();
        }
    }
}
