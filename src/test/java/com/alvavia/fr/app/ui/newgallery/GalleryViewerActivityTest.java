package com.alvavia.fr.app.ui.newgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailActivityTest;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.fendevan.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** The viewer pages through the stored activities of the current device that match the gallery's type. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    /** A stored activity: id, type (2 video, 4 photo), and the device tag it belongs to. */
    private void store(long id, int type, String dbTag) {
        LocalActivity record = new LocalActivity();
        record.setActivityId(id);
        record.setActivityType(type);
        record.setStartTime(1_600_000_000_000L + id);
        record.setDuration(0);
        record.setDbTag(dbTag);
        record.setVideoWidth(1920);
        record.setVideoHeight(1080);
        App.getAppComponent(app).getLocalActivityDao().insert(record);
    }

    private final List<ActivityController<GalleryViewerActivity>> opened = new ArrayList<>();

    /** The viewers are closed again: their presenters leave the app-wide event bus. */
    @After
    public void close() {
        for (ActivityController<GalleryViewerActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private GalleryViewerActivity open(int index, int type) throws InterruptedException {
        return open(new Intent(app, GalleryViewerActivity.class).putExtra("index", index).putExtra("type", type));
    }

    private GalleryViewerActivity open(Intent intent) throws InterruptedException {
        ActivityController<GalleryViewerActivity> controller = Robolectric.buildActivity(GalleryViewerActivity.class, intent).setup();
        opened.add(controller);
        GalleryViewerActivity activity = controller.get();
        // the rows are read on an IO thread and handed to the main thread
        for (int i = 0; i < 2000 && activity.mPresenter.getCurrentActivity() == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void pagesThroughThisDevicesPhotosFromTheChosenOne() throws Exception {
        String tag = SharedPrefsHelper.getDbTag(app);
        store(1, 4, tag);
        store(2, 2, tag);
        store(3, 4, tag);
        store(4, 4, "another device");
        store(5, 4, tag);

        // the grids list the newest first: the first photo tapped is 5
        GalleryViewerActivity activity = open(0, 3);
        assertEquals("photos 5, 3 and 1", 3, activity.mAdvpGalleryItems.getAdapter().getCount());
        assertEquals(0, activity.mAdvpGalleryItems.getCurrentItem());
        assertEquals(5, activity.mPresenter.getCurrentActivity().getActivityId());

        activity.mAdvpGalleryItems.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPresenter.getCurrentActivity().getActivityId());
    }

    @Test
    public void aFavouriteReportedForTheShownPhotoLightsItsButton() throws Exception {
        store(1, 4, SharedPrefsHelper.getDbTag(app));
        GalleryViewerActivity activity = open(0, 0);

        // as the gallery grid's presenter hands on the camera's answer to a favourite tap
        EventBus.getDefault().post(new IndexAndFlag(1, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_favorite_on, shadowOf(activity.mIbFavoritePortrait.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void turnedToLandscapeItsOptionsButtonOpensTheItemsActions() throws Exception {
        store(1, 4, SharedPrefsHelper.getDbTag(app));
        App.getAppComponent(app).getDebugSettings().setUseNewGallery(true);
        open(ActivityDetailActivityTest.fromTheCameraThumbnail());

        // the user turns the phone
        RuntimeEnvironment.setQualifiers("+land");
        opened.get(0).configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryViewerActivity activity = opened.get(0).get();
        assertEquals(View.VISIBLE, activity.mIvGalleryOptions.getVisibility());
        assertEquals(View.GONE, activity.mLlGalleryMenuPortrait.getVisibility());

        activity.mIvGalleryOptions.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        assertTrue(options != null && options.isShowing());
        for (int row : new int[]{R.id.ll_share, R.id.ll_download, R.id.ll_favorite, R.id.ll_delete}) {
            assertEquals(View.VISIBLE, options.getContentView().findViewById(row).getVisibility());
        }
    }

    @Test
    public void leavingRightAfterTurningThePhoneClosesCleanly() throws Exception {
        store(1, 4, SharedPrefsHelper.getDbTag(app));
        open(0, 0);
        RuntimeEnvironment.setQualifiers("+land");
        opened.get(0).configurationChange();
        opened.remove(0).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nothingToShowClosesTheViewer() throws Exception {
        store(2, 2, SharedPrefsHelper.getDbTag(app));
        GalleryViewerActivity activity = open(0, 3);
        assertTrue(activity.isFinishing());
    }
}
