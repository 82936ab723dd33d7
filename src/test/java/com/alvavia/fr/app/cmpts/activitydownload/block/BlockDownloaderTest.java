package com.alvavia.fr.app.cmpts.activitydownload.block;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.storage.file.RegularFile;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfo;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import rx.SingleSubscriber;

/** One block of a parallel HTTP download: it asks for the rest of its range and writes it in place. */
@RunWith(RobolectricTestRunner.class)
public class BlockDownloaderTest {
    private static final byte[] CONTENT = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ServerSocket server;
    private volatile int code = 206;
    private volatile String range;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
                    }
                    String[] r = range.substring(6).split("-");
                    byte[] body = code == 206 ? Arrays.copyOfRange(CONTENT, Integer.parseInt(r[0]), Integer.parseInt(r[1]) + 1) : new byte[0];
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 " + code + " X\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                } catch (Exception ignored) {
                    // closed
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static class Result extends SingleSubscriber<Boolean> {
        Boolean value;
        Throwable error;

        @Override
        public void onSuccess(Boolean v) {
            value = v;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    /** A stored block of /v.mp4 over bytes 4..11, with that many bytes already written. */
    private static ActivityDownloadTaskInfo block(ActivityDownloadTaskInfoDao dao, long written) {
        ActivityDownloadTaskInfo block = new ActivityDownloadTaskInfo(null);
        block.setRemoteFilePath("/v.mp4");
        block.setStartPosition(4L);
        block.setBlockSize(8L);
        block.setDownloadedSize(written);
        block.setId(dao.insertOrReplace(block));
        return block;
    }

    /** The local server's file address, to which the block appends its path. */
    private String base() {
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/file?path=";
    }

    @Test
    public void blockResumesAfterItsDoneBytesAndRejectsAWholeFileAnswer() throws Exception {
        File temp = tmp.newFile("temp_v.mp4");
        Files.write(temp.toPath(), new byte[CONTENT.length]);
        ActivityDownloadTaskInfoDao dao = App.getAppComponent(RuntimeEnvironment.getApplication()).getActivityDownloadTaskInfoDao();
        // the block covers bytes 4..11 and 2 of them are already written
        ActivityDownloadTaskInfo block = block(dao, 2L);
        String base = base();

        Result done = new Result();
        new BlockDownloader(done, base, block, new RegularFile(temp.getPath()), null, dao).doDownload();
        assertEquals("bytes=6-11", range);
        assertEquals(Boolean.TRUE, done.value);
        assertEquals(8L, (long) block.getDownloadedSize());
        byte[] expected = new byte[CONTENT.length];
        System.arraycopy(CONTENT, 6, expected, 6, 6);
        assertArrayEquals(expected, Files.readAllBytes(temp.toPath()));

        // a server that ignores the range would write the whole file at the block's offset
        code = 200;
        block.setDownloadedSize(2L);
        Result refused = new Result();
        new BlockDownloader(refused, base, block, new RegularFile(temp.getPath()), null, dao).doDownload();
        assertTrue(refused.error.getMessage().contains("200"));
        assertEquals(2L, (long) block.getDownloadedSize());
    }

    @Test
    public void aResumedBlockWhoseRangeIsAllWrittenIsDoneWithoutARequest() throws Exception {
        File temp = tmp.newFile("temp_v.mp4");
        ActivityDownloadTaskInfoDao dao = App.getAppComponent(RuntimeEnvironment.getApplication()).getActivityDownloadTaskInfoDao();
        // bytes 4..11, all 8 already written before the pause
        ActivityDownloadTaskInfo block = block(dao, 8L);
        // a server answers a range past the block's end with 416
        code = 416;
        String base = base();

        Result done = new Result();
        new BlockDownloader(done, base, block, new RegularFile(temp.getPath()), null, dao).doDownload();
        assertEquals(Boolean.TRUE, done.value);
        assertNull(range);
    }
}
