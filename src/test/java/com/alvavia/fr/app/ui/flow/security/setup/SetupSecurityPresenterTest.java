package com.alvavia.fr.app.ui.flow.security.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.BoundResponse;
import com.fendevan.app.R;

import java.util.Map;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting a pattern: at least 4 dots, drawn twice the same, then sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class SetupSecurityPresenterTest {

    private FlowMainActivity activity;

    /** Drags a finger through the given dots (0..8, row by row) of the step's pattern grid. */
    private void draw(int step, int... dots) throws Exception {
        PatternView grid = activity.findViewById(step).findViewById(R.id.pvPattern);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = grid.getPaddingLeft() + (dots[i] % 3 + 0.5f) * (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3;
            float y = grid.getPaddingTop() + (dots[i] / 3 + 0.5f) * (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3;
            grid.onTouchEvent(MotionEvent.obtain(down, down + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                grid.onTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void patternNeedsFourDotsAndTheSameSecondTime() throws Exception {
        open(FlowTestHost.answers());
        draw(R.id.llPatternInput, 0, 1, 2);
        assertTrue(FlowTestHost.showsSoon(activity, R.string.fr_security_setup_4_dot_at_least));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llVerifyPattern).getVisibility());

        FlowTestHost.settle();
        draw(R.id.llPatternInput, 0, 1, 2, 5);
        FlowTestHost.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llVerifyPattern).getVisibility());
        draw(R.id.llVerifyPattern, 0, 1, 2, 4);
        assertTrue(FlowTestHost.showsSoon(activity, R.string.fr_security_setup_pattern_mismatch));
        FlowTestHost.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPatternInput).getVisibility());
    }

    @Test
    public void confirmedPatternIsSetOnTheDeviceThenNetworkIsChosen() throws Exception {
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("setupSecurity", FlowTestHost.answer(0, null));
        answers.put("bindDevice", FlowTestHost.answer(0, new BoundResponse("key")));
        answers.put("getMirrorInfo", FlowTestHost.daemon("0.0.0.0", 10000));
        SetupSecurityPresenter presenter = open(answers);
        draw(R.id.llPatternInput, 0, 1, 2, 5);
        FlowTestHost.settle();
        draw(R.id.llVerifyPattern, 0, 1, 2, 5);
        assertTrue(FlowTestHost.waitFor(activity, ChooseNetworkScreen.class) instanceof ChooseNetworkScreen);
        // the pattern reaches the device as the SHA-1 of its dots "1236"
        String sha1 = String.format("%040x", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("SHA-1").digest("1236".getBytes("UTF-8"))));
        assertEquals(sha1, presenter.mirrorConfigurator.getPairedRecord().getSha1());
    }

    private SetupSecurityPresenter open(Map<String, Response<?>> answers) throws Exception {
        activity = FlowTestHost.startOnDevices();
        return FlowTestHost.showWithDevice(activity, new SetupSecurityScreen(FlowTestHost.scanResult(5, 0), SecurityScreenMode.NORMAL),
                answers, (SetupSecurityPresenter presenter) -> presenter.mirrorConfigurator);
    }
}
