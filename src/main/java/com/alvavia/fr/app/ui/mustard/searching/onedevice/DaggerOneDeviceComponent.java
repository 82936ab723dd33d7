/*
 * Supplies OneDeviceFragment with its dependencies by passing every request through to a
 * DeviceSearchingActivity.DeviceSearchingComponent given to the Builder. Callers use builder(),
 * then setSearchingComponent, then build, which stores the parent component in the single field.
 * Each getter asks the parent at call time, checks the answer for null with Dagger's Preconditions
 * and returns it unchanged, so this component creates and caches nothing of its own. inject then
 * fills three fragment fields through OneDeviceFragmentInjector, using values taken from the same
 * parent.
 */
package com.alvavia.fr.app.ui.mustard.searching.onedevice;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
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
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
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

import dagger.internal.Preconditions;

/**
 * Each provision method below reads from searchingComponent on every call and wraps the answer in
 * Preconditions.checkNotNull. A null from the parent therefore surfaces here as a
 * NullPointerException carrying the shared message, instead of reaching the caller.
 */
public final class DaggerOneDeviceComponent implements OneDeviceFragment.OneDeviceComponent {
  /**
   * The only state of the component. initialize assigns it once from the Builder and nothing
   * reassigns it. It is non-null after construction because build refuses a missing value.
   */
  private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the parent
   * component is present.
   */
  private DaggerOneDeviceComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts the required call order: builder(), then setSearchingComponent, then build. setModule
   * is optional and has no effect on the result.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the reference is copied. No dependency is resolved during construction, since each getter
   * consults the parent when it is called.
   */
  private void initialize(final Builder builder) {
    this.searchingComponent = builder.searchingComponent;
  }

  @Override
  public ScanCache getScanCache() {
    // Example: if searchingComponent.getScanCache() returns null, checkNotNull throws
    // NullPointerException with the message "Cannot return null from a non-@Nullable component
    // method". Otherwise the same object is returned unchanged.
    return Preconditions.checkNotNull(
        searchingComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The parent's getToastHelper is also the source that injectFields uses for the fragment's
   * mAppToast field. A null there fails both here and during injection.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        searchingComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        searchingComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The type is written fully qualified because it is not imported. The returned object is simply
   * the parent's event bus after the null check.
   */
  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(
        searchingComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        searchingComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        searchingComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        searchingComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        searchingComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        searchingComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The ConnectivityManager comes from the parent like every other value. This component does not
   * look it up from the Context itself.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        searchingComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Shares its source with the second step of injectFields, so the getter and the fragment field
   * both receive what the parent returns at call time.
   */
  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        searchingComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        searchingComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        searchingComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        searchingComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the "new" prefix, this only forwards to the parent's newFacebookApi. Whether each call
   * yields a fresh instance is decided by the parent, because nothing is constructed or cached
   * here. The same holds for newLiveStreamPrefs, newDropboxAccountApi and newFontCache.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        searchingComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        searchingComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        searchingComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        searchingComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        searchingComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        searchingComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        searchingComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        searchingComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        searchingComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        searchingComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        searchingComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        searchingComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        searchingComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        searchingComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        searchingComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        searchingComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        searchingComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        searchingComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        searchingComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Public injection entry for the fragment. The value returned by injectFields is discarded
   * because the fields are set directly on the instance passed in.
   */
  @Override
  public void inject(OneDeviceFragment oneDeviceFragment) {
    injectFields(oneDeviceFragment);
  }

  /**
   * Fills three fields in a fixed order: view, scan manager, toast helper. Each value is fetched
   * and null-checked just before it is assigned. If the parent returns null for a later value, the
   * earlier fields stay set and the exception leaves the fragment partly injected.
   */
  private OneDeviceFragment injectFields(OneDeviceFragment fragment) {
    // provideActivityView is not one of this component's own getters. It is read straight from the
    // parent, and the injector it is passed to types it as NoBoundDeviceView.
    OneDeviceFragmentInjector.injectDeviceSearchingView(fragment, Preconditions.checkNotNull(
        searchingComponent.provideActivityView(),
        "Cannot return null from a non-@Nullable component method"));
    // Uses the same parent method as getDeviceScanManager, so the field and the getter see the
    // same source.
    OneDeviceFragmentInjector.injectDeviceScanManager(fragment, Preconditions.checkNotNull(
        searchingComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method"));
    OneDeviceFragmentInjector.injectAppToast(fragment, Preconditions.checkNotNull(
        searchingComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method"));
    return fragment;
  }

  /**
   * Holds the single required input until build. Each build call wraps the currently set parent in
   * a new component instance.
   */
  public static final class Builder {
    /**
     * Stays null until setSearchingComponent succeeds, and build checks it before constructing
     * anything.
     */
    private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException, naming DeviceSearchingActivity.DeviceSearchingComponent by its
     * canonical name, when no parent was set. setSearchingComponent already rejects null, so this
     * only triggers if that setter was never called.
     */
    public OneDeviceFragment.OneDeviceComponent build() {
      if (searchingComponent == null) {
        throw new IllegalStateException(DeviceSearchingActivity.DeviceSearchingComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOneDeviceComponent(this);
    }

    /**
     * @deprecated The module instance is not used by this component; the argument is only checked for null.
     */
    @Deprecated
    public Builder setModule(OneDeviceFragment.OneDeviceModule module) {
      // A null module still fails here with a NullPointerException, so callers must pass a real
      // instance even though it is thrown away.
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null immediately with a NullPointerException. Calling it again replaces the earlier
     * parent, and the last value set before build is the one used.
     */
    public Builder setSearchingComponent(DeviceSearchingActivity.DeviceSearchingComponent searchingComponent) {
      this.searchingComponent = Preconditions.checkNotNull(searchingComponent);
      return this;
    }
  }
}
