package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Injection component for the wallpaper crop screen. Like the wallpaper component, it holds no
 * bindings itself and forwards every request to the AppRootComponent given to its builder.
 */
public final class WallpaperCropActivityComponentImpl
    implements
        WallpaperCropActivity.WallpaperCropInjector {
  /**
   * Assigned once in initialize. build guarantees it is non-null, which every method below relies
   * on.
   */
  private com.alvavia.fr.app.App.AppRootComponent appComponent;

  /**
   * Private, so that construction goes through the builder and its null check.
   */
  private WallpaperCropActivityComponentImpl(WallpaperCropActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static WallpaperCropActivityComponentBuilder builder() {
    return new WallpaperCropActivityComponentBuilder();
  }

  /**
   * Copies the reference and does not keep the builder. Changing the builder afterwards has no
   * effect on this component.
   */
  private void initialize(final WallpaperCropActivityComponentBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * All provision methods in this class share this shape. Each call asks the app component afresh,
   * with nothing cached here. A null result throws NullPointerException with this message at the
   * moment of the call.
   */
  @Override
  public com.alvavia.fr.app.cmpts.rx.ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        appComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.common.ToastHelper appToast() {
    return Preconditions.checkNotNull(
        appComponent.appToast(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        appComponent.context(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.EventBus eventBus() {
    return Preconditions.checkNotNull(
        appComponent.eventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.DebugSettings cmptManager() {
    return Preconditions.checkNotNull(
        appComponent.cmptManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DevicePreference devicePreference() {
    return Preconditions.checkNotNull(
        appComponent.devicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.ActivityPreference deviceListHelper() {
    return Preconditions.checkNotNull(
        appComponent.deviceListHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.ActivityDialogPreference uiHelper() {
    return Preconditions.checkNotNull(
        appComponent.uiHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.HomeDockPreference uiAdapter() {
    return Preconditions.checkNotNull(
        appComponent.uiAdapter(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.PairedDao pairedDao() {
    return Preconditions.checkNotNull(
        appComponent.pairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.WiFiDao wifiDao() {
    return Preconditions.checkNotNull(
        appComponent.wifiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.TransferDao transferDao() {
    return Preconditions.checkNotNull(
        appComponent.transferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.LocalActivityDao localActivityDao() {
    return Preconditions.checkNotNull(
        appComponent.localActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.ChannelDownloadInfoDao channelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.channelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager textClientManager() {
    return Preconditions.checkNotNull(
        appComponent.textClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.transfer.TransferManager transferManager() {
    return Preconditions.checkNotNull(
        appComponent.transferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public android.net.ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(
        appComponent.connectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.rx.BleScanner rxBus() {
    return Preconditions.checkNotNull(
        appComponent.rxBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager deviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.common.wifi.WifiManagerWrapper wifiInfoHelper() {
    return Preconditions.checkNotNull(
        appComponent.wifiInfoHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.DeviceApi deviceApi() {
    return Preconditions.checkNotNull(
        appComponent.deviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi fileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.fileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.EditPackApi editPackApi() {
    return Preconditions.checkNotNull(
        appComponent.editPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface feedBackApi() {
    return Preconditions.checkNotNull(
        appComponent.feedBackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.Gson gson() {
    return Preconditions.checkNotNull(
        appComponent.gson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager deviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager rtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.rtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager tcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.tcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager bluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same declared type as transferManager, but backed by a separate parent method. Whether both
   * give one object depends entirely on the app component.
   */
  @Override
  public com.alvavia.fr.app.cmpts.transfer.TransferManager transferBuilder() {
    return Preconditions.checkNotNull(
        appComponent.transferBuilder(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.transfer.task.session.TransferSessionHelper transferSessionHelper() {
    return Preconditions.checkNotNull(
        appComponent.transferSessionHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.FacebookApi liveHelper() {
    return Preconditions.checkNotNull(
        appComponent.liveHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.LiveStreamPrefs liveSession() {
    return Preconditions.checkNotNull(
        appComponent.liveSession(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.DeviceInfo utilHelper() {
    return Preconditions.checkNotNull(
        appComponent.utilHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi dropboxAccountApi() {
    return Preconditions.checkNotNull(
        appComponent.dropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.FontCache fontCache() {
    return Preconditions.checkNotNull(
        appComponent.fontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.network.NetworkMonitor networkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.networkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.camera.CameraPrefs cameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.cameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher bluetoothHelper() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.LoginPrefs loginHelper() {
    return Preconditions.checkNotNull(
        appComponent.loginHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.preview.PreviewManager previewHelper() {
    return Preconditions.checkNotNull(
        appComponent.previewHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.storage.StorageManager storageHelper() {
    return Preconditions.checkNotNull(
        appComponent.storageHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.gesture.ShopifyManager shopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.shopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver wifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.wifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DeviceManager deviceManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.PermissionChecker permissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.permissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport deviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.deviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.state.WxApi wxApi() {
    return Preconditions.checkNotNull(
        appComponent.wxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.cache.WeiboApi weiboApi() {
    return Preconditions.checkNotNull(
        appComponent.weiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.DownloadStatisticsDao downloadStatisticsDao() {
    return Preconditions.checkNotNull(
        appComponent.downloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.RtmpServerDao rtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.rtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper releaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.releaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager mediaUploadHelper() {
    return Preconditions.checkNotNull(
        appComponent.mediaUploadHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher youtubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.youtubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.StorageSettings storageSettings() {
    return Preconditions.checkNotNull(
        appComponent.storageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController activityDownloadHelper() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.BoundDeviceInfoDao boundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.boundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Field-injects the crop activity. It must complete before the activity uses its toast helper,
   * text client manager or device preference.
   */
  @Override
  public void inject(WallpaperCropActivity activity) {
    injectWallpaperCropActivity(activity);
  }

  /**
   * Assigns three fields in order: toast helper, text client manager, device preference. A null
   * from any later lookup throws after the earlier fields are set, leaving the activity partly
   * injected. The return value is the argument itself and is discarded by inject.
   */
  private WallpaperCropActivity injectWallpaperCropActivity(WallpaperCropActivity instance) {
    WallpaperCropActivityInjector.setAppToast(
        instance,
        Preconditions.checkNotNull(
            appComponent.appToast(),
            "Cannot return null from a non-@Nullable component method"));
    // The only field this activity gets that the wallpaper activity does not. Removing it here
    // leaves mTextClientManager unset for the activity.
    WallpaperCropActivityInjector.setTextClientManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.textClientManager(),
            "Cannot return null from a non-@Nullable component method"));
    WallpaperCropActivityInjector.setDevicePreference(
        instance,
        Preconditions.checkNotNull(
            appComponent.devicePreference(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builder whose single input is the app component; nothing else influences build.
   */
  public static final class WallpaperCropActivityComponentBuilder {
    private com.alvavia.fr.app.App.AppRootComponent appComponent;

    /**
     * Private; obtain it through WallpaperCropActivityComponentImpl.builder().
     */
    private WallpaperCropActivityComponentBuilder() {}

    /**
     * Throws IllegalStateException naming the AppRootComponent class if appComponent(...) was not
     * called first. Every call returns a fresh component over the same app component.
     */
    public WallpaperCropActivity.WallpaperCropInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.alvavia.fr.app.App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new WallpaperCropActivityComponentImpl(this);
    }

    /**
     * Throws NullPointerException for null. Otherwise the module is dropped: it is not stored, and
     * the result of build is the same whether or not this was called.
     */
    @Deprecated
    public WallpaperCropActivityComponentBuilder module(WallpaperCropActivity.WallpaperCropModule wallpaperCropModule) {
      Preconditions.checkNotNull(wallpaperCropModule);
      return this;
    }

    /**
     * Rejects null immediately with NullPointerException, so the error points at this call instead
     * of at build. A second call overwrites the first value.
     */
    public WallpaperCropActivityComponentBuilder appComponent(com.alvavia.fr.app.App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
