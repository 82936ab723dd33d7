package com.alvavia.fr.app.cmpts.activitydownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FileDownloadParam;
import com.alvavia.fr.models.LLActivityListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import rx.Observable;

/**
 * A recording downloaded over the device's text channel: chunks (status 0, offset, bytes) are
 * written into the temp file, and the end status moves it into place and saves the record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelDownloadTaskTest.DeviceApp.class)
public class ChannelDownloadTaskTest {

    /** The real app, with the Bluetooth channel on and the device answering from {@link #chunks}. */
    public static class DeviceApp extends App {
        static final List<FileDownloadParam> asked = new ArrayList<>();
        static List<Response<ByteData>> chunks;
        /** When set, the next request gets this answer instead of {@link #chunks}. */
        static Observable<Response<ByteData>> nextAnswer;
        private final Supplier<FRMultiTextClientManager> client = FakeDevice.later(() -> FakeDevice.onBluetooth(this,
                (call, param) -> {
                    asked.add((FileDownloadParam) param);
                    Observable<Response<ByteData>> answer = nextAnswer;
                    nextAnswer = null;
                    return answer != null ? answer : Observable.from(chunks);
                }));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", client);
        }
    }

    /** The phone's media store (targetSdk 25 may still write _data there): keeps the inserted paths. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            paths.add(values.getAsString(android.provider.MediaStore.MediaColumns.DATA));
            return android.net.Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }
    }

    private static Response<ByteData> chunk(int offset, String data) {
        byte[] bytes = data.getBytes(StandardCharsets.US_ASCII);
        // the offset in ByteData's (the device's) little-endian order
        ByteBuffer b = ByteBuffer.allocate(5 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0).putInt(offset).put(bytes);
        return Response.success(new ByteData(b.array()));
    }

    @Before
    public void forgetRequests() {
        DeviceApp.asked.clear();
    }

    @Test
    public void chunksAreWrittenAndTheFinishedFileReplacesTheTemp() {
        App.AppRootComponent app = App.getAppComponent(RuntimeEnvironment.getApplication());
        MediaStoreStandIn media = new MediaStoreStandIn();
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, media);
        DeviceApp.chunks = List.of(chunk(0, "0123"), chunk(4, "4567"), Response.success(new ByteData(new byte[]{1})));
        ActivityDownloadManager queue = queueWith(41, 8L);
        queue.startNext();

        long until = System.currentTimeMillis() + 20000;
        while (queue.getCount() > 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, queue.getCount());
        assertEquals("/DCIM/VID_41.mp4", DeviceApp.asked.get(0).path);
        File saved = new File(app.getLocalActivityDao().load(41L).getCachePath());
        assertTrue(saved.exists());
        assertArrayEquals("01234567".getBytes(StandardCharsets.US_ASCII), readAll(saved));
        assertEquals(List.of(saved.getPath()), media.paths);
        assertEquals(0, app.getChannelDownloadInfoDao().count());
    }

    @Test
    public void aRemadeLinkAsksAgainFromTheOffsetReachedAndFinishesTheFile() throws InterruptedException {
        App.AppRootComponent app = App.getAppComponent(RuntimeEnvironment.getApplication());
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new MediaStoreStandIn());
        // the first stream sends two chunks and then nothing: its link has died
        CountDownLatch died = new CountDownLatch(1);
        DeviceApp.nextAnswer = Observable.just(chunk(0, "0123"), chunk(4, "4567"))
                .concatWith(Observable.<Response<ByteData>>never().doOnSubscribe(died::countDown));
        DeviceApp.chunks = List.of(chunk(4, "4567"), chunk(8, "89AB"), Response.success(new ByteData(new byte[]{1})));
        ActivityDownloadManager queue = queueWith(42, 12L);
        queue.startNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(died.await(10, TimeUnit.SECONDS));

        // the channel state changes: the service wakes the queue
        queue.resumeQueue();
        long until = System.currentTimeMillis() + 5000;
        while (queue.getCount() > 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, DeviceApp.asked.size());
        assertEquals(4, (int) DeviceApp.asked.get(1).start);
        assertEquals(0, queue.getCount());
        File saved = new File(app.getLocalActivityDao().load(42L).getCachePath());
        assertArrayEquals("0123456789AB".getBytes(StandardCharsets.US_ASCII), readAll(saved));
    }

    /** A logged-in queue, the phone's storage free, with this video enqueued. */
    private static ActivityDownloadManager queueWith(long activityId, long fileSize) {
        Context context = RuntimeEnvironment.getApplication();
        App.AppRootComponent app = App.getAppComponent(context);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        LoginDialogs.getLoginPrefs(context).saveUserInfo("{\"user_id\":7,\"unique_id\":\"u1\",\"token\":\"t1\"}");
        SessionManager.loadSession(context);
        ActivityDownloadManager queue = new ActivityDownloadManager(app.getMultiTextClientManager(), app.getStorageManager(),
                app.getStorageSettings(), app.getChannelDownloadInfoDao(), context, app.getDeviceStateManager(),
                app.getDownloadStatisticsDao(), (version, revision, params) -> Observable.error(new IOException("offline")));
        LocalActivity record = new LocalActivity();
        record.setActivityId(activityId);
        record.setActivityType(LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
        record.setPreviewUrl("/DCIM/VID_" + activityId + ".mp4");
        record.setFileSize(fileSize);
        assertEquals(0, queue.enqueue(1, record));
        return queue;
    }

    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
