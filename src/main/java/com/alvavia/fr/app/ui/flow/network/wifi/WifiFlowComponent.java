/*
 * Builds the dependency graph for the Wi-Fi connecting screen out of two parent objects: a
 * FlowMainActivity.FlowComponent that supplies shared services, and a ConnectingDeviceProvider
 * that supplies the scanned device. builder() returns a Builder, and both of its setters must be
 * called before build(). build() passes the Builder to the private constructor, where initialize
 * wraps the parent in small Provider classes. It then feeds them into
 * RxFrMirrorConfiguratorFactory, FlowNavigatorFactory and ConnectingWiFiPresenterFactory. Only the
 * scanned device and the presenter are cached per component instance. Every other getter and
 * provider asks the parent again on each call and throws NullPointerException if the parent
 * returns null.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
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
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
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
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.app.ui.flow.network.wifi.ConnectingWiFiScreen.ConnectingDeviceProvider;
import com.alvavia.fr.app.ui.flow.network.wifi.ConnectingWiFiScreen.ConnectingWiFiScreenComponentBuilder;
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
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

/**
 * Component for the connecting Wi-Fi screen; most dependencies are taken from the flow component.
 */
public final class WifiFlowComponent implements ConnectingWiFiScreenComponentBuilder {
    /**
     * Entry point for making a component. The returned Builder starts with both parents unset, so
     * build() throws until setComponent and setWifiComp have both been called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Parent that every interface getter below delegates to. It is assigned once in initialize and
     * never changed; the Provider wrappers keep their own reference to the same parent.
     */
    private FlowMainActivity.FlowComponent wifiComp;

    private WifiServiceProvider wifiServiceProvider;

    /**
     * The first get() resolves the scanned device from the ConnectingDeviceProvider, and later
     * calls return that same object for the life of this component. This one provider instance
     * goes to both the mirror configurator factory and the presenter factory, so both see the same
     * device.
     */
    private Provider<BluetoothDeviceScanResult> deviceProvider;

    /**
     * Re-reads FRMultiTextClientManager from the parent on each get(). Only the mirror
     * configurator factory receives it.
     */
    private ClientManagerProvider clientManagerProvider;

    private ContextProvider contextProvider;

    /**
     * Built from activityProvider and pairedDaoProvider and passed only to the presenter factory.
     */
    private FlowNavigatorFactory flowNavigatorFactory;

    private ActivityProvider activityProvider;

    private PairedDaoProvider pairedDaoProvider;

    /**
     * Not wrapped in DoubleCheck, so this component caches no configurator itself; each get() goes
     * back to the factory. It is one of the presenter factory's inputs.
     */
    private RxFrMirrorConfiguratorFactory rxFrMirrorConfiguratorProvider;

    /**
     * Assigned last in initialize, because it takes nearly every other provider field as input.
     */
    private Provider<ConnectingWiFiPresenter> presenterProvider;

    private WiFiDaoProvider wiFiDaoProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that both
     * parents are non-null.
     */
    private WifiFlowComponent(final Builder builder) {
        initialize(builder);
    }

    /**
     * Order matters here: each factory call must receive providers that are already assigned, or
     * it would capture null. The mirror configurator needs the client manager, device, context,
     * paired DAO, Wi-Fi service and Wi-Fi DAO providers set above it. The navigator needs the
     * activity and paired DAO providers, and the presenter needs both results. The wrapper
     * constructors only store the parent, so no parent getter runs while wiring.
     */
    private void initialize(final Builder builder) {
        wifiComp = builder.wifiComp;
        wifiServiceProvider = new WifiServiceProvider(builder.wifiComp);
        // The only use of builder.component, the ConnectingDeviceProvider; every other provider
        // here is built from builder.wifiComp.
        deviceProvider = DoubleCheck.provider(ScanDeviceFactory.create(builder.component));
        wiFiDaoProvider = new WiFiDaoProvider(builder.wifiComp);
        contextProvider = new ContextProvider(builder.wifiComp);
        pairedDaoProvider = new PairedDaoProvider(builder.wifiComp);
        clientManagerProvider = new ClientManagerProvider(builder.wifiComp);
        rxFrMirrorConfiguratorProvider = RxFrMirrorConfiguratorFactory.create(clientManagerProvider, deviceProvider, contextProvider, pairedDaoProvider, wifiServiceProvider, wiFiDaoProvider);
        activityProvider = new ActivityProvider(builder.wifiComp);
        flowNavigatorFactory = FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
        // Wrapped in DoubleCheck, so every connectingWiFiPresenter call on this component returns the same
        // presenter, created on the first call. A new component instance builds a new presenter.
        // Drop the wrapper and each call would build a fresh presenter with its own state.
        presenterProvider = DoubleCheck.provider(ConnectingWiFiPresenterFactory.create(wifiServiceProvider, deviceProvider, wiFiDaoProvider, contextProvider, pairedDaoProvider, rxFrMirrorConfiguratorProvider, flowNavigatorFactory));
    }

    @Override
    public ConnectingWiFiPresenter connectingWiFiPresenter() {
        return presenterProvider.get();
    }

    @Override
    public ScanCache getScanCache() {
        // Each interface getter from here on follows the same pattern. It asks the parent on every
        // call and caches nothing. If the parent returns null, it throws NullPointerException with
        // this message, so the null shows up at the caller instead of later.
        return Preconditions.checkNotNull(wifiComp.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper() {
        return Preconditions.checkNotNull(wifiComp.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        // Reads the same parent method as ContextProvider.get, so screen code and the presenter's
        // inputs get whatever context the parent returns at each call.
        return Preconditions.checkNotNull(wifiComp.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus getEventBus() {
        return Preconditions.checkNotNull(wifiComp.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings getDebugSettings() {
        return Preconditions.checkNotNull(wifiComp.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference getDevicePreference() {
        return Preconditions.checkNotNull(wifiComp.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference getActivityPreference() {
        return Preconditions.checkNotNull(wifiComp.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference getActivityDialogPreference() {
        return Preconditions.checkNotNull(wifiComp.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference getHomeDockPreference() {
        return Preconditions.checkNotNull(wifiComp.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PairedDao getPairedDao() {
        // Same source as PairedDaoProvider, which feeds the navigator, configurator and presenter
        // factories.
        return Preconditions.checkNotNull(wifiComp.getPairedDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WiFiDao getWiFiDao() {
        // Same source as WiFiDaoProvider, which feeds the configurator and presenter factories.
        return Preconditions.checkNotNull(wifiComp.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao getTransferDao() {
        return Preconditions.checkNotNull(wifiComp.getTransferDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao getLocalActivityDao() {
        return Preconditions.checkNotNull(wifiComp.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
        return Preconditions.checkNotNull(wifiComp.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FRMultiTextClientManager getMultiTextClientManager() {
        // Same parent method as ClientManagerProvider.get, so screen code and the mirror
        // configurator read from one source.
        return Preconditions.checkNotNull(wifiComp.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferManager() {
        return Preconditions.checkNotNull(wifiComp.getTransferManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(wifiComp.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getBleScanner() {
        return Preconditions.checkNotNull(wifiComp.getBleScanner(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager() {
        return Preconditions.checkNotNull(wifiComp.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiManagerWrapper getWifiManagerWrapper() {
        // Same source as WifiServiceProvider, which feeds the configurator and presenter
        // factories.
        return Preconditions.checkNotNull(wifiComp.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi() {
        return Preconditions.checkNotNull(wifiComp.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi() {
        return Preconditions.checkNotNull(wifiComp.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi() {
        return Preconditions.checkNotNull(wifiComp.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedbackApi() {
        return Preconditions.checkNotNull(wifiComp.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(wifiComp.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager getDeviceStateManager() {
        return Preconditions.checkNotNull(wifiComp.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager() {
        return Preconditions.checkNotNull(wifiComp.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager() {
        return Preconditions.checkNotNull(wifiComp.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager() {
        return Preconditions.checkNotNull(wifiComp.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getChannelFileDownloader() {
        return Preconditions.checkNotNull(wifiComp.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getThumbnailDownloader() {
        return Preconditions.checkNotNull(wifiComp.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FacebookApi newFacebookApi() {
        // Nothing is cached here, so whether repeated calls give distinct objects depends only on
        // the parent's newFacebookApi. The same holds for the other new-prefixed getters below.
        return Preconditions.checkNotNull(wifiComp.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs() {
        return Preconditions.checkNotNull(wifiComp.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo() {
        return Preconditions.checkNotNull(wifiComp.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi() {
        return Preconditions.checkNotNull(wifiComp.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache() {
        return Preconditions.checkNotNull(wifiComp.newFontCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return Preconditions.checkNotNull(wifiComp.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs() {
        return Preconditions.checkNotNull(wifiComp.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothSwitcher() {
        return Preconditions.checkNotNull(wifiComp.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return Preconditions.checkNotNull(wifiComp.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager() {
        return Preconditions.checkNotNull(wifiComp.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageManager() {
        return Preconditions.checkNotNull(wifiComp.getStorageManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager() {
        return Preconditions.checkNotNull(wifiComp.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver() {
        // A plain pass-through like its neighbours. Changing what the screen receives means
        // changing the parent, not this class.
        return Preconditions.checkNotNull(wifiComp.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager getDeviceApListManager() {
        return Preconditions.checkNotNull(wifiComp.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker getPermissionChecker() {
        return Preconditions.checkNotNull(wifiComp.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport getDeviceFeatureSupport() {
        return Preconditions.checkNotNull(wifiComp.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi getWxApi() {
        return Preconditions.checkNotNull(wifiComp.getWxApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi getWeiboApi() {
        return Preconditions.checkNotNull(wifiComp.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao getDownloadStatisticsDao() {
        return Preconditions.checkNotNull(wifiComp.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao getRtmpServerDao() {
        return Preconditions.checkNotNull(wifiComp.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper getReleaseChannelHelper() {
        return Preconditions.checkNotNull(wifiComp.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager getMediaUploadManager() {
        return Preconditions.checkNotNull(wifiComp.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getYoutubeCommentFetcher() {
        return Preconditions.checkNotNull(wifiComp.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getStorageSettings() {
        return Preconditions.checkNotNull(wifiComp.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(wifiComp.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadController() {
        return Preconditions.checkNotNull(wifiComp.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return Preconditions.checkNotNull(wifiComp.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Activity getActivity() {
        // Same source as ActivityProvider, which feeds the navigator factory.
        return Preconditions.checkNotNull(wifiComp.getActivity(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Collects the two parents. Both fields stay null until set, and build() checks them in a
     * fixed order, so when both are missing the message names ConnectingDeviceProvider first.
     */
    public static final class Builder {
        private ConnectingDeviceProvider component;

        private FlowMainActivity.FlowComponent wifiComp;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the canonical name of the first missing type, so the
         * constructor and initialize never see a null parent. Each call makes a new component, and
         * with it a new cached device and a new presenter.
         */
        public ConnectingWiFiScreenComponentBuilder build() {
            if (component == null) {
                throw new IllegalStateException("" + ConnectingDeviceProvider.class.getCanonicalName() + " must be set");
            }
            if (wifiComp == null) {
                throw new IllegalStateException("" + FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
            }
            return new WifiFlowComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException at once, so a null never reaches build(). A
         * second call replaces the earlier value, and returning this lets calls chain.
         */
        public Builder setComponent(ConnectingDeviceProvider componentBuilder) {
            this.component = Preconditions.checkNotNull(componentBuilder);
            return this;
        }

        /**
         * Same rules as setComponent: null is rejected right away, a later call overwrites the
         * earlier value, and the builder is returned for chaining.
         */
        public Builder setWifiComp(FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = Preconditions.checkNotNull(wifiComp);
            return this;
        }
    }

    /**
     * Adapts one parent getter to javax.inject.Provider so the factories can take it. It holds the
     * parent, not the value, so each get() reads it again and the null check runs then, not during
     * wiring.
     */
    private static class ClientManagerProvider implements Provider<FRMultiTextClientManager> {
        private final FlowMainActivity.FlowComponent wifiComp;

        ClientManagerProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public FRMultiTextClientManager get() {
            return Preconditions.checkNotNull(wifiComp.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lazily reads the parent's WifiManagerWrapper on each get(), with the same null check as the
     * interface getter.
     */
    private static class WifiServiceProvider implements Provider<WifiManagerWrapper> {
        private final FlowMainActivity.FlowComponent wifiComp;

        WifiServiceProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public WifiManagerWrapper get() {
            return Preconditions.checkNotNull(wifiComp.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lazily reads the parent's WiFiDao on each get(). A null return throws at the moment a
     * factory or presenter asks for it.
     */
    private static class WiFiDaoProvider implements Provider<WiFiDao> {
        private final FlowMainActivity.FlowComponent wifiComp;

        WiFiDaoProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public WiFiDao get() {
            return Preconditions.checkNotNull(wifiComp.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lazily reads the parent's Context on each get(); nothing is stored between calls.
     */
    private static class ContextProvider implements Provider<Context> {
        private final FlowMainActivity.FlowComponent wifiComp;

        ContextProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(wifiComp.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lazily reads the parent's PairedDao on each get(). Three factories share this one instance,
     * so all of them see the same source.
     */
    private static class PairedDaoProvider implements Provider<PairedDao> {
        private final FlowMainActivity.FlowComponent wifiComp;

        PairedDaoProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public PairedDao get() {
            return Preconditions.checkNotNull(wifiComp.getPairedDao(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Lazily reads the parent's Activity on each get(), and so follows whatever activity the
     * parent reports at that moment.
     */
    private static class ActivityProvider implements Provider<Activity> {
        private final FlowMainActivity.FlowComponent wifiComp;

        ActivityProvider(final FlowMainActivity.FlowComponent wifiComp) {
            this.wifiComp = wifiComp;
        }

        @Override
        public Activity get() {
            return Preconditions.checkNotNull(wifiComp.getActivity(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
