/*
 * Supplies dependencies for the device-name screen by forwarding every request to an
 * App.AppRootComponent handed in through the nested Builder. Callers get a Builder from builder(),
 * pass the root component with appRootComponent(), may pass a module, and call build(). build
 * refuses to run without the root component. Each getter asks the root component for its object on
 * every call and throws NullPointerException if the answer is null, and this class keeps no
 * objects of its own. inject() fills the three @Inject fields of ModifyDeviceNameActivity through
 * ModifyDeviceNameInjector.
 */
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
 * Implements the component interface declared in ModifyDeviceNameActivity, including the
 * App.AppComponent getters it inherits; its only state is the root component reference.
 */
public final class DaggerModifyDeviceNameComponent implements ModifyDeviceNameActivity.ModifyDeviceNameComponent {
  /**
   * Set once during construction; it is never null in a built instance, because
   * Builder.appRootComponent rejects null and Builder.build rejects a missing value.
   */
  private App.AppRootComponent appRootComponent;

  /**
   * Private so that instances come only from Builder.build, which has already checked the builder.
   */
  private DaggerModifyDeviceNameComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty Builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's reference once, so later calls on the same builder do not change this
   * instance.
   */
  private void initialize(final Builder builder) {
    this.appRootComponent = builder.appRootComponent;
  }

  /**
   * Every getter follows this pattern: it calls the same-named method on the root component each
   * time, with no caching here. Preconditions.checkNotNull passes a non-null value through
   * unchanged and throws NullPointerException with the given message on null.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(appRootComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectActivity reads the same root method to fill the activity's mAppToast, but it does not go
   * through this getter.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(appRootComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appRootComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The return type is greenrobot's EventBus, written fully qualified because it is not imported.
   */
  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(appRootComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(appRootComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectActivity fills mDevicePrefs from the same root method.
   */
  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(appRootComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(appRootComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(appRootComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(appRootComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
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

  /**
   * injectActivity fills mTextClientManager from the same root method.
   */
  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(appRootComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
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
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(appRootComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(appRootComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The fully qualified return type names the same DeviceApi class that is imported above.
   */
  @Override
  public com.alvavia.fr.app.cmpts.devices.info.DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(appRootComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(appRootComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(appRootComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Gson is written fully qualified because it is not imported; the instance is whatever the root
   * component returns.
   */
  @Override
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(appRootComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(appRootComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(appRootComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(appRootComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(appRootComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(appRootComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The new-prefixed methods forward to like-named new-prefixed methods on the root, so whether
   * each call yields a fresh object is decided there, not here.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(appRootComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(appRootComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Typed DeviceInfo but forwarded to the root's getClientDeviceInfo.
   */
  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(appRootComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(appRootComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(appRootComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(appRootComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(appRootComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(appRootComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(appRootComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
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
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(appRootComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(appRootComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(appRootComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(appRootComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(appRootComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(appRootComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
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
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(appRootComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(appRootComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(appRootComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Like every getter above, this one is not used by injectActivity, which queries the root
   * component directly.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Called by the activity from onCreate; the instance returned by injectActivity is discarded
   * here.
   */
  @Override
  public void inject(ModifyDeviceNameActivity activity) {
    injectActivity(activity);
  }

  /**
   * Fetches the three dependencies fresh from the root and writes them in this order. A null from
   * one of them throws NullPointerException at that step, so fields set earlier keep their values
   * and later fields stay unset.
   */
  private ModifyDeviceNameActivity injectActivity(ModifyDeviceNameActivity instance) {
    ModifyDeviceNameInjector.injectAppToast(instance, Preconditions.checkNotNull(appRootComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    ModifyDeviceNameInjector.injectDevicePrefs(instance, Preconditions.checkNotNull(appRootComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method"));
    ModifyDeviceNameInjector.injectTextClientManager(instance, Preconditions.checkNotNull(appRootComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the one required input, the root component, before build creates the component.
   */
  public static final class Builder {
    /**
     * Stays null until appRootComponent(...) is called; build checks it.
     */
    private App.AppRootComponent appRootComponent;

    /**
     * Private so that builders come only from DaggerModifyDeviceNameComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException naming App.AppRootComponent when no root was supplied.
     * For example, builder().build() throws, while builder().appRootComponent(root).build()
     * succeeds. Building the same builder twice yields two components that share one root.
     */
    public ModifyDeviceNameActivity.ModifyDeviceNameComponent build() {
      if(appRootComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifyDeviceNameComponent(this);
    }

    /**
     * The module is only null-checked and then dropped; ModifyDeviceNameModule declares no
     * bindings, so there is nothing to keep. A null argument still throws NullPointerException.
     */
    @Deprecated
    public Builder module(ModifyDeviceNameActivity.ModifyDeviceNameModule modifyDeviceNameModule) {
      Preconditions.checkNotNull(modifyDeviceNameModule);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException instead of waiting for build. A second call
     * replaces the earlier value, and the method returns this for chaining.
     */
    public Builder appRootComponent(App.AppRootComponent appRootComponent) {
      this.appRootComponent = Preconditions.checkNotNull(appRootComponent);
      return this;
    }
  }
}
