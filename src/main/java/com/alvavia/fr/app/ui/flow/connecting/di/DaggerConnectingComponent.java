package com.alvavia.fr.app.ui.flow.connecting.di;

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
import com.alvavia.fr.app.ui.flow.FlowMainActivity.FlowComponent;
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.app.ui.flow.connecting.base.BaseConnectingPresenter;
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

import dagger.internal.c;

/**
 * Connecting-screen component that sits under a FlowComponent. Every getter except
 * providePresenter forwards to that parent; only the scan result, the mirror configurator, the
 * navigator and the presenters are wired here, from ConnectingModule and the parent.
 */
public final class DaggerConnectingComponent implements ConnectingComponent {
  private FlowComponent parentComponent;
  private PairedDaoProvider pairedDaoProvider;
  private javax.a.a_2<BluetoothDeviceScanResult> scannedDeviceProvider;
  private CommonComponentProvider commonComponentProvider;
  private TextClientManagerProvider textClientManagerProvider;
  private ContextProvider contextProvider;
  private WifiManagerProvider wifiManagerProvider;
  private WifiDaoProvider wifiDaoProvider;
  private RxFrMirrorConfiguratorFactory rxFrMirrorConfiguratorFactory;
  private ActivityProvider activityProvider;
  private FlowNavigatorFactory flowNavigatorFactory;
  private javax.a.a_2<ConnectingPresenter> presenterProvider;
  private javax.a.a_2<BaseConnectingPresenter> basePresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module or parent before initialize runs.
   */
  private DaggerConnectingComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point; both connectingModule and parentComponent must be set on the returned builder
   * before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  // Wires the parent-backed providers; the scan result and both presenters are cached per component.
  private void initialize(final Builder builder) {

    // Kept for the forwarding getters below. Each nested provider holds its own reference to the
    // same parent.
    this.parentComponent = builder.parentComponent;
    // Assigned first because three factories below (mirror configurator, navigator, presenter)
    // take this same instance. A factory created before its argument field is assigned would be
    // passed null.
    this.pairedDaoProvider = new PairedDaoProvider(builder.parentComponent);
    // One instance, built from connectingModule rather than the parent. It is passed to both the
    // mirror configurator and the presenter, so both draw the scan result from the same source.
    this.scannedDeviceProvider =
        dagger.internal.a_2.a(ScanDeviceFactory.create(builder.connectingModule));
    this.commonComponentProvider = new CommonComponentProvider(builder.parentComponent);
    this.textClientManagerProvider = new TextClientManagerProvider(builder.parentComponent);
    this.contextProvider = new ContextProvider(builder.parentComponent);
    this.wifiManagerProvider = new WifiManagerProvider(builder.parentComponent);
    this.wifiDaoProvider = new WifiDaoProvider(builder.parentComponent);
    // All six arguments must already be assigned. The factory receives provider objects, not
    // values, so creating it does not call into the parent; the parent is only asked when a
    // provider's b() runs.
    this.rxFrMirrorConfiguratorFactory =
        RxFrMirrorConfiguratorFactory.create(
            textClientManagerProvider,
            scannedDeviceProvider,
            contextProvider,
            pairedDaoProvider,
            wifiManagerProvider,
            wifiDaoProvider);
    // Only the navigator takes the activity provider, so it can be created this late, but it must
    // precede flowNavigatorFactory.
    this.activityProvider = new ActivityProvider(builder.parentComponent);
    this.flowNavigatorFactory = FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
    // Must come after every provider and factory it takes, and before basePresenterProvider, which
    // is built from it.
    this.presenterProvider =
        dagger.internal.a_2.a(
            ConnectingPresenterFactory.create(
                pairedDaoProvider,
                scannedDeviceProvider,
                commonComponentProvider,
                rxFrMirrorConfiguratorFactory,
                flowNavigatorFactory));
    // Last step. It needs both builder.connectingModule and presenterProvider assigned, so moving
    // it earlier would hand it null.
    this.basePresenterProvider =
        dagger.internal.a_2.a(
            ConnectingPresenterProvider.create(builder.connectingModule, presenterProvider));
  }

  @Override
  public ScanCache getScanCache() {
    // This and the getters below call the parent method of the same name on every call and store
    // nothing here. The declared type follows ConnectingComponent, not the method name; for
    // example, rxEventBus() returns the parent's BleScanner.
    return c.a(this.parentComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper commonComponent() {
    return c.a(this.parentComponent.commonComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return c.a(this.parentComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.c eventBus() {
    return c.a(this.parentComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings appSettings() {
    return c.a(this.parentComponent.appSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference deviceRepository() {
    return c.a(this.parentComponent.deviceRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference appUiState() {
    return c.a(this.parentComponent.appUiState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference appUiConfig() {
    return c.a(this.parentComponent.appUiConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference appUiPrefs() {
    return c.a(this.parentComponent.appUiPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao pairedDao() {
    return c.a(this.parentComponent.pairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao wifiDao() {
    return c.a(this.parentComponent.wifiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao transferDao() {
    return c.a(this.parentComponent.transferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao localActivityDao() {
    return c.a(this.parentComponent.localActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao channelDownloadInfoDao() {
    return c.a(this.parentComponent.channelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager textClientManager() {
    return c.a(this.parentComponent.textClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager transferManager() {
    return c.a(this.parentComponent.transferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return c.a(this.parentComponent.connectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner rxEventBus() {
    return c.a(this.parentComponent.rxEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager deviceScanner() {
    return c.a(this.parentComponent.deviceScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper wifiManager() {
    return c.a(this.parentComponent.wifiManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi deviceKindA() {
    return c.a(this.parentComponent.deviceKindA(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi deviceKindB() {
    return c.a(this.parentComponent.deviceKindB(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi deviceKindC() {
    return c.a(this.parentComponent.deviceKindC(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface feedbackApi() {
    return c.a(this.parentComponent.feedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.e gson() {
    return c.a(this.parentComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager deviceStore() {
    return c.a(this.parentComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager pairingStore() {
    return c.a(this.parentComponent.pairingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager sessionStore() {
    return c.a(this.parentComponent.sessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager uiEventHelper() {
    return c.a(this.parentComponent.uiEventHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader transferSessionStore() {
    return c.a(this.parentComponent.transferSessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader transferController() {
    return c.a(this.parentComponent.transferController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi liveController() {
    return c.a(this.parentComponent.liveController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs liveStreamManager() {
    return c.a(this.parentComponent.liveStreamManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo timeFormatter() {
    return c.a(this.parentComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi cacheStore() {
    return c.a(this.parentComponent.cacheStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache networkUtils() {
    return c.a(this.parentComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor gestureTracker() {
    return c.a(this.parentComponent.gestureTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs analyticsTracker() {
    return c.a(this.parentComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher bluetoothManager() {
    return c.a(this.parentComponent.bluetoothManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs loginManager() {
    return c.a(this.parentComponent.loginManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager previewManager() {
    return c.a(this.parentComponent.previewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager storageManager() {
    return c.a(this.parentComponent.storageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager jobScheduler() {
    return c.a(this.parentComponent.jobScheduler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver statusStore() {
    return c.a(this.parentComponent.statusStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager deviceApList() {
    return c.a(this.parentComponent.deviceApList(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker clockUtil() {
    return c.a(this.parentComponent.clockUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport deviceSource() {
    return c.a(this.parentComponent.deviceSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi loginSessionStore() {
    return c.a(this.parentComponent.loginSessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi loginCredentials() {
    return c.a(this.parentComponent.loginCredentials(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao downloadStatisticsDao() {
    return c.a(this.parentComponent.downloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao rtmpServerDao() {
    return c.a(this.parentComponent.rtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper releaseChannelHelper() {
    return c.a(this.parentComponent.releaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager mediaUploadManager() {
    return c.a(this.parentComponent.mediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher liveStateHolder() {
    return c.a(this.parentComponent.liveStateHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings appServices() {
    return c.a(this.parentComponent.appServices(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
    return c.a(this.parentComponent.activityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController activityDownloadManager() {
    return c.a(this.parentComponent.activityDownloadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao boundDeviceInfoDao() {
    return c.a(this.parentComponent.boundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Activity getActivity() {
    return c.a(this.parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseConnectingPresenter providePresenter() {
    // The only getter not forwarded to the parent. The presenter comes from this component's own
    // wiring in initialize, through the module and presenterProvider.
    return basePresenterProvider.b();
  }

  /**
   * This and the other nested providers keep only the parent reference and ask the parent again on
   * every b() call, so they hold no value of their own.
   */
  private static class ActivityProvider implements javax.a.a_2<Activity> {
    private final FlowComponent parentComponent;

    ActivityProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Activity b() {
      return c.a(this.parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shares the parent's wifiDao() with the wifiDao() getter above. The mirror configurator gets it
   * through this provider.
   */
  private static class WifiDaoProvider implements javax.a.a_2<WiFiDao> {
    private final FlowComponent parentComponent;

    WifiDaoProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WiFiDao b() {
      return c.a(this.parentComponent.wifiDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the mirror configurator's wifi manager argument with the parent's wifiManager(), the
   * same value the wifiManager() getter returns.
   */
  private static class WifiManagerProvider implements javax.a.a_2<WifiManagerWrapper> {
    private final FlowComponent parentComponent;

    WifiManagerProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WifiManagerWrapper b() {
      return c.a(this.parentComponent.wifiManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's context() to the mirror configurator.
   */
  private static class ContextProvider implements javax.a.a_2<Context> {
    private final FlowComponent parentComponent;

    ContextProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Context b() {
      return c.a(this.parentComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's textClientManager() to the mirror configurator.
   */
  private static class TextClientManagerProvider implements javax.a.a_2<FRMultiTextClientManager> {
    private final FlowComponent parentComponent;

    TextClientManagerProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public FRMultiTextClientManager b() {
      return c.a(this.parentComponent.textClientManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Named for commonComponent(); it supplies the ToastHelper that method returns, and only the
   * presenter factory takes it.
   */
  private static class CommonComponentProvider implements javax.a.a_2<ToastHelper> {
    private final FlowComponent parentComponent;

    CommonComponentProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public ToastHelper b() {
      return c.a(this.parentComponent.commonComponent(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A single instance of this is shared by the mirror configurator, navigator and presenter
   * factories.
   */
  private static class PairedDaoProvider implements javax.a.a_2<PairedDao> {
    private final FlowComponent parentComponent;

    PairedDaoProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public PairedDao b() {
      return c.a(this.parentComponent.pairedDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters must be called before build(). The order between them does not matter, and a
   * second call to either replaces the earlier value.
   */
  public static final class Builder {
    private ConnectingModule connectingModule;
    private FlowComponent parentComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the unset type. The builder is not cleared,
     * so calling build() again makes another component whose providers are created anew over the
     * same module and parent.
     */
    public ConnectingComponent build() {
      // The module is checked first, so when both are missing the message names ConnectingModule.
      if (connectingModule == null) {
        throw new IllegalStateException(ConnectingModule.class.getCanonicalName() + " must be set");
      }
      if (parentComponent == null) {
        throw new IllegalStateException(FlowComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConnectingComponent(this);
    }

    public Builder connectingModule(ConnectingModule connectingModule) {
      this.connectingModule = c.a(connectingModule);
      return this;
    }

    public Builder parentComponent(FlowComponent parentComponent) {
      this.parentComponent = c.a(parentComponent);
      return this;
    }
  }
}
