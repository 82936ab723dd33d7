package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The wallpaper screen as the settings hub opens it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedGoesToTheCropScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class)).setup();
        controller.get().findViewById(R.id.tvBtnChangeWallpaper).performClick();
        // "take a photo" is the first item
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // the system recreates the screen while the camera app is in front
        WallpaperActivity screen = controller.recreate().get();
        screen.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }
}
