/*
 * Wraps a PopupWindow menu with share, download, edit, favorite and delete rows, and routes row
 * taps to a GalleryOptionsListener. The setters change each row's clickability and alpha, the edit
 * row's visibility, and the download and favorite icons. They work directly on the inflated
 * content view, so they take effect whether or not the popup is showing. Each tap notifies the
 * listener and then closes the popup. When a listener is given, every close also reports
 * onDismiss.
 */
package com.alvavia.fr.app.ui.mustard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.common.util.DisplayUtils;

public class GalleryOptionsPopup implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Local favorite flag, set by setFavoriteState and flipped on each favorite tap; it is never
     * read back from the listener.
     */
    private boolean favorited;
    /**
     * May be null; then no row handlers or dismiss listener are registered, so taps do nothing.
     */
    private GalleryOptionsListener listener;


    public GalleryOptionsPopup(Context context, GalleryOptionsListener listener) {
        this.context = context;
        this.listener = listener;

        popupWindow = new PopupWindow(this.context);
        popupWindow.setWidth(DisplayUtils.dpToPx(App.getInstance(), 140f));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(LayoutInflater.from(this.context).inflate(R.layout.layout_gallery_options, null));
        
        // A transparent background together with outside-touchable and focusable lets an outside
        // touch or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.GalleryOptionsStyle);

        if (this.listener != null) {
            popupWindow.getContentView().findViewById(R.id.ll_share).setOnClickListener(this);
            popupWindow.getContentView().findViewById(R.id.ll_download).setOnClickListener(this);
            popupWindow.getContentView().findViewById(R.id.ll_edit).setOnClickListener(this);
            popupWindow.getContentView().findViewById(R.id.ll_favorite).setOnClickListener(this);
            popupWindow.getContentView().findViewById(R.id.ll_delete).setOnClickListener(this);

            // Fires for every dismissal, including the ones onClick triggers after each action.
            popupWindow.setOnDismissListener(() -> {
                this.listener.onDismiss();
            });
        }
    }

    public void showAt(View anchor) {
        // The 100 dp left shift puts the right edge of the 140 dp popup 40 dp past the anchor's
        // left edge: an anchor at x=300 dp gives a popup spanning 200 to 340 dp, unless the
        // platform moves it to fit the screen.
        popupWindow.showAsDropDown(anchor, -DisplayUtils.dpToPx(App.getInstance(), 100f), 0);
    }

    public void setShareEnabled(boolean enabled) {
        // A disabled row stays in the layout but ignores taps and is dimmed to 60% opacity;
        // enabling it restores both.
        if (!enabled) {
            popupWindow.getContentView().findViewById(R.id.ll_share).setClickable(false);
            popupWindow.getContentView().findViewById(R.id.ll_share).setAlpha(0.6f);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_share).setClickable(true);
            popupWindow.getContentView().findViewById(R.id.ll_share).setAlpha(1f);
        }
    }

    public void setFavoriteEnabled(boolean enabled) {
        if (!enabled) {
            popupWindow.getContentView().findViewById(R.id.ll_favorite).setClickable(false);
            popupWindow.getContentView().findViewById(R.id.ll_favorite).setAlpha(0.6f);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_favorite).setClickable(true);
            popupWindow.getContentView().findViewById(R.id.ll_favorite).setAlpha(1f);
        }
    }

    public void setDeleteEnabled(boolean enabled) {
        if (!enabled) {
            popupWindow.getContentView().findViewById(R.id.ll_delete).setClickable(false);
            popupWindow.getContentView().findViewById(R.id.ll_delete).setAlpha(0.6f);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_delete).setClickable(true);
            popupWindow.getContentView().findViewById(R.id.ll_delete).setAlpha(1f);
        }
    }

    public void setDownloadEnabled(boolean enabled) {
        if (!enabled) {
            popupWindow.getContentView().findViewById(R.id.ll_download).setClickable(false);
            popupWindow.getContentView().findViewById(R.id.ll_download).setAlpha(0.6f);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_download).setClickable(true);
            popupWindow.getContentView().findViewById(R.id.ll_download).setAlpha(1f);
        }
    }

    /**
     * The edit row's divider is hidden along with it, so no stray separator remains.
     */
    public void setEditVisible(boolean visible) {
        if (visible) {
            popupWindow.getContentView().findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            popupWindow.getContentView().findViewById(R.id.v_divider_edit).setVisibility(View.VISIBLE);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_edit).setVisibility(View.GONE);
            popupWindow.getContentView().findViewById(R.id.v_divider_edit).setVisibility(View.GONE);
        }
    }

    public void setEditEnabled(boolean enabled) {
        if (enabled) {
            popupWindow.getContentView().findViewById(R.id.ll_edit).setClickable(true);
            popupWindow.getContentView().findViewById(R.id.ll_edit).setAlpha(1f);
        } else {
            popupWindow.getContentView().findViewById(R.id.ll_edit).setClickable(false);
            popupWindow.getContentView().findViewById(R.id.ll_edit).setAlpha(0.6f);
        }
    }

    public void dismiss() {
        // The guard makes extra calls do nothing once the popup is closed, for example the delayed
        // favorite dismissal.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


    }

    /**
     * Only swaps the icon; the download row stays clickable either way unless setDownloadEnabled
     * changes it.
     */
    public void setDownloadState (boolean downloaded) {
        if (downloaded) {
            ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_download)).setImageResource(R.drawable.ic_downloaded);
        } else {
            ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_download)).setImageResource(R.drawable.ic_download);
        }
    }

    public void setFavoriteState (boolean favorited) {
        // Stored so the next favorite tap toggles from this value.
        this.favorited = favorited;
        if (favorited) {
            ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_favorite)).setImageResource(R.drawable.ic_favorite_on);
        } else {
            ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_favorite)).setImageResource(R.drawable.ic_favorite_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped whenever Throttle.isRepeatedCallWithin(500L) returns true.
        if (Throttle.isRepeatedCallWithin(500L)) {
            return;
        }
        // Reached only with a non-null listener, because handlers are registered only then and
        // only on these five rows.
        switch (v.getId()) {
            case R.id.ll_share:
                // The listener runs before dismiss, so its action callback comes before onDismiss.
                listener.onShare();
                dismiss();
                break;
            case R.id.ll_download:
                listener.onDownload();
                dismiss();
                break;
            case R.id.ll_edit:
                listener.onEdit();
                dismiss();
                break;
            case R.id.ll_favorite:
                // The flag and icon flip before onFavorite, so the listener runs with the new icon
                // already set.
                favorited = !favorited;
                setFavoriteState(favorited);
                listener.onFavorite();
                // Closing after 100 ms leaves the swapped favorite icon on screen briefly instead
                // of closing at once.
                popupWindow.getContentView().postDelayed(() -> {
                    dismiss();
                }, 100L);
                break;
            case R.id.ll_delete:
                listener.onDelete();
                dismiss();
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Callbacks for row taps, plus onDismiss, which follows every close while a listener is
     * registered.
     */
    public interface GalleryOptionsListener {
        void onShare();

        void onDownload();

        void onEdit();

        void onFavorite();

        void onDelete();

        void onDismiss();
    }
}
