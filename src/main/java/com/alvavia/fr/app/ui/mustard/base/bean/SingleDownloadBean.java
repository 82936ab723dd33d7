/*
 * Event value for a single download, whose public Type field holds one of the seven TYPE_ codes,
 * from start through progress, stop, finish, finish-all, error and count reset. Nothing here
 * checks that the code passed in is one of them.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class SingleDownloadBean {
    public static final int TYPE_START = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_STOP = 3;
    public static final int TYPE_FINISH = 4;
    public static final int TYPE_FINISH_ALL = 5;
    public static final int TYPE_ERROR = 6;
    public static final int TYPE_RESET_COUNT = 7;

    public SingleDownloadBean(int type) {
        Type = type;
    }

    public int Type;
}
