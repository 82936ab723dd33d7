package com.alvavia.fr.app.cmpts.transfer.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.HttpDownloader;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLActivityListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * The default (old) download queue: a small file goes to the channel queue, a large one is kept
 * back until TCP is on; a channel download, failed or finished, leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DownloadManagerTest.NoBackendApp.class)
public class DownloadManagerTest {

    /**
     * The real app, but the download statistics API answers with a network failure; with
     * {@link #chunks} set, the device is on Bluetooth and answers each download with them.
     */
    public static class NoBackendApp extends App {
        static List<Response<ByteData>> chunks;
        private final FileDownloadInfoApi offline = (version, revision, params) -> Observable.error(new IOException("offline"));
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.onBluetooth(this,
                (call, param) -> Observable.from(chunks)));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), Map.of("getFileDownloadInfoApi", () -> offline,
                    "getMultiTextClientManager", () -> chunks == null ? null : device.get()));
        }
    }

    /** Collects the queue's download events. */
    public static class Events {
        final List<Integer> kinds = new ArrayList<>();

        public void onEvent(DownloadEvent e) {
            kinds.add(e.type);
        }
    }

    private static LocalActivity record(long timestamp, long size) {
        LocalActivity r = new LocalActivity();
        r.setActivityId(timestamp);
        r.setActivityType(LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
        r.setPreviewUrl("VID_" + timestamp + ".mp4");
        r.setFileSize(size);
        return r;
    }

    @Test
    public void smallFileFailsOnTheChannelAndLargeOneWaitsForTcp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        App.AppRootComponent app = App.getAppComponent(context);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ActivityDownloadController queue = app.getActivityDownloadController();
        assertTrue(queue instanceof DownloadManager);
        Events events = new Events();
        EventBus.getDefault().register(events);

        // nothing is connected, so the channel request fails and the queue ends
        assertEquals(0, queue.enqueue(1, record(31, 1000)));
        awaitQueueEnd(events);
        assertFalse(queue.contains(31));
        assertTrue(events.kinds.toString(), events.kinds.indexOf(-1) >= 0 && events.kinds.indexOf(5) > events.kinds.indexOf(-1));

        // over 100 MB without TCP: answered 1 and kept back for HTTP, not in the running queue
        assertEquals(1, queue.enqueue(1, record(32, 200L * 1024 * 1024)));
        assertFalse(queue.contains(32));
        EventBus.getDefault().unregister(events);
    }

    /** Runs the main looper until the queue reports its end (5), at most 30 s. */
    private static void awaitQueueEnd(Events events) throws InterruptedException {
        long until = System.currentTimeMillis() + 30000;
        while (!events.kinds.contains(5) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void noDevice() {
        NoBackendApp.chunks = null;
        DeviceStateManager.postChannelState(new ChannelState(false, false, false));
    }

    @Test
    public void smallFileDownloadedOverTheChannelLeavesTheQueue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ByteBuffer data = ByteBuffer.allocate(9).put((byte) 0).putInt(0).put("0123".getBytes("US-ASCII"));
        NoBackendApp.chunks = List.of(Response.success(new ByteData(data.array())), Response.success(new ByteData(new byte[]{1})));
        DeviceStateManager.postChannelState(new ChannelState(true, false, false)); // the app's channel state: on Bluetooth
        ActivityDownloadController queue = App.getAppComponent(context).getActivityDownloadController();
        Events events = new Events();
        EventBus.getDefault().register(events);

        assertEquals(0, queue.enqueue(1, record(33, 4)));
        awaitQueueEnd(events);
        // finished (4), then the queue is empty (5)
        assertFalse(queue.contains(33));
        assertTrue(events.kinds.toString(), events.kinds.indexOf(4) >= 0 && events.kinds.indexOf(5) > events.kinds.indexOf(4));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aNewAddressKeepsTheQueuedHttpDownloadsAlreadyOnIt() {
        Context context = RuntimeEnvironment.getApplication();
        App.AppRootComponent app = App.getAppComponent(context);
        HttpDownloader http = new HttpDownloader(context, app.getDeviceStateManager(), app.getDownloadStatisticsDao(),
                new FRMultiTextClientManager(context), app.getLocalActivityDao());
        // two downloads queued while nothing is connected, one of them already on the new address
        http.addDownloadTask(1, record(34, 4), "http://127.0.0.2:8080/");
        http.addDownloadTask(1, record(35, 4), "http://127.0.0.3:8080/");
        http.startBackUpTasks();
        assertEquals(2, http.getTaskCount());

        http.updatePrefix("http://127.0.0.3:8080/");
        assertEquals(2, http.getTaskCount());
    }

    @Test
    public void fileOfUnknownSizeIsDownloadedAndItsProgressRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ByteBuffer data = ByteBuffer.allocate(9).put((byte) 0).putInt(0).put("0123".getBytes("US-ASCII"));
        NoBackendApp.chunks = List.of(Response.success(new ByteData(data.array())), Response.success(new ByteData(new byte[]{1})));
        DeviceStateManager.postChannelState(new ChannelState(true, false, false));
        ActivityDownloadController queue = App.getAppComponent(context).getActivityDownloadController();
        Events events = new Events();
        EventBus.getDefault().register(events);

        // the record gives no size: the running download reports 0 % and still finishes
        assertEquals(0, queue.enqueue(1, record(34, 0)));
        assertEquals(0, queue.getCurrentProgress());
        awaitQueueEnd(events);
        assertFalse(queue.contains(34));
        assertTrue(events.kinds.toString(), events.kinds.indexOf(4) >= 0 && !events.kinds.contains(-1));
        EventBus.getDefault().unregister(events);
    }
}
