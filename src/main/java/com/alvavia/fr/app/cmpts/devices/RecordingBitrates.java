package com.alvavia.fr.app.cmpts.devices;

/**
 * Estimates of what still fits in the device's free storage, for screens that got no estimate from
 * the device itself: minutes of 1080p video and photos of 4 MB each. Whole chunks only, so the
 * results round down.
 */
public class RecordingBitrates {
    /** A 1080p recording at 16 Mbit/s: 120,000,000 bytes a minute. */
    static final long BYTES_PER_MINUTE_1080P = 16_000_000L / 8 * 60;
    static final long BYTES_PER_PHOTO = 4L * 1024 * 1024;

    private RecordingBitrates() {
    }

    public static long countChunks1080p(long freeBytes) {
        return freeBytes / BYTES_PER_MINUTE_1080P;
    }

    public static long countChunks4Mb(long freeBytes) {
        return freeBytes / BYTES_PER_PHOTO;
    }

    public static long getRemainingVideoMinutes(long freeBytes) {
        return countChunks1080p(freeBytes);
    }

    public static long getRemainingPhotoCount(long freeBytes) {
        return countChunks4Mb(freeBytes);
    }
}
