package com.alvavia.fr.app.cmpts.activitydownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.greendao.DownloadStatistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;

/** The new download queue: enqueue rules, the service that drives it, and a failed task's end. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDownloadManagerTest {

    /** Collects the queue's download events. */
    public static class Events {
        final List<DownloadEvent> seen = new ArrayList<>();

        public void onEvent(DownloadEvent e) {
            seen.add(e);
        }
    }

    private Context context;
    private App.AppRootComponent app;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        app = App.getAppComponent(context);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // the channel task keys its resume rows by the signed-in user
        LoginDialogs.getLoginPrefs(context).saveUserInfo("{\"user_id\":7,\"unique_id\":\"u1\",\"token\":\"t1\"}");
        SessionManager.loadSession(context);
    }

    private static LocalActivity record(long timestamp, long size) {
        LocalActivity r = new LocalActivity();
        r.setActivityId(timestamp);
        r.setPreviewUrl("VID_" + timestamp + ".mp4");
        r.setActivityType(LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
        r.setFileSize(size);
        return r;
    }

    /** The last request to ActivityDownloadService (the app starts other services too). */
    private static Intent startedDownloadService() {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ActivityDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    private void runService(Intent intent) {
        Robolectric.buildService(ActivityDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void offlineQueueWaitsForAChannelAndIsDroppedWhenWokenWithNone() {
        app.getDebugSettings().setUseNewDownloader(true);
        ActivityDownloadController queue = app.getActivityDownloadController();
        assertTrue(queue instanceof ActivityDownloadManager);

        assertEquals(0, queue.enqueue(1, record(11, 1000)));
        Intent start = startedDownloadService();
        assertEquals(ActivityDownloadService.ACTION_START_NEXT_TASK, start.getIntExtra("action", -1));
        // over 100 MB needs TCP or RTC; more than the free space is refused; neither is queued
        assertEquals(1, queue.enqueue(1, record(12, 200L * 1024 * 1024)));
        assertEquals(3, queue.enqueue(1, record(13, 1L << 40)));
        assertEquals(1, queue.getCount());

        runService(start);
        // no channel is on: the task is not started and waits in the queue
        assertEquals(-1, queue.getCurrentId());
        assertTrue(queue.contains(11));

        ActivityDownloadService.resumeDownloads(context);
        runService(startedDownloadService());
        assertFalse(queue.contains(11));
        assertEquals(0, queue.getCount());
    }

    @Test
    public void failedTaskEndsTheQueueAndKeepsItsStatisticsWhenTheUploadFails() {
        ActivityDownloadManager queue = new ActivityDownloadManager(app.getMultiTextClientManager(), app.getStorageManager(),
                app.getStorageSettings(), app.getChannelDownloadInfoDao(), context, app.getDeviceStateManager(),
                app.getDownloadStatisticsDao(), (version, revision, params) -> Observable.error(new IOException("offline")));
        Events events = new Events();
        EventBus.getDefault().register(events);
        // TCP is on but no device is registered for it, so the channel request fails
        app.getTcpChannelManager().turnTcpOn();

        assertEquals(0, queue.enqueue(1, record(21, 1000)));
        queue.startNext();
        long until = System.currentTimeMillis() + 20000;
        while (app.getDownloadStatisticsDao().count() == 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(events);

        assertEquals(0, queue.getCount());
        List<Integer> kinds = new ArrayList<>();
        for (DownloadEvent e : events.seen) {
            kinds.add(e.type);
        }
        assertTrue(kinds.toString(), kinds.indexOf(-1) >= 0 && kinds.indexOf(5) > kinds.indexOf(-1));
        List<DownloadStatistics> kept = app.getDownloadStatisticsDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(0, (int) kept.get(0).getDlSuccess());
    }
}
