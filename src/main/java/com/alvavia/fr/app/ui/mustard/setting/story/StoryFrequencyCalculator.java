package com.alvavia.fr.app.ui.mustard.setting.story;

class StoryFrequencyCalculator {
    /**
     * Only setVariant rebuilds intervalTable. Assigning variant directly leaves row 0 of the table
     * unchanged.
     */
    static int variant = 3;
    private static int[][] intervalTable = new int[][]{
            {variant, 0},
            {5, 26},
            {8, 50},
            {10, 73},
            {20, 100}
    };

    /**
     * Each table holds five anchors, which interpolateSpan returns exactly at n = 3, 5, 8, 10 and
     * 20.
     */
    private static final float[] baseSpansA = new float[]{ 7.0F, 9.4F, 13.2F, 14.8F, 19.6F };
    private static final float[] baseSpansB = new float[]{ 7.5F, 10.2F, 13.5F, 15.2F, 20.9F };
    private static final float[] alphaSpansA = new float[]{ 4.8F, 6.7F, 8.9F, 10.1F, 12.8F };
    private static final float[] alphaSpansB = new float[]{ 5.3F, 7.2F, 9.4F, 11.0F, 13.3F };

    static void setVariant(boolean isTest) {
        // Test mode lowers row 0's first column from 3 to 1, so hoursToInterval clamps to 0 only
        // at 1 or below.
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
    static int hoursToInterval(final int num) {
        final int[][] t = intervalTable;
        // Inputs at or beyond either end are clamped, e.g. 25 gives 100 and 2 gives 0 with variant
        // 3.
        if (num <= t[0][0]) {
            return t[0][1];
        }
        if (num >= t[t.length - 1][0]) {
            return t[t.length - 1][1];
        }
        int e = -1;
        for (int i = 0; i < t.length - 1; i++) {
            if (t[i][0] < num && t[i + 1][0] >= num) {
                e = i;
                break;
            }
        }
        // Reached only if the first column is not strictly ascending. Both table variants are
        // ascending.
        if (e < 0) {
            return t[0][1];
        }
        // Example with variant 3: 15 lies between {10,73} and {20,100}, giving 73 + 27 * 5/10 =
        // 86.5, which rounds to 87.
        return Math.round(t[e][1] + (t[e + 1][1] - t[e][1]) * ((1.0f * (num - t[e][0])) / (t[e + 1][0] - t[e][0])));
    }

    // Linearly interpolates the first column of intervalTable from a value in the second column.
    static int intervalToHours(final int num) {
        final int[][] t = intervalTable;
        if (num <= t[0][1]) {
            return t[0][0];
        }
        if (num >= t[t.length - 1][1]) {
            return t[t.length - 1][0];
        }
        int e = -1;
        for (int i = 0; i < t.length - 1; i++) {
            if (t[i][1] < num && t[i + 1][1] >= num) {
                e = i;
                break;
            }
        }
        if (e < 0) {
            return t[0][0];
        }
        // Example: 60 lies between {8,50} and {10,73}, giving 8 + 2 * 10/23 ≈ 8.87, which rounds
        // to 9.
        return Math.round(t[e][0] + (t[e + 1][0] - t[e][0]) * ((1.0f * (num - t[e][1])) / (t[e + 1][1] - t[e][1])));
    }

    /**
     * Precondition: n >= 3. Any n below 3 throws, so callers must handle 1 and 2 themselves.
     * Values between anchors are linear, e.g. n = 4 on baseSpansA gives 7.0 + 2.4/2 = 8.2.
     */
    private static float interpolateSpan(final int n, final float[] f) {
        if (n == 3) {
            return f[0];
        }
        if (n == 4) {
            return (f[1] - f[0]) / 2.0f + f[0];
        }
        if (n == 5) {
            return f[1];
        }
        if (n > 5 && n <= 8) {
            return (f[2] - f[1]) / 3.0f * (n - 5) + f[1];
        }
        if (n == 9) {
            return (f[3] - f[2]) / 2.0f + f[2];
        }
        if (n == 10) {
            return f[3];
        }
        if (n <= 10) {
            throw new RuntimeException("bong");
        }
        // Above 10 the line continues past 20 without clamping, e.g. n = 30 on baseSpansA gives
        // 14.8 + 0.48 * 20 = 24.4.
        return (f[4] - f[3]) / 10.0f * (n - 10) + f[3];
    }

    static float getAlphaSpan(final int n, final int n2) {
        // Device type 3 picks alphaSpansB and its own values for n = 1 and 2. All other types use
        // baseSpansB.
        final boolean b = n2 == 3;
        final float[] f = b ? StoryFrequencyCalculator.alphaSpansB : StoryFrequencyCalculator.baseSpansB;
        if (n == 1) {
            return b ? 4.0f : 4.7f;
        }
        if (n == 2) {
            return b ? 5.5f : 6.6f;
        }
        return interpolateSpan(n, f);
    }

    static float getBaseSpan(final int n, final int n2) {
        // Same selection as getAlphaSpan, but with the tables ending in A.
        final boolean b = n2 == 3;
        final float[] f = b ? StoryFrequencyCalculator.alphaSpansA : StoryFrequencyCalculator.baseSpansA;
        if (n == 1) {
            return b ? 3.6f : 4.2f;
        }
        if (n == 2) {
            return b ? 5.0f : 6.3f;
        }
        return interpolateSpan(n, f);
    }

}
