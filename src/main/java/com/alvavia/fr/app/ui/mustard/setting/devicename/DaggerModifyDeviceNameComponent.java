package com.alvavia.fr.app.ui.mustard.setting.devicename;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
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
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.rx.ScanCache;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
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

/**
 * Component for the rename screen. It creates nothing itself. Every provision method and every
 * injected value is fetched from the root component passed to the builder.
 */
public final class DaggerModifyDeviceNameComponent implements ModifyDeviceNameActivity.ModifyDeviceNameComponent {
  /**
   * Set once in initialize. build() guarantees it is non-null.
   */
  private App.AppRootComponent appRootComponent;

  private DaggerModifyDeviceNameComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the root component is copied from the builder. No module instance is kept, because the
   * module supplies no bindings.
   */
  private void initialize(final Builder builder) {
    this.appRootComponent = builder.appRootComponent;
  }

  /**
   * Pattern for every getter below: forward to the root component on each call, with no caching
   * here. If the root returns null, checkNotNull throws NullPointerException carrying this
   * message, so the failure shows up at the component boundary rather than later at the caller.
   * The method name and return type must match the declarations in App.AppComponent exactly. Each
   * value is simply whatever the root's method of the same name yields.
   */
  @Override
  public ScanCache getRxManager() {
    return Preconditions.checkNotNull(appRootComponent.getRxManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getAppToast() {
    return Preconditions.checkNotNull(appRootComponent.getAppToast(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appRootComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(appRootComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getComponentsManager() {
    return Preconditions.checkNotNull(appRootComponent.getComponentsManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePrefs() {
    return Preconditions.checkNotNull(appRootComponent.getDevicePrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getUiConfig() {
    return Preconditions.checkNotNull(appRootComponent.getUiConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getUiSettings() {
    return Preconditions.checkNotNull(appRootComponent.getUiSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getUiHelper() {
    return Preconditions.checkNotNull(appRootComponent.getUiHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(appRootComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(appRootComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(appRootComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(appRootComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getTextClientManager() {
    return Preconditions.checkNotNull(appRootComponent.getTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(appRootComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(appRootComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getNetworkMonitor() {
    return Preconditions.checkNotNull(appRootComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManager() {
    return Preconditions.checkNotNull(appRootComponent.getWifiManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.DeviceApi getDeviceStateStore() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceStateStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getDeviceSettingsStore() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getDeviceInfoStore() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceInfoStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedBackApi() {
    return Preconditions.checkNotNull(appRootComponent.getFeedBackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(appRootComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getSettingsStore() {
    return Preconditions.checkNotNull(appRootComponent.getSettingsStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getNotifier() {
    return Preconditions.checkNotNull(appRootComponent.getNotifier(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getUserSession() {
    return Preconditions.checkNotNull(appRootComponent.getUserSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getPlayerHelper() {
    return Preconditions.checkNotNull(appRootComponent.getPlayerHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getTransferTaskStore() {
    return Preconditions.checkNotNull(appRootComponent.getTransferTaskStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getTransferProgressStore() {
    return Preconditions.checkNotNull(appRootComponent.getTransferProgressStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi getLiveManager() {
    return Preconditions.checkNotNull(appRootComponent.getLiveManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs getLiveState() {
    return Preconditions.checkNotNull(appRootComponent.getLiveState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getTimeHelper() {
    return Preconditions.checkNotNull(appRootComponent.getTimeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi getCacheManager() {
    return Preconditions.checkNotNull(appRootComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache getFileHelper() {
    return Preconditions.checkNotNull(appRootComponent.getFileHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getGroupManager() {
    return Preconditions.checkNotNull(appRootComponent.getGroupManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getAnalytics() {
    return Preconditions.checkNotNull(appRootComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothManager() {
    return Preconditions.checkNotNull(appRootComponent.getBluetoothManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginManager() {
    return Preconditions.checkNotNull(appRootComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(appRootComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(appRootComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getJobManager() {
    return Preconditions.checkNotNull(appRootComponent.getJobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getVideoHelper() {
    return Preconditions.checkNotNull(appRootComponent.getVideoHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getDeviceUtil() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceSetManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceSetManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getLoginStore() {
    return Preconditions.checkNotNull(appRootComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getLoginSession() {
    return Preconditions.checkNotNull(appRootComponent.getLoginSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(appRootComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(appRootComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(appRootComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(appRootComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getLiveHelper() {
    return Preconditions.checkNotNull(appRootComponent.getLiveHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getAppHelper() {
    return Preconditions.checkNotNull(appRootComponent.getAppHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadManager() {
    return Preconditions.checkNotNull(appRootComponent.getActivityDownloadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The instance returned by injectActivity is not used. Callers see the effect only through the
   * activity's fields.
   */
  @Override
  public void inject(ModifyDeviceNameActivity activity) {
    injectActivity(activity);
  }

  /**
   * The fields are assigned in order: toast helper, device preferences, text client manager. Each
   * value is fetched from the root at injection time and null-checked before assignment. If one is
   * null, the exception stops injection midway, leaving earlier fields set and later ones still
   * null.
   */
  private ModifyDeviceNameActivity injectActivity(ModifyDeviceNameActivity instance) {
    ModifyDeviceNameInjector.injectAppToast(instance, Preconditions.checkNotNull(appRootComponent.getAppToast(), "Cannot return null from a non-@Nullable component method"));
    ModifyDeviceNameInjector.injectDevicePrefs(instance, Preconditions.checkNotNull(appRootComponent.getDevicePrefs(), "Cannot return null from a non-@Nullable component method"));
    ModifyDeviceNameInjector.injectTextClientManager(instance, Preconditions.checkNotNull(appRootComponent.getTextClientManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The root component is the only required input. The module setter has no effect beyond a null
   * check.
   */
  public static final class Builder {
    private App.AppRootComponent appRootComponent;

    private Builder() {
    }

    public ModifyDeviceNameActivity.ModifyDeviceNameComponent build() {
      // A missing root component fails here at build time with IllegalStateException naming the
      // expected type, not later on the first getter call.
      if(appRootComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifyDeviceNameComponent(this);
    }

    /**
     * Kept so existing call sites compile. The module is null-checked and then ignored, so passing
     * it or leaving it out builds the same component, except that null throws.
     */
    @Deprecated
    public Builder module(ModifyDeviceNameActivity.ModifyDeviceNameModule modifyDeviceNameModule) {
      Preconditions.checkNotNull(modifyDeviceNameModule);
      return this;
    }

    /**
     * Null is rejected immediately. Calling this more than once keeps the last value.
     */
    public Builder appRootComponent(App.AppRootComponent appRootComponent) {
      this.appRootComponent = Preconditions.checkNotNull(appRootComponent);
      return this;
    }
  }
}
