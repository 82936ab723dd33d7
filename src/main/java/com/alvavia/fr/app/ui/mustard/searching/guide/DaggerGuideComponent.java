/*
 * Gives the guide fragment its dependencies by passing each request on to the device-searching
 * activity's component, which it holds as its only state. A caller builds it through the nested
 * builder, which needs that parent component set before build, and then calls inject on the
 * fragment, which writes the activity's view and the device scan manager into the fragment's
 * fields. Each accessor asks the parent again on every call and caches nothing. A null answer
 * becomes a NullPointerException with the same message, so a missing binding fails at the call
 * rather than later.
 */
package com.alvavia.fr.app.ui.mustard.searching.guide;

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
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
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

import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
/**
 * Implements the fragment's component interface, which extends the app component, so it has to
 * answer every app-level accessor as well as inject.
 */
public final class DaggerGuideComponent implements GuideFragment.GuideFragmentComponent {
  /**
   * Set once in initialize from the builder and not reassigned afterwards; every accessor and
   * inject read it, and build refuses to create a component while it would be null.
   */
  private DeviceSearchingActivity.DeviceSearchingComponent parentComponent;

  /**
   * Private, so instances come only from the builder, which has already rejected a missing parent
   * component.
   */
  private DaggerGuideComponent(DaggerGuideComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty builder on each call; its parent component must be supplied before build.
   */
  public static DaggerGuideComponentBuilder builder() {
    return new DaggerGuideComponentBuilder();
  }

  /**
   * Copies the builder's parent reference; after this the builder plays no part, so setting
   * another parent on it later does not affect this component.
   */
  private void initialize(final DaggerGuideComponentBuilder builder) {

    this.parentComponent = builder.parentComponent;
  }

  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        parentComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        parentComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Context handed out is exactly what the parent returns; it is neither wrapped here nor tied
   * to the fragment's lifecycle.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        parentComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Callers share whatever bus the parent returns; nothing is registered or unregistered on it
   * here.
   */
  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        parentComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        parentComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        parentComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        parentComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        parentComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        parentComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The greenDAO accessors from here on pass through the parent's DAO objects; this component
   * opens no database of its own.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        parentComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(parentComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(parentComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(parentComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        parentComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The method name drops the FR prefix of its type; the parent method it forwards to has the same
   * shortened name.
   */
  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        parentComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        parentComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Passes on the parent's ConnectivityManager unchanged and adds no network checks of its own.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        parentComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        parentComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads the same parent method that injectFragment uses, so this accessor and the fragment's
   * mDeviceScanManager come from one source, although each call asks the parent again.
   */
  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        parentComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        parentComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        parentComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        parentComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        parentComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        parentComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        parentComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        parentComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        parentComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        parentComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        parentComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        parentComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        parentComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the new prefix, nothing is constructed here; whether a fresh object comes back depends
   * only on the parent's newFacebookApi.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        parentComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * As with newFacebookApi, forwarded rather than built here.
   */
  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        parentComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The name differs from the return type DeviceInfo; it maps to the parent's getClientDeviceInfo,
   * not to any method named after the type.
   */
  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        parentComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        parentComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        parentComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        parentComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        parentComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        parentComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        parentComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        parentComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        parentComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        parentComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        parentComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        parentComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        parentComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        parentComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        parentComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        parentComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        parentComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        parentComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        parentComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        parentComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        parentComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        parentComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        parentComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        parentComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Last of the forwarded accessors; a method added to the component interface needs a matching
   * forwarder in this class, or the class no longer compiles.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        parentComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Called from GuideFragment.doInject right after build; the fragment's injected fields stay null
   * until this returns, so the fragment must not read them earlier.
   */
  @Override
  public void inject(final GuideFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Sets the view first and the scan manager second, each null-checked before it is stored; a null
   * view throws before either field is written, while a null scan manager throws after the view
   * has already been set.
   */
  private GuideFragment injectFragment(final GuideFragment fragment) {
    // provideActivityView is called only here; it is not one of the forwarded accessors above.
    GuideFragmentInjector.setDeviceSearchingView(fragment,
            Preconditions.checkNotNull(parentComponent.provideActivityView(),
                "Cannot return null from a non-@Nullable component method"));
    GuideFragmentInjector.setDeviceScanManager(fragment,
            Preconditions.checkNotNull(parentComponent.getDeviceScanManager(),
                "Cannot return null from a non-@Nullable component method"));
    // The returned fragment is the argument itself; inject discards it.
    return fragment;
  }

  /**
   * Collects the one required input, the parent component, before build; its setters return the
   * builder so calls chain as in GuideFragment.doInject.
   */
  public static final class DaggerGuideComponentBuilder {
    /**
     * Null until parentComponent(...) is called; build checks it.
     */
    private DeviceSearchingActivity.DeviceSearchingComponent parentComponent;

    /**
     * Reachable only through DaggerGuideComponent.builder().
     */
    private DaggerGuideComponentBuilder() {}

    /**
     * Without a parent this throws IllegalStateException built from the canonical type name, for
     * example
     * "com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity.DeviceSearchingComponent
     * must be set". Each successful call creates a new component from the current parent.
     */
    public GuideFragment.GuideFragmentComponent build() {
      if (parentComponent == null) {
        throw new IllegalStateException(
            DeviceSearchingActivity.DeviceSearchingComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGuideComponent(this);
    }

    /**
     * Throws NullPointerException on a null module but keeps nothing from it; the built component
     * behaves the same whether or not this is called.
     */
    @Deprecated
    public DaggerGuideComponentBuilder guideModule(GuideFragment.GuideModule guideModule) {
      Preconditions.checkNotNull(guideModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException at once, so build's own check only catches the
     * case where this was never called; calling it twice keeps the last value.
     */
    public DaggerGuideComponentBuilder parentComponent(DeviceSearchingActivity.DeviceSearchingComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }
}
