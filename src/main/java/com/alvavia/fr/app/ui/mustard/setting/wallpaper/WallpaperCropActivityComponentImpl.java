/*
 * Exposes the wallpaper-crop screen's dependencies by forwarding every accessor to one app-wide
 * root component, and fills three fields of a WallpaperCropActivity from that root. Construction
 * runs through builder(), then appComponent(...) with the root, then build(), which rejects a
 * missing root before the private constructor copies the reference into the single field all
 * methods read. Every accessor queries the root when called and passes the result through Dagger's
 * checkNotNull, turning a null from the root into a NullPointerException at this point. Nothing is
 * cached, and none of the returned objects is created here.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Satisfies the crop component interface by delegation alone; each new abstract method added to
 * that interface needs a matching forwarder here that calls the root.
 */
public final class WallpaperCropActivityComponentImpl
    implements
        WallpaperCropActivity.WallpaperCropComponent {
  /**
   * Shared by every forwarder and by the injection helper; it is written once in initialize and is
   * non-null from then on, given the checks in the builder.
   */
  private com.alvavia.fr.app.App.AppRootComponent appComponent;

  /**
   * Private, so a component can only come from builder().build(), after the root component has
   * been checked.
   */
  private WallpaperCropActivityComponentImpl(WallpaperCropActivityComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Each call yields an independent builder, so separate builders can produce components backed by
   * different roots.
   */
  public static WallpaperCropActivityComponentBuilder builder() {
    return new WallpaperCropActivityComponentBuilder();
  }

  private void initialize(final WallpaperCropActivityComponentBuilder builder) {
    // Takes a copy of the builder's reference; pointing the builder at another root afterwards
    // leaves this component unchanged.
    this.appComponent = builder.appComponent;
  }

  @Override
  public com.alvavia.fr.app.cmpts.rx.ScanCache getScanCache() {
    // Queries the root on each call rather than keeping the result; a null from the root makes
    // checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        appComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.common.ToastHelper getToastHelper() {
    // Same lookup that injectWallpaperCropActivity performs for the toast field, so outside
    // callers and the injected field both get what the root returns at call time.
    return Preconditions.checkNotNull(
        appComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // Nothing is held here, so whether repeated calls return one Context or several is up to the
    // root component.
    return Preconditions.checkNotNull(
        appComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        appComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DevicePreference getDevicePreference() {
    // Also used when injecting the activity's device preference field; changing how the root
    // supplies it changes both results.
    return Preconditions.checkNotNull(
        appComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.dialog.HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        appComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.PairedDao getPairedDao() {
    // Database access objects pass straight through; this class opens nothing and issues no
    // queries itself.
    return Preconditions.checkNotNull(
        appComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        appComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        appComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        appComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager getMultiTextClientManager() {
    // The same root method feeds the activity's text client field during injection, so this
    // accessor and that field see the same source.
    return Preconditions.checkNotNull(
        appComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.transfer.TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        appComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public android.net.ConnectivityManager getConnectivityManager() {
    // Handed through from the root rather than fetched from the Context, so it is whatever the
    // root was configured to provide.
    return Preconditions.checkNotNull(
        appComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.rx.BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        appComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.common.wifi.WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        appComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        appComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        appComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.Gson getGson() {
    // Any Gson setup lives in the root component; this forwarder only null-checks what it
    // receives.
    return Preconditions.checkNotNull(
        appComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The channel file downloader, forwarded from the app component.
   */
  @Override
  public com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.FacebookApi newFacebookApi() {
    // The new prefix changes nothing in how the call is handled; it is forwarded and null-checked
    // like the get methods, and whether a new object results depends on the root.
    return Preconditions.checkNotNull(
        appComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        appComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        appComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi newDropboxAccountApi() {
    // Only the root method's name carries the prefix; this component returns the root's result
    // after the usual null check and builds nothing.
    return Preconditions.checkNotNull(
        appComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.FontCache newFontCache() {
    return Preconditions.checkNotNull(
        appComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.network.NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.camera.CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.preview.PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        appComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.storage.StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        appComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.gesture.ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.state.WxApi getWxApi() {
    return Preconditions.checkNotNull(
        appComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.login.cache.WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        appComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        appComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        appComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        appComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.greendao.BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(WallpaperCropActivity activity) {
    injectWallpaperCropActivity(activity);
  }

  private WallpaperCropActivity injectWallpaperCropActivity(WallpaperCropActivity instance) {
    // First of three writes; a null toast helper from the root throws before any field of the
    // activity is touched.
    WallpaperCropActivityInjector.setAppToast(
        instance,
        Preconditions.checkNotNull(
            appComponent.getToastHelper(),
            "Cannot return null from a non-@Nullable component method"));
    // The injector's setTextClientManager is fed from the root's getMultiTextClientManager. If
    // that returns null, the toast field is already set but neither this field nor the device
    // preference is, since the exception stops the sequence here.
    WallpaperCropActivityInjector.setTextClientManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getMultiTextClientManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Last write, reached only when the first two succeeded; a null here leaves the toast and text
    // client fields set but the device preference unset.
    WallpaperCropActivityInjector.setDevicePreference(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDevicePreference(),
            "Cannot return null from a non-@Nullable component method"));
    // Returned only to allow chaining; inject does not use it, so the writes above are the whole
    // effect.
    return instance;
  }

  /**
   * Holds the root component until build; that one reference is everything the component needs.
   */
  public static final class WallpaperCropActivityComponentBuilder {
    private com.alvavia.fr.app.App.AppRootComponent appComponent;

    private WallpaperCropActivityComponentBuilder() {}

    public WallpaperCropActivity.WallpaperCropComponent build() {
      // Triggers only when appComponent(...) was never called, since the setter already refuses
      // null; the component cannot be built without a root.
      if (appComponent == null) {
        // The message is the canonical name of the root interface followed by " must be set".
        throw new IllegalStateException(com.alvavia.fr.app.App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new WallpaperCropActivityComponentImpl(this);
    }

    @Deprecated
    public WallpaperCropActivityComponentBuilder module(WallpaperCropActivity.WallpaperCropModule wallpaperCropModule) {
      // The argument is null-checked and then discarded, so passing a module affects nothing in
      // the built component apart from throwing on null.
      Preconditions.checkNotNull(wallpaperCropModule);
      return this;
    }

    public WallpaperCropActivityComponentBuilder appComponent(com.alvavia.fr.app.App.AppRootComponent appComponent) {
      // Throws NullPointerException right away on null; a second call overwrites the first, and
      // whichever root is set last before build is used.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
