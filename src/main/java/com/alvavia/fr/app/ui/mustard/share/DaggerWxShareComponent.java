/*
 * Implements the Wx share screen's dependency component by forwarding to an application-wide root
 * component. The Builder must receive that root through appComponent before build, or build throws
 * IllegalStateException. The constructor then copies the root into the single field that every
 * method reads. Each provision method calls the same-named method on the root and passes the
 * result through Preconditions.checkNotNull, so a null binding fails at this call rather than
 * later. inject writes only the toast helper into a WxShareActivity, through its injector.
 */
package com.alvavia.fr.app.ui.mustard.share;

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
 * Final, and built only through Builder. It holds no instances of its own, so every object it
 * returns is whatever the root component gives back.
 */
public final class DaggerWxShareComponent implements WxShareActivity.WxShareComponent {
  /**
   * Assigned once in initialize. Every getter and the injection path dereference it, and build
   * guarantees it is non-null by then.
   */
  private App.AppRootComponent mAppComponent;

  /**
   * Private, so construction goes through Builder.build, which has already refused a missing root.
   */
  private DaggerWxShareComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder, so configuring one never affects another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the root out of the builder and does not keep the builder. Calling appComponent on that
   * builder afterwards therefore leaves this component unchanged.
   */
  private void initialize(final Builder builder) {

    this.mAppComponent = builder.mAppComponent;
  }

  /**
   * No caching: each call asks the root again. Repeated calls return the same object or a new one
   * according to the root's own behaviour.
   */
  @Override
  public ScanCache getScanCache() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the root
    // yields null. A missing binding therefore fails here instead of at first use in the caller.
    return Preconditions.checkNotNull(mAppComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the same helper that injectWxShareActivity writes into the activity, and both routes
   * read it from the root.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(mAppComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Context comes from the root component, not from the activity being injected.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(mAppComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Only the EventBus object is returned. No subscriber is registered or unregistered in this
   * class.
   */
  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(mAppComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(mAppComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The preference getters in this stretch keep nothing here. Any value read or written through
   * them lives in the objects the root supplies.
   */
  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(mAppComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The activity, activity-dialog and home-dock preferences come from three separate root methods.
   * This component adds no link between them.
   */
  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(mAppComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(mAppComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(mAppComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The DAO getters from here to getChannelDownloadInfoDao only fetch DAO objects. No query or
   * transaction runs in this class.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(mAppComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(mAppComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(mAppComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(mAppComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(mAppComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(mAppComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(mAppComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Although this is a system service type, it is still taken from the root rather than looked up
   * through getContext.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(mAppComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(mAppComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Scanning-related objects are only handed over. This class starts nothing itself and returns
   * what the root gives.
   */
  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(mAppComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(mAppComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * DeviceApi, FileDownloadInfoApi, EditPackApi and FeedBackApiIntface are forwarded unchanged.
   * Any request they make happens in their own code once a caller uses them.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(mAppComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(mAppComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(mAppComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(mAppComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Gson is forwarded, not built, so its configuration is whatever the root set up.
   */
  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(mAppComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The RTC, TCP and Bluetooth channel managers have separate getters. Each call touches only its
   * own root method.
   */
  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(mAppComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(mAppComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(mAppComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(mAppComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(mAppComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(mAppComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the new prefix, this method and newLiveStreamPrefs, newDropboxAccountApi and
   * newFontCache only forward. Whether each call yields a fresh object is up to the root.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(mAppComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(mAppComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The method name differs from its return type. It must match both the interface method it
   * overrides and the root method it calls.
   */
  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(mAppComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(mAppComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(mAppComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(mAppComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(mAppComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(mAppComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(mAppComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(mAppComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(mAppComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(mAppComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(mAppComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(mAppComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(mAppComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(mAppComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * WxShareActivity does not call this getter. Its helper gets the Wx API through
   * App.getApp(this).getWxApi() instead.
   */
  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(mAppComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(mAppComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(mAppComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(mAppComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(mAppComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The upload, comment-fetching and storage-settings getters below keep the same contract: a
   * non-null value from the root, or a NullPointerException here.
   */
  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(mAppComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(mAppComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(mAppComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(mAppComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(mAppComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the last forwarded getter. Because this non-abstract class implements
   * WxShareComponent, any method added there or in App.AppComponent needs a matching override
   * here, or the class will not compile.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(mAppComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Unlike the getters, this changes the given activity. It must run before the activity reads
   * mAppToast, and WxShareActivity calls it in onCreate before sharing.
   */
  @Override
  public void inject(WxShareActivity activity) {
    injectWxShareActivity(activity);
  }

  /**
   * Returns the instance, though inject ignores the result. Only the toast helper is set; none of
   * the other dependencies above are injected.
   */
  private WxShareActivity injectWxShareActivity(WxShareActivity instance) {
    // Reads the root directly, with the same null check, rather than calling getToastHelper. Both
    // ways give the same result.
    WxShareActivityInjector.setAppToast(instance, Preconditions.checkNotNull(mAppComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the single required input, the root component. An instance is reachable only through
   * the static builder method.
   */
  public static final class Builder {
    private App.AppRootComponent mAppComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming App.AppRootComponent if appComponent was never called. A
     * value that was set is already known to be non-null.
     */
    public WxShareActivity.WxShareComponent build() {
      if (mAppComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWxShareComponent(this);
    }

    /**
     * Throws NullPointerException for a null module and otherwise drops it. Nothing in this
     * component reads the module.
     */
    @Deprecated
    public Builder module(WxShareActivity.WxShareModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null immediately. A second call replaces the first value, and build uses whichever
     * was set last.
     */
    public Builder appComponent(App.AppRootComponent appComponent) {
      this.mAppComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
