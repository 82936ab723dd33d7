package com.alvavia.fr.app.ui.mustard.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.FreshProcess;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityFavoriteListRequest;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLActivityListItem.LLActivityType;
import com.alvavia.fr.models.LLLocation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Single;
import rx.subjects.PublishSubject;

/** The gallery detail: a tap downloads or explains why not; delete drops the row and tells the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityDetailViewModelTest.GalleryApp.class)
public class ActivityDetailViewModelTest {

    /** The real App; the device link and the download queue's answer are the test's. */
    public static class GalleryApp extends App {
        static int enqueueResult;
        static Single<Response<Void>> deleteAnswer;
        static final List<String> deviceCalls = new ArrayList<>();
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.answering(this,
                (call, request) -> {
                    deviceCalls.add(call + " " + (request instanceof LLActivityFavoriteListRequest
                            ? ((LLActivityFavoriteListRequest) request).isFavorite : ((LLActivityDeleteRequest) request).activityId));
                    return deleteAnswer;
                }));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), Map.of(
                    "getActivityDownloadController", () -> ComponentOverrides.stub(ActivityDownloadController.class,
                            (call, arg) -> call.equals("enqueue") ? enqueueResult : call.equals("contains") ? false : null),
                    "getMultiTextClientManager", () -> deleteAnswer == null ? null : device.get()));
        }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> shown = new ArrayList<>();
    private final List<LocalActivity> visible = new ArrayList<>();
    private ActivityDetailViewModel model;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws IllegalAccessException {
        FreshProcess.deviceStreams();
        GalleryApp.deviceCalls.clear();
        model = new ActivityDetailViewModel((ActivityDetailViewModel.ActivityDetailView) Proxy.newProxyInstance(
                ActivityDetailViewModel.ActivityDetailView.class.getClassLoader(),
                new Class<?>[]{ActivityDetailViewModel.ActivityDetailView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showActivities")) visible.addAll((List<LocalActivity>) args[0]);
                    shown.add(method.getName() + (args != null && args.length > 1 ? " " + args[1] : ""));
                    return null;
                }));
    }

    @After
    public void tearDown() {
        model.onDestroy();
        GalleryApp.deleteAnswer = null;
    }

    private static LocalActivity record(long id, LLActivityType type) {
        LocalActivity localActivity = new LocalActivity();
        localActivity.setActivityId(id);
        localActivity.setActivityType(type.getValue());
        return localActivity;
    }

    @Test
    public void tapDownloadsOrSaysWhyNot() {
        GalleryApp.enqueueResult = 3;
        model.handleActivityClick(record(1, LLActivityType.PHOTO), 0);
        GalleryApp.enqueueResult = 1;
        model.handleActivityClick(record(1, LLActivityType.PHOTO), 0);
        GalleryApp.enqueueResult = 0;
        model.handleActivityClick(record(1, LLActivityType.PHOTO), 0);
        // a photo is always downloaded with share option 1
        assertEquals("[showDeviceBusy, showNotDownloaded, downloadActivity 1]", shown.toString());
    }

    @Test
    public void deleteDropsTheLocalRowAndAsksTheDeviceEvenIfItFails() {
        LocalActivityDao dao = App.getAppComponent().getLocalActivityDao();
        LocalActivity video = record(42, LLActivityType.VIDEO_RECORD);
        dao.insertOrReplace(video);
        org.junit.Assert.assertNotNull(dao.load(42L));
        GalleryApp.deleteAnswer = Single.error(new IllegalStateException("link lost"));

        model.deleteActivity(video);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(dao.load(42L));
        assertEquals("[deleteActivity [42]]", GalleryApp.deviceCalls.toString());
        assertEquals("[refreshActivity true]", shown.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeleteOnTheCameraDropsOnlyTheDeletedRecords() throws ReflectiveOperationException {
        LocalActivityDao dao = App.getAppComponent().getLocalActivityDao();
        for (long id = 1; id <= 3; id++) {
            LocalActivity localActivity = record(id, LLActivityType.VIDEO_RECORD);
            localActivity.setDbTag("");
            dao.insertOrReplace(localActivity);
        }
        model.loadData(0, 0, true);

        // the camera tells that record 2 was deleted
        Field changes = DeviceStateManager.class.getDeclaredField("activityChangeSubject");
        changes.setAccessible(true);
        LLActivityListItem deleted = new LLActivityListItem.Builder().setType(LLActivityType.VIDEO_RECORD).setActivityId(2)
                .setDuration(1).setStartTime(1L).setThumbImage("/DCIM/.thumb/2.jpg").setLocation(new LLLocation(0.0, 0.0)).build();
        visible.clear();
        ((PublishSubject<ActivityChangeStateBean>) changes.get(null)).onNext(new ActivityChangeStateBean(
                LLActivityListChangeResponse.LLActivityChangeType.DELETE, List.of(deleted)));
        shadowOf(Looper.getMainLooper()).idle();

        List<Long> ids = new ArrayList<>();
        for (LocalActivity localActivity : visible) ids.add(localActivity.getActivityId());
        assertEquals(List.of(3L, 1L), ids);
    }

    @Test
    public void favoriteOnARecordNeverMarkedTurnsItOnAndTellsTheDevice() {
        LocalActivityDao dao = App.getAppComponent().getLocalActivityDao();
        LocalActivity video = record(43, LLActivityType.VIDEO_RECORD);
        dao.insertOrReplace(video);
        GalleryApp.deleteAnswer = Single.error(new IllegalStateException("link lost"));

        model.toggleFavorite(video);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dao.load(43L).isFavorite());
        assertEquals("[setActivityFavorites true]", GalleryApp.deviceCalls.toString());
    }

    @Test
    public void editOpensAFileOnThePhoneAndDownloadsOneThatIsNot() throws IOException {
        LocalActivity here = record(1, LLActivityType.VIDEO_RECORD);
        here.setCachePath(folder.newFile("clip.mp4").getPath());
        LocalActivity onTheCamera = record(2, LLActivityType.VIDEO_RECORD);
        onTheCamera.setCachePath(new File(folder.getRoot(), "not-yet.mp4").getPath());

        model.onEditClick(here);
        model.onEditClick(onTheCamera);
        // openInExternalEditor is the callback that opens the local file in the editor
        assertEquals("[openInExternalEditor, showActivityOptions 2]", shown.toString());
    }
}
