/*
 * Shows a grid of up to eight zoomed preview tiles around a center tile, each drawn by
 * MultiWindowItemView from a crop held in ProjectionManager. The host must call setSources before
 * updateItems. updateItems binds the center tile to the default projection and binds each numbered
 * tile to projection 1 to 8, or hides it. Taps become tile numbers (0 for center) for the
 * ItemClickListener, and the tapped tile becomes the only selected one. The close icon only
 * notifies the listener. selectedIndex is the state that updateItems, onClick and the selection
 * helpers share.
 */
package com.alvavia.fr.app.cmpts.director;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.director.widget.MultiWindowItemView;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;

import timber.log.Timber;

public class MultiWindowLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView closeIcon;
    private MultiWindowItemView item1;
    private MultiWindowItemView item2;
    private MultiWindowItemView item3;
    private MultiWindowItemView item4;
    private MultiWindowItemView item5;
    private MultiWindowItemView item6;
    private MultiWindowItemView item7;
    private MultiWindowItemView item8;
    /**
     * Has selection number 0; every other tile uses its own number 1 to 8, which is also the
     * projection number it shows.
     */
    private MultiWindowItemView centerItem;
    /**
     * Holds all nine tiles for bulk work such as orientation updates; the order is item1 to item8
     * then center, so array positions do not match selection numbers.
     */
    private MultiWindowItemView[] items;
    /**
     * -1 means nothing is selected yet; setItemSelected ignores it, so the first selection has
     * nothing to clear.
     */
    private int selectedIndex = -1;
    private PreviewManager previewManager;
    private ProjectionManager projectionManager;
    private ItemClickListener listener;

    public MultiWindowLayout(Context context) {
        this(context, null);
    }

    public MultiWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated and every view field stays null.
        if (isInEditMode()) {
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_multi_window, this);
        closeIcon = (ImageView) findViewById(R.id.icon_close);
        item1 = (MultiWindowItemView) findViewById(R.id.video_container1);
        item2 = (MultiWindowItemView) findViewById(R.id.video_container2);
        item3 = (MultiWindowItemView) findViewById(R.id.video_container3);
        item4 = (MultiWindowItemView) findViewById(R.id.video_container4);
        item5 = (MultiWindowItemView) findViewById(R.id.video_container5);
        item6 = (MultiWindowItemView) findViewById(R.id.video_container6);
        item7 = (MultiWindowItemView) findViewById(R.id.video_container7);
        item8 = (MultiWindowItemView) findViewById(R.id.video_container8);
        centerItem = (MultiWindowItemView) findViewById(R.id.video_container_center);
        items = new MultiWindowItemView[]{item1, item2, item3, item4, item5, item6, item7, item8, centerItem};
        closeIcon.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);
        item8.setOnClickListener(this);
        centerItem.setOnClickListener(this);
    }

    /**
     * Must be called before updateItems, which reads both managers on every call.
     */
    public void setSources(ProjectionManager projectionManager, PreviewManager previewManager) {
        this.projectionManager = projectionManager;
        this.previewManager = previewManager;
    }

    /**
     * Rebinds every tile from the manager's current list, so the grid reflects the list only as of
     * this call. Tile k shows projection k: with three projections, items 1 to 3 are bound and
     * visible and items 4 to 8 are hidden, which also makes onClick ignore them. The given
     * selection is applied last.
     */
    public void updateItems(final int selectedIndex) {
        // The center tile never depends on the list: it always shows the shared default projection
        // with the wide label.
        centerItem.bind(previewManager, projectionManager.getDefaultProjection());
        centerItem.setPreviewVisible(true);
        centerItem.showWideLabel();

        if (projectionManager.getProjection(1) != null) {
            item1.bind(previewManager, projectionManager.getProjection(1));
            item1.setPreviewVisible(true);
        } else {
            item1.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(2) != null) {
            item2.bind(previewManager, projectionManager.getProjection(2));
            item2.setPreviewVisible(true);
        } else {
            item2.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(3) != null) {
            item3.bind(previewManager, projectionManager.getProjection(3));
            item3.setPreviewVisible(true);
        } else {
            item3.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(4) != null) {
            item4.bind(previewManager, projectionManager.getProjection(4));
            item4.setPreviewVisible(true);
        } else {
            item4.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(5) != null) {
            item5.bind(previewManager, projectionManager.getProjection(5));
            item5.setPreviewVisible(true);
        } else {
            item5.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(6) != null) {
            item6.bind(previewManager, projectionManager.getProjection(6));
            item6.setPreviewVisible(true);
        } else {
            item6.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(7) != null) {
            item7.bind(previewManager, projectionManager.getProjection(7));
            item7.setPreviewVisible(true);
        } else {
            item7.setPreviewVisible(false);
        }
        if (projectionManager.getProjection(8) != null) {
            item8.bind(previewManager, projectionManager.getProjection(8));
            item8.setPreviewVisible(true);
        } else {
            item8.setPreviewVisible(false);
        }
        // Passing the current selection changes nothing. Passing a hidden tile's number still
        // selects it, because this path does not check visibility.
        setSelectedIndex(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        // The listener hears the tap before the selection moves, and with no listener set, no tap
        // changes the selection.
        switch (v.getId()) {
            case R.id.video_container1:
                // Numbered tiles react only while their preview is visible, that is, while a
                // projection backs them.
                if (listener != null && item1.isPreviewVisible()) {
                    listener.onClick(1);
                    setSelectedIndex(1);
                }
                break;
            case R.id.video_container2:
                if (listener != null && item2.isPreviewVisible()) {
                    listener.onClick(2);
                    setSelectedIndex(2);
                }
                break;
            case R.id.video_container3:
                if (listener != null && item3.isPreviewVisible()) {
                    listener.onClick(3);
                    setSelectedIndex(3);
                }
                break;
            case R.id.video_container4:
                if (listener != null && item4.isPreviewVisible()) {
                    listener.onClick(4);
                    setSelectedIndex(4);
                }
                break;
            case R.id.video_container5:
                if (listener != null && item5.isPreviewVisible()) {
                    listener.onClick(5);
                    setSelectedIndex(5);
                }
                break;
            case R.id.video_container6:
                if (listener != null && item6.isPreviewVisible()) {
                    listener.onClick(6);
                    setSelectedIndex(6);
                }
                break;
            case R.id.video_container7:
                if (listener != null && item7.isPreviewVisible()) {
                    listener.onClick(7);
                    setSelectedIndex(7);
                }
                break;
            case R.id.video_container8:
                if (listener != null && item8.isPreviewVisible()) {
                    listener.onClick(8);
                    setSelectedIndex(8);
                }
                break;
            case R.id.video_container_center:
                // The center tile has no visibility check because updateItems always makes it
                // visible.
                if (listener != null) {
                    listener.onClick(0);
                    setSelectedIndex(0);
                }
                break;
            case R.id.icon_close:
                // Closing leaves the current selection as it is.
                if (listener != null) {
                    listener.onClickClose();
                }
                break;
        }
    }

    public void setMultiListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reaches all nine tiles through items, whether they are visible or not.
     */
    public void handlePreviewOrientationChanged() {
        Timber.d("handlePreviewOrientationChanged");
        for (MultiWindowItemView itemView : items) {
            itemView.updatePreviewOrientation();
        }
    }

    /**
     * Selects the new tile before clearing the old one. The early return matters because, with
     * equal indexes, the second call would clear the tile just selected. Example: with 3 selected,
     * a tap on tile 5 selects item5, deselects item3 and stores 5.
     */
    private void setSelectedIndex(int index) {
        if (index == this.selectedIndex) {
            return;
        }
        setItemSelected(index, true);
        setItemSelected(this.selectedIndex, false);
        this.selectedIndex = index;
    }

    /**
     * Numbers outside 0 to 8, including the initial -1, fall through the switch and change
     * nothing.
     */
    private void setItemSelected(int index, boolean selected) {
        switch (index) {
            case 0:
                centerItem.setSelected(selected);
                break;
            case 1:
                item1.setSelected(selected);
                break;
            case 2:
                item2.setSelected(selected);
                break;
            case 3:
                item3.setSelected(selected);
                break;
            case 4:
                item4.setSelected(selected);
                break;
            case 5:
                item5.setSelected(selected);
                break;
            case 6:
                item6.setSelected(selected);
                break;
            case 7:
                item7.setSelected(selected);
                break;
            case 8:
                item8.setSelected(selected);
                break;
        }
    }

    /**
     * onClick receives the tile number, 0 for center or 1 to 8, which is the same number
     * ProjectionManager.getProjection takes for that tile.
     */
    public interface ItemClickListener {
        void onClick(int index);

        void onClickClose();
    }
}
