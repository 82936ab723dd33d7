/*
 * Lets the user crop an image to the current device's wallpaper shape and sends the result to the
 * device. onCreate binds views, injects the toast helper, text client manager and device
 * preference, and builds a size spec from the device type. The overlay view also builds that spec
 * and reports its crop rect back to the crop view. The input URI from the intent loads into the
 * crop view with a temp output file. Save crops to JPEG, and the crop callback reads the bytes,
 * optionally adds a border, uploads them over the bridge and stores them locally on success.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.WallpaperStorage;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLWallpaperParam;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.ByteString;

import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class WallpaperCropActivity extends SettingSubActivity implements com.yalantis.ucrop.callback.BitmapCropCallback {

    @Bind(R.id.gcivCrop)
    GestureCropImageView gcivCrop;
    @Bind(R.id.vOverlay)
    WallpaperCropOverlayView vOverlay;
    @Bind(R.id.vBlockingView)
    View vBlockingView;

    ToastHelper mAppToast;
    FRMultiTextClientManager mTextClientManager;
    DevicePreference mDevicePreference;
    private WallpaperSizeSpec mWallpaperConstants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_crop);
        ButterKnife.bind(this);

        // Injection has to run before the size spec is built below, because mDevicePreference is
        // only set by it.
        WallpaperCropActivityComponentImpl.builder()
                .appComponent(App.getAppComponent(this))
                .module(new WallpaperCropModule())
                .build()
                .inject(this);

        final Intent intent = getIntent();

        // cropWidth and cropHeight from this spec set the aspect ratio and maximum result size in
        // initView, and its offsetX decides whether onBitmapCropped adds a border.
        mWallpaperConstants = WallpaperSizeSpec.create(mDevicePreference.getCurrentDeviceType());

        // initView runs before setImageData so the listener that hides the blocking view is
        // registered before the image starts loading.
        initView();
        setImageData(intent);
    }

    private void initView() {
        // Both sides are cast to float so the ratio is not truncated; a 240x320 spec gives 0.75
        // here but would give 0 with integer division.
        float targetAspectRatio = (float) (mWallpaperConstants.cropWidth) / (float) mWallpaperConstants.cropHeight;

        timber.log.Timber.d("targetAspectRatio: %s", targetAspectRatio);

        gcivCrop.setTargetAspectRatio(targetAspectRatio);
        gcivCrop.setMaxResultImageSizeX(mWallpaperConstants.cropWidth);
        gcivCrop.setMaxResultImageSizeY(mWallpaperConstants.cropHeight);
        gcivCrop.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                // The blocking view covers the screen until the image has loaded.
                vBlockingView.setVisibility(View.GONE);
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onLoadFailure(Exception e) {
            }

            @Override
            public void onScale(float currentScale) {
            }
        });

        vOverlay.setOverlayViewChangeListener(new com.yalantis.ucrop.callback.OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                timber.log.Timber.d("setCropRect: %s", cropRect);

                // Left and right padding equal the gaps between the overlay edges and the crop
                // rect; a 1080-wide overlay with a rect from 100 to 980 gives 100 on each side,
                // and top and bottom stay 0.
                gcivCrop.setCropRect(cropRect);
                gcivCrop.setPadding(
                        (int) cropRect.left,
                        0,
                        (int) (vOverlay.getWidth() - cropRect.right),
                        0);
            }
        });
    }

    private void setImageData(Intent intent) {
        // Without an input URI there is nothing to crop, so the else branch returns an error
        // result and closes the activity.
        final Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (inputUri != null) {
            try {
                // If creating the temp file or setting the image throws, the activity ends with an
                // error result instead of showing an empty cropper.
                File wallpaperCropFile = File.createTempFile("wallpaper_crop_result"
                        , "jpg"
                        , getCacheDir());
                final Uri outputUri = Uri.fromFile(wallpaperCropFile);
                gcivCrop.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException("No input image specified"));
            finish();
        }
    }

    protected void setResultError(Throwable throwable) {
        // The throwable travels under uCrop's EXTRA_ERROR key with its RESULT_ERROR code.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }

    @OnClick({R.id.tvBtnCancel, R.id.tvBtnSave})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnCancel:
                finish();
                break;

            case R.id.tvBtnSave:
                cropAndSetWallpaper();
                break;
        }
    }

    private void cropAndSetWallpaper() {
        // The dialog is hidden by onCropFailure, by the empty-data branch of onBitmapCropped, or
        // after the upload finishes either way.
        showProgressDialog();

        // The result comes back to this activity through onBitmapCropped or onCropFailure.
        gcivCrop.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, this);
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY) {
        timber.log.Timber.d("onBitmapCropped, uri: %s, width: %s, height: %s", resultUri, offsetX, offsetY);

        byte[] data = null;
        InputStream is = null;
        // If opening the stream throws, data stays null and the error branch further down runs.
        try {
            is = getContentResolver().openInputStream(resultUri);
            if (is != null) {
                // The buffer is sized from available() and filled with a single read call.
                data = new byte[is.available()];
                is.read(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not reading succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only specs with a positive offsetX pass the bytes through BitmapUtils.addJpegBorder with
        // offsetX and 0; otherwise the cropped JPEG is sent as read.
        if (data != null && mWallpaperConstants.offsetX > 0) {
            data = BitmapUtils.addJpegBorder(data, mWallpaperConstants.offsetX, 0);
        }

        if (data != null) {
            // Kept in a final local so the subscriber stores the same bytes that were uploaded.
            final byte[] wallpaperBytes = data;
            ByteString dataString = ByteString.of(data);
            LLWallpaperParam param = new LLWallpaperParam(dataString);
            // The bridge lookup and setWallpaper call run on the io scheduler, results return on
            // the main thread, and the progress dialog is hidden after success or error.
            mTextClientManager.getTcpFirstBridge()
                    .toSingle()
                    .flatMap(api -> api.setWallpaper(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doAfterTerminate(this::hideProgressDialog)
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> response) {
                            timber.log.Timber.d("Set wallpaper success: %s", response);
                            // The local copy is saved only after the device accepts the wallpaper.
                            WallpaperStorage.saveWallpaper(getApplicationContext(), wallpaperBytes);
                            finish();
                        }

                        @Override
                        public void onError(Throwable error) {
                            timber.log.Timber.e(error, "Error set wallpaper");
                            // On error the activity stays open, so the user can press save again.
                            mAppToast.showToastRes(R.string.setting_wallpaper_set_error);
                        }
                    });
        } else {
            hideProgressDialog();
            timber.log.Timber.d("Cannot get image data");
            mAppToast.showToastRes(R.string.setting_wallpaper_get_image_error);
        }
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public void onCropFailure(Throwable t) {
        timber.log.Timber.e(t, "onCropFailure");
        // A failed crop also leaves the activity open.
        mAppToast.showToastRes(R.string.setting_wallpaper_crop_error);
        hideProgressDialog();
    }

    public interface WallpaperCropComponent extends App.AppComponent {
        void inject(WallpaperCropActivity activity);
    }

    public class WallpaperCropModule {
    }
}
