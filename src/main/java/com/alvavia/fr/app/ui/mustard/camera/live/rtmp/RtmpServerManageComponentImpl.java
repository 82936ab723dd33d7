/*
 * Supplies RtmpServerManageActivity with its dependencies by forwarding each getter of the
 * activity's component interface to an app-wide root component. Each result passes through
 * Preconditions.checkNotNull, so a null from the root throws NullPointerException at the call
 * instead of being returned. Use it by calling builder(), then appComponent(root), then build(),
 * and then inject(activity) before the activity reads its server DAO or stream preferences. The
 * component keeps no state besides the root reference and caches nothing, so every call goes back
 * to the root.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.rx.ScanCache;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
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

public final class RtmpServerManageComponentImpl
        implements RtmpServerManageActivity.RtmpServerManageComponent {
  /**
   * Set once in the constructor and never reassigned; every getter and the injection read through
   * it.
   */
  private App.AppRootComponent appComponent;

  /**
   * Reachable only through Builder.build, which has already rejected a missing root, so
   * appComponent is non-null from here on.
   */
  private RtmpServerManageComponentImpl(Builder builder) {

    setAppComponent(builder);
  }

  /**
   * Each call returns an independent builder; builders share no state with each other or with
   * built components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the reference at build time, so later calls on the same builder do not affect a
   * component already built.
   */
  private void setAppComponent(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public ScanCache getScanCache() {
    // Same pattern as every getter below: ask appComponent, then pass the result through
    // checkNotNull, which returns it unchanged when non-null and throws NullPointerException with
    // the fixed message otherwise.
    return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // Returns whatever Context the root holds; nothing here narrows it to the activity's own
    // context.
    return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    // The null check runs on every call, not once at build time, so a root that starts returning
    // null later fails only at that later call.
    return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    // The error text is the same in every getter and names no dependency, so only the stack trace
    // shows which one came back null.
    return Preconditions.checkNotNull(appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(appComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(appComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(appComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    // Nothing is cached: repeated calls return the same object only if the root hands back the
    // same one each time.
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
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(appComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // ConnectivityManager is an Android system service type; this method passes it through
    // unchanged.
    return Preconditions.checkNotNull(appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(appComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(appComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(appComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(appComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(appComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(appComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(appComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(appComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(appComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(appComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(appComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi newFacebookApi() {
    // Despite the "new" prefix, nothing is constructed here; the call forwards to the root's
    // method of the same name.
    return Preconditions.checkNotNull(appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    // Uses the same root call as the preference injection, but the getter and the injected field
    // are separate calls, so they match only if the root returns one shared instance.
    return Preconditions.checkNotNull(appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    // As with the other "new" methods, any object creation happens in the root; this class only
    // checks the result for null.
    return Preconditions.checkNotNull(appComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(appComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(appComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(appComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(appComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(appComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(appComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    // Plain forwarding like its neighbours; the component adds no behaviour of its own to any
    // dependency.
    return Preconditions.checkNotNull(appComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(appComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(appComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(appComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(appComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    // Same source as the DAO injected into the activity, so code using this getter and the
    // activity's field reads through the same root call.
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
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(appComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(appComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    // Last forwarding getter; beyond these, the only behaviour the component adds is inject.
    return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(RtmpServerManageActivity activity) {
    injectRtmpServerManageActivity(activity);
  }

  /**
   * Asks the root directly instead of going through this class's getters, with the same null
   * check; the returned instance is ignored by inject.
   */
  private RtmpServerManageActivity injectRtmpServerManageActivity(RtmpServerManageActivity instance) {
    // The DAO is injected first; if the root returns null, NullPointerException is thrown before
    // either field is written.
    RtmpServerInjector.injectRtmpServerDao(instance, Preconditions.checkNotNull(appComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method"));
    // If this throws, the DAO field from the line above is already set, so the activity is left
    // half-injected.
    RtmpServerInjector.injectLivePreference(instance, Preconditions.checkNotNull(appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the root component before build(); a Builder comes only from builder(), because its
   * constructor is private.
   */
  public static final class Builder {
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * Every build creates a new component, but components built from the same root forward to the
     * same source.
     */
    public RtmpServerManageActivity.RtmpServerManageComponent build() {
      // Missing root fails here with IllegalStateException naming the required root type, not
      // later inside a getter.
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new RtmpServerManageComponentImpl(this);
    }

    @Deprecated
    public Builder module(RtmpServerManageActivity.RtmpServerManageModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * A null root throws NullPointerException here, at the call, instead of at build; calling it
     * again replaces the earlier root.
     */
    public Builder appComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
