/*
 * Converts between a capture-frequency slider value and a story interval, and estimates a span for
 * a given count from fixed per-resolution tables. hoursToInterval and intervalToHours read the
 * same static intervalTable, whose first row depends on variant. setVariant therefore changes the
 * results of both methods for every caller.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

class StoryFrequencyCalculator {
    /**
     * Package-visible and mutable. Changing it directly does not rebuild intervalTable; only
     * setVariant does.
     */
    static int variant = 3;
    /**
     * Each row is {first column, second column}, and both columns ascend; the segment searches
     * rely on that ordering.
     */
    private static int[][] intervalTable = new int[][]{
            {variant, 0},
            {5, 26},
            {8, 50},
            {10, 73},
            {20, 100}
    };

    private static final float[] baseSpansA = new float[]{ 7.0F, 9.4F, 13.2F, 14.8F, 19.6F };
    private static final float[] baseSpansB = new float[]{ 7.5F, 10.2F, 13.5F, 15.2F, 20.9F };
    private static final float[] alphaSpansA = new float[]{ 4.8F, 6.7F, 8.9F, 10.1F, 12.8F };
    private static final float[] alphaSpansB = new float[]{ 5.3F, 7.2F, 9.4F, 11.0F, 13.3F };

    /**
     * true gives a first row of {1, 0} and false restores {3, 0}; the other rows stay fixed.
     */
    static void setVariant(boolean isTest) {
        variant = isTest ? 1 : 3;
        intervalTable = new int[][]{
                {variant, 0},
                {5, 26},
                {8, 50},
                {10, 73},
                {20, 100}
        };
    }

    // Linearly interpolates the second column of intervalTable from a value in the first column.
    static int hoursToInterval(final int hours) {
        final int[][] t = intervalTable;
        if (hours <= t[0][0]) {
            return t[0][1];
        }
        if (hours >= t[t.length - 1][0]) {
            return t[t.length - 1][1];
        }
        int segment = -1;
        for (int i = 0; i < t.length - 1; i++) {
            if (t[i][0] < hours && t[i + 1][0] >= hours) {
                segment = i;
                break;
            }
        }
        if (segment < 0) {
            return t[0][1];
        }
        // Example with variant 3: hours 6 falls in segment 1 ({5, 26} to {8, 50}), giving 26 + 24
        // × 1/3 = 34.
        return Math.round(t[segment][1] + (t[segment + 1][1] - t[segment][1]) * ((1.0f * (hours - t[segment][0])) / (t[segment + 1][0] - t[segment][0])));
    }

    // Linearly interpolates the first column of intervalTable from a value in the second column.
    static int intervalToHours(final int interval) {
        final int[][] t = intervalTable;
        if (interval <= t[0][1]) {
            return t[0][0];
        }
        if (interval >= t[t.length - 1][1]) {
            return t[t.length - 1][0];
        }
        int segment = -1;
        for (int i = 0; i < t.length - 1; i++) {
            if (t[i][1] < interval && t[i + 1][1] >= interval) {
                segment = i;
                break;
            }
        }
        if (segment < 0) {
            return t[0][0];
        }
        // Example: interval 34 falls between 26 and 50, giving 5 + 3 × 8/24 = 6. This is the
        // inverse of the hoursToInterval example.
        return Math.round(t[segment][0] + (t[segment + 1][0] - t[segment][0]) * ((1.0f * (interval - t[segment][1])) / (t[segment + 1][1] - t[segment][1])));
    }

    /**
     * Maps a count to a span through fixed anchors: 3 → spans[0], 5 → spans[1], 8 → spans[2], 10 →
     * spans[3] and 20 → spans[4], with linear steps in between. Above 20 the last slope keeps
     * extrapolating. Counts below 3 throw RuntimeException.
     */
    private static float interpolateSpan(final int n, final float[] spans) {
        if (n == 3) {
            return spans[0];
        }
        if (n == 4) {
            return (spans[1] - spans[0]) / 2.0f + spans[0];
        }
        if (n == 5) {
            return spans[1];
        }
        if (n > 5 && n <= 8) {
            return (spans[2] - spans[1]) / 3.0f * (n - 5) + spans[1];
        }
        if (n == 9) {
            return (spans[3] - spans[2]) / 2.0f + spans[2];
        }
        if (n == 10) {
            return spans[3];
        }
        if (n <= 10) {
            throw new RuntimeException("bong");
        }
        // Example with baseSpansB: n = 15 gives 15.2 + (20.9 − 15.2) / 10 × 5 = 18.05.
        return (spans[4] - spans[3]) / 10.0f * (n - 10) + spans[3];
    }

    static float getSpanFor1080p(final int n, final int deviceType) {
        final boolean isDeviceType3 = deviceType == 3;
        // deviceType 3 selects alphaSpansB and any other value selects baseSpansB. Counts 1 and 2
        // bypass the table because interpolateSpan rejects them.
        final float[] spans = isDeviceType3 ? StoryFrequencyCalculator.alphaSpansB : StoryFrequencyCalculator.baseSpansB;
        if (n == 1) {
            return isDeviceType3 ? 4.0f : 4.7f;
        }
        if (n == 2) {
            return isDeviceType3 ? 5.5f : 6.6f;
        }
        return interpolateSpan(n, spans);
    }

    static float getSpanForOtherResolutions(final int n, final int deviceType) {
        // Same selection as getSpanFor1080p, but with the tables ending in A.
        final boolean isDeviceType3 = deviceType == 3;
        final float[] spans = isDeviceType3 ? StoryFrequencyCalculator.alphaSpansA : StoryFrequencyCalculator.baseSpansA;
        if (n == 1) {
            return isDeviceType3 ? 3.6f : 4.2f;
        }
        if (n == 2) {
            return isDeviceType3 ? 5.0f : 6.3f;
        }
        return interpolateSpan(n, spans);
    }

}
