package com.alvavia.fr.app.ui.test;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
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
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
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
import de.greenrobot.event.EventBus;

/**
 * Activity-level component for TestSharedPreviewActivity. It keeps no provider or module of its
 * own. Every dependency, including the three members injected into the activity, is fetched from
 * the app root component on each call, so lifetimes and sharing are decided there.
 */
public final class TestSharedPreviewComponent implements TestSharedPreviewActivity.PreviewActivityComponent {
  /**
   * Assigned once in initialize and never reassigned. build() refuses to run while it is null, so
   * the methods below can call it directly.
   */
  private App.AppRootComponent appComponent;

  /**
   * Private so instances come only from Builder.build(), after the app component has been checked.
   */
  private TestSharedPreviewComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder; components never share one builder's state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only stores the reference; nothing is resolved here. A null dependency shows up when a method
   * is first called, not at construction.
   */
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public ScanCache scanCache() {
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

  /**
   * Member injection reads the same binding, so the activity's injected PreviewManager and callers
   * of this method both get what the app component supplies.
   */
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
   * Field-injection entry point. The activity's injected members are only set once this returns,
   * so the activity must call it before reading them.
   */
  @Override
  public void inject(TestSharedPreviewActivity testSharedPreviewActivity) {
    injectTestSharedPreviewActivity(testSharedPreviewActivity);
  }

  /**
   * Sets three members in a fixed order: preview manager, toast helper, then multi-text client
   * manager. Each value is null-checked just before its own assignment. If a later source returns
   * null, NullPointerException propagates while the earlier members stay set on the activity.
   * Returning the instance allows chaining, but inject ignores the result.
   */
  private TestSharedPreviewActivity injectTestSharedPreviewActivity(TestSharedPreviewActivity instance) {
    TestSharedPreviewActivityInjector.injectPreviewManager(instance, Preconditions.checkNotNull(
        appComponent.previewManager(),
        "Cannot return null from a non-@Nullable component method"));
    TestSharedPreviewActivityInjector.injectAppToast(instance, Preconditions.checkNotNull(
        appComponent.toastHelper(),
        "Cannot return null from a non-@Nullable component method"));
    TestSharedPreviewActivityInjector.injectTextClientManager(instance, Preconditions.checkNotNull(
        appComponent.multiTextClientManager(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the app component is required. Supplying the preview module or leaving it out gives the
   * same component, because it is never stored.
   */
  public static final class Builder {
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the app component's canonical name if setAppComponent
     * was never called. A null argument would already have failed in the setter. Each call builds
     * a new component.
     */
    public TestSharedPreviewActivity.PreviewActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new TestSharedPreviewComponent(this);
    }

    // The module provides nothing this component uses, so it is only null-checked.
    @Deprecated
    public Builder setPreviewModule(TestSharedPreviewActivity.PreviewActivityModule previewModule) {
      // A null argument still fails here with NullPointerException, even though a non-null one is
      // discarded.
      Preconditions.checkNotNull(previewModule);
      return this;
    }

    /**
     * Rejects null immediately with NullPointerException, so the failure points at the caller
     * rather than at build(). Calling it again replaces the earlier value.
     */
    public Builder setAppComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
