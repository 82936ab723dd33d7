/*
 * Assembles the dependencies for the connecting screen from a parent FlowComponent and a
 * ConnectingScreen.ScreenModule. A caller goes through builder(), supplies both inputs and calls
 * build(), which rejects a missing one; the constructor then runs initialize once to wire the
 * providers. Most providers are thin adapters that hold the parent and query it on each get(),
 * while the scanned device, the ConnectingPresenter and the BaseConnectingPresenter are memoized
 * with DoubleCheck. providePresenter pulls on that chain, so the first call builds the presenter
 * and its inputs and later calls on the same component return that cached instance.
 */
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

import dagger.internal.Preconditions;

/**
 * Connecting-screen component that sits under a FlowComponent. Every getter except
 * providePresenter forwards to that parent; only the scan result, the mirror configurator, the
 * navigator and the presenters are wired here, from ConnectingScreen.ScreenModule and the parent.
 */
public final class DaggerConnectingComponent implements ConnectingScreen.ConnectingScreenPresenterComponent {
  /**
   * Assigned once in initialize and never reassigned. It is non-null because build() refuses a
   * missing parent and the builder setter refuses null, so the forwarding getters need no null
   * check of their own.
   */
  private FlowComponent parentComponent;
  /**
   * One instance is handed to three factories (mirror configurator, navigator and presenter), so
   * all three read the paired DAO through the same parent call.
   */
  private PairedDaoProvider pairedDaoProvider;
  /**
   * Wrapped in DoubleCheck, so the module's scan result is produced on the first get() and every
   * later get() on this component returns that same object. The configurator factory and the
   * presenter factory therefore share one scanned device.
   */
  private javax.inject.Provider<BluetoothDeviceScanResult> scannedDeviceProvider;
  private CommonComponentProvider commonComponentProvider;
  /**
   * This and the next three providers feed only the mirror configurator factory; nothing else in
   * this component reads them.
   */
  private TextClientManagerProvider textClientManagerProvider;
  private ContextProvider contextProvider;
  private WifiManagerProvider wifiManagerProvider;
  private WifiDaoProvider wifiDaoProvider;
  /**
   * Not wrapped in DoubleCheck here, so any reuse of a configurator across get() calls depends on
   * the factory itself, not on this component.
   */
  private RxFrMirrorConfiguratorFactory rxFrMirrorConfiguratorFactory;
  /**
   * Read only by the navigator factory.
   */
  private ActivityProvider activityProvider;
  /**
   * Likewise not memoized here; it reaches the presenter only through ConnectingPresenterFactory.
   */
  private FlowNavigatorFactory flowNavigatorFactory;
  /**
   * Memoized, so at most one ConnectingPresenter exists per component; basePresenterProvider is
   * its only consumer in this class.
   */
  private javax.inject.Provider<ConnectingPresenter> presenterProvider;
  /**
   * Holds the cached value providePresenter returns. A second component built from the same
   * Builder gets its own provider and so a separate presenter.
   */
  private javax.inject.Provider<BaseConnectingPresenter> basePresenterProvider;

  /**
   * Private, so build() is the only way in, and build() calls this only after both builder fields
   * have been checked.
   */
  private DaggerConnectingComponent(Builder builder) {
    // The builder is read here and not kept, so changing it after build() has no effect on this
    // component.
    initialize(builder);
  }

  /**
   * Each call returns a new Builder with both inputs unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Wires the parent-backed providers; the scan result and both presenters are cached per component.
  private void initialize(final Builder builder) {

    // Stored first so every forwarding getter has its target as soon as construction finishes.
    this.parentComponent = builder.parentComponent;
    // Assigned before any factory is created because three factories take it as an argument; a
    // factory created earlier would capture a null field instead.
    this.pairedDaoProvider = new PairedDaoProvider(builder.parentComponent);
    // The scanned device comes from the module via ScanDeviceFactory, and the DoubleCheck wrapper
    // makes it a single instance per component.
    this.scannedDeviceProvider =
        dagger.internal.DoubleCheck.provider(ScanDeviceFactory.create(builder.connectingModule));
    // These five plain providers have no ordering constraint among themselves; they only have to
    // precede the factories that take them.
    this.commonComponentProvider = new CommonComponentProvider(builder.parentComponent);
    this.textClientManagerProvider = new TextClientManagerProvider(builder.parentComponent);
    this.contextProvider = new ContextProvider(builder.parentComponent);
    this.wifiManagerProvider = new WifiManagerProvider(builder.parentComponent);
    this.wifiDaoProvider = new WifiDaoProvider(builder.parentComponent);
    // All six arguments must already be assigned. The factory receives provider objects, not
    // values, so creating it does not call into the parent; the parent is only asked when a
    // provider's get() runs.
    this.rxFrMirrorConfiguratorFactory =
        RxFrMirrorConfiguratorFactory.create(
            textClientManagerProvider,
            scannedDeviceProvider,
            contextProvider,
            pairedDaoProvider,
            wifiManagerProvider,
            wifiDaoProvider);
    // Must precede the navigator factory, which captures this reference on the next line.
    this.activityProvider = new ActivityProvider(builder.parentComponent);
    // Combines the activity and paired DAO providers. It is passed to the presenter factory
    // without a caching wrapper.
    this.flowNavigatorFactory = FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
    // Every argument is assigned above. The presenter is built lazily on the first get(), and
    // DoubleCheck's locking ensures that concurrent first calls still yield a single instance.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            ConnectingPresenterFactory.create(
                pairedDaoProvider,
                scannedDeviceProvider,
                commonComponentProvider,
                rxFrMirrorConfiguratorFactory,
                flowNavigatorFactory));
    // Assigned last because it needs presenterProvider. It pairs the module with that memoized
    // provider, so any ConnectingPresenter it obtains is the one cached instance, never a second
    // copy.
    this.basePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            ConnectingPresenterProvider.create(builder.connectingModule, presenterProvider));
  }

  /**
   * If the parent returns null, checkNotNull throws a NullPointerException carrying the message
   * below instead of passing null on. Every forwarding getter and nested provider in this class
   * behaves the same way.
   */
  @Override
  public ScanCache getScanCache() {
    // This and the getters below call the parent method of the same name on every call and store
    // nothing here. The declared type follows ConnectingComponent, not the method name; for
    // example, getBleScanner() returns the parent's BleScanner.
    return Preconditions.checkNotNull(this.parentComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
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

  /**
   * Reads the same parent method as PairedDaoProvider, so callers of this getter and the three
   * factories see whatever object the parent supplies there.
   */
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
    return Preconditions.checkNotNull(this.parentComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(this.parentComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // Taken from the parent rather than looked up from a Context here.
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

  /**
   * Despite the new prefix, this getter does no construction of its own; whether each call yields
   * a fresh FacebookApi is up to the parent. The same holds for the other new-prefixed getters
   * below.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(this.parentComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(this.parentComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(this.parentComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(this.parentComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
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
    // Makes the same parent call that ActivityProvider makes for the navigator factory.
    return Preconditions.checkNotNull(this.parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The first call triggers the whole chain: basePresenterProvider asks presenterProvider, which
   * asks ConnectingPresenterFactory, created with providers for the paired DAO, scanned device,
   * ToastHelper, configurator factory and navigator factory. Later calls skip all of that and
   * return the cached object.
   */
  @Override
  public BaseConnectingPresenter providePresenter() {
    return basePresenterProvider.get();
  }

  /**
   * This and the other nested providers keep only the parent reference and ask the parent again on
   * every get() call, so they hold no value of their own.
   */
  private static class ActivityProvider implements javax.inject.Provider<Activity> {
    /**
     * Final and set once; the provider never caches the parent's result.
     */
    private final FlowComponent parentComponent;

    ActivityProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Activity get() {
      // Runs only when the navigator factory asks for an Activity, so the parent's activity is
      // read at that moment rather than when the component is built.
      return Preconditions.checkNotNull(this.parentComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shares the parent's getWiFiDao() with the getWiFiDao() getter above. The mirror configurator gets it
   * through this provider.
   */
  private static class WifiDaoProvider implements javax.inject.Provider<WiFiDao> {
    private final FlowComponent parentComponent;

    WifiDaoProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WiFiDao get() {
      // Evaluated per call, so the configurator sees the parent's current result each time it
      // asks.
      return Preconditions.checkNotNull(this.parentComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the mirror configurator's wifi manager argument with the parent's getWifiManagerWrapper(), the
   * same value the getWifiManagerWrapper() getter returns.
   */
  private static class WifiManagerProvider implements javax.inject.Provider<WifiManagerWrapper> {
    private final FlowComponent parentComponent;

    WifiManagerProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WifiManagerWrapper get() {
      return Preconditions.checkNotNull(this.parentComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's getContext() to the mirror configurator.
   */
  private static class ContextProvider implements javax.inject.Provider<Context> {
    private final FlowComponent parentComponent;

    ContextProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Context get() {
      // The Context is fetched at each get(), not captured when the component is built.
      return Preconditions.checkNotNull(this.parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's getMultiTextClientManager() to the mirror configurator.
   */
  private static class TextClientManagerProvider implements javax.inject.Provider<FRMultiTextClientManager> {
    private final FlowComponent parentComponent;

    TextClientManagerProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public FRMultiTextClientManager get() {
      return Preconditions.checkNotNull(this.parentComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Named for getToastHelper(); it supplies the ToastHelper that method returns, and only the
   * presenter factory takes it.
   */
  private static class CommonComponentProvider implements javax.inject.Provider<ToastHelper> {
    private final FlowComponent parentComponent;

    CommonComponentProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public ToastHelper get() {
      return Preconditions.checkNotNull(this.parentComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the configurator, navigator and presenter factories; like the other nested
   * providers, it holds only the parent.
   */
  private static class PairedDaoProvider implements javax.inject.Provider<PairedDao> {
    private final FlowComponent parentComponent;

    PairedDaoProvider(FlowComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public PairedDao get() {
      // No caching here, so each of the three factories triggers its own parent call when it reads
      // the DAO.
      return Preconditions.checkNotNull(this.parentComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters are required and may be called in any order; each returns this for chaining.
   */
  public static final class Builder {
    /**
     * Null until connectingModule(...) is called. The setter rejects null, so build() can only
     * find this field unset, never explicitly set to null.
     */
    private ConnectingScreen.ScreenModule connectingModule;
    private FlowComponent parentComponent;

    /**
     * Private so that builder() is the only way to obtain one.
     */
    private Builder() {}

    /**
     * May be called more than once; each call makes a new component with its own cached presenter,
     * sharing the same module and parent objects.
     */
    public ConnectingScreen.ConnectingScreenPresenterComponent build() {
      // The module is checked first, so when both are missing the message names ConnectingScreen.ScreenModule.
      if (connectingModule == null) {
        // The message uses the canonical name, so the nested class appears with a dot, as in
        // ConnectingScreen.ScreenModule, rather than the binary name with a dollar sign.
        throw new IllegalStateException(ConnectingScreen.ScreenModule.class.getCanonicalName() + " must be set");
      }
      if (parentComponent == null) {
        // FlowComponent is nested in FlowMainActivity, so the message reads with
        // FlowMainActivity.FlowComponent followed by must be set.
        throw new IllegalStateException(FlowComponent.class.getCanonicalName() + " must be set");
      }
      // Passes this builder so initialize can read both fields; the checks above guarantee neither
      // is null there.
      return new DaggerConnectingComponent(this);
    }

    public Builder connectingModule(ConnectingScreen.ScreenModule connectingModule) {
      // A null argument throws NullPointerException here at once rather than at build(), and a
      // second call replaces the earlier module.
      this.connectingModule = Preconditions.checkNotNull(connectingModule);
      return this;
    }

    public Builder parentComponent(FlowComponent parentComponent) {
      // Same rule as the module setter: null fails immediately, and a repeat call overwrites the
      // earlier parent.
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }
}
