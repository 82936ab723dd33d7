package com.alvavia.fr.app.ui.mustard.start.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start screen's device list: the pairing answer it gets back decides where the user goes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginPresenterTest {

    @Test
    public void pairedCameraGoesHomeAndACancelledPairingToSettings() {
        // the start screen hosting the list, as far as the presenter uses it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] exits = {0};
        DeviceLoginPresenter presenter = new DeviceLoginPresenter();
        presenter.setView(ComponentOverrides.stub(DeviceLoginView.class, (call, arg) -> {
            if (call.equals("exit")) exits[0]++;
            return call.equals("getContext") ? activity : null;
        }));

        presenter.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, exits[0]);

        presenter.onActivityResult(3, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.device_pairing_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, exits[0]);

        // other request codes are not pairing answers
        presenter.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        presenter.detachView();
    }
}
