// Stand-in for the unidentified helper package echo.engineer.ee_pinnedheaderlistview (no library
// found; shaped like PinnedHeaderListView): a ListView that, when asked, keeps the header of the
// top section drawn at its top, pushed up by the next section's header.
package echo.engineer.ee_pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private boolean pinHeaders = true;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!pinHeaders || !(adapter instanceof SectionedBaseAdapter) || adapter.getCount() == 0
                || getChildCount() == 0) {
            return;
        }
        SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            return;
        }
        int section = sectioned.getSectionForPosition(first);
        View header = sectioned.getSectionHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
        pinnedHeader = header;
        pinnedSection = section;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());
        float offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (sectioned.isSectionHeader(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < header.getMeasuredHeight()) {
                    offset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        canvas.clipRect(0, 0, width, header.getMeasuredHeight());
        header.draw(canvas);
        canvas.restoreToCount(save);
    }
}
