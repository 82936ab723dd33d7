/*
 * Shows the saved wallpaper in a preview sized for the current device type and lets the user
 * replace it with a camera shot or a gallery image. The chosen image's URI is handed to
 * WallpaperCropActivity, and this screen reloads from WallpaperStorage whenever a
 * WallpaperChangedEvent is posted on the default EventBus, which it listens to between onCreate
 * and onDestroy. For the camera path the output URI is kept in mImageUri and saved in the instance
 * state, since the activity may be recreated while the camera app is in front and onActivityResult
 * still needs it.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.WallpaperStorage;
import com.alvavia.fr.app.cmpts.events.WallpaperChangedEvent;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceSize;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.util.DisplayUtils;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WallpaperActivity extends SettingSubActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final String STATE_IMAGE_URI = "state_image_uri";

    /**
     * Set by the component's inject call in onCreate; initView and loadWallpaper read it
     * afterwards.
     */
    DevicePreference mDevicePreference;
    ToastHelper mAppToast;

    @Bind(R.id.ivWallpaper)
    ImageView ivWallpaper;
    @Bind(R.id.vWallpaperControls)
    View vWallpaperControls;

    private AlertDialog mPhotoDialog;
    /**
     * MediaStore URI the camera writes into; set in fromCamera, restored in onCreate and saved in
     * onSaveInstanceState.
     */
    private Uri mImageUri;

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a camera result delivered after recreation can still
        // find its output URI.
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }
        setContentView(R.layout.activity_wallpaper);
        // Views are bound and dependencies injected before initView, which needs both the bound
        // views and mDevicePreference.
        ButterKnife.bind(this);
        WallpaperActivityComponentImpl
                .builder()
                .appComponent(App.getAppComponent(this))
                .module(new WallpaperModule())
                .build()
                .inject(this);
        initView();
        loadWallpaper();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        final int currentDeviceType = mDevicePreference.getCurrentDeviceType();
        // Both views take the preview size; the controls frame is then enlarged by a margin for
        // types 1 and 3 and given a matching background, while any other type gets no background.
        final SurfaceSize size = WallpaperSizeSpec.createPreviewSize(this, currentDeviceType);

        // init ivWallpaper
        ivWallpaper.getLayoutParams().width = size.getWidth();
        ivWallpaper.getLayoutParams().height = size.getHeight();
        ivWallpaper.requestLayout();
        // init vWallpaperControls
        final ViewGroup.LayoutParams controlsLayoutParams = vWallpaperControls.getLayoutParams();
        controlsLayoutParams.width = size.getWidth();
        controlsLayoutParams.height = size.getHeight();
        if (currentDeviceType == 1) {
            // Margins are added in pixels after conversion, so the frame grows by the same amount
            // in both directions.
            final int margin = DisplayUtils.dpToPx(this, 1.0F);
            controlsLayoutParams.width += margin;
            controlsLayoutParams.height += margin;
            vWallpaperControls.setBackgroundResource(R.drawable.setting_wallpaper_controls_fr);
        } else if (currentDeviceType == 3) {
            // Example: if 20 dp converts to 40 px, a 300×300 px preview gets a 340×340 px controls
            // frame.
            final int margin = DisplayUtils.dpToPx(this, 20.0F);
            controlsLayoutParams.width += margin;
            controlsLayoutParams.height += margin;
            vWallpaperControls.setBackgroundResource(R.drawable.setting_wallpaper_controls_sk);
        } else {
            vWallpaperControls.setBackground(null);
        }
        vWallpaperControls.requestLayout();
    }

    private void loadWallpaper() {
        // display current saved wallpaper
        File savedWallpaperFile = WallpaperStorage.getSavedWallpaper(this);
        // With no saved wallpaper nothing is loaded and the image view keeps whatever it showed.
        if (savedWallpaperFile != null) {
            // Memory and disk caches are skipped so a reload after WallpaperChangedEvent decodes
            // the file again instead of reusing an earlier image.
            final DrawableRequestBuilder<File> request = Glide
                    .with(this)
                    .load(savedWallpaperFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // Only device type 1 gets the circle transformation; every other type shows the image
            // as loaded.
            if (mDevicePreference.getCurrentDeviceType() == 1) {
                // apply circle transformation if FR
                request.bitmapTransform(new WallpaperCircleTransformation(this))
                        .into(ivWallpaper);
            } else {
                request.into(ivWallpaper);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread for each WallpaperChangedEvent, so the preview
     * refreshes without leaving the screen.
     */
    public void onEventMainThread(WallpaperChangedEvent event) {
        loadWallpaper();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tvBtnChangeWallpaper)
    void onClick() {
        showPhotoDialog();
    }

    void showPhotoDialog() {
        // The dialog is built once and reused; the isShowing check keeps a second tap from showing
        // it twice.
        if (mPhotoDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(R.array.fr_login_pick_photo_array, (dialog, which) -> {
                // Item 0 starts the camera path through WallpaperCameraPermissions rather than
                // calling fromCamera directly, item 1 opens the gallery, and any other item only
                // closes the dialog.
                if (which == 0) {
                    WallpaperCameraPermissions.requestCameraAccess(this);
                } else if (which == 1) {
                    fromAlbum();
                }
                dialog.dismiss();
            });
            builder.setCancelable(true);
            mPhotoDialog = builder.create();
        }

        if (!mPhotoDialog.isShowing()) {
            mPhotoDialog.show();
        }
    }

    void fromAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (ActivityNotFoundException ignored) {
            mAppToast.showToastRes(R.string.profile_album_no_gallery);
        }
    }

    void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stored before launching so onActivityResult can crop from it, since the camera's result
        // intent is not read for this request.
        mImageUri = createImageUri();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    private Uri createImageUri() {
        final ContentResolver contentResolver = getContentResolver();
        // The row is titled with the current local time in yyyyMMdd_HHmmss form, and inserting it
        // into external images yields the URI the camera writes to.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        final ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.ImageColumns.TITLE, simpleDateFormat.format(new Date()));
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled or failed pick or capture does nothing and leaves
        // mImageUri as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_CAMERA) {
                // try to crop
                cropAndSet(mImageUri);
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                // The gallery returns the picked image in the result intent's data; a null intent
                // is only logged.
                if (data != null) {
                    // try to crop
                    cropAndSet(data.getData());
                } else {
                    Timber.e("get from gallery error");
                }
            }
        }
    }

    private void cropAndSet(Uri uri) {
        // The crop screen is started without a request code, so its outcome never comes back to
        // onActivityResult here.
        final Intent intent = new Intent(this, WallpaperCropActivity.class);
        intent.putExtra(UCrop.EXTRA_INPUT_URI, uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to WallpaperCameraPermissions, the same helper the
        // dialog's camera item calls.
        WallpaperCameraPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Empty module instance passed to the component builder in onCreate.
     */
    public class WallpaperModule {
    }

    /**
     * Component type that adds an inject method for this activity on top of the app component.
     */
    public interface WallpaperComponent extends App.AppComponent {
        void inject(WallpaperActivity mainActivity);
    }
}
