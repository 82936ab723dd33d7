/*
 * Downloads an upgrade package into a file named after its version code and version, hands the MD5
 * and URL to FileDownloadProcess, and launches the package installer when the download completes.
 * A single optional DownloadListener is told when the download starts, receives each progress
 * value and any failure message, and hears the install hand-off before and after the installer
 * activity starts.
 */
package com.alvavia.fr.app.ui.mustard.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alvavia.fr.app.cmpts.devices.modelv2.AppUpgradeInfo;
import com.alvavia.fr.common.update.FileDownloadProcess;

import java.io.File;

/**
 * Downloads an app update package and launches its installer.
 */
public class AppDownloadHelper {

    private FileDownloadProcess downloader;

    public AppDownloadHelper(Context context) {
        this.context = context;
    }

    public void startDownload(AppUpgradeInfo info){
        Log.d("AppDownloadHelper", "startDownload: ");
        if (listener != null) {
            listener.onStardDownload();
        }
        // The downloader is created once and reused, so cancel targets the most recent download.
        if (downloader == null) {
            downloader = new FileDownloadProcess();
        }
        //安装包存储路径
        String fileName = new File(info.getPackVersionCode() + "-" + info.getPackVersion() + ".apk").getName();
        File file = new File("/sdcard/FrontRow/", fileName);
        String path = file.getAbsolutePath();
        //设置安装包存储路径
        downloader.setFile(file);
        //设置安装包MD5摘要
        downloader.setMd5(info.getMd5());
        //设置下载链接
        downloader.setUrl(info.getUrl());
        //设置回调
        downloader.setCallback(new FileDownloadProcess.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("AppDownloadHelper", "download: " + e.getMessage());
                if (listener != null) {
                    listener.onDownloadFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                //安装
                if (listener != null) {
                    listener.onStartCallInstall(path);
                }
                installApk(path);
            }
        });
        //开始下载
        downloader.start();
    }

    private void installApk(String filePath) {
        Log.d("AppDownloadHelper", "install: " + filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("file://" + filePath), "application/vnd.android.package-archive"
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Log.d("AppDownloadHelper", "onSuccess: ");
        // onEndCallInstall fires right after the installer is launched, not after installation
        // finishes.
        if (listener != null) {
            listener.onEndCallInstall();
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel(){
        // Does nothing before the first download, or once the current download is cancelled or
        // done.
        if (downloader != null && !downloader.isCancelled() && !downloader.isDone()) {
            downloader.cancel();
        }
    }

    private Context context;
    private DownloadListener listener;

    /**
     * onStardDownload is called before the download starts. On completion, onStartCallInstall and
     * then onEndCallInstall follow; on error, onDownloadFailed receives the exception message.
     */
    public interface DownloadListener{
        void onProgress(int progress);
        void onStardDownload();
        void onDownloadFailed(String reason);
        void onStartCallInstall(String apkPath);

        void onEndCallInstall();
    }

}
