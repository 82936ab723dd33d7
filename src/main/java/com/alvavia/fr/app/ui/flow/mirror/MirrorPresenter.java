/*
 * Instances come from MirrorComponent, which memoizes the display presenter and download handler,
 * so the DisplayPresenter shown and hidden here is the same object injected into MirrorView.
 * Registration on the EventBus lasts only from onVisible to onInvisible, so the three
 * onEventMainThread handlers run only while the screen is visible. When the navigation-bar debug
 * setting is on, back presses are sent to the API service and consumed; otherwise they are left
 * for other handling.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import android.util.Log;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.events.ForegroundActivityStateEvent;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.DownloadHandler;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorStartEvent;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorStopEvent;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.common.services.FRHttpApiService;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.flow.Screen;

import de.greenrobot.event.EventBus;

import flow.Flow;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Mirror screen presenter. While the screen exists, its CameraUrlBuilder is the transfer manager's
 * active device. While the screen is visible, the display runs and the download handler is
 * attached to the view.
 */
public class MirrorPresenter extends Screen<MirrorView> {

    private CameraUrlBuilder deviceSession;
    private FRHttpApiService apiService;
    private EventBus eventBus;
    private DisplayPresenter displayPresenter;
    private DebugSettings debugSettings;
    private TransferManager transferManager;
    private DownloadHandler downloadHandler;

    public MirrorPresenter(
            DisplayPresenter displayPresenter, EventBus eventBus,
            DownloadHandler downloadHandler,
            TransferManager transferManager, CameraUrlBuilder deviceSession,
            FRHttpApiService apiService,
            DebugSettings debugSettings) {
        this.displayPresenter = displayPresenter;
        this.eventBus = eventBus;
        this.downloadHandler = downloadHandler;
        this.transferManager = transferManager;
        this.deviceSession = deviceSession;
        this.apiService = apiService;
        this.debugSettings = debugSettings;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Paired with onDestroyed, which resets the active device to null.
        transferManager.setActiveDevice(deviceSession);
        Log.d("MirrorPresenter", "onCreated: " + deviceSession.getCameraId());
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // The cast makes the null resolve to the CameraUrlBuilder parameter type of
        // setActiveDevice.
        transferManager.setActiveDevice((CameraUrlBuilder) null);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        displayPresenter.show();
        // greenrobot EventBus delivers to onEventMainThread methods on the main thread, and only
        // while this presenter is registered.
        eventBus.register(this);
        downloadHandler.attach(getView());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Undoes each step of onVisible, so a hidden screen receives no bus events.
        displayPresenter.hide();
        eventBus.unregister(this);
        downloadHandler.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press. When the setting is off, returning false leaves
        // back handling to the caller.
        if (debugSettings.isShowNavBar()) {
            Log.d("MirrorPresenter", "onBackPressed: ");
            Call<Response<Void>> goBackCall = apiService.goBack();
            // The outcome of the request is ignored.
            goBackCall.enqueue(new Callback<Response<Void>>() {
                @Override
                public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {

                }

                @Override
                public void onFailure(Call<Response<Void>> call, Throwable t) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Moves back in the Flow that owns the view's screen.
     */
    public void navigateBack() {
        Flow.get(getView()).goBack();
    }

    public void onEventMainThread(ForegroundActivityStateEvent event) {
        getView().showExitView();
    }

    public void onEventMainThread(MirrorStartEvent event) {
        getView().closeDrawers();
    }

    public void onEventMainThread(MirrorStopEvent event) {
        // Posts the number of removed transfer tasks as an Event with code 4. For example, three
        // removed tasks post Event(4, 3).
        int removed = transferManager.getRemovedTasks().size();
        eventBus.post(new Event(4, removed));
    }
}
