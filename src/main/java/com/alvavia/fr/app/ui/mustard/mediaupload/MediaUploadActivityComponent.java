/*
 * Hands the media upload screen the objects held by the application root component and fills that
 * screen's injected fields. A caller gets a Builder from builder(), must pass the root to
 * appComponent, then calls build. Afterwards the only state kept is that root reference. Every
 * getter forwards to the same-named method on the root on each call and caches nothing. A null
 * result becomes a NullPointerException carrying the shared message. inject writes the
 * MediaUploadManager and ToastHelper into the activity through MediaUploadInjector, each fetched
 * from the root at that moment.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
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

public final class MediaUploadActivityComponent implements MediaUploadActivity.MediaUploadComponent {
  /**
   * Root that every getter and inject read from; it is set once in initialize and never replaced,
   * so everything these methods return depends entirely on it.
   */
  private App.AppRootComponent app;

  /**
   * Private, so instances come only from Builder.build, which has already refused a missing root;
   * initialize therefore never receives a null app.
   */
  private MediaUploadActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call gives a new, empty Builder, so a root set for one build never carries over to
   * another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the root reference out of the builder; later appComponent calls on that same builder do
   * not change a component that is already built.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.app = builder.app;
  }

  /**
   * Pattern shared by every getter below: no local field or cache, a direct call to the root each
   * time, and Preconditions.checkNotNull. A null from the root therefore fails here with a
   * NullPointerException whose message is the quoted text, not later at the caller.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        app.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    // The same root accessor is also called by injectActivityMembers to fill mAppToast, through a
    // separate call rather than through this getter.
    return Preconditions.checkNotNull(
        app.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // The Context is whatever the root hands out; this component holds no reference to
    // MediaUploadActivity, so it cannot supply the activity itself.
    return Preconditions.checkNotNull(
        app.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    // Returns the root's bus, not one scoped to this screen; this class creates nothing of its
    // own.
    return Preconditions.checkNotNull(
        app.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        app.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        app.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        app.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        app.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        app.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    // Database access objects here and in the getters that follow come straight from the root;
    // this component opens no session or connection itself.
    return Preconditions.checkNotNull(
        app.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        app.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        app.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        app.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        app.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    // This is the manager type whose getBluetoothFirstApi NetworkModel uses to send Wi-Fi
    // commands; here it is only passed along.
    return Preconditions.checkNotNull(
        app.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        app.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // The Android ConnectivityManager is taken from the root, not looked up through
    // Context.getSystemService here.
    return Preconditions.checkNotNull(
        app.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        app.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        app.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        app.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        app.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        app.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        app.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        app.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    // Forwarded unchanged, so any serializer configuration is decided by the root, not by this
    // screen.
    return Preconditions.checkNotNull(
        app.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    // DeviceStateManager is the type NetworkModel reads device Wi-Fi and hotspot state from; this
    // getter only relays the root's instance.
    return Preconditions.checkNotNull(
        app.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        app.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        app.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        app.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        app.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        app.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi newFacebookApi() {
    // Getters named new... follow the same pattern. Because nothing is stored here, two calls
    // reach app.newFacebookApi twice and return whatever each of those calls yields.
    return Preconditions.checkNotNull(
        app.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        app.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        app.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        app.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        app.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        app.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        app.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        app.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        app.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        app.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        app.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        app.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        app.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        app.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        app.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        app.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        app.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        app.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        app.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        app.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        app.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    // This is the root call injectActivityMembers also makes for the activity's field, so the
    // getter and the injected field agree only if the root returns the same object both times.
    return Preconditions.checkNotNull(
        app.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        app.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        app.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        app.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        app.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        app.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(MediaUploadActivity activity) {
    // Fills the activity's fields in place; the instance returned by injectActivityMembers is
    // ignored because the caller already holds it.
    injectActivityMembers(activity);
  }


  /**
   * Order matters on failure. The manager is checked and written first, so a null toast helper
   * from the root still leaves mMediaUploadManager set, while a null manager throws before
   * mAppToast is touched.
   */
  private MediaUploadActivity injectActivityMembers(MediaUploadActivity instance) {
    // Calls the root directly instead of getMediaUploadManager; the null check and message are
    // identical either way.
    MediaUploadInjector.injectMediaUploadManager(instance,
    Preconditions.checkNotNull(
        app.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method"));
    MediaUploadInjector.injectAppToast(instance,
    Preconditions.checkNotNull(
        app.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the single required input, the root component; build reads it once and hands it to a
   * new component.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent is called; build tests exactly this field.
     */
    private App.AppRootComponent app;
  
    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {}
  
    public MediaUploadActivity.MediaUploadComponent build() {
      if (app == null) {
        // Example: if appComponent was never called, this throws IllegalStateException with the
        // message "com.alvavia.fr.app.App.AppRootComponent must be set", the nested type's
        // canonical name plus the suffix.
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new MediaUploadActivityComponent(this);
    }

    /** 
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder mediaUploadModule(MediaUploadActivity.MediaUploadModule mediaUploadModule) {
      // The module is null-checked and then dropped, with no field storing it. Passing or omitting
      // it changes nothing build returns, but passing null still throws NullPointerException.
      Preconditions.checkNotNull(mediaUploadModule);
      return this;
    }
  
    public Builder appComponent(App.AppRootComponent appComponent) {
      // Null is rejected here with a NullPointerException, so the check in build fires only when
      // this was never called; a second call replaces the first root.
      this.app = Preconditions.checkNotNull(appComponent);
      return this;
    }
  
  }
}
