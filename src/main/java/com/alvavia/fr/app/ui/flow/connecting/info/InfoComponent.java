/*
 * Builds the object graph for the info screen. A Builder collects the screen's ScreenModule and
 * the parent FlowMainComponent, and build() refuses to go on if either is missing. initialize()
 * then chains providers: the scanned device, the toast helper and the text client feed an
 * InfoPresenter, and the module hands that presenter back as the ConnectingPresenter. Every other
 * method the InfoScreenComponent interface asks for is forwarded to the parent component, checked
 * for null on each call and never cached here. The device, the InfoPresenter and the
 * ConnectingPresenter are held in DoubleCheck providers, so one component yields one of each
 * however often providePresenter() is called.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.rx.ScanCache;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingPresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.RtmpServerDao;
import com.alvavia.fr.greendao.TransferDao;
import com.alvavia.fr.greendao.WiFiDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements InfoScreen.InfoScreenComponent, which through InfoParent and ConnectingComponent
 * needs both the parent-facing getters and providePresenter(). Instances come only from builder(),
 * because the constructor is private.
 */
public final class InfoComponent implements InfoScreen.InfoScreenComponent {

    /**
     * Set once in initialize() and never replaced. Every forwarding getter reads through it, so
     * the values it returns live as long as the parent keeps them, not as long as this component
     * does.
     */
    private FlowMainActivity.FlowMainComponent parentComponent;
    /**
     * Wrapped in DoubleCheck, so the module's provideDevice() runs at most once per component, on
     * the first get(), and later calls reuse that result.
     */
    private Provider<BluetoothDeviceScanResult> deviceProvider;
    /**
     * Unscoped adapter: each get() asks the parent again. InfoPresenterFactory reads it only when
     * the cached presenter is first built, so in practice the presenter keeps the first value.
     */
    private ToastHelperProvider toastHelperProvider;
    /**
     * Same kind of adapter as the toast one, used for the presenter's text client. It is also read
     * only once per component, through the DoubleCheck presenter provider.
     */
    private TextClientManagerProvider textClientProvider;
    /**
     * DoubleCheck-wrapped, so InfoPresenterFactory.get() runs once per component and the same
     * InfoPresenter then backs presenterProvider.
     */
    private Provider<InfoPresenter> infoPresenterProvider;
    /**
     * Backs providePresenter(). DoubleCheck keeps the ScreenModule.presenter() result, so repeated
     * calls give back the same instance.
     */
    private Provider<ConnectingPresenter> presenterProvider;

    /**
     * Private so that only Builder.build() can create a component, after its null checks. All
     * wiring happens in this call, and no field is set afterwards.
     */
    private InfoComponent(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Starts an empty Builder. Both screenModule(...) and flowMainComponent(...) must be called
     * before build(), or build() throws IllegalStateException.
     */
    public static InfoComponent.Builder builder() {
        return new InfoComponent.Builder();
    }

    // Wires the presenter from the screen module and the activity component.
    private void initialize(final Builder builder) {
        // Builder.build() has already made sure both builder fields are non-null, so none of the
        // steps below checks them again.
        this.parentComponent = builder.flowMainComponent;
        // Built first because the presenter factory takes it as input. No scan result is read
        // until the first get(), so a screen holding a null device only fails then, with the
        // NullPointerException from ScanDeviceFactory.
        this.deviceProvider = DoubleCheck.provider(ScanDeviceFactory.create(builder.screenModule));
        // Both adapters wrap the parent component itself, so the parent's toast helper and text
        // client manager can be passed where a Provider is expected.
        this.toastHelperProvider = new ToastHelperProvider(builder.flowMainComponent);
        this.textClientProvider = new TextClientManagerProvider(builder.flowMainComponent);
        // Order matters: create() captures the provider references as they are at this moment, so
        // all three fields must already be assigned. A field still null here would only surface as
        // an error at the first get().
        this.infoPresenterProvider = DoubleCheck.provider(InfoPresenterFactory.create(deviceProvider, toastHelperProvider, textClientProvider));
        // Last step, since it depends on infoPresenterProvider. For one component the chain runs
        // providePresenter(), then ScreenModule.presenter(InfoPresenter), then the single
        // InfoPresenter built with the single device.
        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(builder.screenModule, infoPresenterProvider));
    }

    @Override
    public ScanCache getScanCache() {
        // Like every forwarding getter below, this asks the parent on each call and returns its
        // value unchanged. Dagger's Preconditions.checkNotNull throws NullPointerException with
        // this message if the parent returns null, so callers never receive null.
        return Preconditions.checkNotNull(this.parentComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper() {
        // The same parent getter that ToastHelperProvider uses for the presenter, but read fresh
        // on every call instead of being held.
        return Preconditions.checkNotNull(this.parentComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(this.parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public de.greenrobot.event.EventBus getEventBus() {
        return Preconditions.checkNotNull(this.parentComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings getDebugSettings() {
        return Preconditions.checkNotNull(this.parentComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference getDevicePreference() {
        return Preconditions.checkNotNull(this.parentComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference getActivityPreference() {
        return Preconditions.checkNotNull(this.parentComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference getActivityDialogPreference() {
        return Preconditions.checkNotNull(this.parentComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference getHomeDockPreference() {
        return Preconditions.checkNotNull(this.parentComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PairedDao getPairedDao() {
        return Preconditions.checkNotNull(this.parentComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WiFiDao getWiFiDao() {
        return Preconditions.checkNotNull(this.parentComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao getTransferDao() {
        return Preconditions.checkNotNull(this.parentComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao getLocalActivityDao() {
        return Preconditions.checkNotNull(this.parentComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
        return Preconditions.checkNotNull(this.parentComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FRMultiTextClientManager getMultiTextClientManager() {
        // Reads the same parent getter as TextClientManagerProvider, so callers here and the
        // presenter get whatever the parent returns for it.
        return Preconditions.checkNotNull(this.parentComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferManager() {
        return Preconditions.checkNotNull(this.parentComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(this.parentComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getBleScanner() {
        return Preconditions.checkNotNull(this.parentComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager() {
        return Preconditions.checkNotNull(this.parentComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiManagerWrapper getWifiManagerWrapper() {
        return Preconditions.checkNotNull(this.parentComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi() {
        return Preconditions.checkNotNull(this.parentComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi() {
        return Preconditions.checkNotNull(this.parentComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi() {
        return Preconditions.checkNotNull(this.parentComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedbackApi() {
        return Preconditions.checkNotNull(this.parentComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.google.gson.Gson getGson() {
        return Preconditions.checkNotNull(this.parentComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager getDeviceStateManager() {
        return Preconditions.checkNotNull(this.parentComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager() {
        return Preconditions.checkNotNull(this.parentComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager() {
        return Preconditions.checkNotNull(this.parentComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager() {
        return Preconditions.checkNotNull(this.parentComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getChannelFileDownloader() {
        return Preconditions.checkNotNull(this.parentComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getThumbnailDownloader() {
        return Preconditions.checkNotNull(this.parentComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FacebookApi newFacebookApi() {
        // Passes the call straight to the parent's newFacebookApi() each time. Whether a fresh
        // object comes back depends on the parent, not on this component.
        return Preconditions.checkNotNull(this.parentComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs() {
        // Forwarded per call like newFacebookApi; nothing here keeps the result between calls.
        return Preconditions.checkNotNull(this.parentComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo() {
        return Preconditions.checkNotNull(this.parentComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi() {
        // Forwarded per call; this component stores no account object of its own.
        return Preconditions.checkNotNull(this.parentComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache() {
        // Forwarded per call; any reuse of font data is decided by the parent.
        return Preconditions.checkNotNull(this.parentComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return Preconditions.checkNotNull(this.parentComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs() {
        return Preconditions.checkNotNull(this.parentComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothSwitcher() {
        return Preconditions.checkNotNull(this.parentComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return Preconditions.checkNotNull(this.parentComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager() {
        return Preconditions.checkNotNull(this.parentComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageManager() {
        return Preconditions.checkNotNull(this.parentComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager() {
        return Preconditions.checkNotNull(this.parentComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver() {
        return Preconditions.checkNotNull(this.parentComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager getDeviceApListManager() {
        return Preconditions.checkNotNull(this.parentComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker getPermissionChecker() {
        return Preconditions.checkNotNull(this.parentComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport getDeviceFeatureSupport() {
        return Preconditions.checkNotNull(this.parentComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi getWxApi() {
        return Preconditions.checkNotNull(this.parentComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi getWeiboApi() {
        return Preconditions.checkNotNull(this.parentComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao getDownloadStatisticsDao() {
        return Preconditions.checkNotNull(this.parentComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao getRtmpServerDao() {
        return Preconditions.checkNotNull(this.parentComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper getReleaseChannelHelper() {
        return Preconditions.checkNotNull(this.parentComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager getMediaUploadManager() {
        return Preconditions.checkNotNull(this.parentComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getYoutubeCommentFetcher() {
        return Preconditions.checkNotNull(this.parentComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getStorageSettings() {
        return Preconditions.checkNotNull(this.parentComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(this.parentComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadController() {
        return Preconditions.checkNotNull(this.parentComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return Preconditions.checkNotNull(this.parentComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Activity getActivity() {
        // Like the other getters, this fails with NullPointerException rather than returning null
        // when the parent gives no Activity.
        return Preconditions.checkNotNull(this.parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }


    @Override
    public ConnectingPresenter providePresenter() {
        // On the first call this builds the InfoPresenter, reading the device, toast helper and
        // text client, and passes it through ScreenModule.presenter. Later calls return that same
        // object.
        return presenterProvider.get();
    }

    /**
     * Lets the parent's text client manager be used as a Provider. It holds no value, so each
     * get() calls the parent again and throws NullPointerException if the parent returns null.
     */
    private static class TextClientManagerProvider implements Provider<FRMultiTextClientManager> {
        private final FlowMainActivity.FlowMainComponent flowMainComponent;

        TextClientManagerProvider(FlowMainActivity.FlowMainComponent flowMainComponent) {
            this.flowMainComponent = flowMainComponent;
        }

        @Override
        public FRMultiTextClientManager get() {
            return Preconditions.checkNotNull(flowMainComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same shape as TextClientManagerProvider, for the toast helper.
     */
    private static class ToastHelperProvider implements Provider<ToastHelper> {
        private final FlowMainActivity.FlowMainComponent flowMainComponent;

        ToastHelperProvider(FlowMainActivity.FlowMainComponent flowMainComponent) {
            this.flowMainComponent = flowMainComponent;
        }

        @Override
        public ToastHelper get() {
            return Preconditions.checkNotNull(flowMainComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two required inputs. The setters reject null right away, and build() rejects
     * any input that was never set, so a component never starts with a missing module or parent.
     */
    public static final class Builder {
        private InfoScreen.ScreenModule screenModule;
        private FlowMainActivity.FlowMainComponent flowMainComponent;

        private Builder() {
        }

        /**
         * screenModule is checked first, so when both are missing the message names ScreenModule.
         * Each call makes a new, independent component with its own presenter, and the builder's
         * fields stay as they were.
         */
        public InfoScreen.InfoScreenComponent build() {
            if (this.screenModule == null) {
                throw new IllegalStateException(InfoScreen.ScreenModule.class.getCanonicalName() + " must be set");
            } else if (this.flowMainComponent == null) {
                throw new IllegalStateException(FlowMainActivity.FlowMainComponent.class.getCanonicalName() + " must be set");
            } else {
                return new InfoComponent(this);
            }
        }

        public InfoComponent.Builder screenModule(InfoScreen.ScreenModule screenModule) {
            // A null module throws NullPointerException immediately, unlike the
            // IllegalStateException build() gives for a module never set. Calling this again
            // replaces the earlier module.
            this.screenModule = Preconditions.checkNotNull(screenModule);
            return this;
        }

        public InfoComponent.Builder flowMainComponent(FlowMainActivity.FlowMainComponent flowMainComponent) {
            // Same rules as screenModule(...): null fails at once, and a later call replaces the
            // earlier parent.
            this.flowMainComponent = Preconditions.checkNotNull(flowMainComponent);
            return this;
        }
    }
}
