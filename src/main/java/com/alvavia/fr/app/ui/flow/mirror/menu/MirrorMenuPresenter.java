/*
 * Drives the mirror menu. It polls device status over HTTP to fill the header, mirrors the remote
 * active screen onto the view's tile selection, and turns menu taps into remote commands sent
 * through a TCP service for the current camera. onCreated registers on the EventBus and fetches
 * once; onVisible starts a status refresh every 10 s; onInvisible cancels the pending refresh;
 * onDestroyed unregisters. Every action except exit posts a MirrorStartEvent right after
 * dispatching its command. cameraUrlBuilder and textClientManager are assigned after construction
 * by the members injector, and each launch action dereferences both.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.ResponseCallback;
import com.alvavia.fr.app.cmpts.events.ForegroundActivityStateEvent;
import com.alvavia.fr.app.cmpts.events.OSActiveScreenEvent;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorStartEvent;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.FRHttpApiService;
import com.alvavia.fr.library.common_io.base.NoOpSubscriber;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.models.OSActiveScreenChangedMessage;
import com.alvavia.fr.models.RunAppMessage;

import de.greenrobot.event.EventBus;

public class MirrorMenuPresenter extends Presenter<MirrorMenuView> {
    private ToastHelper toastHelper;

    private EventBus eventBus;
    private FRHttpApiService httpApiService;
    /**
     * Holds the latest active-screen message from the event bus. It stays null until the first
     * event, and until then updateActiveScreen does nothing.
     */
    private OSActiveScreenChangedMessage activeScreenMessage;
    FRMultiTextClientManager textClientManager;
    CameraUrlBuilder cameraUrlBuilder;

    public MirrorMenuPresenter(final ToastHelper toastHelper, EventBus eventBus, FRHttpApiService httpApiService) {
        this.toastHelper = toastHelper;
        this.eventBus = eventBus;
        this.httpApiService = httpApiService;
    }

    @Override public void onCreated() {
        super.onCreated();
        eventBus.register(this);

        fetchStatus(true);
    }

    @Override public void onDestroyed() {
        super.onDestroyed();
        eventBus.unregister(this);
    }

    @Override public void onVisible() {
        super.onVisible();
        fetchStatus(false);
    }

    @Override public void onInvisible() {
        super.onInvisible();
        // This removes only a refresh that is still waiting. A request already in flight can still
        // answer, but its statusRefreshTask then bails out on the visibility check.
        handler.removeCallbacks(statusRefreshTask);
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable statusRefreshTask = new Runnable() {
        @Override public void run() {
            // A tick that fires after the view became invisible stops here, which ends the polling
            // chain.
            if(!isVisible()) {
                return;
            }
            fetchStatus(false);
        }
    };
    /**
     * Only onCreated passes true. Example: onCreated followed by onVisible sends two requests, and
     * only the reply to the second schedules the next tick 10 s later.
     */
    private void fetchStatus(boolean firstTime) {
        httpApiService
                .getStatus()
                .enqueue(new ResponseCallback<FRHttpApiService.FrontRowStatus>() {
                    @Override public void onSuccess(final Response<FRHttpApiService.FrontRowStatus> response) {
                        // Replies that arrive after detach are dropped before the view is touched.
                        // A reply that is not successful leaves the header unchanged but still
                        // reschedules.
                        if(isDetached()) return;
                        if(response.isSuccess()) {
                            FRHttpApiService.FrontRowStatus status = response.data();
                            getView().setBattery(status.battery);
                            getView().setStorage(status.storage_free_format);
                            // The connected flag and strength are fixed values here;
                            // MirrorMenuView uses only the network name.
                            getView().setWifi(true, 1, status.wifi);
                            getView().setTime(status.time_format);
                        }
                        // only the refreshes started while visible keep polling
                        if(!firstTime) {
                            // Clearing first keeps at most one refresh queued even when replies
                            // overlap.
                            handler.removeCallbacks(statusRefreshTask);
                            handler.postDelayed(statusRefreshTask, 10000);
                        }
                    }
                });
    }

    private void updateActiveScreen() {
        if (activeScreenMessage == null) {
            return;
        }

        if (activeScreenMessage.active_screen == 1) { // live streaming
            getView().setShowingLiveStream(activeScreenMessage.live_stream);
        } else if (activeScreenMessage.active_screen == 4) { // camera
            getView().showCamera();
        } else if (activeScreenMessage.active_screen == 3) { // gallery
            getView().showGallery();
        } else if (activeScreenMessage.active_screen == 5) { // settings
            getView().showSettings();
        } else if (activeScreenMessage.active_screen == 2) { // launcher
            getView().showApps();
        } else if (activeScreenMessage.active_screen == 6) { // timelapse
            getView().showTimelapse();
        } else {
            // Any other code, including values outside 1–6, deselects every tile.
            getView().clearSelection();
        }
    }

    public void onLiveStreamClicked() {
        // The live stream tile sends predefined key 1, while the apps tile sends key 2 through the
        // same path.
        showLauncher(true);
    }

    public void onCameraClicked() {
        runApp("com.alvavia.frl.camera");
    }

    public void onGalleryClicked() {
        runPredefinedApp(4);
    }

    public void onTimelapseClicked() {
        runPredefinedApp(3);
    }

    public void onSettingsClicked() {
        runApp("com.android.settings");
    }

    public void onAppsClicked() {
        showLauncher(false);
    }

    public void onExitClicked() {
        eventBus.post(new ForegroundActivityStateEvent());
    }

    public void onStopLiveStreamClicked() {
        // The stop request is fire-and-forget: its reply is ignored, and MirrorStartEvent is
        // posted without waiting for it.
        httpApiService.stopLiveStream().enqueue(new ResponseCallback<Void>() {
            @Override public void onSuccess(final Response<Void> response) {

            }
        });
        eventBus.post(new MirrorStartEvent());
    }

    public void onCommunityClicked() {
        // Shows a fixed placeholder toast, then leaves the menu like the other actions.
        toastHelper.showToast("onCommunityClicked");
        eventBus.post(new MirrorStartEvent());
    }

    public void onStoreClicked() {
        toastHelper.showToast("onStoreClicked");
        eventBus.post(new MirrorStartEvent());
    }

    private void showLauncher(boolean clearTop) {
        Log.d("MirrorMenuPresenter", "showLauncher: ");
        runPredefinedApp(clearTop ? 1 : 2);
    }


    private void runPredefinedApp(int keyCode) {
        Log.d("MirrorMenuPresenter", "runPredefinedApp: " + keyCode);
        // Looks up the TCP service for the current camera id, then sends the key. NoOpSubscriber
        // discards the result or any error, so the event below is posted whatever the outcome.
        textClientManager
                .getTcpService(cameraUrlBuilder.getCameraId())
                .flatMap(service -> service.runPredefinedApp(keyCode).toObservable())
                .subscribe(new NoOpSubscriber());
        eventBus.post(new MirrorStartEvent());
    }

    private void runApp(String packageName) {
        Log.d("MirrorMenuPresenter", "runApp: " + packageName);
        // Same pattern as runPredefinedApp, but sends a package name wrapped in a RunAppMessage.
        textClientManager
                .getTcpService(cameraUrlBuilder.getCameraId())
                .flatMap(service -> service.runApp(new RunAppMessage(packageName)).toObservable())
                .subscribe(new NoOpSubscriber());
        eventBus.post(new MirrorStartEvent());
    }

    /**
     * EventBus delivers this on the main thread by naming convention, so touching the view from
     * here is allowed.
     */
    public void onEventMainThread(OSActiveScreenEvent event) {
        this.activeScreenMessage = event.message;
        Log.d("MirrorMenuPresenter", "ActivityChangedEvent: " + activeScreenMessage);
        updateActiveScreen();
    }
}
