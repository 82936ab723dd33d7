package com.alvavia.fr.app.ui.mustard.setting.story;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceController;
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
 * Activity-level component whose only state is the app component. Every accessor forwards to it,
 * so nothing here is cached or scoped, and each call returns whatever the app component returns at
 * that moment.
 */
public final class DaggerStoryOptionsComponent implements StoryOptionsActivity.StoryOptionsComponent {
  private App.AppRootComponent appComponent;

  /**
   * Private: instances come only from newBuilder().build(), which has already rejected a missing
   * app component.
   */
  private DaggerStoryOptionsComponent(StoryOptionsComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. appComponent(...) must be called before build().
   */
  public static StoryOptionsComponentBuilder newBuilder() {
    return new StoryOptionsComponentBuilder();
  }

  /**
   * The builder's reference is copied once, so calling appComponent on the builder after build()
   * does not affect this instance.
   */
  private void initialize(final StoryOptionsComponentBuilder builder) {

    this.appComponent = builder.appComponent;
  }

  /**
   * Every accessor below follows the same rule. A null from the app component becomes a
   * NullPointerException with the message shown, so callers never receive null.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getCommonComponent() {
    return Preconditions.checkNotNull(appComponent.getCommonComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext6() {
    return Preconditions.checkNotNull(appComponent.getContext6(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getCoreComponent() {
    return Preconditions.checkNotNull(appComponent.getCoreComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDeviceManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getUiComponent() {
    return Preconditions.checkNotNull(appComponent.getUiComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getUiHelper() {
    return Preconditions.checkNotNull(appComponent.getUiHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getUiNavigator() {
    return Preconditions.checkNotNull(appComponent.getUiNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(appComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(appComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(appComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(appComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getTextClientManager() {
    return Preconditions.checkNotNull(appComponent.getTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(appComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getNetworkState() {
    return Preconditions.checkNotNull(appComponent.getNetworkState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiHelper() {
    return Preconditions.checkNotNull(appComponent.getWifiHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceSettings() {
    return Preconditions.checkNotNull(appComponent.getDeviceSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getDeviceStatus() {
    return Preconditions.checkNotNull(appComponent.getDeviceStatus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getDeviceInfo() {
    return Preconditions.checkNotNull(appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedBackApi() {
    return Preconditions.checkNotNull(appComponent.getFeedBackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getBaseActivityHelper() {
    return Preconditions.checkNotNull(appComponent.getBaseActivityHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getBaseFragmentHelper() {
    return Preconditions.checkNotNull(appComponent.getBaseFragmentHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getDialogHelper() {
    return Preconditions.checkNotNull(appComponent.getDialogHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBaseViewHelper() {
    return Preconditions.checkNotNull(appComponent.getBaseViewHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getTransferTaskHelper() {
    return Preconditions.checkNotNull(appComponent.getTransferTaskHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getTransferStateHelper() {
    return Preconditions.checkNotNull(appComponent.getTransferStateHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi getLiveHelper() {
    return Preconditions.checkNotNull(appComponent.getLiveHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs getLiveManager() {
    return Preconditions.checkNotNull(appComponent.getLiveManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getAppSettingsHelper() {
    return Preconditions.checkNotNull(appComponent.getAppSettingsHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi getCameraHelper() {
    return Preconditions.checkNotNull(appComponent.getCameraHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache getUtilHelper() {
    return Preconditions.checkNotNull(appComponent.getUtilHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getGalleryHelper() {
    return Preconditions.checkNotNull(appComponent.getGalleryHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getAccountHelper() {
    return Preconditions.checkNotNull(appComponent.getAccountHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothHelper() {
    return Preconditions.checkNotNull(appComponent.getBluetoothHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginHelper() {
    return Preconditions.checkNotNull(appComponent.getLoginHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(appComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageHelper() {
    return Preconditions.checkNotNull(appComponent.getStorageHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getCameraSession() {
    return Preconditions.checkNotNull(appComponent.getCameraSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getTextHelper() {
    return Preconditions.checkNotNull(appComponent.getTextHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceController getDeviceController() {
    return Preconditions.checkNotNull(appComponent.getDeviceController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getStringHelper() {
    return Preconditions.checkNotNull(appComponent.getStringHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureController() {
    return Preconditions.checkNotNull(appComponent.getDeviceFeatureController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getLoginSessionHelper() {
    return Preconditions.checkNotNull(appComponent.getLoginSessionHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getLoginCodeHelper() {
    return Preconditions.checkNotNull(appComponent.getLoginCodeHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(appComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(appComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(appComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(appComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getLiveStateManager() {
    return Preconditions.checkNotNull(appComponent.getLiveStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getAppManager() {
    return Preconditions.checkNotNull(appComponent.getAppManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadManager() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fills only mDeviceFeatureController. No other field of the activity is touched here.
   */
  @Override
  public void inject(StoryOptionsActivity activity) {
    injectStoryOptionsActivity(activity);
  }

  private StoryOptionsActivity injectStoryOptionsActivity(StoryOptionsActivity instance) {
    // Fetches a fresh value from the app component on every injection. A null throws
    // NullPointerException before the assignment, so this path never leaves the field null.
    StoryOptionsInjector.injectDeviceFeatureController(instance, Preconditions.checkNotNull(appComponent.getDeviceFeatureController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * appComponent is the only required input. Setter calls can be chained in any order before
   * build().
   */
  public static final class StoryOptionsComponentBuilder {
    private App.AppRootComponent appComponent;

    private StoryOptionsComponentBuilder() {
    }

    public StoryOptionsActivity.StoryOptionsComponent build() {
      // A missing app component is reported here as IllegalStateException naming AppRootComponent,
      // rather than later on the first accessor call.
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStoryOptionsComponent(this);
    }

    /**
     * @deprecated This module doesn't need to be set explicitly.
     */
    @Deprecated
    public StoryOptionsComponentBuilder deprecatedModule(StoryOptionsActivity.StoryOptionsModule deprecatedModule) {
      // The module is only null-checked and then dropped. Passing it has no effect on the built
      // component, but null still throws.
      Preconditions.checkNotNull(deprecatedModule);
      return this;
    }

    public StoryOptionsComponentBuilder appComponent(App.AppRootComponent appComponent) {
      // Null is rejected here with NullPointerException, so build() sees null only when this
      // setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
