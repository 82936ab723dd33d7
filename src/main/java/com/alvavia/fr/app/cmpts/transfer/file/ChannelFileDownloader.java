/*
 * Fetches a remote file through the multi-text client service and writes it to a local path with a
 * RandomAccessFile. download builds a FileFetchTask, whose start chains getAvailableService into
 * downloadFile with a 1024 bytes-per-second limit, then maps each Response onto the task's single
 * Status object. The first byte of each response is a status code: chunk responses write their
 * remaining bytes, and end or complete responses close the file. The file is opened on the first
 * chunk and closed on end or complete, on error and on stream completion.
 */
package com.alvavia.fr.app.cmpts.transfer.file;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FileDownloadParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelFileDownloader {
    private rx.subscriptions.CompositeSubscription fileTasks = new rx.subscriptions.CompositeSubscription();

    public void download(String srcPath, String destPath) {
        new FileFetchTask(srcPath, destPath).start();
    }
   /**
    * Holds per-download state. outputFile and buffer are reused across responses, and the same
    * status object is changed and re-emitted for every response.
    */
   private class FileFetchTask {
       private String sourcePath;
       private String targetPath;
       private Status status;
       private RandomAccessFile outputFile;
       private byte[] buffer;

       public FileFetchTask(String srcPath, String destPath) {
           this.sourcePath = srcPath;
           this.targetPath = destPath;
           this.status = new Status();
       }

       public void start() {
           App.getAppComponent().getMultiTextClientManager().getAvailableService()
               .flatMap((service) -> service.downloadFile(new FileDownloadParam.FileDownloadParamBuilder().setPath(sourcePath).setSpeedLimitBytesPerSecond(1024).buildParam()))
               .flatMap(new Func1<Response<ByteData>, Observable<? extends Status>>() {
                   @Override
                   public Observable<? extends Status> call(Response<ByteData> response) {
                       if (response.isSuccess()) {
                           ByteData fileData = response.data();
                           ByteBuffer buf = fileData.getAll();
                           if (buf != null && buf.remaining() > 0) {
                               // Reading this byte advances buf, so what follows is payload.
                               status.statusCode = buf.get();
                               if (status.statusCode == Status.STATUS_SUCCESS_CHUNK) {
                                   try {
                                       // Only the first chunk opens the file and reads an int
                                       // after the status byte as the seek offset. Later chunks
                                       // read no offset and are written at the position the
                                       // previous write left.
                                       if (outputFile == null) {
                                           if (!openOutputFile()) {
                                               return Observable.error(new Exception("Cannot create output file"));
                                           }
                                           outputFile.seek(buf.getInt());
                                       }
                                       int remainingSize = buf.remaining();
                                       // The buffer only grows: after a 4096-byte chunk, a
                                       // 1024-byte chunk reuses the same array and writes its
                                       // first 1024 bytes.
                                       if (buffer == null || buffer.length < remainingSize) {
                                           buffer = new byte[remainingSize];
                                       }
                                       buf.get(buffer, 0, remainingSize);
                                       outputFile.write(buffer, 0, remainingSize);
                                   } catch (IOException e) {
                                       Logger.getLogger("FRChannelOtherFileDownloader").info("Writting failed");
                                       return Observable.error(new Exception("Writting failed", e));
                                   }
                               } else if (status.statusCode == Status.STATUS_COMPLETE || status.statusCode == Status.STATUS_SUCCESS_END) {
                                   closeOutputFile();
                               }
                           } else {
                               Logger.getLogger("FRChannelOtherFileDownloader").info("Invalid response data");
                               return Observable.error(new Exception("Invalid response data: " + fileData));
                           }
                           // Reached for chunk, end, complete and any other status byte, but not
                           // on the error returns above, which leave buf unreclaimed.
                           ByteData.reclaim(buf);
                           return Observable.just(status);
                       } else {
                           // -102 becomes STATUS_FILE_NOT_EXIST. Other failures end the download
                           // with an error.
                           if (response.code == Response.RESPONSE_CODE_OBSERVABLE_END) {
                               status.statusCode = Status.STATUS_FILE_NOT_EXIST;
                               return Observable.just(status);
                           }
                           return Observable.error(new Exception("Download failed, code: " + response.code));
                       }
                   }
               })
               .subscribeOn(Schedulers.io())
               .subscribe((fileStatus) -> {
                   Log.e("devlog", "fileStatus=" + fileStatus);
                   // The file has already been closed inside flatMap for end and complete codes,
                   // so this subscriber only logs. It reads the shared status field, which is the
                   // same object as fileStatus.
                   if (fileStatus.statusCode == Status.STATUS_FILE_NOT_EXIST) {
                       return;
                   }
                   if (status.statusCode == Status.STATUS_COMPLETE || status.statusCode == Status.STATUS_SUCCESS_END) {
                       Logger.getLogger("FRChannelOtherFileDownloader").info("Download file, Single Complete!");
                   }
               }, (e) -> {
                       // Closes the file on any error from the chain, including a failed open, a
                       // write IOException or a non-success response code.
                       closeOutputFile();
                       Logger.getLogger("FRChannelOtherFileDownloader").info("Download file, ERROR!!! Message:" + e.getMessage());
               }, () -> closeOutputFile());
       }

       /**
        * An existing target file is deleted first, so each download starts from an empty file; if
        * that delete fails, false makes the caller emit an error. Parent directories are created
        * only when the file is absent, and if they cannot be made, the RandomAccessFile
        * constructor throws FileNotFoundException and false is returned.
        */
       private boolean openOutputFile() {
           File file = new File(targetPath);
           if (file.exists()) {
               boolean ret = file.delete();
               if (!ret) {
                   Logger.getLogger("FRChannelOtherFileDownloader").info("Output file already exists and cannot be removed");
                   return false;
               }
           } else {
               File parent = file.getParentFile();
               if (!parent.exists()) {
                   parent.mkdirs();
               }
           }

           try {
               outputFile = new RandomAccessFile(file, "rw");
               return true;
           } catch (FileNotFoundException e) {
               Logger.getLogger("FRChannelOtherFileDownloader").info("Cannot create RAF");
               return false;
           }
       }

       private void closeOutputFile() {
           // The null check lets the end-status path, the error handler and the completion handler
           // all run for one download without closing twice. outputFile becomes null only after a
           // close succeeds.
           if (outputFile != null) {
               try {
                   outputFile.close();
                   outputFile = null;
               } catch (IOException e) {
                   Logger.getLogger("FRChannelOtherFileDownloader").info("Temp file Close failed");
               }
           }
       }
   }

    /**
     * statusCode holds the first byte of the latest successful response, or 3 when the not-exist
     * code is mapped; errorCode is only read by toString.
     */
    private class Status {
        private static final int STATUS_SUCCESS_CHUNK = 0;
        private static final int STATUS_SUCCESS_END = 1;
        private static final int STATUS_COMPLETE = 2;
        private static final int STATUS_FILE_NOT_EXIST = 3;

        int statusCode;
        int errorCode;

        public Status() {}

        @Override
        public String toString() {
            return String.format("Status [status: %s, code: %s]", statusCode, errorCode);
        }
    }
}
