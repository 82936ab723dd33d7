/*
 * Builds the dependency graph for the live pages screen on top of an App.AppRootComponent. The
 * Builder requires that root component, and every provision method returns the root's object after
 * a null check. Calling inject on a LivePagesActivity builds a new LivePagesAdapter from the root
 * Context and sets it into a new LivePagesPresenter made from the root LocalActivityDao. That
 * presenter, plus the root ToastHelper, are then written into the activity's fields. The only
 * state is the root reference, stored once in initialize, and nothing is cached, so each inject
 * builds new presenter and adapter objects.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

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
 * Implements the activity's component interface only by forwarding to appComponent. No getter
 * keeps its own copy, so repeated calls return whatever the root returns each time.
 */
public final class DaggerLivePagesComponent implements LivePagesActivity.LivePagesComponent {
  /**
   * Set once in initialize from the Builder, which refuses to build without it, so every method
   * below dereferences it without a null check.
   */
  private App.AppRootComponent appComponent;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the root
   * component is present.
   */
  private DaggerLivePagesComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must chain setAppComponent before build; setModule is optional and has no effect on
   * the graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new adapter on every call. A null Context from the root throws NullPointerException
   * with the given message instead of reaching the adapter.
   */
  private LivePagesAdapter createListAdapter() {
    return new LivePagesAdapter(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private LivePagesPresenter createPresenter() {
    // Order matters: the presenter is created from the root's LocalActivityDao first, then
    // injectPresenter sets its adapter, so the presenter returned here already holds a new
    // LivePagesAdapter.
    return this.injectPresenter(LivePagesPresenterFactory.newInstance(Preconditions.checkNotNull(appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method")));
  }

  private void initialize(final Builder builder) {
    // Copies the root reference out of the Builder; the Builder is not kept after construction.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LivePagesActivity livePagesActivity) {
    // Delegates to injectActivity and drops its return value; the activity is changed in place.
    injectActivity(livePagesActivity);
  }

  @Override
  public ScanCache getScanCache() {
    // Declared by App.AppComponent, since LivePagesComponent itself adds only inject. It calls the
    // matching root method and returns the result unchanged. A null result throws
    // NullPointerException with the message, so users of this component never receive null. Every
    // getter below follows the same pattern.
    return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    // Reads from the same root method that injectActivity uses to fill the activity's mAppToast.
    return Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // Calls the same root method that createListAdapter uses, but as a separate call, so the two
    // share an instance only if the root returns the same one.
    return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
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

  @Override
  public LocalActivityDao getLocalActivityDao() {
    // Reads from the same root method that createPresenter uses to construct the presenter.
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
    // The return type keeps the FeedBackApiIntface name exactly as declared, and the method name
    // differs from it.
    return Preconditions.checkNotNull(appComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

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

  @Override
  public FacebookApi newFacebookApi() {
    // The new prefix only mirrors the root method's name. This component does no construction of
    // its own, so whether each call yields a fresh object depends on appComponent.newFacebookApi.
    return Preconditions.checkNotNull(appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    // Like newFacebookApi, the null check here is the only thing this component adds to the root
    // call.
    return Preconditions.checkNotNull(appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    // Same as the other new methods: a plain forward with a null check.
    return Preconditions.checkNotNull(appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    // Same plain forward with a null check; any caching of fonts happens in the root component,
    // not here.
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
    // Last of the provision methods; everything after this point serves inject.
    return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  private LivePagesPresenter injectPresenter(LivePagesPresenter instance) {
    // The adapter is set after the factory has built the presenter, so the presenter's constructor
    // runs without an adapter and can first see it only after this call.
    LivePagesPresenterMembersInjector.injectAdapter(instance, createListAdapter());
    return instance;
  }

  private LivePagesActivity injectActivity(LivePagesActivity instance) {
    // The presenter stored in the activity is already complete with its adapter. Storing it before
    // the toast means a failure fetching the ToastHelper still leaves mPresenter set.
    LivePagesInjector.injectPresenter(instance, createPresenter());
    // Fetches the ToastHelper directly from the root rather than through getToastHelper, with the
    // same null check.
    LivePagesInjector.injectAppToast(instance, Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the root component; build fails unless setAppComponent was called first.
   */
  public static final class Builder {
    /**
     * Null until setAppComponent runs. That setter itself rejects null, so build's check only
     * catches the case where it was never called.
     */
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    public LivePagesActivity.LivePagesComponent build() {
      // For example, builder().build() with no setAppComponent throws IllegalStateException naming
      // App.AppRootComponent's canonical class name.
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLivePagesComponent(this);
    }

    @Deprecated
    public Builder setModule(LivePagesActivity.LivePagesModule module) {
      // The module is null-checked and then discarded, because nothing in this component reads it.
      // Passing one changes nothing, and passing null throws NullPointerException.
      Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(App.AppRootComponent appComponent) {
      // Fails fast on null here, so a bad root is reported at the call that supplied it rather
      // than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
