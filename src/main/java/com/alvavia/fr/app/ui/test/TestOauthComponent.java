package com.alvavia.fr.app.ui.test;

import android.app.Activity;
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
 * Activity-level component for TestOauthActivity. Apart from the Activity provider it holds no
 * bindings of its own. Every exposed dependency is read from the app root component on each call,
 * so how long those objects live and who shares them is decided there, not here.
 */
public final class TestOauthComponent implements TestOauthActivity.OauthActivityComponent {
  /**
   * Assigned once in initialize and never reassigned. build() has already checked it is non-null,
   * so the provision methods below can call it directly.
   */
  private App.AppRootComponent appComponent;

  // Scoped provider for the module's Activity binding; nothing in this component reads it.
  private javax.inject.Provider<Activity> activityProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked that both the
   * module and the app component were supplied.
   */
  private TestOauthComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder, so two components never share one builder's state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only stores references; nothing is resolved from the app component here. A null dependency
   * therefore surfaces on first use, not when the component is built.
   */
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
    // DoubleCheck memoizes the provider. The module's provider method runs at most once, on the
    // first get(), and every later get() returns that same Activity. Creating this wrapper does
    // not call the module, so with no reader the module method is never invoked.
    this.activityProvider = dagger.internal.DoubleCheck.provider(OauthActivityModuleProvideActivityFactory.create(
        builder.module));
  }

  @Override
  public ScanCache scanCache() {
    return Preconditions.checkNotNull(
        appComponent.scanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper toastHelper() {
    return Preconditions.checkNotNull(
        appComponent.toastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        appComponent.context(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Member injection in injectTestOauthActivity reads the EventBus from this same source. The
   * activity and callers of this method therefore get whatever instance the app component supplies
   * for that binding.
   */
  @Override
  public EventBus eventBus() {
    return Preconditions.checkNotNull(
        appComponent.eventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings debugSettings() {
    return Preconditions.checkNotNull(
        appComponent.debugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference devicePreference() {
    return Preconditions.checkNotNull(
        appComponent.devicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference activityPreference() {
    return Preconditions.checkNotNull(
        appComponent.activityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference activityDialogPreference() {
    return Preconditions.checkNotNull(
        appComponent.activityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference homeDockPreference() {
    return Preconditions.checkNotNull(
        appComponent.homeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao pairedDao() {
    return Preconditions.checkNotNull(
        appComponent.pairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao wiFiDao() {
    return Preconditions.checkNotNull(
        appComponent.wiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao transferDao() {
    return Preconditions.checkNotNull(
        appComponent.transferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao localActivityDao() {
    return Preconditions.checkNotNull(
        appComponent.localActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao channelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.channelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager multiTextClientManager() {
    return Preconditions.checkNotNull(
        appComponent.multiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager transferManager() {
    return Preconditions.checkNotNull(
        appComponent.transferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return Preconditions.checkNotNull(
        appComponent.connectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner bleScanner() {
    return Preconditions.checkNotNull(
        appComponent.bleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager deviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper wifiManagerWrapper() {
    return Preconditions.checkNotNull(
        appComponent.wifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi deviceApi() {
    return Preconditions.checkNotNull(
        appComponent.deviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi fileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.fileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi editPackApi() {
    return Preconditions.checkNotNull(
        appComponent.editPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface feedBackApi() {
    return Preconditions.checkNotNull(
        appComponent.feedBackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(
        appComponent.gson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager deviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager rtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.rtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager tcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.tcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager bluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader channelFileDownloader() {
    return Preconditions.checkNotNull(
        appComponent.channelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader thumbnailDownloader() {
    return Preconditions.checkNotNull(
        appComponent.thumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi facebookApi() {
    return Preconditions.checkNotNull(
        appComponent.facebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs liveStreamPrefs() {
    return Preconditions.checkNotNull(
        appComponent.liveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo deviceInfo() {
    return Preconditions.checkNotNull(
        appComponent.deviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi dropboxAccountApi() {
    return Preconditions.checkNotNull(
        appComponent.dropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache fontCache() {
    return Preconditions.checkNotNull(
        appComponent.fontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor networkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.networkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs cameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.cameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher bluetoothSwitcher() {
    return Preconditions.checkNotNull(
        appComponent.bluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs loginPrefs() {
    return Preconditions.checkNotNull(
        appComponent.loginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager previewManager() {
    return Preconditions.checkNotNull(
        appComponent.previewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager storageManager() {
    return Preconditions.checkNotNull(
        appComponent.storageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager shopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.shopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver wifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.wifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager deviceApListManager() {
    return Preconditions.checkNotNull(
        appComponent.deviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker permissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.permissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport deviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.deviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi wxApi() {
    return Preconditions.checkNotNull(
        appComponent.wxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi weiboApi() {
    return Preconditions.checkNotNull(
        appComponent.weiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao downloadStatisticsDao() {
    return Preconditions.checkNotNull(
        appComponent.downloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao rtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.rtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper releaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.releaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager mediaUploadManager() {
    return Preconditions.checkNotNull(
        appComponent.mediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher youtubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.youtubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings storageSettings() {
    return Preconditions.checkNotNull(
        appComponent.storageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController activityDownloadController() {
    return Preconditions.checkNotNull(
        appComponent.activityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao boundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.boundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Field-injection entry point. The activity's injected member is only set once this returns, so
   * the activity must call it before reading that field.
   */
  @Override
  public void inject(TestOauthActivity testOauthActivity) {
    injectTestOauthActivity(testOauthActivity);
  }

  /**
   * Only the EventBus member is set; the activity's other fields are left as they were. The null
   * check runs before the assignment, so on a null result NullPointerException is thrown and the
   * field is not touched. Returning the instance allows chaining, but inject ignores the result.
   */
  private TestOauthActivity injectTestOauthActivity(TestOauthActivity instance) {
    TestOauthActivityInjector.injectEventBus(instance, Preconditions.checkNotNull(
        appComponent.eventBus(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs. Setters may be called in any order, and calling one again
   * replaces the earlier value.
   */
  public static final class Builder {
    private TestOauthActivity.OauthActivityModule module;

    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the canonical name of the missing type. The setters
     * already reject null, so these checks fire only when a setter was never called. Each call
     * builds a new component from the builder's current fields.
     */
    public TestOauthActivity.OauthActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(TestOauthActivity.OauthActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new TestOauthComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException, so a bad argument fails at the call site
     * rather than later in build().
     */
    public Builder setModule(TestOauthActivity.OauthActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same null rule as setModule. This reference becomes the delegate for every provision method
     * and for member injection.
     */
    public Builder setAppComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
