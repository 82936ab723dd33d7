package com.alvavia.fr.app.ui.flow.devices.epoxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavia.fr.app.ui.base.intercept.InterceptCallback;
import com.alvavia.fr.app.ui.flow.devices.RenameRetryException;
import com.fendevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rename flow of a paired device row: rename button, submit, the caller's error answer, and
 * the ways out of renaming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DevicesPairedViewTest {

    private DevicesPairedView view;
    private InterceptCallback intercept;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = (DevicesPairedView) LayoutInflater.from(activity).inflate(R.layout.fr_devices_paired_item, null);
        view.setInterceptLayout(callback -> intercept = callback);
        view.setCallback(new DevicesPairedView.PairedCallback() {
            @Override public void onClick() { calls.add("click"); }
            @Override public void onLongClick() { calls.add("long"); }
            @Override public void onRenameSubmit(String name) { calls.add("submit " + name); }
            @Override public void onDelete() { calls.add("delete"); }
            @Override public void onWifiClick() { calls.add("wifi"); }
            @Override public void onNameLimit() { calls.add("limit"); }
            @Override public boolean canRenameItem() { return true; }
        });
        view.initSwipeListener();
        view.setName("Cam 1");
    }

    private TextView name() {
        return (TextView) view.findViewById(R.id.tvName);
    }

    private EditText edit() {
        return (EditText) view.findViewById(R.id.etName);
    }

    @Test
    public void submitThenRetryKeepsTypedTextAndOtherErrorRestoresName() {
        view.findViewById(R.id.tvRename).performClick();
        assertEquals("Cam 1", edit().getText().toString());
        assertEquals(View.INVISIBLE, name().getVisibility());

        edit().setText("Cam 2");
        view.findViewById(R.id.ivSubmitRename).performClick();
        assertEquals("[submit Cam 2]", calls.toString());
        assertFalse(edit().isEnabled());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pbProgress).getVisibility());
        // While submitting, row taps are not passed on.
        view.findViewById(R.id.slLayout).performClick();
        assertEquals(1, calls.size());

        view.handleRenameError(new RenameRetryException());
        assertTrue(edit().isEnabled());
        assertEquals("Cam 2", edit().getText().toString());

        view.handleRenameError(new Exception());
        assertEquals(View.VISIBLE, name().getVisibility());
        assertEquals("Cam 1", name().getText().toString());
        view.findViewById(R.id.slLayout).performClick();
        assertEquals("click", calls.get(calls.size() - 1));
    }

    @Test
    public void emptySubmitAndTouchOutsideCancelRename() {
        view.findViewById(R.id.tvRename).performClick();
        edit().setText("");
        view.findViewById(R.id.ivSubmitRename).performClick();
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, name().getVisibility());

        view.findViewById(R.id.tvRename).performClick();
        long now = SystemClock.uptimeMillis();
        MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0);
        assertTrue(intercept.onIntercept(outside));
        assertEquals(View.VISIBLE, name().getVisibility());
        // Back in FREE mode the callback lets every touch through.
        assertFalse(intercept.onIntercept(outside));
    }
}
