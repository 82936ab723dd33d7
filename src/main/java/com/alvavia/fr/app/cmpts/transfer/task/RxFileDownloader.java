/*
 * Downloads one remote file through the service selected by fileKey and writes it to a local path,
 * emitting a DownloadStatus for each response message. Callers get an instance from create, must
 * call configure before download, and then subscribe to the returned Observable. Each message
 * starts with a status byte. Data messages carry an offset and a payload that are written to a
 * RandomAccessFile, and status 1 or 2 closes that file. The file handle, scratch buffer and status
 * object are fields, so one instance serves one download at a time.
 */
package com.alvavia.fr.app.cmpts.transfer.task;

import android.util.Log;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FileDownloadParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxFileDownloader {

    private FRMultiTextClientManager clientManager;
    private String fileKey;
    private FileDownloadParam.FileDownloadParamBuilder param;
    private String outputPath;
    private RandomAccessFile outputFile;
    /**
     * One instance is mutated and re-emitted for every message, so a subscriber that keeps a
     * reference sees later values.
     */
    private DownloadStatus status;
    private int offset;
    private byte[] buffer;

    public static RxFileDownloader create(FRMultiTextClientManager clientManager, String fileKey) {
        return new RxFileDownloader(clientManager, fileKey);
    }

    private RxFileDownloader(FRMultiTextClientManager clientManager, String fileKey) {
        this.clientManager = clientManager;
        this.fileKey = fileKey;
        status = new DownloadStatus();
    }

    /**
     * Builds a fresh request for remotePath. download() depends on this having run, since param is
     * only set here.
     */
    public RxFileDownloader configure(String remotePath, String outputPath) {
        param = new FileDownloadParam.FileDownloadParamBuilder().setPath(remotePath);
        this.outputPath = outputPath;
        return this;
    }

    /**
     * Nothing is requested until the returned Observable is subscribed; the chain then runs on the
     * io scheduler.
     */
    public Observable<DownloadStatus> download() {
        return clientManager.getBtcService(fileKey)
                .flatMap(service -> service.downloadFile(param.buildParam()))
                .flatMap(new Func1<Response<ByteData>, Observable<DownloadStatus>>() {
                    @Override
                    public Observable<DownloadStatus> call(Response<ByteData> response) {
                        if (response.isSuccess()) {
                            ByteData byteData = response.data();
                            ByteBuffer buffer = byteData.getAll();
                            if (buffer == null || buffer.remaining() <= 0) {
                                Log.e("RxFileDownloader", "Invalid response data");
                                return Observable.error(new Exception("Invalid response data: " + byteData));
                            }
                            // Status 0 is a data message: a 4-byte offset, then the payload.
                            status.status = buffer.get();
                            Log.d("RxFileDownloader", "Get status: " + status.status);
                            if (status.status == 0) {
                                // get offset
                                offset = buffer.getInt();
                                try {
                                    // The first data message deletes any existing output file,
                                    // creates a new one and seeks to its offset. Later messages
                                    // are written at the file pointer without seeking. For
                                    // example, a first chunk at offset 1024 is written starting at
                                    // byte 1024 of the new file.
                                    if (outputFile == null) {
                                        if (!openOutputFile()) {
                                            return Observable.error(new Exception("Cannot create output file"));
                                        }
                                        // seek
                                        outputFile.seek(offset);
                                    }

                                    int remaining = buffer.remaining();
                                    Log.d("RxFileDownloader", "Writing data length: " + remaining);
                                    // The scratch array grows to the largest chunk seen and is
                                    // reused after that.
                                    if (RxFileDownloader.this.buffer == null || RxFileDownloader.this.buffer.length < remaining) {
                                        RxFileDownloader.this.buffer = new byte[remaining];
                                    }
                                    buffer.get(RxFileDownloader.this.buffer, 0, remaining);
                                    outputFile.write(RxFileDownloader.this.buffer, 0, remaining);
                                } catch (IOException e) {
                                    Log.e("RxFileDownloader", "Writting failed");
                                    return Observable.error(new Exception("Writting failed", e));
                                }
                            } else if (status.status == 2 || status.status == 1) {
                                if (outputFile != null) {
                                    try {
                                        outputFile.close();
                                    } catch (IOException e) {
                                        Log.e("RxFileDownloader", "Close failed");
                                        return Observable.error(new Exception("Close failed", e));
                                    }
                                }
                            }

                            ByteData.reclaim(buffer);
                            return Observable.just(status);
                        } else {
                            // Any failed response becomes a stream error; there is no retry here.
                            return Observable.error(response.exception());
                        }
                    }
                })
                .doOnError(e -> closeOutputFile())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Always starts from an empty file; unlike ChannelDownloadTask, nothing is resumed from
     * existing content.
     */
    private boolean openOutputFile() {
        File f = new File(outputPath);
        if (f.exists()) {
            if (!f.delete()) {
                Log.e("RxFileDownloader", "Output file already exists and cannot be removed");
                return false;
            }
        }

        try {
            outputFile = new RandomAccessFile(f, "rw");
            return true;
        } catch (FileNotFoundException e) {
            Log.e("RxFileDownloader", "Cannot create RAF");
        }

        return false;
    }

    /**
     * Logs close failures instead of rethrowing them.
     */
    private void closeOutputFile() {
        if (outputFile != null) {
            try {
                outputFile.close();
            } catch (IOException e) {
                Log.e("RxFileDownloader", "Close failed");
            }
        }
    }
}
