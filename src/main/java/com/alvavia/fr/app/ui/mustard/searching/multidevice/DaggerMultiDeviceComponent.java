package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;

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

/**
 * Adds no bindings of its own. Every provision method forwards to the parent searching component,
 * with no caching or scope here.
 */
public final class DaggerMultiDeviceComponent implements MultiDeviceFragment.Component {
  /**
   * The only state. It is copied from the builder once and never reassigned.
   */
  private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;

  private DaggerMultiDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is built on each call, so every inject gets a fresh one. The arguments follow
   * newInstance's order: scan manager, toast helper, device preference. Each is null-checked
   * first.
   */
  private MultiDevicePresenter providePresenter() {
    return injectPresenter(MultiDevicePresenterFactory
                           .newInstance(Preconditions.checkNotNull(searchingComponent.deviceScanManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(searchingComponent.toastHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(searchingComponent.devicePreference(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Stores the parent reference that all the methods below delegate to.
   */
  private void initialize(final Builder builder) {
    this.searchingComponent = builder.searchingComponent;
  }

  /**
   * This and the methods that follow return the parent's object. checkNotNull throws
   * NullPointerException with this message if the parent returns null.
   */
  @Override
  public ScanCache scanCache() {
    return Preconditions.checkNotNull(searchingComponent.scanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper toastHelper() {
    return Preconditions.checkNotNull(searchingComponent.toastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(searchingComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.c eventBus() {
    return Preconditions.checkNotNull(searchingComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings debugSettings() {
    return Preconditions.checkNotNull(searchingComponent.debugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference devicePreference() {
    return Preconditions.checkNotNull(searchingComponent.devicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference activityPreference() {
    return Preconditions.checkNotNull(searchingComponent.activityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference activityDialogPreference() {
    return Preconditions.checkNotNull(searchingComponent.activityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference homeDockPreference() {
    return Preconditions.checkNotNull(searchingComponent.homeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao pairedDao() {
    return Preconditions.checkNotNull(searchingComponent.pairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao wifiDao() {
    return Preconditions.checkNotNull(searchingComponent.wifiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao transferDao() {
    return Preconditions.checkNotNull(searchingComponent.transferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao localActivityDao() {
    return Preconditions.checkNotNull(searchingComponent.localActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao channelDownloadInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.channelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager multiTextClientManager() {
    return Preconditions.checkNotNull(searchingComponent.multiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager transferManager() {
    return Preconditions.checkNotNull(searchingComponent.transferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(searchingComponent.connectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner bleScanner() {
    return Preconditions.checkNotNull(searchingComponent.bleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same source as the scan manager passed to the presenter, but fetched again on each call.
   */
  @Override
  public DeviceScanManager deviceScanManager() {
    return Preconditions.checkNotNull(searchingComponent.deviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper wifiManagerWrapper() {
    return Preconditions.checkNotNull(searchingComponent.wifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi deviceApi() {
    return Preconditions.checkNotNull(searchingComponent.deviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi fileDownloadInfoApi() {
    return Preconditions.checkNotNull(searchingComponent.fileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi editPackApi() {
    return Preconditions.checkNotNull(searchingComponent.editPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface feedBackApi() {
    return Preconditions.checkNotNull(searchingComponent.feedBackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.e gson() {
    return Preconditions.checkNotNull(searchingComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager deviceStateManager() {
    return Preconditions.checkNotNull(searchingComponent.deviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager rtcChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.rtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager tcpChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.tcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager bluetoothChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.bluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader channelFileDownloader() {
    return Preconditions.checkNotNull(searchingComponent.channelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader thumbnailDownloader() {
    return Preconditions.checkNotNull(searchingComponent.thumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi facebookApi() {
    return Preconditions.checkNotNull(searchingComponent.facebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs liveStreamPrefs() {
    return Preconditions.checkNotNull(searchingComponent.liveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo deviceInfo() {
    return Preconditions.checkNotNull(searchingComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi dropboxAccountApi() {
    return Preconditions.checkNotNull(searchingComponent.dropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache fontCache() {
    return Preconditions.checkNotNull(searchingComponent.fontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor networkMonitor() {
    return Preconditions.checkNotNull(searchingComponent.networkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs cameraPrefs() {
    return Preconditions.checkNotNull(searchingComponent.cameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher bluetoothSwitcher() {
    return Preconditions.checkNotNull(searchingComponent.bluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs loginPrefs() {
    return Preconditions.checkNotNull(searchingComponent.loginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager previewManager() {
    return Preconditions.checkNotNull(searchingComponent.previewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager storageManager() {
    return Preconditions.checkNotNull(searchingComponent.storageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager shopifyManager() {
    return Preconditions.checkNotNull(searchingComponent.shopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver wifiObserver() {
    return Preconditions.checkNotNull(searchingComponent.wifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager deviceApListManager() {
    return Preconditions.checkNotNull(searchingComponent.deviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker permissionChecker() {
    return Preconditions.checkNotNull(searchingComponent.permissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport deviceFeatureSupport() {
    return Preconditions.checkNotNull(searchingComponent.deviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi wxApi() {
    return Preconditions.checkNotNull(searchingComponent.wxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi weiboApi() {
    return Preconditions.checkNotNull(searchingComponent.weiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao downloadStatisticsDao() {
    return Preconditions.checkNotNull(searchingComponent.downloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao rtmpServerDao() {
    return Preconditions.checkNotNull(searchingComponent.rtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper releaseChannelHelper() {
    return Preconditions.checkNotNull(searchingComponent.releaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager mediaUploadManager() {
    return Preconditions.checkNotNull(searchingComponent.mediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher youtubeCommentFetcher() {
    return Preconditions.checkNotNull(searchingComponent.youtubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings storageSettings() {
    return Preconditions.checkNotNull(searchingComponent.storageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.activityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController activityDownloadController() {
    return Preconditions.checkNotNull(searchingComponent.activityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao boundDeviceInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.boundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only member-injection entry point. It fills the fragment's presenter and searching view.
   */
  @Override
  public void inject(MultiDeviceFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The router comes from provideActivityView. That method is called again for the fragment's
   * searching view, so whether both get one instance depends on the parent component.
   */
  private MultiDevicePresenter injectPresenter(MultiDevicePresenter instance) {
    MultiDevicePresenterInjector.injectRouter(instance, Preconditions.checkNotNull(searchingComponent.provideActivityView(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MultiDeviceFragment injectFragment(MultiDeviceFragment instance) {
    // The presenter, with its router already set, is injected before the searching view.
    MultiDeviceFragmentInjector.injectPresenter(instance, providePresenter());
    MultiDeviceFragmentInjector.injectDeviceSearchingView(instance, Preconditions.checkNotNull(searchingComponent.provideActivityView(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * searchingComponent is the only required input. The module is accepted but discarded.
   */
  public static final class Builder {
    private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;
    private Builder() {
    }

    public MultiDeviceFragment.Component build() {
      // Fails fast at build time instead of with a null parent on the first provision call.
      if (searchingComponent == null) {
        throw new IllegalStateException(DeviceSearchingActivity.DeviceSearchingComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMultiDeviceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder module(MultiDeviceFragment.Module module) {
      // Still rejects null, though the instance is thrown away.
      Preconditions.checkNotNull(module);
      return this;
    }

    public Builder searchingComponent(DeviceSearchingActivity.DeviceSearchingComponent searchingComponent) {
      // Null is rejected here, when set, not later in build.
      this.searchingComponent = Preconditions.checkNotNull(searchingComponent);
      return this;
    }
  }
}
