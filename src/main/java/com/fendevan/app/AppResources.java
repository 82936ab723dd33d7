package com.fendevan.app;

/**
 * The attribute arrays that the app's custom views pass to obtainStyledAttributes. They are the
 * declare-styleables of res/values/attrs.xml, whose attribute names sort in the order of the
 * indexes that each view reads.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleables {
        public static final int[] BatteryStatusView = R.styleable.BatteryStatusView;
        public static final int[] CheckableRelativeLayout = R.styleable.CheckableRelativeLayout;
        public static final int[] CircleRectProgressBar = R.styleable.CircleRectProgressBar;
        public static final int[] CircleRectView = R.styleable.CircleRectView;
        public static final int[] ConnectingDotImageView = R.styleable.ConnectingDotImageView;
        public static final int[] CoverView = R.styleable.CoverView;
        public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
        public static final int[] DefaultVideoController = R.styleable.DefaultVideoController;
        public static final int[] FRModuleIndicator = R.styleable.FRModuleIndicator;
        public static final int[] MaskProgressView = R.styleable.MaskProgressView;
        public static final int[] RoundAngleFrameLayout = R.styleable.RoundAngleFrameLayout;
        public static final int[] RoundCornerThumbView = R.styleable.RoundCornerThumbView;
        public static final int[] StraightProgressView = R.styleable.StraightProgressView;
        public static final int[] VideoTrailerView = R.styleable.VideoTrailerView;

        private Styleables() {
        }
    }
}
