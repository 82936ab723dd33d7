package com.alvavia.fr.app.ui.login.wiget;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePopupWindow(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativePopupWindow() {
        super();
    }

    /**
     * Shows the popup with no extra offset beyond the alignment.
     */
    public void showAtAnchor(final View v, final int vAlign, final int hAlign) {
        showAtAnchorWithOffset(v, vAlign, hAlign, 0, 0);
    }

   /**
    * Alignment codes not handled in either switch keep the plain drop-down position. Example for
    * vAlign 0: anchor 100 px tall, popup 40 px tall, y offset -(50 + 20) = -70, so the popup top
    * sits 30 px below the anchor top.
    */
   public void showAtAnchorWithOffset(final View v, final int vAlign, final int hAlign, final int xOffset, final int yOffset) {

        View localView = getContentView();
        // A zero MeasureSpec is UNSPECIFIED, so the content reports its natural size. The popup is
        // not shown yet, so this is the only way to get width and height for the offsets.
        localView.measure(0, 0);
        int width = localView.getMeasuredWidth();
        int height = localView.getMeasuredHeight();
        int actyalXoffset = xOffset;
        int actualYoffset = yOffset;

        // the drop-down starts just below the anchor; other values keep that position
        switch (vAlign) {
            case 0: // centered on the anchor
                actualYoffset -= (v.getHeight() / 2 + height / 2);
                break;
            case 1: // above the anchor
                actualYoffset -= (height + v.getHeight());
                break;
            case 3: // top edges aligned
                actualYoffset -= v.getHeight();
                break;
            case 4: // bottom edges aligned
                actualYoffset -= height;
                break;
        }

        // the drop-down starts at the anchor's left edge; other values keep that position
        switch (hAlign) {
            case 0: // centered on the anchor
                actyalXoffset += v.getWidth() / 2 - width / 2;
                break;
            case 1: // left of the anchor
                actyalXoffset -= width;
                break;
            case 2: // right of the anchor
                actyalXoffset += v.getWidth();
                break;
            case 4: // right edges aligned
                // Example: popup 200 px, anchor 80 px, x offset -120, so both right edges meet.
                actyalXoffset -= width - v.getWidth();
                break;
        }
        PopupWindowCompat.showAsDropDown(this, v, actyalXoffset, actualYoffset, Gravity.NO_GRAVITY);
    }
}
