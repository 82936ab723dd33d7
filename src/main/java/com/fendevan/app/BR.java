package com.fendevan.app;

/**
 * Ids of the data-binding variables, as data binding generates them: {@code _all} is 0 and the
 * variable names follow in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int editor = 2;
    public static final int frameRatio = 3;
    public static final int frameRatioModel = 4;
    public static final int label = 5;
    public static final int viewModel = 6;
}
