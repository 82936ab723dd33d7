/*
 * Builds the gallery viewer's dependency-injection component on top of the app-wide root
 * component, which must be supplied through the Builder before build is called. Every provision
 * method forwards to the same-named method on that root component and wraps the result in a
 * non-null check. A null from the root therefore surfaces as a NullPointerException with a fixed
 * message instead of flowing on. The only method that does real work is inject. It creates a fresh
 * GalleryViewerPresenter and fills its five fields through GalleryPresenterInjector, then writes
 * that presenter and three more dependencies into the activity through GalleryViewerInjector.
 */
package com.alvavia.fr.app.ui.newgallery;

import android.content.Context;
import android.net.ConnectivityManager;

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
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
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

/**
 * Implements the component interface declared inside GalleryViewerActivity. Its only state is the
 * root component reference, so what it hands out is whatever that root hands out.
 */
public final class DaggerGalleryViewerComponent implements GalleryViewerActivity.GalleryViewerComponent {
  /**
   * Set once during construction from the Builder and read by every method below. build refuses to
   * construct the component while the builder's copy is null, so the methods here never see it
   * unset.
   */
  private App.AppRootComponent appComponent;

  /**
   * Private so the only way in is Builder.build, which has already checked that the root component
   * was set.
   */
  private DaggerGalleryViewerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers chain setAppComponent and then build. Calling build without setAppComponent throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses the factory's static newPresenter rather than a GalleryPresenterFactory instance, so no
   * Provider objects are involved. injectPresenter then pulls the dependencies straight from the
   * root component. Each call yields a new presenter.
   */
  private GalleryViewerPresenter createPresenter() {
    return injectPresenter(GalleryPresenterFactory.newPresenter());
  }

  /**
   * The builder's root reference is read only here, so calling setAppComponent on the Builder
   * after build does not reach a component that already exists.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Like every provision method below, this keeps no cache of its own. Each call asks the root
   * component again, so the identity and lifetime of the returned object are decided by the root.
   */
  @Override
  public ScanCache getScanCache() {
    // checkNotNull returns its argument unchanged when it is non-null and otherwise throws
    // NullPointerException carrying this message. Every provision method below uses the same
    // wrapper.
    return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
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

  /**
   * The Dao getters here and further down only pass the root's objects through; this component
   * creates none of them.
   */
  @Override
  public PairedDao getPairedDao() {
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

  /**
   * injectPresenter asks the root for the LocalActivityDao directly instead of calling this
   * method, so a change here would not affect what the presenter receives.
   */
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
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * injectActivity also reads the DeviceStateManager from the root directly, bypassing this
   * method.
   */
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

  /**
   * Despite the new prefix, this method, like newLiveStreamPrefs, newDropboxAccountApi and
   * newFontCache, only forwards to the root. Whether each call gives a fresh object depends on how
   * the root provides it.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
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
    return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fills the given activity's fields. Each call builds a separate presenter, so injecting the
   * same activity twice replaces its presenter with a new one.
   */
  @Override
  public void inject(GalleryViewerActivity activity) {
    injectActivity(activity);
  }

  /**
   * Sets the presenter's five fields one after another, and no setter reads another field. If any
   * root call returns null, the exception leaves the fields set before it in place and the rest
   * unset.
   */
  private GalleryViewerPresenter injectPresenter(GalleryViewerPresenter instance) {
    // The injector stores this value in the presenter's activityDao field.
    GalleryPresenterInjector.setLocalActivityDao(instance, Preconditions.checkNotNull(appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method"));
    GalleryPresenterInjector.setTextClientManager(instance, Preconditions.checkNotNull(appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
    // The ActivityDownloadController from the root lands in the presenter field that the injector
    // calls downloadManager.
    GalleryPresenterInjector.setActivityDownloadManager(instance, Preconditions.checkNotNull(appComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method"));
    // injectActivity reads the same DebugSettings and ToastHelper accessors, so the presenter and
    // the activity both hold whatever the root returns for them.
    GalleryPresenterInjector.setDebugPreference(instance, Preconditions.checkNotNull(appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
    GalleryPresenterInjector.setAppToast(instance, Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter is fully built, with its own fields filled, before the activity receives it. The
   * three activity fields that follow do not depend on one another.
   */
  private GalleryViewerActivity injectActivity(GalleryViewerActivity instance) {
    // createPresenter runs injectPresenter before returning, so the activity never receives a
    // presenter whose dependencies are still unset.
    GalleryViewerInjector.injectPresenter(instance, createPresenter());
    // The DeviceStateManager goes only to the activity, never to the presenter.
    GalleryViewerInjector.injectDeviceStateManager(instance, Preconditions.checkNotNull(appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
    GalleryViewerInjector.injectDebugPreference(instance, Preconditions.checkNotNull(appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
    GalleryViewerInjector.injectAppToast(instance, Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the single required input, the root component. Its constructor is private, so
   * instances come only from the component's static builder method.
   */
  public static final class Builder {
    /**
     * Null until setAppComponent succeeds. Because setAppComponent rejects null, this field can
     * only go from unset to a non-null value.
     */
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * Each call creates a new component that shares the same root reference.
     */
    public GalleryViewerActivity.GalleryViewerComponent build() {
      if(appComponent == null) {
        // For example, the message reads "com.alvavia.fr.app.App.AppRootComponent must be set",
        // because getCanonicalName includes the package and the enclosing class.
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGalleryViewerComponent(this);
    }

    /**
     * Checks that the module is non-null, throwing NullPointerException otherwise, but stores
     * nothing. The module therefore has no effect on what build produces.
     */
    @Deprecated
    public Builder setModule(GalleryViewerActivity.GalleryViewerModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws NullPointerException at once on null, so the failure shows at this call rather than
     * later in build. Calling it again replaces the earlier root.
     */
    public Builder setAppComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
