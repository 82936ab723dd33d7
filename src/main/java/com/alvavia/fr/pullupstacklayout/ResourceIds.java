/*
 * Gathers the resource ids PullUpStackLayout reads: the styleable attribute set with its index
 * constants, the content view id and the default offset dimension. TypedArray lookups use the
 * index constants as positions into the attribute array.
 */
package com.alvavia.fr.pullupstacklayout;

/**
 * Resource ids used by {@link PullUpStackLayout}.
 */
public final class ResourceIds {
    public static final class StyleableIds {
        public static final int[] PullUpStackLayout;
        public static final int     PullUpStackLayout_psl_auto_pull_velocity_dp;
        public static final int     PullUpStackLayout_psl_fling_velocity_dp;
        public static final int     PullUpStackLayout_psl_gobackThreshold;
        public static final int     PullUpStackLayout_psl_initialOffset;

        static {
            // TypedArray returns values in this array's order, so each index constant below must
            // match the position of its attribute here.
            PullUpStackLayout = new int[]{
                    0x7f040191,
                    0x7f040192,
                    0x7f040193,
                    0x7f040194
            };
            PullUpStackLayout_psl_auto_pull_velocity_dp = 0x00000000;
            PullUpStackLayout_psl_fling_velocity_dp = 0x00000001;
            PullUpStackLayout_psl_gobackThreshold = 0x00000002;
            PullUpStackLayout_psl_initialOffset = 0x00000003;
        }
    }

    public static final class ViewIds {
        public static final int pullUpStackContent = 0x7f090322;
    }

    public static final class DimenIds {
        public static final int content_default_offset = 0x7f07006d;
    }
}
