/*
 * Builds the activity's dependency component on top of an existing app root component and fills
 * the activity's fields. Builder.appComponent must be called before build, which otherwise throws
 * IllegalStateException; module only null-checks its argument. Every accessor forwards to the root
 * component and turns a null result into a NullPointerException. inject, called from
 * ConnectGuestModeActivity.onCreate after ButterKnife binding, hands four root objects to
 * ConnectGuestModeInjector.
 */
package com.alvavia.fr.app.ui.mustard.guestmode;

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

/**
 * Holds no state beyond the root reference; the activity builds a fresh instance in each onCreate
 * and keeps it only in a local variable.
 */
public final class DaggerConnectGuestModeComponent implements ConnectGuestModeActivity.Component {
  /**
   * Set once by initialize and read by every method; build guarantees it is non-null.
   */
  private App.AppRootComponent appRootComponent;

  /**
   * Private, so the only way in is builder() and then build(), which has already rejected a
   * missing root.
   */
  private DaggerConnectGuestModeComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The activity's entry point, chained as appComponent, module, then build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only copies the reference; nothing is cached here, so each accessor call asks the root
   * component again.
   */
  private void initialize(final Builder builder) {
    this.appRootComponent = builder.appComponent;
  }

  /**
   * The pattern for every accessor down to getBoundDeviceInfoDao: forward to the root, and if it
   * returns null, throw NullPointerException with the message shown instead of handing null to the
   * caller.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(appRootComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the same call injectGuestModeActivity makes for mAppToast; whether both get one shared
   * object depends on how the root component scopes it.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(appRootComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns whatever Context the root holds, as it is; this component does not put the activity in
   * its place.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appRootComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The type is spelled out in full because EventBus is not among this file's imports.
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
   * Also the source of mDevicePreference; checkConnected stores the bound device through it.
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

  /**
   * The Dao accessors from here on only pass the root's objects through; this component creates
   * none itself.
   */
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

  @Override
  public DeviceApi getDeviceApi() {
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

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(appRootComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also injected into mDeviceStateManager; onClickView sets its enter-background flag.
   */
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
   * Methods named new follow the same forward-and-check rule as the get ones; the root component
   * decides whether a fresh object comes back.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(appRootComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(appRootComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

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

  /**
   * Also injected into mWifiObserver; the activity adds itself as a listener on that object in
   * onCreate and removes itself in onDestroy.
   */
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
   * The last pass-through. A method added to App.AppComponent or
   * ConnectGuestModeActivity.Component needs a matching override in this class, or the class stops
   * compiling.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(appRootComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fills the four fields in place; the instance that injectGuestModeActivity returns is
   * discarded.
   */
  @Override
  public void inject(ConnectGuestModeActivity target) {
    injectGuestModeActivity(target);
  }

  /**
   * The order matters on failure: the first null from the root throws and leaves the later fields
   * unset. E.g. a null WifiObserver leaves mAppToast set but mWifiObserver, mDeviceStateManager
   * and mDevicePreference null, and the exception propagates out of the activity's onCreate.
   */
  private ConnectGuestModeActivity injectGuestModeActivity(ConnectGuestModeActivity instance) {
    // The same null rule as the accessors is applied before each assignment, so no field is ever
    // set to null.
    ConnectGuestModeInjector.injectAppToast(instance, Preconditions.checkNotNull(appRootComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    ConnectGuestModeInjector.injectWifiObserver(instance, Preconditions.checkNotNull(appRootComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method"));
    ConnectGuestModeInjector.injectDeviceStateManager(instance, Preconditions.checkNotNull(appRootComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
    ConnectGuestModeInjector.injectDevicePreference(instance, Preconditions.checkNotNull(appRootComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the root component; builder() is the only way to get one, since the constructor is
   * private.
   */
  public static final class Builder {
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming App.AppRootComponent when appComponent was never called;
     * e.g. builder().module(new Module()).build() fails here.
     */
    public ConnectGuestModeActivity.Component build() {
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConnectGuestModeComponent(this);
    }

    /**
     * Module has no members, so this only rejects null with NullPointerException and keeps
     * nothing; skipping the call leaves the built component unchanged.
     */
    @Deprecated
    public Builder module(ConnectGuestModeActivity.Module module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException, so build's own check only catches a call
     * that never happened; calling this again replaces the earlier root.
     */
    public Builder appComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
