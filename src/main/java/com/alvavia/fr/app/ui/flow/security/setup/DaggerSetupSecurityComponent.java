package com.alvavia.fr.app.ui.flow.security.setup;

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
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory_Factory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory_Factory;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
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
 * Component for the setup-security screen. The scan manager, screen mode and presenter come from
 * the screen's args and factories. Every other dependency is fetched from the parent FlowComponent
 * each time it is asked for.
 */
public final class DaggerSetupSecurityComponent implements SetupSecurityScreen.SetupSecurityComponent {
    private Provider<BluetoothDeviceScanResult> scanManagerProvider;

    private Provider<SecurityScreenMode> screenModeProvider;

    private FlowMainActivity.FlowComponent flowComponent;

    private ContextProvider contextProvider;

    private TextClientManagerProvider textClientManagerProvider;

    private PairedDaoProvider pairedDaoProvider;

    private WifiManagerWrapperProvider wifiManagerWrapperProvider;

    private WiFiDaoProvider wiFiDaoProvider;

    private RxFrMirrorConfiguratorFactory_Factory rxFrMirrorConfiguratorFactoryProvider;

    private CommonComponentProvider commonComponentProvider;

    private ActivityProvider activityProvider;

    private FlowNavigatorFactory_Factory flowNavigatorFactoryProvider;

    private Provider<SetupSecurityPresenter> setupSecurityPresenterProvider;

    /**
     * Private constructor: instances are made only through builder().build(), which checks that
     * both inputs were set.
     */
    private DaggerSetupSecurityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider must be assigned before any factory that takes it is
     * created, or that factory would capture null. For example, scanManagerProvider feeds both the
     * mirror configurator factory and the presenter, so it is created first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Kept for the pass-through methods below, which query the parent on every call instead of
        // caching the result.
        this.flowComponent = builder.flowComponent;
        // DoubleCheck gives this component a single scan-manager instance and a single screen-mode
        // instance, both derived from setupSecurityArgs. They are created on first use, and every
        // consumer, including the presenter, sees the same object.
        this.scanManagerProvider = DoubleCheck.provider(SetupSecurityScanManagerFactory.create(builder.setupSecurityArgs));this.screenModeProvider = DoubleCheck.provider(SetupSecurityModeFactory.create(builder.setupSecurityArgs));this.contextProvider =
            new ContextProvider(builder.flowComponent);
        this.textClientManagerProvider =
            new TextClientManagerProvider(builder.flowComponent);
        this.pairedDaoProvider =
            new PairedDaoProvider(builder.flowComponent);
        this.wifiManagerWrapperProvider =
            new WifiManagerWrapperProvider(builder.flowComponent);
        this.wiFiDaoProvider =
            new WiFiDaoProvider(builder.flowComponent);
        // Unlike the providers above, this one is not wrapped in DoubleCheck, so no caching is
        // added at this level.
        this.rxFrMirrorConfiguratorFactoryProvider =
                RxFrMirrorConfiguratorFactory_Factory.create(
                        textClientManagerProvider, scanManagerProvider, contextProvider, pairedDaoProvider,
                        wifiManagerWrapperProvider, wiFiDaoProvider);
        this.commonComponentProvider =
            new CommonComponentProvider(builder.flowComponent);
        this.activityProvider =
            new ActivityProvider(builder.flowComponent);
        // Takes the same pairedDaoProvider as the mirror configurator factory, so both read the
        // parent's PairedDao through one provider.
        this.flowNavigatorFactoryProvider =
            FlowNavigatorFactory_Factory.create(activityProvider, pairedDaoProvider);
        // Wrapped in DoubleCheck, so getPresenter returns one presenter for the lifetime of this
        // component. A new component builds a new presenter.
        this.setupSecurityPresenterProvider =
            DoubleCheck.provider(
                SetupSecurityPresenterFactory.create(
                    scanManagerProvider,
                    screenModeProvider,
                    contextProvider,
                    rxFrMirrorConfiguratorFactoryProvider,
                    commonComponentProvider,
                    flowNavigatorFactoryProvider));
    }

    /**
     * Each pass-through method forwards to the parent component. If the parent returns null, it
     * throws NullPointerException with this message instead of handing null on.
     */
    @Override
    public ScanCache getScanCache() {
        return Preconditions.checkNotNull(
                flowComponent.getScanCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper commonComponent() {
        return Preconditions.checkNotNull(
                flowComponent.commonComponent(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context context() {
        return Preconditions.checkNotNull(
                flowComponent.context(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus eventBus() {
        return Preconditions.checkNotNull(
                flowComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings debugSettings() {
        return Preconditions.checkNotNull(
                flowComponent.debugSettings(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference devicePreference() {
        return Preconditions.checkNotNull(
                flowComponent.devicePreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference activityPreference() {
        return Preconditions.checkNotNull(
                flowComponent.activityPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference activityDialogPreference() {
        return Preconditions.checkNotNull(
                flowComponent.activityDialogPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference homeDockPreference() {
        return Preconditions.checkNotNull(
                flowComponent.homeDockPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PairedDao pairedDao() {
        return Preconditions.checkNotNull(
                flowComponent.pairedDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WiFiDao wiFiDao() {
        return Preconditions.checkNotNull(
                flowComponent.wiFiDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao transferDao() {
        return Preconditions.checkNotNull(
                flowComponent.transferDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao localActivityDao() {
        return Preconditions.checkNotNull(
                flowComponent.localActivityDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao channelDownloadInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.channelDownloadInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FRMultiTextClientManager textClientManager() {
        return Preconditions.checkNotNull(
                flowComponent.textClientManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager transferManager() {
        return Preconditions.checkNotNull(
                flowComponent.transferManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager connectivityManager() {
        return Preconditions.checkNotNull(
                flowComponent.connectivityManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner bleScanner() {
        return Preconditions.checkNotNull(
                flowComponent.bleScanner(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager deviceScanManager() {
        return Preconditions.checkNotNull(
                flowComponent.deviceScanManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiManagerWrapper wifiManagerWrapper() {
        return Preconditions.checkNotNull(
                flowComponent.wifiManagerWrapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi deviceApi() {
        return Preconditions.checkNotNull(
                flowComponent.deviceApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi fileDownloadInfoApi() {
        return Preconditions.checkNotNull(
                flowComponent.fileDownloadInfoApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi editPackApi() {
        return Preconditions.checkNotNull(
                flowComponent.editPackApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface feedBackApi() {
        return Preconditions.checkNotNull(
                flowComponent.feedBackApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson gson() {
        return Preconditions.checkNotNull(
                flowComponent.gson(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager deviceStateManager() {
        return Preconditions.checkNotNull(
                flowComponent.deviceStateManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager rtcChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.rtcChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager tcpChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.tcpChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager bluetoothChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.bluetoothChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader channelFileDownloader() {
        return Preconditions.checkNotNull(
                flowComponent.channelFileDownloader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader thumbnailDownloader() {
        return Preconditions.checkNotNull(
                flowComponent.thumbnailDownloader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FacebookApi facebookApi() {
        return Preconditions.checkNotNull(
                flowComponent.facebookApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs liveStreamPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.liveStreamPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo deviceInfo() {
        return Preconditions.checkNotNull(
                flowComponent.deviceInfo(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi dropboxAccountApi() {
        return Preconditions.checkNotNull(
                flowComponent.dropboxAccountApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache fontCache() {
        return Preconditions.checkNotNull(
                flowComponent.fontCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor networkMonitor() {
        return Preconditions.checkNotNull(
                flowComponent.networkMonitor(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs cameraPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.cameraPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher bluetoothSwitcher() {
        return Preconditions.checkNotNull(
                flowComponent.bluetoothSwitcher(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs loginPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.loginPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager previewManager() {
        return Preconditions.checkNotNull(
                flowComponent.previewManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager storageManager() {
        return Preconditions.checkNotNull(
                flowComponent.storageManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager shopifyManager() {
        return Preconditions.checkNotNull(
                flowComponent.shopifyManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver wifiObserver() {
        return Preconditions.checkNotNull(
                flowComponent.wifiObserver(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager deviceApListManager() {
        return Preconditions.checkNotNull(
                flowComponent.deviceApListManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker permissionChecker() {
        return Preconditions.checkNotNull(
                flowComponent.permissionChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport deviceFeatureSupport() {
        return Preconditions.checkNotNull(
                flowComponent.deviceFeatureSupport(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi wxApi() {
        return Preconditions.checkNotNull(
                flowComponent.wxApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi weiboApi() {
        return Preconditions.checkNotNull(
                flowComponent.weiboApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao downloadStatisticsDao() {
        return Preconditions.checkNotNull(
                flowComponent.downloadStatisticsDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao rtmpServerDao() {
        return Preconditions.checkNotNull(
                flowComponent.rtmpServerDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper releaseChannelHelper() {
        return Preconditions.checkNotNull(
                flowComponent.releaseChannelHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager mediaUploadManager() {
        return Preconditions.checkNotNull(
                flowComponent.mediaUploadManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher youtubeCommentFetcher() {
        return Preconditions.checkNotNull(
                flowComponent.youtubeCommentFetcher(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings storageSettings() {
        return Preconditions.checkNotNull(
                flowComponent.storageSettings(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.activityDownloadTaskInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController activityDownloadController() {
        return Preconditions.checkNotNull(
                flowComponent.activityDownloadController(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao boundDeviceInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.boundDeviceInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Activity getActivity() {
        return Preconditions.checkNotNull(
                flowComponent.getActivity(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the same instance on every call, because the provider is DoubleCheck-wrapped. The
     * presenter is built lazily on the first call.
     */
    @Override
    public SetupSecurityPresenter getPresenter() {
        return setupSecurityPresenterProvider.get();
    }

    /**
     * Both setupSecurityArgs and flowComponent are required. Neither has a default value.
     */
    public static final class Builder {
        private SetupSecurityScreen.SetupSecurityArgs setupSecurityArgs;

        private FlowMainActivity.FlowComponent flowComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing type if either setter was never called.
         */
        public SetupSecurityScreen.SetupSecurityComponent build() {
            if (setupSecurityArgs == null) {
                throw new IllegalStateException(SetupSecurityScreen.SetupSecurityArgs.class.getCanonicalName() + " must be set");
            }
            if (flowComponent == null) {
                throw new IllegalStateException(FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSetupSecurityComponent(this);
        }

        public Builder setupSecurityArgs(SetupSecurityScreen.SetupSecurityArgs setupSecurityArgs) {
            // A null argument is rejected here with NullPointerException. So build() only sees a
            // null field when this setter was skipped.
            this.setupSecurityArgs = Preconditions.checkNotNull(setupSecurityArgs);
            return this;
        }

        public Builder flowComponent(FlowMainActivity.FlowComponent flowComponent) {
            // Same rule as setupSecurityArgs: null fails here, and a skipped call fails in
            // build().
            this.flowComponent = Preconditions.checkNotNull(flowComponent);
            return this;
        }
    }

    /**
     * This class and the provider classes below each wrap one parent method as a Provider for the
     * factories. Every get() asks the parent again and rejects null, so no value is held between
     * calls.
     */
    private static class ContextProvider implements Provider<Context> {
        private final FlowMainActivity.FlowComponent flowComponent;

        ContextProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(
                    flowComponent.context(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TextClientManagerProvider implements Provider<FRMultiTextClientManager> {
        private final FlowMainActivity.FlowComponent flowComponent;

        TextClientManagerProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public FRMultiTextClientManager get() {
            return Preconditions.checkNotNull(
                    flowComponent.textClientManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PairedDaoProvider implements Provider<PairedDao> {
        private final FlowMainActivity.FlowComponent flowComponent;

        PairedDaoProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public PairedDao get() {
            return Preconditions.checkNotNull(
                    flowComponent.pairedDao(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WifiManagerWrapperProvider implements Provider<WifiManagerWrapper> {
        private final FlowMainActivity.FlowComponent flowComponent;

        WifiManagerWrapperProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public WifiManagerWrapper get() {
            return Preconditions.checkNotNull(
                    flowComponent.wifiManagerWrapper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class WiFiDaoProvider implements Provider<WiFiDao> {
        private final FlowMainActivity.FlowComponent flowComponent;

        WiFiDaoProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public WiFiDao get() {
            return Preconditions.checkNotNull(
                    flowComponent.wiFiDao(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CommonComponentProvider implements Provider<ToastHelper> {
        private final FlowMainActivity.FlowComponent flowComponent;

        CommonComponentProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public ToastHelper get() {
            return Preconditions.checkNotNull(
                    flowComponent.commonComponent(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the activity to the navigator factory. If the parent returns null, get() throws
     * NullPointerException rather than passing null on.
     */
    private static class ActivityProvider implements Provider<Activity> {
        private final FlowMainActivity.FlowComponent flowComponent;

        ActivityProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public Activity get() {
            return Preconditions.checkNotNull(
                    flowComponent.getActivity(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
