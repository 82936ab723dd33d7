package com.alvavia.fr.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The guest-mode status keeps its enable flag across the wire; an absent flag stays absent. */
public class GuestModeStatusTest {

    @Test
    public void enableSurvivesEncoding() throws Exception {
        GuestModeStatus status = new GuestModeStatus.Builder().wifiSsid("cam").textTcpPort(9000).enable(true).build();
        GuestModeStatus decoded = GuestModeStatus.ADAPTER.decode(GuestModeStatus.ADAPTER.encode(status));
        assertEquals(status, decoded);
        assertEquals(Boolean.TRUE, decoded.enable);

        GuestModeStatus unset = GuestModeStatus.ADAPTER.decode(GuestModeStatus.ADAPTER.encode(new GuestModeStatus.Builder().wifiSsid("cam").build()));
        assertNull(unset.enable);
    }
}
