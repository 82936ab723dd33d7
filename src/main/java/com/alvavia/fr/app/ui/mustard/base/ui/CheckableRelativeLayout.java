/*
 * A RelativeLayout that keeps a checked flag for the Checkable interface and can paint a check
 * drawable over its children, centred vertically near its right edge. The drawable, its size and
 * its right margin come from XML attributes. Its bounds are recomputed on each nonzero size
 * change, and its checked or unchecked state is set just before each draw. Nothing is painted
 * until setShowCheckbox(true) is called and a drawable is configured.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.fendevan.app.AppResources;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private Drawable checkDrawable;
    private int checkWidth;
    private int checkRightMargin;
    private boolean checked;
    private boolean showCheckbox = false;

    public CheckableRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Values are read by position in the styleable array: 0 the drawable, 1 the right margin, 2
     * the square size, with both sizes defaulting to 0 pixels. Without an AttributeSet, as from
     * the Context-only constructor, the drawable stays null and no check is ever drawn.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.CheckableRelativeLayout);
            checkDrawable = a.getDrawable(0);
            checkWidth = a.getDimensionPixelSize(2, 0);
            checkRightMargin = a.getDimensionPixelOffset(1, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height would give empty bounds, so the previous bounds are kept.
        if (w > 0 && h > 0) {
            updateCheckBounds(w, h);
        }
    }

    private void updateCheckBounds(int w, int h) {
        // no check drawable configured
        if (null == checkDrawable) {
            return;
        }

        // The check is a square of side checkWidth, inset checkRightMargin from the right; for w
        // 200, h 100, margin 16 and width 24 the bounds are 160, 38, 184, 62.
        checkDrawable.setBounds(
                w - checkRightMargin - checkWidth,
                (h - checkWidth) / 2,
                w - checkRightMargin,
                (h + checkWidth) / 2);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the check on top of them. The negated attribute marks
        // the state as unchecked, so a selector drawable picks its unchecked item.
        super.dispatchDraw(canvas);
        if (null != checkDrawable && showCheckbox) {
            checkDrawable.setState(new int[]{checked ? android.R.attr.state_checked : -android.R.attr.state_checked});
            checkDrawable.draw(canvas);
        }
    }
}
