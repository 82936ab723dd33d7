package com.alvavia.fr.app.ui.flow.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import me.zhanghai.android.patternlock.PatternView;

/**
 * The security screens send the drawn pattern as the digits 1-9 of the 3x3 grid, row by row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatternEncoderTest {

    @Test
    public void cellsBecomeGridDigitsInDrawingOrder() {
        assertEquals("1593", PatternEncoder.patternToString(Arrays.asList(
                PatternView.Cell.of(0, 0), PatternView.Cell.of(1, 1),
                PatternView.Cell.of(2, 2), PatternView.Cell.of(0, 2))));
        assertEquals("", PatternEncoder.patternToString(null));
    }
}
