/*
 * Builds the dependency graph for the connecting-hotspot screen on top of a parent flow component
 * and hands out one presenter for it. A Builder collects the screen module and the parent and
 * checks that both are present. The constructor then wires providers in dependency order: small
 * adapter classes wrap parent getters, the screen module supplies a memoized scan result, and
 * factories for navigation, mirror configuration and Wi-Fi are combined into the presenter
 * factory. Every other interface method passes the call straight to the parent and turns a null
 * answer into a NullPointerException. The presenter and the scan result are created on first
 * request and then kept for the life of the component.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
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
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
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
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManagerFactory;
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
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

/**
 * Callers see this class only through the ConnectingHotspotComponent interface. Instances come
 * only from Builder.build(), because the constructor is private.
 */
public final class HotspotComponent
        implements
        ConnectingHotspotScreen.ConnectingHotspotComponent
{
    /**
     * The forwarding getters below use this reference. Each adapter provider holds its own
     * reference to the same parent, taken from the builder.
     */
    private FlowMainActivity.FlowComponent parentComponent;
    private Provider<BluetoothDeviceScanResult> deviceScanProvider;
    /**
     * Only providePresenter reads this provider, so no presenter exists until that method is first
     * called on this component.
     */
    private Provider<ConnectingHotspotPresenter> hotspotPresenterProvider;
    /**
     * These adapter providers keep no value. Unlike the two DoubleCheck-wrapped providers, each
     * get() asks the parent again and returns whatever the parent gives at that moment.
     */
    private WifiServiceProvider wifiServiceProvider;
    private CommonProvider commonProvider;
    private ActivityProvider activityProvider;
    private ClientManagerProvider clientManagerProvider;
    private PairedDaoProvider pairedDaoProvider;
    private ContextProvider contextProvider;
    private WiFiDaoProvider wifiDaoProvider;
    /**
     * These three factories are read only inside initialize, where they are passed into other
     * factories. They are not used again after construction.
     */
    private RxWiFiManagerFactory rxWiFiManagerFactory;
    private RxFrMirrorConfiguratorFactory mirrorConfiguratorFactory;
    private FlowNavigatorFactory flowNavigatorFactory;

    /**
     * The constructor is private, so every instance passes through Builder.build(), which has
     * already rejected a missing module or parent.
     */
    private HotspotComponent(Builder builder)
    {
        initialize(builder);
    }

    /**
     * Returns a new, empty Builder. Both setters must be called on it before build(), or build()
     * throws.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Order matters wherever a factory takes another field: deviceScanProvider before
     * mirrorConfiguratorFactory, activityProvider and pairedDaoProvider before
     * flowNavigatorFactory, and clientManagerProvider, contextProvider and wifiDaoProvider before
     * mirrorConfiguratorFactory. A field read before its assignment would be passed as null.
     */
    private void initialize(final Builder builder)
    {
        this.parentComponent = builder.parentComponent;
        // This single WifiServiceProvider instance is shared by mirrorConfiguratorFactory,
        // rxWiFiManagerFactory and the presenter factory, rather than each getting its own
        // adapter.
        this.wifiServiceProvider = new WifiServiceProvider(builder.parentComponent);
        // The screen module is used only here. Its scan-result factory is memoized so that
        // mirrorConfiguratorFactory and the presenter see the same result.
        this.deviceScanProvider = DoubleCheck.provider(ScreenModuleDeviceFactory.create(builder.hotspotModule));
        this.activityProvider = new ActivityProvider(builder.parentComponent);
        this.commonProvider = new CommonProvider(builder.parentComponent);
        this.pairedDaoProvider = new PairedDaoProvider(builder.parentComponent);
        // Both inputs, activityProvider and pairedDaoProvider, are assigned on the lines just
        // above. Moving this line higher would hand the factory a null provider.
        this.flowNavigatorFactory = FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
        this.clientManagerProvider = new ClientManagerProvider(builder.parentComponent);
        this.contextProvider = new ContextProvider(builder.parentComponent);
        this.wifiDaoProvider = new WiFiDaoProvider(builder.parentComponent);
        // All six inputs must already be assigned. The adapters for client manager, context and
        // Wi-Fi DAO are created on the lines directly above for this reason.
        this.mirrorConfiguratorFactory = RxFrMirrorConfiguratorFactory.create(clientManagerProvider, deviceScanProvider, contextProvider, pairedDaoProvider, wifiServiceProvider, wifiDaoProvider);
        // Reuses the same contextProvider and wifiServiceProvider objects that
        // mirrorConfiguratorFactory received, instead of creating new adapters.
        this.rxWiFiManagerFactory = RxWiFiManagerFactory.create(contextProvider, wifiServiceProvider);
        // Must come last, because it takes flowNavigatorFactory, mirrorConfiguratorFactory and
        // rxWiFiManagerFactory, which are built just above. DoubleCheck defers construction until the
        // first get() and then returns that instance on every call.
        this.hotspotPresenterProvider = DoubleCheck.provider(ConnectingHotspotPresenterFactory.create(wifiServiceProvider, deviceScanProvider, activityProvider, commonProvider, flowNavigatorFactory, mirrorConfiguratorFactory, rxWiFiManagerFactory));
    }

    /**
     * Each forwarding getter from here down to getActivity asks the parent on every call and adds
     * no caching of its own. checkNotNull throws NullPointerException with the given message when
     * the parent answers null, so callers never receive null from these methods.
     */
    @Override
    public ScanCache getScanCache()
    {
        return checkNotNull(parentComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper()
    {
        return checkNotNull(parentComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * ContextProvider makes the same parent call. The context seen by the factories and by callers
     * of this method therefore comes from one parent method.
     */
    @Override
    public Context getContext()
    {
        return checkNotNull(parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus getEventBus()
    {
        return checkNotNull(parentComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings getDebugSettings()
    {
        return checkNotNull(parentComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference getDevicePreference()
    {
        return checkNotNull(parentComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference getActivityPreference()
    {
        return checkNotNull(parentComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference getActivityDialogPreference()
    {
        return checkNotNull(parentComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference getHomeDockPreference()
    {
        return checkNotNull(parentComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * pairedDaoProvider reaches the same DAO by the same parent call, and passes it to
     * flowNavigatorFactory and mirrorConfiguratorFactory.
     */
    @Override
    public PairedDao getPairedDao()
    {
        return checkNotNull(parentComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * WiFiDaoProvider calls the same parent method, so mirrorConfiguratorFactory and callers of
     * this getter share one source for the Wi-Fi DAO.
     */
    @Override
    public WiFiDao getWiFiDao()
    {
        return checkNotNull(parentComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao getTransferDao()
    {
        return checkNotNull(parentComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao getLocalActivityDao()
    {
        return checkNotNull(parentComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao getChannelDownloadInfoDao()
    {
        return checkNotNull(parentComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * ClientManagerProvider makes the identical parent call for mirrorConfiguratorFactory.
     */
    @Override
    public FRMultiTextClientManager getMultiTextClientManager()
    {
        return checkNotNull(parentComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferManager()
    {
        return checkNotNull(parentComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager()
    {
        return checkNotNull(parentComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getBleScanner()
    {
        return checkNotNull(parentComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager()
    {
        return checkNotNull(parentComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * WifiServiceProvider.getWifiService performs exactly this call. The Wi-Fi factories and the
     * presenter factory read the wrapper from the same parent method that this getter uses.
     */
    @Override
    public WifiManagerWrapper getWifiManagerWrapper()
    {
        return checkNotNull(parentComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi()
    {
        return checkNotNull(parentComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi()
    {
        return checkNotNull(parentComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi()
    {
        return checkNotNull(parentComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedbackApi()
    {
        return checkNotNull(parentComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson()
    {
        return checkNotNull(parentComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager getDeviceStateManager()
    {
        return checkNotNull(parentComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager()
    {
        return checkNotNull(parentComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager()
    {
        return checkNotNull(parentComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager()
    {
        return checkNotNull(parentComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getChannelFileDownloader()
    {
        return checkNotNull(parentComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getThumbnailDownloader()
    {
        return checkNotNull(parentComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Methods named new... are forwarded exactly like the get... methods. Whether a fresh object
     * comes back is decided by the parent's implementation, not here.
     */
    @Override
    public FacebookApi newFacebookApi()
    {
        return checkNotNull(parentComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs()
    {
        return checkNotNull(parentComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo()
    {
        return checkNotNull(parentComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi()
    {
        return checkNotNull(parentComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache()
    {
        return checkNotNull(parentComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor()
    {
        return checkNotNull(parentComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs()
    {
        return checkNotNull(parentComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothSwitcher()
    {
        return checkNotNull(parentComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginPrefs()
    {
        return checkNotNull(parentComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager()
    {
        return checkNotNull(parentComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageManager()
    {
        return checkNotNull(parentComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager()
    {
        return checkNotNull(parentComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver()
    {
        return checkNotNull(parentComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager getDeviceApListManager()
    {
        return checkNotNull(parentComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker getPermissionChecker()
    {
        return checkNotNull(parentComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport getDeviceFeatureSupport()
    {
        return checkNotNull(parentComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi getWxApi()
    {
        return checkNotNull(parentComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi getWeiboApi()
    {
        return checkNotNull(parentComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao getDownloadStatisticsDao()
    {
        return checkNotNull(parentComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao getRtmpServerDao()
    {
        return checkNotNull(parentComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper getReleaseChannelHelper()
    {
        return checkNotNull(parentComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager getMediaUploadManager()
    {
        return checkNotNull(parentComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getYoutubeCommentFetcher()
    {
        return checkNotNull(parentComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getStorageSettings()
    {
        return checkNotNull(parentComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao()
    {
        return checkNotNull(parentComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadController()
    {
        return checkNotNull(parentComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao()
    {
        return checkNotNull(parentComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The same parent method backs ActivityProvider, which is handed to flowNavigatorFactory and
     * to the presenter factory.
     */
    @Override
    public Activity getActivity()
    {
        return checkNotNull(parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The first call builds the presenter through ConnectingHotspotPresenterFactory, using the
     * providers wired in initialize. Later calls on the same component return that same object. A
     * second component built from a new Builder gets its own presenter and its own scan result.
     */
    @Override
    public ConnectingHotspotPresenter providePresenter()
    {
        return hotspotPresenterProvider.get();
    }

    /**
     * Collects the two required inputs. Setters return this for chaining and may be called in any
     * order or more than once; the last value set is used.
     */
    public static final class Builder
    {
        /**
         * Read only by initialize, where it feeds the memoized scan-result factory that both
         * mirrorConfiguratorFactory and the presenter factory share.
         */
        private ConnectingHotspotScreen.ScreenModule hotspotModule;
        private FlowMainActivity.FlowComponent parentComponent;

        private Builder()
        {
        }

        /**
         * The module is checked first, then the parent, so when both are missing the exception
         * names the screen module. Example: builder().setParentComponent(p).build() throws
         * IllegalStateException with ScreenModule's canonical name followed by " must be set".
         * Each successful call creates a new component.
         */
        public ConnectingHotspotScreen.ConnectingHotspotComponent build()
        {
            if (hotspotModule == null)
            {
                throw new IllegalStateException(ConnectingHotspotScreen.ScreenModule.class.getCanonicalName() + " must be set");
            }
            if (parentComponent == null)
            {
                throw new IllegalStateException(FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
            }
            return new HotspotComponent(this);
        }

        /**
         * checkNotNull without a message throws NullPointerException at once for null. A null
         * parent therefore fails here, not later as an IllegalStateException in build().
         */
        public Builder setParentComponent(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = checkNotNull(component);
            return this;
        }

        /**
         * Same immediate null rejection as setParentComponent. Only a setter that was never called
         * can leave this field null for build() to report.
         */
        public Builder setHotspotModule(ConnectingHotspotScreen.ScreenModule module)
        {
            this.hotspotModule = checkNotNull(module);
            return this;
        }
    }

    /**
     * Adapts the parent's Wi-Fi wrapper getter to Provider so that factories can accept it. get()
     * queries the parent again each time and keeps no copy.
     */
    private static class WifiServiceProvider implements Provider<WifiManagerWrapper>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        WifiServiceProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public WifiManagerWrapper get()
        {
            return getWifiService();
        }

        /**
         * get() delegates here. The null check and message match the component's own
         * getWifiManagerWrapper, so both paths fail the same way.
         */
        public WifiManagerWrapper getWifiService()
        {
            return checkNotNull(parentComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the parent's ToastHelper to the presenter factory only. It looks the value up on
     * every get().
     */
    private static class CommonProvider implements Provider<ToastHelper>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        CommonProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public ToastHelper get()
        {
            return getCommonComponent();
        }

        public ToastHelper getCommonComponent()
        {
            return checkNotNull(parentComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by flowNavigatorFactory and the presenter factory. Each get() calls
     * parentComponent.getActivity() again, so both see whatever activity the parent currently
     * returns.
     */
    private static class ActivityProvider implements Provider<Activity>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        ActivityProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public Activity get()
        {
            return getActivity();
        }

        public Activity getActivity()
        {
            return checkNotNull(parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only by mirrorConfiguratorFactory. It fetches the client manager from the parent on
     * each get().
     */
    private static class ClientManagerProvider implements Provider<FRMultiTextClientManager>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        ClientManagerProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public FRMultiTextClientManager get()
        {
            return getClientManager();
        }

        public FRMultiTextClientManager getClientManager()
        {
            return checkNotNull(parentComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by flowNavigatorFactory and mirrorConfiguratorFactory. Neither gets a cached DAO from
     * this class.
     */
    private static class PairedDaoProvider implements Provider<PairedDao>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        PairedDaoProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public PairedDao get()
        {
            return getPairedDao();
        }

        public PairedDao getPairedDao()
        {
            return checkNotNull(parentComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by mirrorConfiguratorFactory and rxWiFiManagerFactory. Each get() returns the
     * parent's current context.
     */
    private static class ContextProvider implements Provider<Context>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        ContextProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public Context get()
        {
            return getContext();
        }

        public Context getContext()
        {
            return checkNotNull(parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed only to mirrorConfiguratorFactory. As with the other adapters, a null from the parent
     * becomes a NullPointerException thrown from get(), so the failure surfaces where the factory
     * asks for the value.
     */
    private static class WiFiDaoProvider implements Provider<WiFiDao>
    {
        private final FlowMainActivity.FlowComponent parentComponent;

        WiFiDaoProvider(FlowMainActivity.FlowComponent component)
        {
            this.parentComponent = component;
        }

        @Override
        public WiFiDao get()
        {
            return getWiFiDao();
        }

        public WiFiDao getWiFiDao()
        {
            return checkNotNull(parentComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
        }
    }


}
