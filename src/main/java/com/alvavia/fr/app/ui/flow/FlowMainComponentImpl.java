package com.alvavia.fr.app.ui.flow;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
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
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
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
 * Activity-level component for FlowMainActivity. Every accessor except getActivity() forwards to
 * the app-wide component. Those objects are therefore shared with the rest of the app and can
 * outlive this activity. Only the Activity binding is held by this component.
 */
public final class FlowMainComponentImpl implements FlowMainActivity.FlowMainComponent {
  /**
   * Wrapped in DoubleCheck by initialize(), so it holds one Activity per component instance.
   */
  private Provider<Activity> activityProvider;

  /**
   * Set once in initialize() and never reassigned. The builder guarantees it is non-null.
   */
  private App.AppRootComponent appComponent;

  /**
   * Private. Instances come only from FlowMainComponentBuilder.build(), which has already rejected
   * a missing module or app component, so the builder fields read here are never null.
   */
  private FlowMainComponentImpl(FlowMainComponentBuilder builder) {
    initialize(builder);
  }

  public static FlowMainComponentBuilder newBuilder() {
    return new FlowMainComponentBuilder();
  }

  /**
   * The activity provider is wrapped in DoubleCheck. The module's getActivity() is then reached
   * only until one call succeeds, and every later getActivity() returns that same Activity for the
   * life of this component, from any thread. Without the wrapper, each call would go back to the
   * module.
   */
  private void initialize(final FlowMainComponentBuilder builder) {
    this.appComponent = builder.appComponent;
    this.activityProvider =
        DoubleCheck.provider(
            ActivityProviderFactory.create(builder.activityModule));
  }

  @Override
  public ScanCache scanCache() {
    // Nothing is cached here: each call asks the app component again and checks the result. A null
    // then fails at this call with the message below, not later where the value is used. Every
    // forwarding accessor in this class follows the same rule.
    return Preconditions.checkNotNull(
        appComponent.scanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper toastHelper() {
    return Preconditions.checkNotNull(
        appComponent.toastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        appComponent.context(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus eventBus() {
    return Preconditions.checkNotNull(
        appComponent.eventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings debugSettings() {
    return Preconditions.checkNotNull(
        appComponent.debugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference devicePreference() {
    return Preconditions.checkNotNull(
        appComponent.devicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference activityPreference() {
    return Preconditions.checkNotNull(
        appComponent.activityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference activityDialogPreference() {
    return Preconditions.checkNotNull(
        appComponent.activityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference homeDockPreference() {
    return Preconditions.checkNotNull(
        appComponent.homeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao pairedDao() {
    return Preconditions.checkNotNull(
        appComponent.pairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao wiFiDao() {
    return Preconditions.checkNotNull(
        appComponent.wiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao transferDao() {
    return Preconditions.checkNotNull(
        appComponent.transferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao localActivityDao() {
    return Preconditions.checkNotNull(
        appComponent.localActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao channelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.channelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager multiTextClientManager() {
    return Preconditions.checkNotNull(
        appComponent.multiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager transferManager() {
    return Preconditions.checkNotNull(
        appComponent.transferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(
        appComponent.connectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner bleScanner() {
    return Preconditions.checkNotNull(
        appComponent.bleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager deviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper wifiManagerWrapper() {
    return Preconditions.checkNotNull(
        appComponent.wifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi deviceApi() {
    return Preconditions.checkNotNull(
        appComponent.deviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi fileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.fileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi editPackApi() {
    return Preconditions.checkNotNull(
        appComponent.editPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface feedBackApi() {
    return Preconditions.checkNotNull(
        appComponent.feedBackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(
        appComponent.gson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager deviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager rtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.rtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager tcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.tcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager bluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader channelFileDownloader() {
    return Preconditions.checkNotNull(
        appComponent.channelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader thumbnailDownloader() {
    return Preconditions.checkNotNull(
        appComponent.thumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi facebookApi() {
    return Preconditions.checkNotNull(
        appComponent.facebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs liveStreamPrefs() {
    return Preconditions.checkNotNull(
        appComponent.liveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo deviceInfo() {
    return Preconditions.checkNotNull(
        appComponent.deviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi dropboxAccountApi() {
    return Preconditions.checkNotNull(
        appComponent.dropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache fontCache() {
    return Preconditions.checkNotNull(
        appComponent.fontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor networkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.networkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs cameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.cameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher bluetoothSwitcher() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs loginPrefs() {
    return Preconditions.checkNotNull(
        appComponent.loginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager previewManager() {
    return Preconditions.checkNotNull(
        appComponent.previewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager storageManager() {
    return Preconditions.checkNotNull(
        appComponent.storageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager shopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.shopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver wifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.wifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager deviceApListManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker permissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.permissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport deviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.deviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi wxApi() {
    return Preconditions.checkNotNull(
        appComponent.wxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi weiboApi() {
    return Preconditions.checkNotNull(
        appComponent.weiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao downloadStatisticsDao() {
    return Preconditions.checkNotNull(
        appComponent.downloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao rtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.rtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper releaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.releaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager mediaUploadManager() {
    return Preconditions.checkNotNull(
        appComponent.mediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher youtubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.youtubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings storageSettings() {
    return Preconditions.checkNotNull(
        appComponent.storageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController activityDownloadController() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao boundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.boundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The first successful call fixes the Activity for this component. A null from the module throws
   * NullPointerException from ActivityProviderFactory.get() on that call.
   */
  @Override
  public Activity getActivity() {
    return this.activityProvider.get();
  }

  /**
   * Sets only the eventBus field of the activity and leaves its other fields untouched. Calling it
   * again writes whatever event bus the app component returns at that time.
   */
  @Override
  public void inject(FlowMainActivity activity) {
    injectActivity(activity);
  }

  /**
   * The bus comes from the app component, so the activity shares it with every other subscriber in
   * the app. The null check runs before the field is written, so a failed injection leaves the old
   * value in place. The return value is not used by inject().
   */
  private FlowMainActivity injectActivity(FlowMainActivity instance) {
    FlowMainActivityMembersInjector.injectEventBus(
        instance, 
        Preconditions.checkNotNull(
            appComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both setters must be called before build(), in either order. build() may be called more than
   * once. Each call creates a new component with its own cached Activity but the same app
   * component.
   */
  public static final class FlowMainComponentBuilder {
    private FlowMainActivity.ActivityModule activityModule;

    private App.AppRootComponent appComponent;

    private FlowMainComponentBuilder() {}

    public FlowMainActivity.FlowMainComponent build() {
      // The setters already reject null, so this only fires when a setter was never called. The
      // message names the missing type by its canonical class name.
      if (activityModule == null) {
        throw new IllegalStateException(FlowMainActivity.ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new FlowMainComponentImpl(this);
    }

    public FlowMainComponentBuilder setActivityModule(FlowMainActivity.ActivityModule activityModule) {
      // A null argument throws at once, so the failure points at the caller rather than at
      // build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public FlowMainComponentBuilder setAppComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
