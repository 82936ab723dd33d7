package com.alvavia.fr.app.ui.mustard.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TaggedObservable;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLSettingInfo;
import com.fendevan.app.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import rx.Observable;

/** The camera screen, opened on video as the home screen opens it, with the camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theResolutionWindowListsTheResolutionsTheCameraSends() {
        Intent intent = new Intent(app, CameraActivity.class).putExtra(CameraActivity.KEY_MODULE, CameraActivity.MODULE_VIDEO)
                .putExtra(CameraActivity.KEY_LIVE_PLATFORM, 0);
        ShadowChoreographer.setPaused(true);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        // the camera sends its settings without frame rates
        LLSettingInfo.Builder sent = new LLSettingInfo.Builder().live_count(0).video_count(0).photo_count(0).sound_level(5)
                .isMicrophoneMute(false).screen_brightness_auto(true).screen_brightness(5).isNeedScreenLock(false)
                .currentVideoResolution("1080P").isEnoughSpaceRecord(true);
        sent.supportedVideoResolution = Arrays.asList("1080P", "2K", "4K");
        LLSettingInfo settings = sent.build();
        CameraServiceApi camera = ComponentOverrides.stub(CameraServiceApi.class, (call, arg) ->
                "getSettingInfo".equals(call) ? Observable.just(Response.success(settings)) : Observable.never());
        // the device state manager reads the settings over the Bluetooth link
        FRMultiTextClientManager link = new FRMultiTextClientManager(app) {
            @Override public boolean isBluetoothOn() {
                return true;
            }

            @Override public TaggedObservable<CameraServiceApi> getBluetoothFirstBridgeWithProtocol() {
                return new TaggedObservable<>(Observable.just(camera), "btc");
            }
        };
        new DeviceStateManager(link, App.getAppComponent(app).getDeviceManager()).resubscribeAll(app);
        settle();

        activity.tvStorageRemain.performClick();
        settle();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        LinearLayout rows = (LinearLayout) window.getContentView().findViewById(R.id.llResolutionsContainer);
        assertEquals(3, rows.getChildCount());
        assertEquals("2.7K", ((TextView) rows.getChildAt(1).findViewById(R.id.tvResolution)).getText().toString());
    }
}
