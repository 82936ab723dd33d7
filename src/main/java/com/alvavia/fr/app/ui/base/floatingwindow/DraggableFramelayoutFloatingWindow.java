/*
 * A frame layout that lives in its own system window, follows the finger when dragged, and reports
 * a short tap through onSingleTap. init builds the WindowManager layout params that a host such as
 * FloatingWindowService uses to attach the view. onTouchEvent moves the window by rewriting the x
 * and y of those params. Subclasses choose the starting gravity and position and react to taps.
 */
package com.alvavia.fr.app.ui.base.floatingwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import timber.log.Timber;
public class DraggableFramelayoutFloatingWindow extends FrameLayout implements FloatingWindow {
    public DraggableFramelayoutFloatingWindow(Context context) {
        super(context);
        init(null);
    }

    public DraggableFramelayoutFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public DraggableFramelayoutFloatingWindow(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;
    private float touchSlop;
    private int statusBarHeight;

    private void init(AttributeSet attrs) {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // A phone-type overlay that never takes focus, so key input keeps going to whatever is
        // beneath it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // These hooks are read only once here, so changing what they return later does not move an
        // attached window.
        layoutParams.gravity = getGravity();
        layoutParams.x = getInitialX();
        layoutParams.y = getInitialY();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                                 int oldRight, int oldBottom) {
                // The status bar height is taken from the top of the visible display frame on the
                // first layout that yields a nonzero value. Until then, touch positions are not
                // shifted.
                if (statusBarHeight == 0) {
                    Rect rect = new Rect();
                    getWindowVisibleDisplayFrame(rect);
                    statusBarHeight = rect.top;
                    Timber.d("onLayoutChange mStatusBarHeight: %1$d", statusBarHeight);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        // Raw y has the status bar height subtracted before it is used as a window y or compared
        // against the press point.
        rawY = event.getRawY() - statusBarHeight;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press point inside the view is kept so that the window moves with the finger
                // instead of jumping its corner to the finger.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updatePosition();
                // Example: with a slop of 16 px, lifting 5 px right and 3 px down from the press
                // counts as a tap, while moving 20 px sideways is only a drag.
                if (Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop) {
                    onSingleTap();
                }
                break;
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    protected void onSingleTap() {
        Timber.d("onSingleTap");
    }

    private void updatePosition() {
        // Example: raw (300, 560) with a status bar of 60 and a press offset of (20, 30) gives
        // window x 280 and y 470.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override public final View getView() {
        return this;
    }

    @Override public final ViewGroup.LayoutParams getLayoutParamsForWindowManager() {
        return layoutParams;
    }

    protected int getGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    protected int getInitialX() {
        return 0;
    }

    protected int getInitialY() {
        return 0;
    }
}
