/*
 * Implements DemoLayout.DemoComponent by forwarding almost everything to a
 * FlowMainActivity.FlowMainComponent parent. Builder requires the parent before build. initialize
 * stores the parent and sets up a double-checked DemoKey provider. Every other accessor calls the
 * parent method of the same name and wraps the result in checkNotNull, so a null from the parent
 * becomes a NullPointerException with the message shown. getDemoKey is the only accessor that does
 * not reach the parent.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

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
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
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
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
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

public final class DaggerDemoLayout_DemoComponent implements DemoLayout.DemoComponent {
  /**
   * Set once in initialize and never replaced. Every forwarding accessor reads it, and build
   * guarantees it is non-null.
   */
  private FlowMainActivity.FlowMainComponent parentComponent;

  /**
   * Wrapped by DoubleCheck, so the first get creates the DemoKey and later gets return that same
   * instance for the life of this component.
   */
  private javax.inject.Provider<DemoKey> presenterProvider;

  /**
   * Private, so instances come only from Builder.build.
   */
  private DaggerDemoLayout_DemoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Only the parent is copied from the builder; the builder itself is not kept.
    this.parentComponent = builder.parentComponent;
    // DemoKey is the only object this component creates itself, via DemoKeyFactory.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(DemoKeyFactory.create());
  }

  /**
   * This is the forwarding pattern: return exactly what the parent returns for this call, or throw
   * if that is null. Each accessor through getActivity repeats it with no caching in this class.
   */
  @Override
  public ScanCache getScanCache() {
    return checkNotNull(
        parentComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return checkNotNull(
        parentComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return checkNotNull(
        parentComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The greenrobot EventBus comes from the parent; registering and posting are left to callers.
   */
  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return checkNotNull(
        parentComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return checkNotNull(
        parentComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return checkNotNull(
        parentComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return checkNotNull(
        parentComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return checkNotNull(
        parentComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return checkNotNull(
        parentComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The greenDAO DAO accessors here and further down hand back the parent's objects; this
   * component opens no database itself.
   */
  @Override
  public PairedDao getPairedDao() {
    return checkNotNull(
        parentComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return checkNotNull(
        parentComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return checkNotNull(
        parentComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return checkNotNull(
        parentComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return checkNotNull(
        parentComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return checkNotNull(
        parentComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return checkNotNull(
        parentComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The ConnectivityManager comes from the parent, not from a Context lookup in this class.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return checkNotNull(
        parentComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return checkNotNull(
        parentComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return checkNotNull(
        parentComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return checkNotNull(
        parentComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The API accessors from getDeviceApi through getFeedbackApi pass the parent's objects through
   * unchanged.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return checkNotNull(
        parentComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return checkNotNull(
        parentComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return checkNotNull(
        parentComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return checkNotNull(
        parentComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Gson instance is whatever the parent supplies; whether it is shared depends on the parent.
   */
  @Override
  public com.google.gson.Gson getGson() {
    return checkNotNull(
        parentComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The device state, RTC, TCP and Bluetooth channel managers come from the parent; this component
   * does not start, connect or close any of them.
   */
  @Override
  public DeviceStateManager getDeviceStateManager() {
    return checkNotNull(
        parentComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return checkNotNull(
        parentComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return checkNotNull(
        parentComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return checkNotNull(
        parentComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The downloaders are fetched from the parent on every call and not held in a field, unlike
   * DemoKey.
   */
  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return checkNotNull(
        parentComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return checkNotNull(
        parentComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * newFacebookApi, newLiveStreamPrefs, newDropboxAccountApi and newFontCache forward the same
   * way. Because this component adds no caching, the parent decides whether each call yields a
   * fresh object.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return checkNotNull(
        parentComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return checkNotNull(
        parentComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return checkNotNull(
        parentComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return checkNotNull(
        parentComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return checkNotNull(
        parentComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The NetworkMonitor and the preference accessors that follow are the parent's instances;
   * nothing here observes or changes them.
   */
  @Override
  public NetworkMonitor getNetworkMonitor() {
    return checkNotNull(
        parentComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return checkNotNull(
        parentComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return checkNotNull(
        parentComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return checkNotNull(
        parentComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return checkNotNull(
        parentComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return checkNotNull(
        parentComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return checkNotNull(
        parentComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * WifiObserver, DeviceApListManager and PermissionChecker are all passed through per call.
   */
  @Override
  public WifiObserver getWifiObserver() {
    return checkNotNull(
        parentComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return checkNotNull(
        parentComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return checkNotNull(
        parentComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return checkNotNull(
        parentComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The WxApi and WeiboApi login clients come from the parent unmodified.
   */
  @Override
  public WxApi getWxApi() {
    return checkNotNull(
        parentComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return checkNotNull(
        parentComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return checkNotNull(
        parentComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return checkNotNull(
        parentComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return checkNotNull(
        parentComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return checkNotNull(
        parentComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return checkNotNull(
        parentComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return checkNotNull(
        parentComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return checkNotNull(
        parentComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return checkNotNull(
        parentComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return checkNotNull(
        parentComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Like the rest, a null activity from the parent raises NullPointerException here instead of
   * returning null.
   */
  @Override
  public Activity getActivity() {
    return checkNotNull(
        parentComponent.getActivity(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only accessor without checkNotNull, because the value comes from the memoizing provider.
   * Repeated calls return one DemoKey.
   */
  @Override
  public DemoKey getDemoKey() {
    return presenterProvider.get();
  }

  /**
   * Collects the parent component. build may be called more than once, and each call creates a
   * separate component with its own DemoKey cache.
   */
  public static final class Builder {
    private FlowMainActivity.FlowMainComponent parentComponent;

    private Builder() {
    }

    public DemoLayout.DemoComponent build() {
      // Fails fast with IllegalStateException naming FlowMainComponent when parentComponent was
      // never set.
      if (parentComponent == null) {
        throw new IllegalStateException(
            FlowMainActivity.FlowMainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDemoLayout_DemoComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder module(DemoLayout.DemoModule module) {
      // A null module throws NullPointerException; otherwise the builder is returned unchanged.
      checkNotNull(module);
      return this;
    }

    public Builder parentComponent(FlowMainActivity.FlowMainComponent parentComponent) {
      // Rejects null immediately, so the check in build only catches a parent that was never set.
      this.parentComponent = checkNotNull(parentComponent);
      return this;
    }
  }
}
