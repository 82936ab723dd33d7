/*
 * Builds the dependency container for the settings screen on top of a parent App.AppRootComponent,
 * which must be given to the Builder before build(). Every provision method forwards to the
 * same-named method on that parent and passes the result through Dagger's
 * Preconditions.checkNotNull. Nothing is created or cached here, and a null from the parent
 * becomes a NullPointerException. injectActivity is the one method that wires objects together. It
 * writes nine fields of a SettingActivity through SettingActivityInjector. One of them is a
 * SettingPresenter, which is built empty and then filled field by field through
 * SettingPresenterMembersInjector.
 */
package com.alvavia.fr.app.ui.mustard.setting;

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
import de.greenrobot.event.EventBus;

/**
 * Setting screen component; provision methods delegate to the application component.
 */
public final class DaggerSettingComponent implements SettingActivity.SettingComponent {
  /**
   * The parent component that answers every lookup. It is set once, in initialize, from a Builder
   * whose build() refuses a null value, so it stays non-null for the life of this object and is
   * never reassigned.
   */
  private App.AppRootComponent appComponent;

  /**
   * Private, so the only way to get an instance is Builder.build(), which has already checked the
   * parent component.
   */
  private DaggerSettingComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Start of construction: call appComponent(...) on the returned Builder, then build(). Each call
   * gives a fresh Builder with no parent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every call returns a new, unshared presenter. newPresenter only constructs it, and
   * injectPresenter then fills all its fields from appComponent. SettingPresenterFactory's providers are
   * not involved.
   */
  private SettingPresenter createPresenter() {
    // injectPresenter returns the same object it was given, so the result is the presenter with
    // all ten fields set. If any lookup fails, the exception propagates and no presenter is
    // returned.
    return injectPresenter(SettingPresenterFactory.newPresenter());
  }

  private void initialize(final Builder builder) {
    // Copies only the reference. A later appComponent(...) call on the same Builder does not
    // affect a component already built from it.
    this.appComponent = builder.appComponent;
  }

  @Override
  public ScanCache getScanCache() {
    // The pattern shared by every provision method below: ask the parent on each call, then throw
    // NullPointerException with this message if it answered null. No value is stored, so two calls
    // return the same instance only if the parent does.
    return Preconditions.checkNotNull(
        appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // The Context comes from the parent on every call; this component holds no Context of its own.
    return Preconditions.checkNotNull(
        appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        appComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        appComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        appComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        appComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        appComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    // The ConnectivityManager is handed through from the parent as is; it is not looked up from a
    // Context here.
    return Preconditions.checkNotNull(
        appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        appComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        appComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Supplies the DeviceApi that injectPresenter passes to SettingPresenterMembersInjector.injectDeviceApi.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        appComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        appComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    // injectPresenter also looks up Gson on its own, so callers of this method and the presenter
    // share one Gson only if the parent returns the same instance each time.
    return Preconditions.checkNotNull(
        appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    // Forwards to the parent's newLiveStreamPrefs. Whether each call yields a fresh object is
    // decided by the parent, not here.
    return Preconditions.checkNotNull(
        appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        appComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        appComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        appComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        appComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        appComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        appComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        appComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        appComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectActivity(final SettingActivity activity) {
    // Wires the activity in place, so the reference returned by injectSettingActivity is not
    // needed. Calling this again on the same activity overwrites all nine fields and gives the
    // activity a new presenter.
    injectSettingActivity(activity);
  }

  /**
   * Sets the same ten fields, in the same order, as SettingPresenterFactory.createPresenter. A new field
   * on SettingPresenter needs a line in both places. Each value is fetched from appComponent anew,
   * so whether instances are shared depends on appComponent. If any fetch returns null, the
   * exception leaves earlier fields already assigned.
   */
  private SettingPresenter injectPresenter(SettingPresenter instance) {
    // The DeviceApi lands in the presenter's deviceBinder field.
    SettingPresenterMembersInjector.injectDeviceApi(instance,
        Preconditions.checkNotNull(
            appComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method"));
    // DevicePreference is stored in the presenter's deviceManager field.
    SettingPresenterMembersInjector.injectDevicePrefs(instance,
        Preconditions.checkNotNull(
            appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method"));
    // FRMultiTextClientManager is stored in the presenter's apiClient field.
    SettingPresenterMembersInjector.injectTextClientManager(instance,
        Preconditions.checkNotNull(
            appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
    SettingPresenterMembersInjector.injectToastHelper(instance,
        Preconditions.checkNotNull(
            appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    // DebugSettings is stored in the presenter's appSettings field.
    SettingPresenterMembersInjector.injectDebugPreference(instance,
        Preconditions.checkNotNull(
            appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
    SettingPresenterMembersInjector.injectNetworkMonitor(instance,
        Preconditions.checkNotNull(
            appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method"));
    // StorageSettings is stored in the presenter's storageConfig field.
    SettingPresenterMembersInjector.injectAppPreferences(instance,
        Preconditions.checkNotNull(
            appComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method"));
    // StorageManager is stored in the presenter's storageUtil field. The activity keeps its own
    // reference, taken from a separate lookup.
    SettingPresenterMembersInjector.injectSDCardHelper(instance,
        Preconditions.checkNotNull(
            appComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method"));
    SettingPresenterMembersInjector.injectGson(instance,
        Preconditions.checkNotNull(
            appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    SettingPresenterMembersInjector.injectBoundDeviceInfoDao(instance,
        Preconditions.checkNotNull(
            appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method"));
    // The same object that came in, now with all ten fields set.
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    // DevicePreference is written before the presenter is built. If building the presenter throws,
    // this one field is already set on the activity while the other eight are not.
    SettingActivityInjector.injectDevicePrefs(instance,
        Preconditions.checkNotNull(
            appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method"));
    // Each injection gets a new presenter. Its DevicePreference, NetworkMonitor, ToastHelper,
    // DebugSettings, StorageManager and StorageSettings come from lookups separate from the
    // activity's own, so the two share instances only when appComponent returns the same object
    // each time.
    SettingActivityInjector.injectPresenter(instance, createPresenter());
    SettingActivityInjector.injectNetworkMonitor(instance,
        Preconditions.checkNotNull(
            appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method"));
    SettingActivityInjector.injectToastHelper(instance,
        Preconditions.checkNotNull(
            appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    SettingActivityInjector.injectDeviceStateManager(instance,
        Preconditions.checkNotNull(
            appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
    // DeviceFeatureSupport is stored in the activity's mDeviceFeatureController field.
    SettingActivityInjector.injectDeviceFeatureController(instance,
        Preconditions.checkNotNull(
            appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method"));
    SettingActivityInjector.injectDebugPreference(instance,
        Preconditions.checkNotNull(
            appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
    SettingActivityInjector.injectSDCardHelper(instance,
        Preconditions.checkNotNull(
            appComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method"));
    SettingActivityInjector.injectAppPreferences(instance,
        Preconditions.checkNotNull(
            appComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method"));
    // injectActivity ignores this return value.
    return instance;
  }

  /**
   * Collects the parent component before a DaggerSettingComponent can be built.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called; build() checks it.
     */
    private App.AppRootComponent appComponent;

    /**
     * Private, so instances come only from DaggerSettingComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fails fast with a message built from the canonical class name, e.g.
     * "com.alvavia.fr.app.App.AppRootComponent must be set".
     */
    public SettingActivity.SettingComponent build() {
      // Without this check the component would still be built, then fail on its first lookup with
      // a NullPointerException instead of failing here.
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      // The Builder is passed whole, but the component reads only its appComponent field.
      return new DaggerSettingComponent(this);
    }

    @Deprecated
    public Builder settingModule(SettingActivity.SettingModule settingModule) {
      // This is only a null check. The module is not stored and does not change the built
      // component, so passing it or leaving it out gives the same result, except that null throws
      // NullPointerException.
      Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder appComponent(App.AppRootComponent appComponent) {
      // Null is rejected here with NullPointerException, so build() can only fail if this was
      // never called. A second call replaces the first value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
