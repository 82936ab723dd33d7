/*
 * Builds a PopupWindow holding a RecyclerView grid of layout choices and reports the chosen
 * LiveLayoutType to a LivePresenter. The constructor inflates and binds the view, then calls
 * setupLayouts, which fills the item list, picks the column count, sizes the grid and installs the
 * click callback. After that the constructor creates the popup and reads the margin and icon
 * sizes. showAt positions the popup next to its anchor according to screen orientation, then marks
 * the presenter's current layout. The selected flag on each LayoutItem is the state shared by the
 * click callback, updateSelection and the row holders.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.base.widget.GridSpacingItemDecoration;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.models.LiveLayoutType;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a popup grid of live layout types. Tapping one marks it, passes it to setLiveLayout and
 * closes the popup.
 */
public class LiveLayoutSelectWindow {

    /**
     * Created once in the constructor and reused by every showAt and dismiss.
     */
    private PopupWindow popupWindow;

    @Bind(R.id.rvLayouts)
    RecyclerView rvLayouts;

    private Context context;
    /**
     * Item list shared by the adapter, the click callback and updateSelection; the click position
     * indexes it directly.
     */
    private List<LayoutItem> layouts;
    /**
     * Supplies the current layout through getLayoutType and receives the chosen one through
     * setLiveLayout.
     */
    private LivePresenter listener;
    /**
     * Gap between anchor and popup; in landscape it is used both as the horizontal gap and as the
     * vertical offset.
     */
    private int marginBottom;

    /**
     * Icon size for horizontal items; vertical items get these two values swapped.
     */
    private int iconWidth;
    private int iconHeight;

    /**
     * Grid width computed in setupLayouts; in landscape it places the popup to the left of the
     * anchor.
     */
    private int windowWidth;

    /**
     * Grid height chosen in setupLayouts; in portrait it places the popup above the anchor.
     */
    private int windowHeight;

    public LiveLayoutSelectWindow(Context context, LivePresenter listener) {
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fr_mustard_live_layout_menu, null);
        // Binding has to come before setupLayouts, which configures rvLayouts.
        ButterKnife.bind(this, view);
        setupLayouts();

        // The popup is focusable and outside-touchable and has a background drawable, so a touch
        // outside it closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim);
        marginBottom = context.getResources().getDimensionPixelSize(R.dimen.live_layout_type_window_margin_bottom);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.live_layout_menu_item_icon_width);
        iconHeight = context.getResources().getDimensionPixelSize(R.dimen.live_layout_menu_item_icon_height);
    }

    private void setupLayouts() {
        layouts = new ArrayList<>();
        // The device check picks between 9 items in 3 columns (three rows of three) and 8 items in
        // 4 columns (two rows of four), in different orders.
        boolean Is3x3 = App.getAppComponent(context).getDeviceFeatureSupport().isDirectorSupported();
        if (Is3x3) {
            layouts.add(new LayoutItem(LiveLayoutType.LANDSCAPE, R.drawable.ic_live_layout_land, R.string.live_layout_landscape, false));
            layouts.add(new LayoutItem(LiveLayoutType.LEFT_RIGHT, R.drawable.ic_live_layout_lr, R.string.live_layout_lr, false));
            layouts.add(new LayoutItem(LiveLayoutType.BOTTOM_LEFT, R.drawable.ic_live_layout_bottom_left, R.string.live_layout_bottom_left, false));
            layouts.add(new LayoutItem(LiveLayoutType.BOTTOM_RIGHT, R.drawable.ic_live_layout_bottom_right, R.string.live_layout_bottom_right, false));
            layouts.add(new LayoutItem(LiveLayoutType.LEFT, R.drawable.ic_live_layout_left, R.string.live_layout_left, false));
            layouts.add(new LayoutItem(LiveLayoutType.RIGHT, R.drawable.ic_live_layout_right, R.string.live_layout_right, false));
            // The last argument marks items whose icon is drawn with width and height swapped.
            layouts.add(new LayoutItem(LiveLayoutType.VERTICAL, R.drawable.ic_live_layout_vertical, R.string.live_layout_vertical, true));
            layouts.add(new LayoutItem(LiveLayoutType.UP_DOWN, R.drawable.ic_live_layout_vertical_divided, R.string.live_layout_up_down, true));
            layouts.add(new LayoutItem(LiveLayoutType.FRONT_CIRCLE, R.drawable.ic_live_layout_front_circle, R.string.live_layout_front_circle, true));
        } else {
            layouts.add(new LayoutItem(LiveLayoutType.LANDSCAPE, R.drawable.ic_live_layout_land, R.string.live_layout_landscape, false));
            layouts.add(new LayoutItem(LiveLayoutType.VERTICAL, R.drawable.ic_live_layout_vertical, R.string.live_layout_vertical, true));
            layouts.add(new LayoutItem(LiveLayoutType.BOTTOM_LEFT, R.drawable.ic_live_layout_bottom_left, R.string.live_layout_bottom_left, false));
            layouts.add(new LayoutItem(LiveLayoutType.BOTTOM_RIGHT, R.drawable.ic_live_layout_bottom_right, R.string.live_layout_bottom_right, false));
            layouts.add(new LayoutItem(LiveLayoutType.LEFT, R.drawable.ic_live_layout_left, R.string.live_layout_left, false));
            layouts.add(new LayoutItem(LiveLayoutType.RIGHT, R.drawable.ic_live_layout_right, R.string.live_layout_right, false));
            layouts.add(new LayoutItem(LiveLayoutType.UP_DOWN, R.drawable.ic_live_layout_vertical_divided, R.string.live_layout_up_down, true));
            layouts.add(new LayoutItem(LiveLayoutType.FRONT_CIRCLE, R.drawable.ic_live_layout_front_circle, R.string.live_layout_front_circle, true));
        }

        // The same column count drives the grid, the width formula and the spacing decoration, so
        // the three stay consistent.
        int spanCount = Is3x3 ? 3 : 4;
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        rvLayouts.setLayoutManager(layoutManager);
        rvLayouts.setAdapter(new LayoutAdapter());
        // A tap marks the item, tells the presenter and then closes the popup. Long presses do
        // nothing.
        rvLayouts.addOnItemTouchListener(new RecyclerItemClickListener(rvLayouts, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View item, int pos) {
                LiveLayoutType type = layouts.get(pos).type;
                updateSelection(type);
                listener.setLiveLayout(type);
                dismiss();
            }

            @Override
            public void onItemLongClick(View item, int pos) {

            }
        }));

        // The height differs between the two grid variants and is written into rvLayouts' layout
        // params in place.
        windowHeight = context.getResources().getDimensionPixelSize(Is3x3 ?R.dimen.live_layout_type_window_height_3x3 : R.dimen.live_layout_type_window_height);
        ViewGroup.LayoutParams params = rvLayouts.getLayoutParams();
        params.height = windowHeight;

        int margin = context.getResources().getDimensionPixelSize(R.dimen.live_layout_menu_item_spacing);

        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.live_layout_menu_item_width);

        // all columns plus the spacing between them and the list's horizontal padding
        windowWidth = ((itemWidth) * spanCount) +
                    (spanCount - 1) * margin
                + rvLayouts.getPaddingStart() + rvLayouts.getPaddingEnd();
        // Example: item width 100px, spacing 10px, 3 columns and 8px padding on each side give
        // windowWidth = 300 + 20 + 16 = 336px, which becomes the list width here.
        ViewGroup.LayoutParams rvLayoutParams = rvLayouts.getLayoutParams();
        rvLayoutParams.width = windowWidth;

        // Uses the same spacing value that was counted into windowWidth.
        rvLayouts.addItemDecoration(new GridSpacingItemDecoration(margin, 0, spanCount));
    }

    /**
     * In landscape, the popup's left edge is set to the anchor's x minus windowWidth minus
     * marginBottom, so the grid ends marginBottom left of the anchor, with its top marginBottom
     * below the anchor's top. In portrait, y = anchor y - windowHeight - marginBottom; for example
     * 1500 - 400 - 20 = 1080, placing the grid above the anchor.
     */
    public void showAt(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP,
                    location[0] - windowWidth - marginBottom,
                    location[1] + marginBottom);
        } else {
            popupWindow.showAtLocation(parent, Gravity.TOP, 0, location[1] - windowHeight - marginBottom);
        }
        // Re-reads the presenter's layout each time the popup opens, so the marks match even if
        // the layout changed elsewhere.
        updateSelection(listener.getLayoutType());
    }

    /**
     * Compares enum constants by identity; if no item matches, every item ends up unselected. Then
     * the whole grid is rebound.
     */
    private void updateSelection(LiveLayoutType activeType) {
        for (LayoutItem item : layouts) {
            item.setSelected(item.type == activeType);
        }
        rvLayouts.getAdapter().notifyDataSetChanged();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * selected is the only field changed after construction, and only through setSelected.
     */
    private static class LayoutItem {
        LiveLayoutType type;
        int titleRes;
        private int iconRes;
        private boolean selected;
        private boolean vertical;

        LayoutItem(LiveLayoutType type, int iconRes, int titleRes, boolean vertical) {
            this.type = type;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.vertical = vertical;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Has a single view type; creation and binding go through the createItemHolder and bindItem
     * helpers.
     */
    private class LayoutAdapter extends RecyclerView.Adapter<LayoutItemHolder> {

        @Override
        public LayoutItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(LayoutItemHolder holder, int position) {
            bindItem(holder, position);
        }

        public LayoutItemHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.fr_mustard_live_layout_menu_item, parent, false);
            return new LayoutItemHolder(view);
        }

        public void bindItem(LayoutItemHolder holder, int position) {
            LayoutItem item = layouts.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }
    }

    private class LayoutItemHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView label;

        LayoutItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            label = (TextView) itemView.findViewById(R.id.tvName);
        }

        /**
         * The selected state drives the icon's selected drawable state and shows the label at full
         * opacity, or at half opacity when not selected.
         */
        public void bind(LayoutItem item) {
            label.setText(item.titleRes);
            icon.setImageResource(item.iconRes);
            icon.setSelected(item.selected);
            label.setAlpha(item.selected ? 1 : 0.5f);
            // Example: with iconWidth 60 and iconHeight 40, a vertical item gets a 40x60 icon.
            // requestLayout is needed because the params are changed in place and never set again.
            icon.getLayoutParams().width = item.vertical ? iconHeight : iconWidth;
            icon.getLayoutParams().height = item.vertical ? iconWidth : iconHeight;
            icon.requestLayout();
        }
    }
}
