package com.alvavia.fr.app.ui.mustard.setting.story;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The story frequency bar: hours and bar progress map onto each other through the anchor table. */
public class StoryFrequencyCalculatorTest {

    @After
    public void restoreDefaultVariant() {
        StoryFrequencyCalculator.setVariant(false);
    }

    @Test
    public void hoursAndProgressInterpolateBetweenAnchorsAndClampAtTheEnds() {
        StoryFrequencyCalculator.setVariant(false);
        assertEquals(50, StoryFrequencyCalculator.hoursToInterval(8));
        assertEquals(87, StoryFrequencyCalculator.hoursToInterval(15));
        assertEquals(9, StoryFrequencyCalculator.intervalToHours(60));
        assertEquals(0, StoryFrequencyCalculator.hoursToInterval(2));
        assertEquals(100, StoryFrequencyCalculator.hoursToInterval(25));
        assertEquals(20, StoryFrequencyCalculator.intervalToHours(100));
        assertEquals(3, StoryFrequencyCalculator.intervalToHours(0));
    }

    @Test
    public void testVariantMovesTheLowestAnchorToOneHour() {
        StoryFrequencyCalculator.setVariant(true);
        assertEquals(1, StoryFrequencyCalculator.intervalToHours(0));
        // 3 h now lies between {1,0} and {5,26}: 26 * 2/4 = 13.
        assertEquals(13, StoryFrequencyCalculator.hoursToInterval(3));
    }
}
