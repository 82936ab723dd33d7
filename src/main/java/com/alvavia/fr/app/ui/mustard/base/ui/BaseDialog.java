package com.alvavia.fr.app.ui.mustard.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A dialog built from a layout. The content is set and initViews runs in the constructor, so a
 * subclass can fill its views before show(); the window gets the size from getWidth/getHeight.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getWidth(), getHeight());
        }
        initViews();
    }

    public abstract int getLayoutId();

    /**
     * A size in pixels or a ViewGroup.LayoutParams constant.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Binds and sets up the views once the content is set.
     */
    public void initViews() {
    }
}
