/*
 * Lists what a gallery viewer screen offers beyond BaseView. Through it, whatever drives the
 * screen can update debug text, menus, favorite state, background alpha, title, battery display
 * and connection state. It can also open the video editor, sharing, connection prompts and the
 * page adapter without knowing the concrete screen. Nothing here carries behavior; each
 * implementer decides it.
 */
package com.alvavia.fr.app.ui.newgallery;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;

public interface GalleryViewerView extends BaseView {
    void setGalleryDebugInfo(String text);

    void setDownloadMenu(boolean enabled, boolean selected);

    void setEditButtonVisible(boolean visible, boolean enabled);

    void setTimelineView(TimeLineLayout instance);

    void handleSingleTap();

    boolean isControlsVisible();

    void setFavorited(boolean isFavoriteActivity, Boolean visible);

    void setBackgroundAlpha(int alpha);

    void gotoVideoEditor(LocalActivity activityInfo);

    void enableParentInterceptTouchEvent();

    void disableParentInterceptTouchEvent();

    FragmentManager getViewFragmentManager();

    void showAplistAndConnectFTM();

    void showConnectionSetupDialog(String ssid);

    /**
     * Hands over the pager adapter together with the index of the page to show first and the
     * listener for page changes, all in one call.
     */
    void setGalleryAdapter(PagerAdapter adapter,int currentItem, ViewPager.OnPageChangeListener pageChangeListener);

    void setActivityEnterSharedElementCallback(SharedElementCallback sharedElementCallback);

    void shareLocalActivity(LocalActivity activityInfo);

    void setDeleteMenuEnabled(boolean visible);

    boolean isReturning();

    void setShareMenuEnabled(boolean visible);

    void applyFrontRowStatusForBatteryView(FrontRowStatus status);

    void setDeviceConnected(boolean connected);

    void showNotEnoughSpaceAlert();

    void setTitleTime(String title, String subTitle);
}
