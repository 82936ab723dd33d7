package com.alvavia.fr.app.ui.mustard.setting.storage.backups;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLDropBoxStateInfo;
import com.dropbox.core.android.AuthActivity;
import com.fendevan.app.R;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

/** Backups as the settings open them, with a camera that has no Dropbox linked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageBackupActivityTest.DeviceApp.class)
public class StorageBackupActivityTest {

    /** The real App; the camera answers its Dropbox state (not linked). */
    public static class DeviceApp extends App {
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.answering(this,
                (call, arg) -> call.equals("getDropBoxState")
                        ? Observable.just(Response.success(new LLDropBoxStateInfo.LLDropBoxStateInfoBuilder()
                                .queueState(LLDropBoxStateInfo.State.UPLOAD_IDLE).build()))
                        : Observable.error(new UnsupportedOperationException(call))));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", device);
        }
    }

    @Test
    public void theDropboxLinkOpensDropboxsSignInForThisApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageBackupActivity screen = Robolectric.buildActivity(StorageBackupActivity.class,
                new Intent(app, StorageBackupActivity.class)).setup().get();
        settle(screen.mDropboxPresenter::hasStateInfo);
        screen.findViewById(R.id.rlDropbox).performClick();

        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        Robolectric.buildActivity(AuthActivity.class, auth).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // no Dropbox app here: the browser opens Dropbox's sign-in page with this app's key
        Uri page = shadowOf(app).getNextStartedActivity().getData();
        assertTrue(String.valueOf(page), page.toString().startsWith("https://www.dropbox.com/1/connect"));
        assertEquals(app.getString(R.string.dropbox_app_key), page.getQueryParameter("k"));
    }
}
