package com.alvavia.fr.app.ui.mustard.mediaupload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadTask;
import com.alvavia.fr.app.ui.base.floatingwindow.FloatingWindowService;
import com.fendevan.app.R;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The upload screen: minimizing it leaves the upload's progress in a floating window. */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadActivityTest {

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void minimizeLeavesTheProgressInAFloatingWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the upload stays under way: its network steps wait on a scheduler that never runs
        RxJavaHooks.setOnIOScheduler(s -> new TestScheduler());
        // the app's stored state: a bound device and the upload client id the backend gave it
        DevicePreference prefs = App.getAppComponent(app).getDevicePreference();
        prefs.setDeviceUniqueId("d1");
        prefs.setClientUniqueId("c1");
        prefs.applyChanges();
        File video = File.createTempFile("clip", ".mp4");
        int taskId = App.getAppComponent(app).getMediaUploadManager().addTask(video.getPath(), 2, video.lastModified(),
                1280, 720, null, MediaUploadTask.FinishAction.COPY_LINK).getOrThrow();
        // the phone's part: overlays are allowed, and the window service binds
        ShadowSettings.setCanDrawOverlays(true);
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatingWindowService.class),
                service.onBind(new Intent()));

        // as the share window starts it
        MediaUploadActivity activity = Robolectric.buildActivity(MediaUploadActivity.class,
                new Intent(app, MediaUploadActivity.class).putExtra("task_id", taskId)).setup().get();
        activity.findViewById(R.id.tvBtnMinimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertTrue(String.valueOf(windows), windows.stream().anyMatch(
                window -> window instanceof MediaUploadProgressFloatingWindow && window.isAttachedToWindow()));
    }
}
