/*
 * Supplies StorageBackupActivity with its dependencies by forwarding requests to an
 * App.AppRootComponent. A caller gets a Builder, must hand it the app component, and then calls
 * build(); the resulting component keeps only that one reference. Every provision method asks the
 * app component for the object on each call and turns a null result into a NullPointerException.
 * inject() creates a fresh DropboxPresenter and GoogleDrivePresenter, fills their fields from the
 * app component through each presenter's members injector, and then stores both presenters in the
 * activity through StorageBackupActivityInjector.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage.backups;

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
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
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
import com.alvavia.fr.app.ui.mustard.setting.storage.DropboxPresenter;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDrivePresenter;
import com.alvavia.fr.app.ui.mustard.setting.storage.DropboxPresenterFactory;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDrivePresenterFactory;
import com.alvavia.fr.app.ui.mustard.setting.storage.DropboxPresenterMembersInjector;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDrivePresenterMembersInjector;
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
 * Holds no objects of its own apart from the app component. Each getter below is a pass-through,
 * so whether two calls return the same instance is decided entirely by the app component. Only the
 * two presenters are constructed here, and they are built anew on every inject call.
 */
public final class DaggerStorageBackupComponent
    implements StorageBackupActivity.StorageBackupComponent {
  /**
   * Assigned once, in initialize, and not reassigned afterwards. It cannot be null:
   * Builder.appComponent rejects null, and build refuses to run while the builder's field is still
   * unset.
   */
  private App.AppRootComponent appComponent;

  /**
   * The constructor is private, so the only way to get an instance is Builder.build(). That keeps
   * the non-null guarantee on appComponent, which every method here dereferences without checking.
   */
  private DaggerStorageBackupComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The typical sequence is
   * builder().appComponent(root).build(), followed by inject(activity).
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter through its factory and injects its fields before returning it. Nothing
   * is cached, so a second inject call gives the activity a different DropboxPresenter instance
   * from the first.
   */
  private DropboxPresenter getDropboxPresenter() {
    return injectDropboxPresenter(DropboxPresenterFactory.create());
  }

  /**
   * Uses the factory's newInstance rather than create, but otherwise follows the Dropbox case. A
   * new, fully injected GoogleDrivePresenter is produced per call.
   */
  private GoogleDrivePresenter getGoogleDrivePresenter() {
    return injectGoogleDrivePresenter(GoogleDrivePresenterFactory.newInstance());
  }

  /**
   * Copies the reference out of the builder. Calling appComponent on the same builder again after
   * build therefore does not change components that were already built.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Shows the pattern shared by every getter in this class: fetch the object from the app
   * component at call time, and if it returned null, throw a NullPointerException carrying the
   * fixed message instead of passing null to the caller.
   */
  @Override
  public ScanCache getScanCache() {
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
        appComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        appComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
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
        appComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        appComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        appComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        appComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        appComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        appComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        appComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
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
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(
        appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        appComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the "new" prefix, this method only forwards the call. Whether a fresh FacebookApi
   * comes back each time depends on the app component, because this class adds no caching.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        appComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the same source that injectDropboxPresenter uses for the presenter's account service.
   * A caller of this method and the presenter therefore both get whatever the app component hands
   * out at that moment.
   */
  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        appComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        appComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        appComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        appComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        appComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        appComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        appComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        appComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        appComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        appComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        appComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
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
        appComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        appComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        appComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        appComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        appComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        appComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        appComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        appComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fills the activity's two presenter fields. Calling it again replaces both fields with newly
   * built presenters; the earlier ones are not reused.
   */
  @Override
  public void inject(StorageBackupActivity target) {
    injectActivity(target);
  }

  /**
   * Sets four fields on the instance in a fixed order. Each value is fetched from the app
   * component and null-checked just before its setter runs. If a fetch returns null, the
   * NullPointerException is thrown midway, and the presenter is left with only the fields set
   * before it. The activity is not touched in that case, because the presenter is only assigned
   * after this method returns.
   */
  private DropboxPresenter injectDropboxPresenter(DropboxPresenter instance) {
    DropboxPresenterMembersInjector.injectClientManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getMultiTextClientManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The DevicePreference instance handed out by getDevicePreference is stored under the
    // presenter's injectDeviceSettings member.
    DropboxPresenterMembersInjector.injectDeviceSettings(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDevicePreference(),
            "Cannot return null from a non-@Nullable component method"));
    DropboxPresenterMembersInjector.injectToaster(
        instance,
        Preconditions.checkNotNull(
            appComponent.getToastHelper(),
            "Cannot return null from a non-@Nullable component method"));
    // Only the Dropbox presenter receives an account service. It comes from newDropboxAccountApi
    // and is fetched at injection time, not when the component is built.
    DropboxPresenterMembersInjector.injectAccountService(
        instance,
        Preconditions.checkNotNull(
            appComponent.newDropboxAccountApi(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Receives the same first three dependencies as the Dropbox presenter, but through
   * GoogleDrivePresenterMembersInjector and without a DropboxAccountApi.
   */
  private GoogleDrivePresenter injectGoogleDrivePresenter(GoogleDrivePresenter instance) {
    GoogleDrivePresenterMembersInjector.injectClientManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getMultiTextClientManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The setter names differ from the Dropbox ones (injectDevicePrefs versus
    // injectDeviceSettings, injectAppToast versus injectToaster), but the values come from the
    // same app-component methods.
    GoogleDrivePresenterMembersInjector.injectDevicePrefs(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDevicePreference(),
            "Cannot return null from a non-@Nullable component method"));
    GoogleDrivePresenterMembersInjector.injectAppToast(
        instance,
        Preconditions.checkNotNull(
            appComponent.getToastHelper(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds and assigns the Dropbox presenter before building the Google Drive one. If building the
   * second presenter throws, the activity keeps the newly assigned Dropbox presenter, while its
   * Google Drive field stays as it was.
   */
  private StorageBackupActivity injectActivity(StorageBackupActivity instance) {
    // getDropboxPresenter() is evaluated in full, including all of its null checks, before the
    // field assignment runs. A failure inside it therefore leaves mDropboxPresenter unchanged.
    StorageBackupActivityInjector.injectDropboxPresenter(instance, getDropboxPresenter());
    StorageBackupActivityInjector.injectGoogleDrivePresenter(instance, getGoogleDrivePresenter());
    return instance;
  }

  /**
   * Collects the one required input, the app component, before a component can exist. The
   * builder's constructor is private, so builder() is the only way to obtain one.
   */
  public static final class Builder {
    /**
     * Null until appComponent(...) is called. build() checks this field to decide whether
     * construction may proceed.
     */
    private App.AppRootComponent appComponent;

    private Builder() {}

    /**
     * Rejects an unset app component with an IllegalStateException whose message is the canonical
     * class name followed by " must be set". For example: "com.alvavia.fr.app.App.AppRootComponent
     * must be set".
     */
    public StorageBackupActivity.StorageBackupComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(
            App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      // Each call creates a separate component that shares the same app component reference.
      // Calling build twice on one builder therefore gives two independent wrappers around one
      // root.
      return new DaggerStorageBackupComponent(this);
    }

    @Deprecated
    public Builder storageBackupModule(
        StorageBackupActivity.StorageBackupModule storageBackupModule) {
      Preconditions.checkNotNull(storageBackupModule);
      return this;
    }

    /**
     * Fails immediately with a NullPointerException when given null, rather than deferring the
     * failure to build(). A later call overwrites the earlier value. It returns the builder so
     * calls can be chained.
     */
    public Builder appComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
