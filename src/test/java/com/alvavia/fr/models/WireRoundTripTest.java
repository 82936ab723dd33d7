package com.alvavia.fr.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import okio.Buffer;

import org.junit.Test;

/** Messages of the device protocol through their ADAPTER: one of each shape. */
public class WireRoundTripTest {

    @Test
    public void scalarsRoundTripAndRequiredFieldsAreEnforced() throws Exception {
        LCVideo video = new LCVideo(5L, 6L, 1920, 1080, 1234L, 60L, "a.mp4", "a.tmp", null, true, null, 2);
        LCVideo back = LCVideo.ADAPTER.decode(LCVideo.ADAPTER.encode(video));
        assertEquals(video, back);
        assertEquals(1080, (int) back.video_height);
        assertNull(back.uri);

        // Only start_time (tag 1) on the wire: the six other required fields are missing.
        byte[] partial = new Buffer().writeByte(0x08).writeByte(5).readByteArray();
        try {
            LCVideo.ADAPTER.decode(partial);
            fail("a message without its required fields was built");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("camera_back"));
        }
    }

    @Test
    public void nestedAndRepeatedMessagesRoundTrip() throws Exception {
        LLActivityListItem first = new LLActivityListItem.Builder()
                .setType(LLActivityListItem.LLActivityType.VIDEO_RECORD).setActivityId(7).setDuration(30)
                .setStartTime(1000L).setLocation(new LLLocation(48.85, 2.35)).build();
        LLActivityListItem second = first.newBuilder().setActivityId(8).setTitle("b").build();
        LLActivityListResponse response = new LLActivityListResponse(7, true, Arrays.asList(first, second), "tag");

        LLActivityListResponse back = LLActivityListResponse.ADAPTER.decode(LLActivityListResponse.ADAPTER.encode(response));
        assertEquals(response, back);
        assertEquals(2, back.medias.size());
        assertEquals(2.35, back.medias.get(0).location.longitude, 0);
        assertEquals("b", back.medias.get(1).title);
    }

    @Test
    public void repeatedScalarsRoundTrip() throws Exception {
        LLActivityFavoriteListRequest request = new LLActivityFavoriteListRequest(Arrays.asList(3, 1, 3), false);
        LLActivityFavoriteListRequest back = LLActivityFavoriteListRequest.ADAPTER.decode(LLActivityFavoriteListRequest.ADAPTER.encode(request));
        assertEquals(Arrays.asList(3, 1, 3), back.activityIds);
        assertEquals(false, back.isFavorite);
    }

    @Test
    public void enumsRoundTripAndUnknownNumbersAreKept() throws Exception {
        LLLiveStream stream = new LLLiveStream.Builder().setStatus(LLLiveStream.Status.ONGOING)
                .setType(LLLiveStream.LiveStreamType.CUSTOM).setLayoutType(LiveLayoutType.UP_DOWN).build();
        LLLiveStream back = LLLiveStream.ADAPTER.decode(LLLiveStream.ADAPTER.encode(stream));
        assertEquals(LiveLayoutType.UP_DOWN, back.layout_type);
        assertEquals(LLLiveStream.Status.ONGOING, back.status);

        // layout_type (tag 16) = 99, a number no LiveLayoutType has: kept as an unknown field.
        byte[] unknown = new Buffer().writeByte(0x80).writeByte(0x01).writeByte(99).readByteArray();
        LLLiveStream odd = LLLiveStream.ADAPTER.decode(unknown);
        assertNull(odd.layout_type);
        assertArrayEquals(unknown, LLLiveStream.ADAPTER.encode(odd));
    }
}
