/*
 * Connects the app's root Dagger component to the storage-detail settings screen. Callers get a
 * Builder from builder(), give it the root with setAppComponent, and call build(). They then
 * either pull dependencies through the getters or call inject on the activity. The only state is
 * the root reference, copied from the builder once at construction. Each getter, and the injection
 * step, calls the root and passes the result through a null check, so a null from the root becomes
 * a NullPointerException at the moment of that call rather than when the component is built.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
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
import com.alvavia.fr.app.cmpts.StorageSettings;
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
 * Satisfies SettingStorageDetailActivity.SettingStorageDetailComponent by forwarding every provision method to
 * the app root component. This class creates and caches no objects itself, so each call returns
 * whatever the root component hands out at that moment.
 */
public final class DaggerSettingStorageDetailComponent implements SettingStorageDetailActivity.SettingStorageDetailComponent {
  /**
   * Set once, in the constructor through setAppComponent(Builder). build() has already refused a
   * null root, so the getters never see a null reference here.
   */
  private App.AppRootComponent app;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * root component.
   */
  private DaggerSettingStorageDetailComponent(Builder builder) {
    setAppComponent(builder);
  }

  /**
   * Each call returns a new Builder with no root component set, and build() fails on it until
   * setAppComponent has been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's reference instead of keeping the builder, so calling setAppComponent on
   * the same builder after build() does not change this component.
   */
  private void setAppComponent(Builder builder) {
    this.app = builder.app;
  }

  /**
   * Pattern shared by every getter below: call the root method of the same name, then pass the
   * value through Preconditions.checkNotNull. That returns the value unchanged when non-null and
   * throws NullPointerException with the given message when null. Nothing is stored, so two calls
   * query the root twice. A null from the root is reported at each such call, not when the
   * component is built.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        app.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectActivity reads app.getToastHelper() directly instead of calling this method, so both
   * paths apply the same check to the same root method; a change to one should be matched in the
   * other.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        app.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Context comes straight from the root on each call; this component holds no reference to it
   * apart from the root itself.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        app.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        app.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        app.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        app.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        app.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        app.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        app.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This getter and the DAO getters after it, up to getChannelDownloadInfoDao, follow the same
   * pattern; which database session backs each DAO is decided entirely by the root component.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        app.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        app.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        app.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        app.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        app.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The method name drops the FR prefix of the returned type. The call goes to the root method of
   * the same name, so renaming it here means renaming it in the component interface and in the
   * root as well.
   */
  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        app.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        app.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Android ConnectivityManager comes from the root; this class never looks up system services
   * itself.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        app.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        app.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        app.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        app.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The device, file-download-info and edit-pack API getters forward unchanged. A null from one of
   * them fails only the call that asked for it, not the other getters.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        app.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        app.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        app.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        app.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Hands out the root's Gson as is; no serializer settings are added or changed here.
   */
  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        app.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        app.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        app.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        app.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        app.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        app.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        app.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This and the other three new-prefixed methods (newLiveStreamPrefs, newDropboxAccountApi,
   * newFontCache) forward exactly like the get methods. Whether a distinct object comes back on
   * each call is up to the root's method.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        app.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        app.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Named getClientDeviceInfo but typed DeviceInfo. The interface, through the override, and the
   * root, through the call, both use this exact name, and that name is what links the three.
   */
  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        app.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        app.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        app.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        app.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        app.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        app.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        app.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        app.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        app.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        app.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        app.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        app.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        app.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        app.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        app.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        app.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Grouping of the getters in this class has no effect: each method is independent and may be
   * called in any order, any number of times.
   */
  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        app.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        app.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        app.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        app.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        app.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        app.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        app.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        app.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Last forwarding getter; injectActivity below calls the root directly and uses none of these
   * methods.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        app.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Entry point for the activity. It delegates to injectActivity and drops the returned value,
   * since the object passed in is the one that gets modified.
   */
  @Override
  public void inject(SettingStorageDetailActivity activity) {
    injectActivity(activity);
  }

  /**
   * Sets only the toast helper field, through SettingStorageDetailActivityInjector. The null check
   * runs before the assignment, so a null from the root throws and leaves the activity's field
   * untouched. Returns the same instance it was given.
   */
  private SettingStorageDetailActivity injectActivity(SettingStorageDetailActivity instance) {
    SettingStorageDetailActivityInjector.injectAppToast(instance, Preconditions.checkNotNull(
        app.getToastHelper(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the one required input, the root component; typical use is
   * builder().setAppComponent(root).build(). A builder may be built more than once, and each
   * build() makes a separate component pointing at the root held at that moment.
   */
  public static final class Builder {
    /**
     * Null until setAppComponent succeeds; build() tests exactly this field.
     */
    private App.AppRootComponent app;

    /**
     * Private so a builder is obtained only through the static builder() method.
     */
    private Builder() {
    }

    /**
     * A missing root throws IllegalStateException whose message is the root interface's canonical
     * name followed by " must be set". Otherwise a new component is constructed, and it copies the
     * root reference at that point.
     */
    public SettingStorageDetailActivity.SettingStorageDetailComponent build() {
      if (app == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingStorageDetailComponent(this);
    }

    @Deprecated
    public Builder setModule(SettingStorageDetailActivity.StorageDetailModule storageDetailModule) {
      Preconditions.checkNotNull(storageDetailModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException here before the field is assigned, so a failed
     * call keeps whatever root was set before. A second successful call replaces the earlier root.
     * Returns this for chaining.
     */
    public Builder setAppComponent(App.AppRootComponent appComponent) {
      this.app = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
