package com.alvavia.fr.app.cmpts.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.FreshProcess;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.TransferDao;
import com.alvavia.fr.models.DownloadFileMessageFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera-file transfer queue: resumed records are downloaded one at a time from the camera's
 * /file endpoint (here a local socket), a paused one continuing after its temp file's bytes, a
 * failed one restarting from zero.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferManagerTest {
    private static final byte[] CONTENT = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final String CAMERA = "AA:BB:CC:DD:EE:FF";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ServerSocket server;
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private volatile int code = 206;
    private TransferDao dao;
    private TransferManager manager;

    @Before
    public void setUp() throws Exception {
        FreshProcess.downloadClient();
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
        ShadowStatFs.registerStats(tmp.getRoot(), 1000, 1000, 1000);

        Context context = RuntimeEnvironment.getApplication();
        ItemRecord camera = new ItemRecord();
        camera.setRealAddress(CAMERA);
        camera.setAccessKey("key");
        camera.setLastIp(server.getInetAddress().getHostAddress());
        camera.setLastPort(server.getLocalPort());
        App.getAppComponent(context).getPairedDao().insert(camera);
        dao = App.getAppComponent(context).getTransferDao();
        manager = App.getAppComponent(context).getTransferManager();
        manager.setActiveDevice(new CameraUrlBuilder(camera));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Serves CONTENT from the Range start with the current code, noting each Range asked for. */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                int from = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("range:")) {
                        String range = line.substring(6).trim();
                        ranges.add(range);
                        from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    }
                }
                int c = code;
                int length = c == 206 ? CONTENT.length - from : 0;
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 " + c + " X\r\nContent-Length: " + length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(CONTENT, from, length);
                out.flush();
            } catch (Exception ignored) {
                // closed
            }
        }
    }

    private FileRecord record(String name, int status, long progress) {
        FileRecord r = new FileRecord();
        r.setUrl("unused");
        r.setSrcPath("/DCIM/" + name);
        r.setType(1);
        r.setDevice(CAMERA);
        r.setDstPath(new File(tmp.getRoot(), name).getPath());
        r.setCmd(1);
        r.setError(0);
        r.setStatus(status);
        r.setSize((long) CONTENT.length);
        r.setProgress(progress);
        dao.insert(r);
        return r;
    }

    private FileRecord awaitSettled(FileRecord r) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        FileRecord now;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            now = dao.load(r.getKey());
        } while ((now.getStatus() == 2 || now.getCmd() == 2) && System.currentTimeMillis() < until);
        return now;
    }

    @Test
    public void pausedRecordResumesAfterItsTempBytes() throws Exception {
        FileRecord paused = record("a.mp4", 3, 4);
        Files.write(new File(paused.getDstPath() + ".tp").toPath(), new byte[]{'0', '1', '2', '3'});

        manager.resumeAllPausedOrErrorTask();
        FileRecord done = awaitSettled(paused);

        assertEquals(4, (int) done.getStatus());
        assertEquals(1, (int) done.getCmd());
        assertEquals(List.of("bytes=4-"), ranges);
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(paused.getDstPath()).toPath()));
        assertFalse(new File(paused.getDstPath() + ".tp").exists());
    }

    @Test
    public void enqueuedFileStartsPendingAndIsDownloaded() throws Exception {
        DownloadFileMessageFile src = new DownloadFileMessageFile("/DCIM/e.jpg", "/DCIM/e.jpg",
                (long) CONTENT.length, DownloadFileMessageFile.Type.IMAGE);
        FileRecord queued = manager.enqueueAndRun(src, new CameraUrlBuilder(App.getAppComponent(
                RuntimeEnvironment.getApplication()).getPairedDao().loadAll().get(0)));
        assertEquals(1, (int) queued.getStatus());
        assertEquals(2, (int) queued.getCmd());

        ShadowStatFs.registerStats(new File(queued.getDstPath()).getParentFile(), 1000, 1000, 1000);
        manager.requestRunNext();
        FileRecord done = awaitSettled(queued);
        assertEquals(4, (int) done.getStatus());
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(done.getDstPath()).toPath()));
    }

    @Test
    public void missingFileFailsAndARetryStartsOver() throws Exception {
        FileRecord r = record("b.jpg", 3, 0);
        code = 404;
        manager.resumeAllPausedOrErrorTask();
        FileRecord failed = awaitSettled(r);
        assertEquals(5, (int) failed.getStatus());
        assertEquals(8, (int) failed.getError());

        code = 206;
        manager.resumeAllPausedOrErrorTask();
        FileRecord done = awaitSettled(r);
        assertEquals(4, (int) done.getStatus());
        assertEquals(List.of("bytes=0-", "bytes=0-"), ranges);
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(r.getDstPath()).toPath()));
    }

    @Test
    public void recordsCutOffByAnEndedProcessAreSettledByTheNextManager() {
        FileRecord running = record("c.mp4", 2, 5);
        FileRecord finishing = record("d.mp4", 7, 3);
        Context context = RuntimeEnvironment.getApplication();
        TransferManagerFactory.create(() -> context, () -> dao, null,
                () -> App.getAppComponent(context).getPairedDao(), () -> App.getAppComponent(context).getEventBus()).get();

        FileRecord failed = dao.load(running.getKey());
        assertEquals(5, (int) failed.getStatus());
        assertEquals(2, (int) failed.getError());
        FileRecord done = dao.load(finishing.getKey());
        assertEquals(4, (int) done.getStatus());
        assertEquals(CONTENT.length, (long) done.getProgress());
    }
}
