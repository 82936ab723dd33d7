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
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.LLActivityListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * The default (old) download queue: a small file goes to the channel queue, a large one is kept
 * back until TCP is on; a failed channel download ends the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DownloadManagerTest.NoBackendApp.class)
public class DownloadManagerTest {

    /** The real app, but the download statistics API answers with a network failure. */
    public static class NoBackendApp extends App {
        private final FileDownloadInfoApi offline = (version, revision, params) -> Observable.error(new IOException("offline"));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getDeviceState", () -> offline);
        }
    }

    /** Collects the queue's download events. */
    public static class Events {
        final List<Integer> kinds = new ArrayList<>();

        public void onEvent(DownloadEvent e) {
            kinds.add(e.position);
        }
    }

    private static BookRecord record(long timestamp, long size) {
        BookRecord r = new BookRecord();
        r.setTimestamp(timestamp);
        r.setStatus(LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
        r.setCover("VID_" + timestamp + ".mp4");
        r.setCreatedAt(size);
        return r;
    }

    @Test
    public void smallFileFailsOnTheChannelAndLargeOneWaitsForTcp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        App.AppRootComponent app = App.getAppComponent(context);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ActivityDownloadController queue = app.getActivityDownload();
        assertTrue(queue instanceof DownloadManager);
        Events events = new Events();
        EventBus.getDefault().register(events);

        // nothing is connected, so the channel request fails and the queue ends
        assertEquals(0, queue.enqueue(1, record(31, 1000)));
        long until = System.currentTimeMillis() + 30000;
        while (!events.kinds.contains(5) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(queue.contains(31));
        assertTrue(events.kinds.toString(), events.kinds.indexOf(-1) >= 0 && events.kinds.indexOf(5) > events.kinds.indexOf(-1));

        // over 100 MB without TCP: answered 1 and kept back for HTTP, not in the running queue
        assertEquals(1, queue.enqueue(1, record(32, 200L * 1024 * 1024)));
        assertFalse(queue.contains(32));
        EventBus.getDefault().unregister(events);
    }
}
