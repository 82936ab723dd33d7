/*
 * Supplies the searching fragment with its dependencies by forwarding to the device-searching
 * activity's component. The builder must be given that activity component before build, which
 * wraps it in a new instance whose getters each call the matching parent method and reject a null
 * result. inject writes the scan manager, the activity's view and the toast helper straight into
 * the fragment through SearchingFragmentInjector. Nothing is created or cached here, so every
 * object's lifetime and identity come from the parent component.
 */
package com.alvavia.fr.app.ui.mustard.searching.searching;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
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
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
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
 * Every accessor below follows one pattern: ask activityComponent, pass the result through
 * checkNotNull, and return it. A null from the parent therefore surfaces as a NullPointerException
 * when the getter is called, not when the component is built.
 */
public final class SearchingComponentImpl implements SearchingFragment.SearchingComponent {
  /**
   * Assigned once in initialize and never null, because build refuses a builder without it and the
   * builder's setter rejects null.
   */
  private DeviceSearchingActivity.DeviceSearchingComponent activityComponent;

  /**
   * Private, so build is the only way in and its missing-parent check always runs first.
   */
  private SearchingComponentImpl(SearchingComponentBuilder builder) {
    initialize(builder);
  }

  public static SearchingComponentBuilder builder() {
    return new SearchingComponentBuilder();
  }

  /**
   * Copies the reference rather than keeping the builder, so setting a different parent on the
   * same builder later leaves this instance unchanged.
   */
  private void initialize(final SearchingComponentBuilder builder) {
    this.activityComponent = builder.activityComponent;
  }

  /**
   * Nothing is stored between calls, so two calls return the same object only if the parent does.
   */
  @Override
  public ScanCache getScanCache() {
    // checkNotNull hands back its argument when it is non-null, which lets the check and the
    // return share one expression.
    return Preconditions.checkNotNull(
        activityComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The message is the same fixed text in every getter, so when one throws, the stack trace rather
   * than the message shows which getter hit the null.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        activityComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        activityComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        activityComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The DAO getters from here to getChannelDownloadInfoDao, and the later download statistics,
   * RTMP server, activity download task and bound device ones, go straight to the parent's DAO
   * accessors with the same null check.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        activityComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        activityComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        activityComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The parent supplies this handle; this component does not derive it from getContext itself.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        activityComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        activityComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same parent call also fills the fragment's mDeviceScanManager during injection, so both
   * paths see whatever the parent returns.
   */
  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        activityComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwarded unchanged despite the new prefix, so the parent alone decides whether each call
   * builds a fresh object; the same holds for newLiveStreamPrefs, newDropboxAccountApi and
   * newFontCache.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        activityComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        activityComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        activityComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        activityComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        activityComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        activityComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        activityComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        activityComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        activityComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        activityComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        activityComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * These getters satisfy SearchingComponent, which extends App.AppComponent. Fragment injection
   * itself uses only the scan manager, the activity view and the toast helper.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The instance returned by injectSearchingFragment is dropped because the fields are set in
   * place, so the caller keeps using its own reference.
   */
  @Override
  public void inject(SearchingFragment fragment) {
    injectSearchingFragment(fragment);
  }

  /**
   * Sets three fields in a fixed order: scan manager, view, toast helper. Each value is
   * null-checked before its setter runs, so if the parent returns null for the view, the scan
   * manager is already set and the toast helper is not.
   */
  private SearchingFragment injectSearchingFragment(SearchingFragment instance) {
    SearchingFragmentInjector.injectDeviceScanManager(instance, Preconditions.checkNotNull(
        activityComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method"));
    // provideActivityView is the one dependency used here that has no matching getter in this
    // class, so other callers cannot reach the view through this component.
    SearchingFragmentInjector.injectDeviceSearchingView(instance, Preconditions.checkNotNull(
        activityComponent.provideActivityView(),
        "Cannot return null from a non-@Nullable component method"));
    // Same source as getCommon, so the fragment and any getCommon caller get whatever
    // the activity component hands out.
    SearchingFragmentInjector.injectAppToast(instance, Preconditions.checkNotNull(
        activityComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method"));
    // Returned so the method can be chained, though inject ignores the result.
    return instance;
  }

  /**
   * Collects the one required dependency; calling module is optional.
   */
  public static final class SearchingComponentBuilder {
    /**
     * Stays null until activityComponent is called, and build checks exactly this.
     */
    private DeviceSearchingActivity.DeviceSearchingComponent activityComponent;

    private SearchingComponentBuilder() {
    }

    public SearchingFragment.SearchingComponent build() {
      // For example, a builder with only module set fails here with
      // "com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity.DeviceSearchingComponent
      // must be set", built from the nested interface's canonical name.
      if (activityComponent == null) {
        throw new IllegalStateException(DeviceSearchingActivity.DeviceSearchingComponent.class.getCanonicalName() + " must be set");
      }
      // Each call makes a new component, so building twice from one builder gives two objects that
      // share the same parent.
      return new SearchingComponentImpl(this);
    }

    // The module provides nothing; its instance is only null-checked.
    @Deprecated
    public SearchingComponentBuilder module(SearchingFragment.SearchingModule module) {
      // A null module still throws NullPointerException here, even though leaving this call out
      // entirely lets build succeed.
      Preconditions.checkNotNull(module);
      return this;
    }

    public SearchingComponentBuilder activityComponent(
        DeviceSearchingActivity.DeviceSearchingComponent activityComponent) {
      // Because null is rejected here, build's IllegalStateException fires only when this setter
      // was never called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
