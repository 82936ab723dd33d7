/*
 * Declares what a gallery item screen exposes to its presenters: thumbnail display and its
 * download progress, switching among photo, video and live views, livestream details, a download
 * status block with a tap action, and orientation toggling. GalleryVideoPresenter calls
 * isActuallyVisibleToUser and isThumbnailLoadedAndInitialized to decide whether to refresh or set
 * up playback.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;
import com.alvavia.fr.app.ui.mustard.base.BaseView;

public interface GalleryItemView extends BaseView {
    /*Thumbnail 相关*/
    void showThumbnail(boolean usePlaceholder, String url, RequestListener requestOptions);

    void initVideoAndStory();

    boolean isThumbnailLoadedAndInitialized();
    /*Video & Story 相关*/
    void pausePlayerIfNeeded();

    boolean isAddedToActivity();

    boolean isResumed();

    void startHostActivityPostponedEnterTransition();
    /*直播相关*/

    void showDownloadingThumbProgress();

    void hideDownloadingThumbProgress();

    void showConnectionSetupDialog(String message);

    /**
     * GalleryVideoPresenter uses this, not isResumed or isAddedToActivity, to decide whether a TCP
     * channel change should refresh the player view.
     */
    boolean isActuallyVisibleToUser();

    void showLivestreamInfo(String url, String platform, int comments, CharSequence title);

    void setLiveViewVisible(boolean visible);

    void setPhotoViewVisible(boolean visible);

    void setPhotoViewZoomable(boolean canZoom);

    void setVideoViewVisible(boolean visible);

    void handleActivityDownloadedStatusChanged();
    /*下载方块相关*/

    void setDownloadInfoVisible(boolean visible);

    void setDownloadProgressInfo(String title, int status, Drawable drawable);

    void setDownloadTip(boolean visible, Drawable drawable, String title, String subtitle, Runnable tapHandler, boolean clickable);
    /*切横竖屏相关*/

    void toggleScreenOrientation();

    void showAplistAndConnectFTM();

}
