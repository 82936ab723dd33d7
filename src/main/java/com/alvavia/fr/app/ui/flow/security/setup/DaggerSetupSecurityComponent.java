/*
 * Assembles the dependencies for the security-pattern setup screen and hands them out through the
 * SetupSecurityComponent interface. A Builder collects the screen's args and the parent
 * FlowComponent, and initialize then wires the providers. The device and screen mode are read from
 * the args, and every other source is pulled from the parent. Nearly all getters just forward to
 * the parent and reject a null result. getPresenter is the only method that builds something of
 * its own: a presenter created once per component and reused. Fields are assigned only during
 * construction.
 */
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
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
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
 * Instances can only be made through Builder.build, so the args and the parent are both non-null
 * by the time initialize runs.
 */
public final class DaggerSetupSecurityComponent implements SetupSecurityScreen.SetupSecurityComponent {
    /**
     * Wrapped in DoubleCheck, so the device is derived from the args on the first get and that
     * same object is returned on every later get.
     */
    private Provider<BluetoothDeviceScanResult> deviceProvider;

    /**
     * Also memoized, and read from the same args as the device.
     */
    private Provider<SecurityScreenMode> screenModeProvider;

    /**
     * The parent component. Every pass-through getter below reads from it at call time, so each
     * call reflects whatever the parent returns at that moment.
     */
    private FlowMainActivity.FlowComponent flowComponent;

    private ContextProvider contextProvider;

    private TextClientManagerProvider textClientManagerProvider;

    private PairedDaoProvider pairedDaoProvider;

    private WifiManagerWrapperProvider wifiManagerWrapperProvider;

    private WiFiDaoProvider wiFiDaoProvider;

    /**
     * Despite the Provider suffix, this holds the factory object itself. Unlike the presenter, it
     * is not wrapped in DoubleCheck before being handed to the presenter factory.
     */
    private RxFrMirrorConfiguratorFactory rxFrMirrorConfiguratorFactoryProvider;

    /**
     * Supplies the parent's ToastHelper, not any wider component.
     */
    private CommonComponentProvider commonComponentProvider;

    private ActivityProvider activityProvider;

    private FlowNavigatorFactory flowNavigatorFactoryProvider;

    /**
     * Wrapped in DoubleCheck, so there is one presenter per component instance.
     */
    private Provider<SetupSecurityPresenter> setupSecurityPresenterProvider;

    /**
     * Private, so only Builder.build can create a component, and only after both of its null
     * checks pass.
     */
    private DaggerSetupSecurityComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty builder; both setters must be called before build or it throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider must be assigned before any factory that takes it is
     * created, or that factory would capture null. For example, deviceProvider feeds both the
     * mirror configurator factory and the presenter, so it is created first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // This is the same reference the nested providers receive through builder.flowComponent,
        // so direct getters and providers query one parent.
        this.flowComponent = builder.flowComponent;
        // The device and the screen mode come from the same args, each through its own factory.
        // Each DoubleCheck wrapper runs its factory at most once, on first get.
        this.deviceProvider = DoubleCheck.provider(SetupSecurityDeviceFactory.create(builder.setupSecurityArgs));this.screenModeProvider = DoubleCheck.provider(SetupSecurityModeFactory.create(builder.setupSecurityArgs));this.contextProvider =
            new ContextProvider(builder.flowComponent);
        // Constructing a nested provider only stores the parent. The parent is asked for the value
        // when that provider's get runs, not here.
        this.textClientManagerProvider =
            new TextClientManagerProvider(builder.flowComponent);
        this.pairedDaoProvider =
            new PairedDaoProvider(builder.flowComponent);
        this.wifiManagerWrapperProvider =
            new WifiManagerWrapperProvider(builder.flowComponent);
        this.wiFiDaoProvider =
            new WiFiDaoProvider(builder.flowComponent);
        // The configurator factory receives the text client, device, context, paired-device and
        // Wi-Fi sources, all as providers. The device one is the memoized wrapper; the rest are
        // pass-through lookups on the parent.
        this.rxFrMirrorConfiguratorFactoryProvider =
                RxFrMirrorConfiguratorFactory.create(
                        textClientManagerProvider, deviceProvider, contextProvider, pairedDaoProvider,
                        wifiManagerWrapperProvider, wiFiDaoProvider);
        this.commonComponentProvider =
            new CommonComponentProvider(builder.flowComponent);
        this.activityProvider =
            new ActivityProvider(builder.flowComponent);
        // The navigator factory takes only the activity and the paired-device DAO. In this
        // component, activityProvider is passed nowhere else.
        this.flowNavigatorFactoryProvider =
            FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
        // The presenter factory consumes the device, the mode, the context, the configurator
        // factory, the toast source and the navigator factory. DoubleCheck makes
        // SetupSecurityPresenterFactory run on the first getPresenter call only, and concurrent
        // first calls still yield one presenter.
        this.setupSecurityPresenterProvider =
            DoubleCheck.provider(
                SetupSecurityPresenterFactory.create(
                    deviceProvider,
                    screenModeProvider,
                    contextProvider,
                    rxFrMirrorConfiguratorFactoryProvider,
                    commonComponentProvider,
                    flowNavigatorFactoryProvider));
    }

    /**
     * Like every getter from here through getActivity, this forwards to the parent on each call
     * with no caching. If the parent returns null, it throws NullPointerException carrying the
     * message.
     */
    @Override
    public ScanCache getScanCache() {
        return Preconditions.checkNotNull(
                flowComponent.getScanCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper() {
        return Preconditions.checkNotNull(
                flowComponent.getToastHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns what ContextProvider also supplies to the presenter and the configurator factory, so
     * direct callers and injected code see the same parent value.
     */
    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(
                flowComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus getEventBus() {
        return Preconditions.checkNotNull(
                flowComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings getDebugSettings() {
        return Preconditions.checkNotNull(
                flowComponent.getDebugSettings(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference getDevicePreference() {
        return Preconditions.checkNotNull(
                flowComponent.getDevicePreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference getActivityPreference() {
        return Preconditions.checkNotNull(
                flowComponent.getActivityPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference getActivityDialogPreference() {
        return Preconditions.checkNotNull(
                flowComponent.getActivityDialogPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference getHomeDockPreference() {
        return Preconditions.checkNotNull(
                flowComponent.getHomeDockPreference(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same parent source that PairedDaoProvider feeds into both the configurator and navigator
     * factories.
     */
    @Override
    public PairedDao getPairedDao() {
        return Preconditions.checkNotNull(
                flowComponent.getPairedDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same source WiFiDaoProvider hands to the configurator factory.
     */
    @Override
    public WiFiDao getWiFiDao() {
        return Preconditions.checkNotNull(
                flowComponent.getWiFiDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao getTransferDao() {
        return Preconditions.checkNotNull(
                flowComponent.getTransferDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao getLocalActivityDao() {
        return Preconditions.checkNotNull(
                flowComponent.getLocalActivityDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.getChannelDownloadInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same manager TextClientManagerProvider passes to the configurator factory.
     */
    @Override
    public FRMultiTextClientManager getMultiTextClientManager() {
        return Preconditions.checkNotNull(
                flowComponent.getMultiTextClientManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferManager() {
        return Preconditions.checkNotNull(
                flowComponent.getTransferManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(
                flowComponent.getConnectivityManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getBleScanner() {
        return Preconditions.checkNotNull(
                flowComponent.getBleScanner(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager() {
        return Preconditions.checkNotNull(
                flowComponent.getDeviceScanManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same source WifiManagerWrapperProvider passes to the configurator factory.
     */
    @Override
    public WifiManagerWrapper getWifiManagerWrapper() {
        return Preconditions.checkNotNull(
                flowComponent.getWifiManagerWrapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi() {
        return Preconditions.checkNotNull(
                flowComponent.getDeviceApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi() {
        return Preconditions.checkNotNull(
                flowComponent.getFileDownloadInfoApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi() {
        return Preconditions.checkNotNull(
                flowComponent.getEditPackApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedbackApi() {
        return Preconditions.checkNotNull(
                flowComponent.getFeedbackApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(
                flowComponent.getGson(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager getDeviceStateManager() {
        return Preconditions.checkNotNull(
                flowComponent.getDeviceStateManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.getRtcChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.getTcpChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager() {
        return Preconditions.checkNotNull(
                flowComponent.getBluetoothChannelManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getChannelFileDownloader() {
        return Preconditions.checkNotNull(
                flowComponent.getChannelFileDownloader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getThumbnailDownloader() {
        return Preconditions.checkNotNull(
                flowComponent.getThumbnailDownloader(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The "new" prefix changes nothing here: whether a fresh instance comes back is decided by the
     * parent, exactly as with the get methods.
     */
    @Override
    public FacebookApi newFacebookApi() {
        return Preconditions.checkNotNull(
                flowComponent.newFacebookApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.newLiveStreamPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo() {
        return Preconditions.checkNotNull(
                flowComponent.getClientDeviceInfo(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi() {
        return Preconditions.checkNotNull(
                flowComponent.newDropboxAccountApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache() {
        return Preconditions.checkNotNull(
                flowComponent.newFontCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return Preconditions.checkNotNull(
                flowComponent.getNetworkMonitor(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.getCameraPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothSwitcher() {
        return Preconditions.checkNotNull(
                flowComponent.getBluetoothSwitcher(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return Preconditions.checkNotNull(
                flowComponent.getLoginPrefs(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager() {
        return Preconditions.checkNotNull(
                flowComponent.getPreviewManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageManager() {
        return Preconditions.checkNotNull(
                flowComponent.getStorageManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager() {
        return Preconditions.checkNotNull(
                flowComponent.getShopifyManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver() {
        return Preconditions.checkNotNull(
                flowComponent.getWifiObserver(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager getDeviceApListManager() {
        return Preconditions.checkNotNull(
                flowComponent.getDeviceApListManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker getPermissionChecker() {
        return Preconditions.checkNotNull(
                flowComponent.getPermissionChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport getDeviceFeatureSupport() {
        return Preconditions.checkNotNull(
                flowComponent.getDeviceFeatureSupport(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi getWxApi() {
        return Preconditions.checkNotNull(
                flowComponent.getWxApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi getWeiboApi() {
        return Preconditions.checkNotNull(
                flowComponent.getWeiboApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao getDownloadStatisticsDao() {
        return Preconditions.checkNotNull(
                flowComponent.getDownloadStatisticsDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao getRtmpServerDao() {
        return Preconditions.checkNotNull(
                flowComponent.getRtmpServerDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper getReleaseChannelHelper() {
        return Preconditions.checkNotNull(
                flowComponent.getReleaseChannelHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager getMediaUploadManager() {
        return Preconditions.checkNotNull(
                flowComponent.getMediaUploadManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getYoutubeCommentFetcher() {
        return Preconditions.checkNotNull(
                flowComponent.getYoutubeCommentFetcher(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getStorageSettings() {
        return Preconditions.checkNotNull(
                flowComponent.getStorageSettings(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.getActivityDownloadTaskInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadController() {
        return Preconditions.checkNotNull(
                flowComponent.getActivityDownloadController(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return Preconditions.checkNotNull(
                flowComponent.getBoundDeviceInfoDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Also reached through ActivityProvider, which gives the navigator factory the parent's
     * activity.
     */
    @Override
    public Activity getActivity() {
        return Preconditions.checkNotNull(
                flowComponent.getActivity(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Unlike the pass-through getters, this does not ask the parent directly. The first call
     * constructs the presenter from the wired providers, and every later call returns that same
     * object.
     */
    @Override
    public SetupSecurityPresenter getPresenter() {
        return setupSecurityPresenterProvider.get();
    }

    /**
     * Collects the two required inputs. The setters may be called in any order and repeated; the
     * last value set is the one used.
     */
    public static final class Builder {
        private SetupSecurityScreen.SetupSecurityArgs setupSecurityArgs;

        private FlowMainActivity.FlowComponent flowComponent;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException naming the missing type, checking the args first.
         * For example, a builder given only flowComponent throws about SetupSecurityArgs, and one
         * given neither also throws about SetupSecurityArgs.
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

        /**
         * A null argument throws NullPointerException here, at the setter, so a null never reaches
         * build's checks.
         */
        public Builder setupSecurityArgs(SetupSecurityScreen.SetupSecurityArgs setupSecurityArgs) {
            this.setupSecurityArgs = Preconditions.checkNotNull(setupSecurityArgs);
            return this;
        }

        /**
         * Same null rule as setupSecurityArgs. The stored parent ends up both in the component
         * field and in each nested provider.
         */
        public Builder flowComponent(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = Preconditions.checkNotNull(flowComponent);
            return this;
        }
    }

    /**
     * Looks up the context from the parent on every get instead of caching it, and rejects a null
     * with the same message as the direct getters.
     */
    private static class ContextProvider implements Provider<Context> {
        private final FlowMainActivity.FlowComponent flowComponent;

        ContextProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(
                    flowComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the parent's multi text client manager; in this component, only the configurator
     * factory takes it.
     */
    private static class TextClientManagerProvider implements Provider<FRMultiTextClientManager> {
        private final FlowMainActivity.FlowComponent flowComponent;

        TextClientManagerProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public FRMultiTextClientManager get() {
            return Preconditions.checkNotNull(
                    flowComponent.getMultiTextClientManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Read on each get. It is shared by two consumers, the configurator factory and the navigator
     * factory.
     */
    private static class PairedDaoProvider implements Provider<PairedDao> {
        private final FlowMainActivity.FlowComponent flowComponent;

        PairedDaoProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public PairedDao get() {
            return Preconditions.checkNotNull(
                    flowComponent.getPairedDao(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the configurator factory the parent's Wi-Fi manager wrapper, fetched fresh on every
     * get.
     */
    private static class WifiManagerWrapperProvider implements Provider<WifiManagerWrapper> {
        private final FlowMainActivity.FlowComponent flowComponent;

        WifiManagerWrapperProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public WifiManagerWrapper get() {
            return Preconditions.checkNotNull(
                    flowComponent.getWifiManagerWrapper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Gives the configurator factory the parent's Wi-Fi DAO, fetched fresh on every get.
     */
    private static class WiFiDaoProvider implements Provider<WiFiDao> {
        private final FlowMainActivity.FlowComponent flowComponent;

        WiFiDaoProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public WiFiDao get() {
            return Preconditions.checkNotNull(
                    flowComponent.getWiFiDao(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Named for a common component, but what it yields is the parent's ToastHelper, which goes to
     * the presenter factory.
     */
    private static class CommonComponentProvider implements Provider<ToastHelper> {
        private final FlowMainActivity.FlowComponent flowComponent;

        CommonComponentProvider(FlowMainActivity.FlowComponent flowComponent) {
            this.flowComponent = flowComponent;
        }

        @Override
        public ToastHelper get() {
            return Preconditions.checkNotNull(
                    flowComponent.getToastHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Fetches the parent's activity on each get, for the navigator factory.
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
