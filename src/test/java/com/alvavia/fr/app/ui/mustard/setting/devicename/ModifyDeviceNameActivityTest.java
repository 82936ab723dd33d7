package com.alvavia.fr.app.ui.mustard.setting.devicename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.Response;
import com.fendevan.app.R;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rx.Single;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The device name is stored only after the device accepts it; a refusal keeps the old name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModifyDeviceNameActivityTest.DeviceApp.class)
public class ModifyDeviceNameActivityTest {

    /** The real App; only the device link is the test's, answering setName with {@link #answer}. */
    public static class DeviceApp extends App {
        static Single<Response<Void>> answer;
        static String sent;
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.answering(this,
                (call, name) -> {
                    sent = (String) name;
                    return answer;
                }));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", () -> answer == null ? null : device.get());
        }
    }

    private DevicePreference prefs;

    @Before
    public void pairDevice() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        prefs = App.getAppComponent(RuntimeEnvironment.getApplication()).getDevicePreference();
        ItemRecord record = new ItemRecord();
        record.setName("Old");
        prefs.setPairedDevice(record);
        prefs.notifyPairedDeviceChanged();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
        DeviceApp.answer = null;
    }

    private Activity rename(String name, Single<Response<Void>> answer) {
        DeviceApp.answer = answer;
        ModifyDeviceNameActivity activity = Robolectric.buildActivity(ModifyDeviceNameActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.etDeviceName);
        assertEquals("Old", field.getText().toString());
        field.setText(name);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void acceptedNameIsStoredTrimmedAndTheScreenClosesOk() {
        Activity activity = rename("  Kitchen  ", Single.just(Response.successVoid()));
        assertEquals("Kitchen", DeviceApp.sent);
        assertEquals("Kitchen", prefs.getPairedDevice().getName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedOrFailedRenameKeepsTheOldNameAndTheScreen() {
        Activity tooLong = rename("Kitchen", Single.just(Response.fail(1, "too long")));
        assertEquals("Old", prefs.getPairedDevice().getName());
        assertFalse(tooLong.isFinishing());
        assertEquals(tooLong.getString(R.string.setting_device_name_too_long), ShadowToast.getTextOfLatestToast());

        Activity lost = rename("Kitchen", Single.error(new IllegalStateException("link lost")));
        assertEquals("Old", prefs.getPairedDevice().getName());
        assertFalse(lost.isFinishing());
        assertEquals(lost.getString(R.string.setting_set_device_name_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraUnboundWhileTheNameIsSentStillClosesOk() {
        Activity activity = rename("Kitchen", Single.defer(() -> {
            prefs.clear();
            prefs.applyChanges();
            return Single.just(Response.successVoid());
        }));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void blankNameNeverReachesTheDevice() {
        DeviceApp.sent = null;
        Activity activity = rename("   ", Single.just(Response.successVoid()));
        assertEquals(null, DeviceApp.sent);
        assertEquals("Old", prefs.getPairedDevice().getName());
        assertFalse(activity.isFinishing());
    }
}
