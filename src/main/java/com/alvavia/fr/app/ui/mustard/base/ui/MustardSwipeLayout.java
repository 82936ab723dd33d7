/*
 * SwipeLayout that carries a caller-assigned long uuid, so code holding the view can read back
 * which item it was bound to; setUuid and getUuid only store and return it.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

public class MustardSwipeLayout extends SwipeLayout {

    private long uuid;

    public MustardSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MustardSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }


    private void init() {
    }

}
