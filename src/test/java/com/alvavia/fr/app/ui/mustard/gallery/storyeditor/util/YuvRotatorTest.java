package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** A frame saved at 270 degrees is turned a quarter anticlockwise, not mirrored. */
public class YuvRotatorTest {

    @Test
    public void aFourByTwoFrameTurnsIntoTwoByFour() {
        // Y rows 0 1 2 3 / 4 5 6 7, then one chroma row of two pairs
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        assertArrayEquals(new byte[]{3, 7, 2, 6, 1, 5, 0, 4, 10, 11, 8, 9}, YuvRotator.rotate270(frame, 4, 2));
    }
}
