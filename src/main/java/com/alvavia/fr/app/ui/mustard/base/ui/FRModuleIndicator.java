/*
 * Draws a strip of text labels, one highlighted, and slides the strip so the selected label sits
 * at the view's center. Labels and lookup values come from two string arrays named in styled
 * attributes: init builds the entries, measureEntries gives them one common width, and
 * layoutEntries places each bounds rectangle along the orientation's axis shifted by scrollOffset.
 * Selecting by value or index computes a target offset; before the first real size change the
 * offset is set at once, afterwards a 300 ms animator moves it and lays out again on each frame.
 * Taps are reported by entry index, mostly horizontal flings by distance.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fendevan.app.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * FRModuleIndicator shows a row of text entries, scrolled so that the selected entry is centered.
 * The row is laid out along one of four orientations, each rotating the text by a further 90 degrees.
 */
public class FRModuleIndicator extends View implements ValueAnimator.AnimatorUpdateListener {

    ///////////////////////////////////////////////////////////////////////////
    // consts

    private final static String TAG = "FRModuleIndicator";

    ///////////////////////////////////////////////////////////////////////////
    // attrs

    private List<Entry> entries;
    /**
     * Values 0 to 3 pick the layout axis and direction, and 90 times the value is the text
     * rotation in degrees.
     */
    private int orientation;
    private int selectedColor;
    private int unselectedColor;
    private float entrySpacing;
    private float maxEntryWidth;
    /**
     * -1 means nothing is highlighted and scrollToSelected does nothing.
     */
    private int selectedIndex = -1;
    /**
     * Shared width of every entry: the widest label, capped by maxEntryWidth when that is
     * positive.
     */
    private float entryWidth;
    private float rotationAngle;
    private int textSize;

    private AttributeSet attributes;
    private ValueAnimator scrollAnimator;
    /**
     * Pixel shift added to every entry's start position; an animated move runs from
     * scrollStartOffset to scrollTargetOffset.
     */
    private int scrollOffset;
    private int scrollTargetOffset;
    private int scrollStartOffset;
    private GestureDetector gestureDetector;
    private EntryClickListener entryClickListener;
    private SwipeListener swipeListener;
    /**
     * Twice the system touch slop; a fling must travel farther than this along x to count as a
     * swipe.
     */
    private float flingThreshold;

    ///////////////////////////////////////////////////////////////////////////
    // drawing

    private Paint paint;
    /**
     * Set on the first size change with a positive size; until then onDraw draws nothing and
     * selection changes snap instead of animating.
     */
    private boolean laidOut = false;

    ///////////////////////////////////////////////////////////////////////////
    // initialization section

    public FRModuleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = attrs;
        init();
    }

    public FRModuleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributes = attrs;
        init();
    }

    private void init() {
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        flingThreshold = 2 * slop;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (entries != null && !entries.isEmpty()) {
                    for (int i = 0; i < entries.size(); i++) {
                        // Every entry whose bounds contain the tap point is reported with its
                        // index.
                        if (entries.get(i).bounds.contains(e.getX(), e.getY())) {
                            if (entryClickListener != null) {
                                entryClickListener.onEntryClick(i);
                            }
                        }
                    }
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) return false;
                float dy = e2.getY() - e1.getY();
                float dx = e2.getX() - e1.getX();
                if (swipeListener == null) return false;
                float absDx = Math.abs(dx);
                // dx must be more than twice dy in magnitude, e.g. dx 90 and dy 30 give a ratio of
                // 3 and pass if 90 exceeds the threshold; dy of 0 gives an infinite ratio, which
                // also passes.
                if (Math.abs(dx / dy) > 2 && absDx > flingThreshold) {
                    if (dx > 0) swipeListener.onSwipeRight(absDx);
                    else swipeListener.onSwipeLeft(absDx);
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture;
                // without it neither taps nor flings would be seen.
                return true;
            }
        });
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Draws a black shadow of radius 5 centered behind each label.
        paint.setShadowLayer(5, 0, 0, Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        if (attributes != null) {

            TypedArray ta = getContext().obtainStyledAttributes(attributes, AppResources.Styleables.FRModuleIndicator);

            // The numbers are positions in the FRModuleIndicator styleable array.
            selectedColor = ta.getColor(0, Color.WHITE);
            unselectedColor = ta.getColor(5, Color.GRAY);

            textSize = ta.getDimensionPixelSize(7, 0);
            maxEntryWidth = ta.getDimensionPixelSize(6, 0);
            entrySpacing = ta.getDimensionPixelSize(3, 0);

            orientation = ta.getInt(1, 0);
            rotationAngle = orientation * 90;

            // A size of 0 leaves Paint's default text size in place.
            if (textSize > 0) {
                paint.setTextSize(textSize);
                Log.i(TAG, "setTextSize: " + textSize);
            }

            int entrySet = ta.getResourceId(2, 0);
            int valueSet = ta.getResourceId(4, 0);

            // A resource id of 0 means the attribute was absent, so entries are built only when
            // both arrays are given.
            if (entrySet > 0 && valueSet > 0) {
                String[] entrySetArr = getContext().getResources().getStringArray(entrySet);
                String[] valueSetArr = getContext().getResources().getStringArray(valueSet);
                if (entrySetArr.length > 0 && entrySetArr.length == valueSetArr.length) {
                    prepareEntries();
                    for (int i = 0; i < entrySetArr.length; i++) {
                        Entry entry = new Entry();
                        // The drawn label comes from the array at index 4, and the value matched
                        // by setSelectedEntry from the array at index 2.
                        entry.label = valueSetArr[i];
                        entry.value = entrySetArr[i];
                        entries.add(entry);
                    }
                    // The view has no size yet, so the bounds get their real cross-axis extent
                    // only when onSizeChanged lays them out again.
                    measureEntries();
                    layoutEntries();
                    postInvalidate();
                } else {
                    Log.w(TAG, "Entry set and value set must have same length!");
                }
            }

            ta.recycle();
        }
    }

    private void prepareEntries() {
        // Reusing the list replaces the entries rather than appending to old ones.
        if (entries == null) entries = new ArrayList<>();
        else entries.clear();
    }


    private void measureEntries() {
        if (entries == null || entries.isEmpty()) return;
        float maxWidth = 0;
        float width;
        for (Entry entry : entries) {
            width = paint.measureText(entry.label);
            entry.labelWidth = width;
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // top is negative, so with top -30 and bottom 8 the offset is -22 and onDraw puts the
            // baseline at centerY + 11, centering the glyph box vertically.
            entry.labelBaselineOffset = metrics.bottom + metrics.top;
            if (width > maxWidth) maxWidth = width;
        }
        if (maxEntryWidth <= 0) entryWidth = maxWidth;
        else entryWidth = Math.min(maxWidth, maxEntryWidth);
    }


    private void layoutEntries() {
        if (entries == null || entries.isEmpty()) return;
        float x0; // start bound along the layout direction
        float x1; // end bound along the layout direction
        for (int i = 0; i < entries.size(); i++) {
            RectF rect = entries.get(i).bounds;
            if (rect == null) rect = entries.get(i).bounds = new RectF();
            // Example: entryWidth 100, spacing 20, scrollOffset 0 put entry 2 from 240 to 340
            // along the axis.
            x0 = entryWidth * i + entrySpacing * i + +scrollOffset;
            x1 = x0 + entryWidth;
            switch (orientation) {
                case 0:
                    rect.left = x0;
                    rect.right = x1;
                    rect.top = 0;
                    // Before layout, getHeight() and getWidth() are 0. onSizeChanged later lays
                    // the entries out again with the real size.
                    rect.bottom = getHeight();
                    break;
                case 1:
                    rect.left = 0;
                    rect.right = getWidth();
                    rect.top = x0;
                    rect.bottom = x1;
                    break;
                // Orientation 2 mirrors the horizontal run from the right edge, and 3 mirrors the
                // vertical run from the bottom.
                case 2:
                    rect.left = getWidth() - x1;
                    rect.right = getWidth() - x0;
                    rect.top = 0;
                    rect.bottom = getHeight();
                    break;
                case 3:
                    rect.left = 0;
                    rect.right = getWidth();
                    rect.top = getHeight() - x1;
                    rect.bottom = getHeight() - x0;
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries != null && entries.size() > 0 && laidOut) {
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                String label = entry.label;
                RectF rect = entry.bounds;
                if (i == selectedIndex)
                    paint.setColor(selectedColor);
                else
                    paint.setColor(unselectedColor);
                canvas.save();
                // Rotating about the bounds center turns each label in place, so the entry stays
                // where layoutEntries put it.
                canvas.rotate(rotationAngle, rect.centerX(), rect.centerY());
                // Centers the label across its bounds using the measured width, and vertically
                // using the baseline offset.
                canvas.drawText(label, rect.left + (rect.width() - entry.labelWidth) / 2, rect.centerY() - entry.labelBaselineOffset / 2, paint);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        if (entries != null && !entries.isEmpty()) {
            layoutEntries();
        }
        if (w > 0) {
            // On the first size change laidOut is still false here, so the strip snaps to the
            // selection; later size changes animate.
            scrollToSelected();
            laidOut = true;
        }
        postInvalidate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods

    public void setSelectedEntry(String entryValue) {
        if (entries == null || entries.isEmpty()) {
            selectedIndex = -1;
        } else {
            int index = -1;
            for (int i = 0; i < entries.size(); i++) {
                String value = entries.get(i).value;
                // entryValue must be non-null when entries exist, since equals is called on it;
                // with no match the index stays -1, so nothing is highlighted and the strip does
                // not move.
                if (entryValue.equals(value)) {
                    index = i;
                    break;
                }
            }
            selectedIndex = index;
        }
        postInvalidate();
        scrollToSelected();
    }

    public void setSelectedIndex(int index) {
        if (entries == null || entries.isEmpty()) {
            selectedIndex = -1;
        } else {
            // An out-of-range index clears the selection rather than clamping it.
            if (index < 0 || index > entries.size() - 1)
                selectedIndex = -1;
            else
                selectedIndex = index;
        }
        scrollToSelected();
        postInvalidate();
    }

    private void scrollToSelected() {
        if (selectedIndex < 0) return;

        if (laidOut) {
            scrollTargetOffset = computeScrollTarget();
            // Starting from the current offset lets a new selection redirect a scroll that is
            // still running.
            scrollStartOffset = scrollOffset;
            // Built once and reused; each call adds this view as update listener and the end
            // callback removes it again.
            if (scrollAnimator == null) {
                scrollAnimator = ValueAnimator.ofFloat(0, 1);
                scrollAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        scrollAnimator.removeUpdateListener(FRModuleIndicator.this);
                    }
                });
                scrollAnimator.setDuration(300);
            }
            scrollAnimator.addUpdateListener(this);
            scrollAnimator.start();
        } else {
            scrollOffset = computeScrollTarget();
            layoutEntries();
            postInvalidate();
        }

    }

    private int computeScrollTarget() {
        // Distance from the strip start to the selected entry's center; e.g. entryWidth 100,
        // spacing 20, index 2 gives 290, and a 600-wide view yields offset 300 - 290 = 10.
        float distance = entryWidth * selectedIndex + entrySpacing * selectedIndex + entryWidth / 2f;
        int offset = 0;
        switch (orientation) {
            case 0:
            case 2:
                // getWidth() / 2 is integer division, so odd widths round down.
                offset = (int) (getWidth() / 2 - distance);
                break;
            case 1:
            case 3:
                offset = (int) (getHeight() / 2 - distance);
                break;
        }
        return offset;
    }

    ///////////////////////////////////////////////////////////////////////////
    // interfaces

    public void setOnEntryClickListener(EntryClickListener listener) {
        this.entryClickListener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == scrollAnimator) {
            float v = Float.valueOf(scrollAnimator.getAnimatedValue().toString());
            // Linear blend by the animated fraction: start 10, target -230 and fraction 0.5 give
            // -110.
            scrollOffset = (int) (scrollStartOffset + (scrollTargetOffset - scrollStartOffset) * v);
            layoutEntries();
            invalidate();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // clazz

    public interface EntryClickListener {
        void onEntryClick(int position);
    }

    interface SwipeListener {

        void onSwipeLeft(float x);

        void onSwipeRight(float x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the detector, so its onDown result decides whether the
        // view keeps the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * value is the key matched by setSelectedEntry and label the drawn text; bounds, labelWidth
     * and labelBaselineOffset are filled in by layoutEntries and measureEntries.
     */
    private static class Entry {
        String value;
        String label;
        RectF bounds;
        float labelWidth;
        float labelBaselineOffset;
    }
}
