package com.alvavia.fr.app.ui.mustard.setting.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Device storage counts as full below 10 MB free, unless the total is 0 (no limit). */
public class SpaceFullCheckerTest {

    @Test
    public void fullBelowTenMegabytesUnlessUnlimitedOrUnknown() {
        assertTrue(SpaceFullChecker.isSpaceFull(64L << 30, 10L * 1024 * 1024 - 1));
        assertFalse(SpaceFullChecker.isSpaceFull(64L << 30, 10L * 1024 * 1024));
        assertFalse(SpaceFullChecker.isSpaceFull(0L, 0L));
        assertTrue(SpaceFullChecker.isSpaceFull(null, 1L));
        assertFalse(SpaceFullChecker.isSpaceFull(64L << 30, null));
    }
}
