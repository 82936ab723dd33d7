package com.alvavia.fr.app.ui.mustard.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Like BaseDialog, with the window size from getWindowWidth/getWindowHeight. The size is applied
 * again on every show, since some windows reset it when they are attached.
 */
public abstract class BaseResizeOnShowDialog extends Dialog {

    public BaseResizeOnShowDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
    }

    public abstract int getLayoutId();

    /**
     * A size in pixels or a ViewGroup.LayoutParams constant.
     */
    public abstract int getWindowWidth();

    public abstract int getWindowHeight();

    public abstract void initViews();

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(getWindowWidth(), getWindowHeight());
        }
    }
}
