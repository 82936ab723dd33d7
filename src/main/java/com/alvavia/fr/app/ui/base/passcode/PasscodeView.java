/*
 * Lays out adapter-supplied views in a grid of three columns and reports taps with the adapter
 * position and item. Each adapter change rebinds the children, reusing the child at each index as
 * the convert view, and sets the column and row counts. onMeasure decides per axis whether the
 * view's own size is fixed: a fixed axis is split into equal cells, otherwise the grid shrinks to
 * its rows' content. It then groups the measured children into rows that onLayout reads, so layout
 * depends on the measure pass before it.
 */
package com.alvavia.fr.app.ui.base.passcode;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvavia.fr.app.cmpts.util.SdkVersion;

import java.util.ArrayList;

public class PasscodeView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(PasscodeView parent, int position, View view, Object item);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Recomputed at the start of every onMeasure and reused by onLayout to choose between cell
     * size and measured size.
     */
    private boolean widthFixed = false;
    private boolean heightFixed = false;

    /**
     * Cell size in pixels when the matching axis is fixed; otherwise this holds WRAP_CONTENT and
     * is not used for sizing.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * rowCount is set to ceil(children / 3) by populateChildren and to the visible-row count by
     * rebuildRows. columns stays 0 until populateChildren runs, which keeps both axes unfixed.
     */
    private int rowCount;
    private int columns;

    /**
     * Rebuilt on each measure pass; onLayout places children from this list rather than from the
     * child order.
     */
    private ArrayList<Row> rows;

    private BaseAdapter adapter;
    /**
     * Any adapter change, including the notify in setAdapter, rebinds the children synchronously.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            populateChildren();
        }
    };

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRows();
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRows();
    }

    private void initRows() {
        rows = new ArrayList<>();
    }

    /**
     * Example: 12 items over 10 existing children reuse 10 views and create 2, while 9 items over
     * 12 children reuse 9 views and drop the last 3.
     */
    private void populateChildren() {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View currentConvertView = null;
                if (getChildCount() > i) {
                    currentConvertView = getChildAt(i);
                }
                if (currentConvertView != null) {
                    // Detaching first lets the adapter return the same view, which can then be
                    // re-added without still having a parent.
                    removeViewInLayout(currentConvertView);
                }

                // The position is captured per listener while the item is read at click time, so a
                // tap reports what the adapter holds at that position then.
                final int position = i;
                View view = adapter.getView(i, currentConvertView, this);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(PasscodeView.this, position, v, adapter.getItem(position));
                        }
                    }
                });

                // Only this class's LayoutParams are kept, since measure and layout cast to it for
                // margins. Anything else is replaced by WRAP_CONTENT params with no margins.
                LayoutParams lp = createDefaultLayoutParams();
                if (view.getLayoutParams() != null && view.getLayoutParams() instanceof LayoutParams) {
                    lp = (LayoutParams) view.getLayoutParams();
                }
                // preventRequestLayout is true here; the single requestLayout below covers all
                // insertions.
                addViewInLayout(view, i, lp, true);
            }
            // Children left over from a larger count are dropped.
            removeViewsInLayout(count, getChildCount() - count);

            requestLayout();
        }

        // Rounds up: 10 children give (10 + 2) / 3 = 4 rows, and 9 give 3.
        columns = 3;
        rowCount = (getChildCount() + columns - 1) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass sets the measured size from the incoming specs so that a fixed axis can
        // be divided into cells.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthFixed = isWidthFixed();
        heightFixed = isHeightFixed();

        // Height uses rowCount from before this pass's rebuildRows. Example: a fixed 300 by 400
        // view with 4 rows gets 100 by 100 cells, and a child with 8px left and right margins is
        // measured exactly 84 wide.
        cellWidth = computeCellWidth();
        cellHeight = computeCellHeight();

        // With a fixed dimension every child fills its cell exactly, otherwise it keeps its own size
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // On an unfixed axis, MATCH_PARENT is treated as WRAP_CONTENT and the mode comes
                // from resolveMeasureMode.
                int childWidthSpec = widthFixed
                        ? MeasureSpec.makeMeasureSpec(cellWidth - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(lp.width == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.width,
                        resolveMeasureMode(lp.width, widthFixed));
                int childHeightSpec = heightFixed
                        ? MeasureSpec.makeMeasureSpec(cellHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height,
                        resolveMeasureMode(lp.height, heightFixed));
                child.measure(childWidthSpec, childHeightSpec);
            }
        }

        // Replaces rowCount with the number of rows that hold a visible child; populateChildren
        // counts GONE children too.
        rebuildRows();

        // An unfixed width becomes the widest row and an unfixed height the sum of row heights,
        // with child margins included and this view's padding not added.
        int w = 0;
        int h = 0;
        for (Row row : rows) {
            w = Math.max(row.getWidth(), w);
            h += row.getHeight();
        }

        if (!widthFixed) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        }
        if (!heightFixed) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        // The second pass commits the final size; a fixed axis keeps its original spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps children on this LayoutParams type so the casts in onMeasure, onLayout and
        // Row.addChild hold.
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return convertLayoutParams(lp);
    }

    protected LayoutParams convertLayoutParams(ViewGroup.LayoutParams lp) {
        // Copies only width and height; margins on the incoming params are not carried over.
        return new LayoutParams(lp.width, lp.height);
    }

    /**
     * Called only for an unfixed axis. WRAP_CONTENT or MATCH_PARENT yields AT_MOST, except on
     * JellyBean MR2 or earlier, where it yields EXACTLY; a concrete size yields EXACTLY.
     */
    private int resolveMeasureMode(int layoutSize, boolean fixed) {
        int size = layoutSize;
        if (size == LayoutParams.MATCH_PARENT) {
            size = LayoutParams.WRAP_CONTENT;
        }

        if (size == LayoutParams.WRAP_CONTENT && !fixed && !SdkVersion.isJellyBeanMr2OrEarlier()) {
            return MeasureSpec.AT_MOST;
        }

        return MeasureSpec.EXACTLY;
    }

    private int computeCellWidth() {
        // Integer division drops the remainder: 320px over 3 columns gives 106px cells.
        return widthFixed ? getMeasuredWidth() / columns : LayoutParams.WRAP_CONTENT;
    }

    private int computeCellHeight() {
        return heightFixed ? getMeasuredHeight() / rowCount : LayoutParams.WRAP_CONTENT;
    }

    private boolean isWidthFixed() {
        // Any own width other than WRAP_CONTENT, MATCH_PARENT included, counts as fixed; columns >
        // 0 keeps computeCellWidth from dividing by zero.
        return getLayoutParams() != null && getLayoutParams().width != LayoutParams.WRAP_CONTENT && columns > 0;
    }

    private boolean isHeightFixed() {
        // rowCount > 0 guards computeCellHeight's division, so after a pass that finds no visible
        // rows, height is treated as unfixed.
        return getLayoutParams() != null && getLayoutParams().height != LayoutParams.WRAP_CONTENT && rowCount > 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips repositioning when neither the bounds changed nor a layout request is pending.
        if (changed || isLayoutRequested()) {
            int x = getPaddingLeft();
            int y = getPaddingTop();

            for (Row row : rows) {
                if (row.getChildCount() > 0) {
                    int rowHeight = row.getHeight();
                    // x restarts at the left padding for each row, while y carries down from row
                    // to row.
                    x = getPaddingLeft();

                    for (View view : row.getChildren()) {
                        LayoutParams lp = (LayoutParams) view.getLayoutParams();
                        // Fixed axes force the child to its cell minus margins, matching how it
                        // was measured.
                        int childW = widthFixed ? cellWidth - lp.leftMargin - lp.rightMargin : view.getMeasuredWidth();
                        int childH = heightFixed ? cellHeight - lp.topMargin - lp.bottomMargin : view.getMeasuredHeight();

                        int childLeft = x + lp.leftMargin;
                        int childTop = y + lp.topMargin;

                        int childRight = childLeft + childW;
                        int childBottom = childTop + childH;

                        view.layout(childLeft, childTop, childRight, childBottom);
                        x = childRight + lp.rightMargin;
                        // Undoes the top margin so every child in the row starts from the same
                        // line: with y 0 and topMargin 5, childTop is 5 and y returns to 0.
                        y = childTop - lp.topMargin;
                    }

                    // A fixed height steps by cellHeight; otherwise it steps by the tallest child
                    // plus its vertical margins.
                    y = y + (heightFixed ? cellHeight : rowHeight);
                }
            }
        }
    }

    /**
     * Must run after children are measured, since Row.addChild reads measured sizes. Example: six
     * children with child 1 GONE give rows [0, 2] and [3, 4, 5].
     */
    private void rebuildRows() {
        rows.clear();
        Row currentRow = new Row();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            // Row breaks follow the child index, GONE children included, so a row can hold
            // fewer than three visible views. A row is listed once it gets a visible view.
            if (i % columns == 0) {
                currentRow = new Row();
            }
            if (child.getVisibility() != View.GONE) {
                if (currentRow.getChildCount() == 0) {
                    rows.add(currentRow);
                    currentRow.addChild(child);
                } else {
                    currentRow.addChild(child);
                }
            }
        }
        rowCount = rows.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The adapter must be non-null. The notify right after registering builds the children at once
     * through dataSetObserver.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        this.adapter.notifyDataSetChanged();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Accumulates a row's size as children are added: width is the sum of measured widths plus
     * horizontal margins, and height is the tallest measured height plus vertical margins.
     */
    private static final class Row {

        public Row() {
            children = new ArrayList<>();
        }

        private ArrayList<View> children;

        private int height;
        private int width;

        public void addChild(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Two children 80 wide with 8px side margins, 60 and 70 tall with 5px top and bottom
            // margins, give width 192 and height 80.
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            children.add(child);
        }

        public ArrayList<View> getChildren() {
            return children;
        }

        public int getChildCount() {
            return children.size();
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * The Context constructor reads margin attributes from XML, which measure and layout then
     * apply.
     */
    public static final class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }
}
