/*
 * Bottom popup that previews an image file and offers share, save and done actions. show checks
 * that the file exists, then decodes a bounded thumbnail off the main thread. Back on the main
 * thread it sizes the preview to the bitmap's aspect ratio and only then displays the popup. The
 * three clicks arrive through onViewClicked: share hands the path to the caller's listener, and
 * save copies the file to a new path on an IO thread. Every dismissal passes through onDismiss,
 * which notifies the listener once and drops it with the bitmap.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.common.ToastHelper;

import java.io.File;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the popup's own dismiss listener, so button, outside-touch and save dismissals all
 * reach onDismiss.
 */
public class ShareOrSaveImageWindow implements PopupWindow.OnDismissListener {

    private static final String TAG = "ShareOrSaveImageWindow";

    /**
     * Callbacks for the current show call; onShareOrSaveWindowDismissed fires on each dismissal
     * that happens while a listener is set.
     */
    public interface ShareOrSaveListener {
        void onShareClicked(String imagePath);
        void onShareOrSaveWindowDismissed();
    }

    public ShareOrSaveImageWindow(Context context) {
        this.context = context;

        // Orientation is captured once here, so the popup width chosen below stays fixed for this
        // instance even if the device rotates later.
        isLandscape = this.context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        toaster = App.getAppComponent(this.context).getToastHelper();

        View contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.fr_share_or_save_image_window, null);
        // Binding must happen before the view fields are used just below, since they are null
        // until then.
        ButterKnife.bind(this, contentView);

        // setElevation exists only from API 21, so older versions get a bordered background
        // instead of a shadow.
        if (SdkVersion.isLollipopOrLater()) {
            ivShareAndSaveImage.setElevation(context.getResources()
                    .getDimensionPixelSize(R.dimen.frame_image_elevation));
            ivShareAndSaveImage.setBackgroundResource(R.drawable.fr_share_save_image_bg);
        } else {
            ivShareAndSaveImage.setBackgroundResource(R.drawable.fr_share_save_image_bg_border);
        }

        // In landscape the popup takes a fixed dimension width; in portrait it spans the parent.
        int width = isLandscape
                ? context.getResources().getDimensionPixelSize(R.dimen.frame_window_width_landscape)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        popupWindow = new PopupWindow(contentView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
        popupWindow.setOnDismissListener(this);
    }

    private Context context;
    private ToastHelper toaster;

    private boolean isLandscape;
    private PopupWindow popupWindow;

    /**
     * Path of the image currently shown; read later by share and by the background save copy.
     */
    private String imagePath;

    @Bind(R.id.ivShareAndSaveImage)
    ImageView ivShareAndSaveImage;

    @Bind(R.id.rlButtonContainer)
    RelativeLayout rlButtonContainer;

    @Bind(R.id.rlShareAndSaveWindowRoot)
    RelativeLayout rlShareAndSaveWindowRoot;

    private ShareOrSaveListener listener;

    /**
     * Returns right away if the file is missing, after a toast, leaving the previous listener and
     * path in place. Otherwise the popup appears only after the thumbnail finishes loading.
     */
    public void show(String imagePath, View parentView, ShareOrSaveListener listener,
                     final boolean isLandscapeImage) {

        if (!FileUtils.fileExists(imagePath)) {
            toaster.showToastRes(R.string.share_window_file_not_exists);
            return;
        }

        this.listener = listener;
        this.imagePath = imagePath;

        final int maxImageWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.frame_image_max_width);
        // Landscape images get their own height cap, so wide and tall images share a width limit
        // but not a height limit.
        final int maxImageHeight = context.getResources()
                .getDimensionPixelSize(isLandscapeImage
                        ? R.dimen.frame_image_max_height_landscape_image
                        : R.dimen.frame_image_max_height_portrait_image);

        // Decoding runs on the computation scheduler and results are delivered on the main thread,
        // where touching views is allowed.
        Single.fromCallable(() -> BitmapUtils.loadThumbnail(imagePath, maxImageWidth, maxImageHeight))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Bitmap>() {
                    @Override public void onSuccess(Bitmap value) {
                        onBitmapLoaded(value);
                    }

                    // A decode error shows the same toast as an unusable bitmap, and the popup is
                    // never shown.
                    @Override public void onError(Throwable error) {
                        showSaveFailedToast();
                    }

                    private void onBitmapLoaded(Bitmap bitmap) {
                        if (BitmapUtils.isBitmapUsable(bitmap)) {
                            final ViewGroup.LayoutParams params = ivShareAndSaveImage.getLayoutParams();

                            // Aspect ratio is width over height. Example: a 2000x1000 bitmap gives
                            // 2.0.
                            final float imageAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

                            final int containerPadding = context.getResources()
                                    .getDimensionPixelSize(R.dimen.frame_image_padding);

                            // Fits the image inside maxImageWidth by maxImageHeight, keeping its
                            // ratio. Example with max 800x600: height 600 gives width
                            // round(600*2.0)=1200. That exceeds 800, so ratio 0.6667 scales height
                            // to 400 (truncated by the int compound assignment) and width to 800.
                            params.height = maxImageHeight;
                            params.width = Math.round(params.height * imageAspectRatio);

                            if (params.width > maxImageWidth) {
                                final float ratio = (float) maxImageWidth / params.width;
                                params.height *= ratio;
                                params.width = maxImageWidth;
                            }

                            // Padding is added on both sides after fitting. Example: padding 10
                            // turns 800x400 into 820x420.
                            params.width += containerPadding * 2;
                            params.height += containerPadding * 2;

                            timber.log.Timber.d("Set image size: %1$dx%2$d, max: %3$dx%4$d, padding: %5$d, imageSize: %6$dx%7$d",
                                    params.width, params.height, maxImageWidth, maxImageHeight, containerPadding,
                                    bitmap.getWidth(), bitmap.getHeight());

                            ivShareAndSaveImage.setLayoutParams(params);
                            ivShareAndSaveImage.setImageBitmap(bitmap);

                            // Only images strictly wider than tall (ratio above 1) use the
                            // landscape container and window heights; square images use portrait.
                            rlButtonContainer.getLayoutParams().height = context.getResources()
                                    .getDimensionPixelSize(imageAspectRatio > 1
                                    ? R.dimen.frame_container_height_landscape
                                    : R.dimen.frame_container_height_portrait);

                            rlButtonContainer.requestLayout();

                            rlShareAndSaveWindowRoot.getLayoutParams().height = context.getResources()
                                    .getDimensionPixelSize(imageAspectRatio > 1
                                    ? R.dimen.frame_window_height_landscape
                                    : R.dimen.frame_window_height_portrait);

                            rlShareAndSaveWindowRoot.requestLayout();

                            // Anchors to the bottom of the parent's window. Dimming is requested
                            // after showing, once the popup is attached.
                            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                            BaseFunc.dimBehind(popupWindow);
                        } else {
                            showSaveFailedToast();
                        }
                    }
                });
    }

    private void showSaveFailedToast() {
        toaster.showToastRes(R.string.gallery_frame_save_failed);
    }

    /**
     * Safe to call repeatedly; only a showing popup is dismissed, so onDismiss is not triggered
     * twice.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick(value = {R.id.tvBtnDone, R.id.ivShareImage, R.id.ivSaveImage})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBtnDone:
                dismiss();
                break;
            case R.id.ivShareImage:
                // Without a listener, share does nothing and the popup stays open.
                if (listener != null) {
                    listener.onShareClicked(imagePath);
                    dismiss();
                }
                break;
            case R.id.ivSaveImage:
                saveImageToAlbum();
                break;
        }
    }

    private void saveImageToAlbum() {
        // The copy runs on the IO scheduler. doOnSubscribe closes the popup as soon as the save
        // starts, which runs onDismiss and clears the listener before the copy finishes.
        Single.fromCallable(() -> {
            String framePath = FileUtils.createFramePath();
            File dstFile = new File(framePath);

            boolean deleteResult = true;
            // Any file already at the target path is deleted first. If deletion fails, the error
            // path shows the failure toast.
            if (dstFile.exists()) {
                deleteResult = dstFile.delete();
            }

            if (deleteResult) {
                FileUtils.copyFile(new File(imagePath), dstFile);
            } else {
                throw new Exception("Cannot delete old file");
            }

            return framePath;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::dismiss)
                .subscribe(new SingleSubscriber<String>() {
                    @Override public void onSuccess(String value) {
                        onFileSaved(value);
                    }

                    @Override public void onError(Throwable error) {
                        toaster.showToastRes(R.string.save_to_album_failed);
                        Log.e(TAG, "Error saveImageToDeviceDir", error);
                    }

                    private void onFileSaved(String newPath) {
                        toaster.showToastRes(R.string.save_to_album_success);
                        // The new path is passed to the media scanner so the saved copy can be
                        // indexed for gallery apps.
                        GalleryUtils.notifyMediaScanner(context, newPath);
                    }
                });
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onShareOrSaveWindowDismissed();
        }

        // Clearing the listener stops a later dismissal or share from reaching the caller of an
        // earlier show.
        listener = null;

        // Dropping the bitmap releases the preview image once the popup is closed.
        ivShareAndSaveImage.setImageBitmap(null);
    }
}
