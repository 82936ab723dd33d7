package com.alvavia.fr.common.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app update's download: nothing reaches the callback after a cancel. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadProcessTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cancelDropsQueuedProgress() throws Exception {
        CountDownLatch rest = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Sends half of the file, then the other half once the test has cancelled.
            Thread host = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 200\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[100]);
                    out.flush();
                    rest.await(5, TimeUnit.SECONDS);
                    out.write(new byte[100]);
                } catch (Exception ignored) {
                    // the download went away
                }
            });
            host.start();

            FileDownloadProcess process = new FileDownloadProcess();
            process.setFile(tmp.newFile("app.apk"));
            process.setUrl("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/app.apk");
            List<Object> heard = new ArrayList<>();
            process.setCallback(new FileDownloadProcess.DownloadCallback() {
                @Override public void onProgress(int progress) { heard.add(progress); }
                @Override public void onError(Exception e) { heard.add(e); }
                @Override public void onComplete() { heard.add("complete"); }
            });
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            main.idle();
            Thread download = new Thread(process::download);
            download.start();

            for (int i = 0; i < 500 && main.isIdle(); i++) {
                Thread.sleep(10);
            }
            process.cancel();
            rest.countDown();
            download.join(5000);
            host.join(5000);
            main.idle();

            assertEquals(Collections.emptyList(), heard);
        }
    }
}
