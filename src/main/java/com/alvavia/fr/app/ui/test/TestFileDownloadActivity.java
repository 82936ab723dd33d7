package com.alvavia.fr.app.ui.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Download test: fetches the entered URL with FileDownloader into the cache folder and shows the
 * progress and the outcome.
 */
public class TestFileDownloadActivity extends Activity {

    private EditText etUrl;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        etUrl = new EditText(this);
        etUrl.setHint("http://");
        content.addView(etUrl);
        Button btnDownload = new Button(this);
        btnDownload.setText("Download");
        btnDownload.setOnClickListener(v -> download(etUrl.getText().toString().trim()));
        content.addView(btnDownload);
        tvStatus = new TextView(this);
        content.addView(tvStatus);
        setContentView(content);
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            tvStatus.setText("No url");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        File target = new File(getCacheDir(), TextUtils.isEmpty(name) ? "download" : name);
        FileDownloader.getImpl().create(url)
                .setPath(target.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        tvStatus.setText("Pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        tvStatus.setText("Downloading " + soFarBytes + " / " + totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        tvStatus.setText("Completed: " + task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        tvStatus.setText("Paused at " + soFarBytes + " / " + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        tvStatus.setText("Error: " + e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        tvStatus.setText("Already downloading");
                    }
                })
                .start();
    }
}
