package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Injection component for the wallpaper screen. It owns no bindings of its own. Every object it
 * hands out, and every field it injects, is fetched from the AppRootComponent given to its
 * builder, so lifetimes and sharing are whatever that component decides.
 */
public final class WallpaperActivityComponentImpl
    implements
        WallpaperActivity.WallpaperComponent {
  /**
   * Set exactly once, in initialize, from the builder. build refuses to construct without it, so
   * every method below dereferences it without a null check.
   */
  private com.alvavia.fr.app.App.AppRootComponent appComponent;

  /**
   * Private so that instances come only from builder().build(), which has already checked the app
   * component.
   */
  private WallpaperActivityComponentImpl(WallpaperActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static WallpaperActivityComponentBuilder builder() {
    return new WallpaperActivityComponentBuilder();
  }

  /**
   * Copies the builder's reference and keeps no link to the builder. Later calls on the same
   * builder do not change this component.
   */
  private void initialize(final WallpaperActivityComponentBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Every provision method below has this same shape. It forwards to the same-named method on the
   * app component on each call and caches nothing here. If that method returns null, it throws
   * NullPointerException with this message, so a null from the parent fails at first use, not at
   * build time.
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
   * Declares the same type as transferManager but forwards to a different parent method. Whether
   * the two return the same instance is decided by the app component, not here.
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
   * Field-injects the activity and must run before the activity reads mAppToast or
   * mDevicePreference.
   */
  @Override
  public void inject(WallpaperActivity activity) {
    injectWallpaperActivity(activity);
  }

  /**
   * Fields are set in a fixed order: toast helper first, then device preference. If the second
   * lookup returns null, the exception leaves the toast already assigned, so a failed injection
   * can leave the activity partly filled. The returned instance is the one passed in, and inject
   * ignores it.
   */
  private WallpaperActivity injectWallpaperActivity(WallpaperActivity instance) {
    WallpaperActivityInjector.setAppToast(
        instance,
        Preconditions.checkNotNull(
            appComponent.appToast(),
            "Cannot return null from a non-@Nullable component method"));
    // Looked up again on every injection rather than taken from a stored copy. The parent decides
    // whether repeated injections share one instance.
    WallpaperActivityInjector.setDevicePreference(
        instance,
        Preconditions.checkNotNull(
            appComponent.devicePreference(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builder whose only state is the app component. Nothing else affects what build returns.
   */
  public static final class WallpaperActivityComponentBuilder {
    private com.alvavia.fr.app.App.AppRootComponent appComponent;

    /**
     * Private; obtain it through WallpaperActivityComponentImpl.builder().
     */
    private WallpaperActivityComponentBuilder() {}

    /**
     * Throws IllegalStateException naming the AppRootComponent class when appComponent(...) was
     * never called. Each call creates a new component that shares the same app component.
     */
    public WallpaperActivity.WallpaperComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(com.alvavia.fr.app.App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new WallpaperActivityComponentImpl(this);
    }

    /**
     * Throws NullPointerException for null. Otherwise the module is neither stored nor used, and
     * the built component is identical with or without this call.
     */
    @Deprecated
    public WallpaperActivityComponentBuilder module(WallpaperActivity.WallpaperModule wallpaperModule) {
      Preconditions.checkNotNull(wallpaperModule);
      return this;
    }

    /**
     * Null is rejected here with NullPointerException, so a missing parent surfaces at this call
     * rather than in build. Calling this again replaces the earlier value.
     */
    public WallpaperActivityComponentBuilder appComponent(com.alvavia.fr.app.App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
