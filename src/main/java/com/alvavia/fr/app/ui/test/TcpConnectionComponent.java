package com.alvavia.fr.app.ui.test;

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
 * Component for TcpConnectionActivity. Its only state is the app root component, and every getter
 * forwards to it. Nothing is cached here, so each call returns whatever appComponent hands back at
 * that moment. Whether repeated calls share an instance depends on appComponent alone.
 */
public final class TcpConnectionComponent implements TcpConnectionActivity.Component {
  private App.AppRootComponent appComponent;

  /**
   * Private, so instances come only from Builder.build(). That method has already rejected a
   * missing appComponent, so the getters cannot fail on a null appComponent field.
   */
  private TcpConnectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The reference is copied once. Later changes to the same Builder do not reach a component
   * already built.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Rule for every getter below: the value from appComponent goes through Dagger's
   * Preconditions.checkNotNull. A null result throws NullPointerException with this message at the
   * call, instead of passing null on. No getter ever returns null.
   */
  @Override
  public ScanCache getRxSchedulers() {
    return Preconditions.checkNotNull(appComponent.getRxSchedulers(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getCommonComponent() {
    return Preconditions.checkNotNull(appComponent.getCommonComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same null rule applies here. Nothing else about the returned type is assumed in this
   * class.
   */
  @Override
  public de.greenrobot.event.c getEventBus() {
    return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getSomeComponent() {
    return Preconditions.checkNotNull(appComponent.getSomeComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDeviceManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getUiComponentA() {
    return Preconditions.checkNotNull(appComponent.getUiComponentA(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getUiComponentC() {
    return Preconditions.checkNotNull(appComponent.getUiComponentC(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getUiNavigator() {
    return Preconditions.checkNotNull(appComponent.getUiNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(appComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(appComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(appComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(appComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(appComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getTextClientManager() {
    return Preconditions.checkNotNull(appComponent.getTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(appComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(appComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getRxBus() {
    return Preconditions.checkNotNull(appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiHelper() {
    return Preconditions.checkNotNull(appComponent.getWifiHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceInfoA() {
    return Preconditions.checkNotNull(appComponent.getDeviceInfoA(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getDeviceInfoB() {
    return Preconditions.checkNotNull(appComponent.getDeviceInfoB(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getDeviceInfoC() {
    return Preconditions.checkNotNull(appComponent.getDeviceInfoC(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedBackApi() {
    return Preconditions.checkNotNull(appComponent.getFeedBackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same null rule applies here. The value is passed through unchanged.
   */
  @Override
  public com.google.gson.e getGson() {
    return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getBaseLibHelper() {
    return Preconditions.checkNotNull(appComponent.getBaseLibHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getBaseLibConfig() {
    return Preconditions.checkNotNull(appComponent.getBaseLibConfig(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getBaseLibStore() {
    return Preconditions.checkNotNull(appComponent.getBaseLibStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBaseLibBus() {
    return Preconditions.checkNotNull(appComponent.getBaseLibBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getTransferTaskA() {
    return Preconditions.checkNotNull(appComponent.getTransferTaskA(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getTransferTaskB() {
    return Preconditions.checkNotNull(appComponent.getTransferTaskB(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FacebookApi getLiveComponent() {
    return Preconditions.checkNotNull(appComponent.getLiveComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs getLiveStreamManager() {
    return Preconditions.checkNotNull(appComponent.getLiveStreamManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getUtilHelper() {
    return Preconditions.checkNotNull(appComponent.getUtilHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi getCacheComponent() {
    return Preconditions.checkNotNull(appComponent.getCacheComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache getUtilCache() {
    return Preconditions.checkNotNull(appComponent.getUtilCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getGComponent() {
    return Preconditions.checkNotNull(appComponent.getGComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getAComponent() {
    return Preconditions.checkNotNull(appComponent.getAComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothComponent() {
    return Preconditions.checkNotNull(appComponent.getBluetoothComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginComponent() {
    return Preconditions.checkNotNull(appComponent.getLoginComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewHelper() {
    return Preconditions.checkNotNull(appComponent.getPreviewHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(appComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getJobManager() {
    return Preconditions.checkNotNull(appComponent.getJobManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getBaseLibLogger() {
    return Preconditions.checkNotNull(appComponent.getBaseLibLogger(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(appComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getUtilTracker() {
    return Preconditions.checkNotNull(appComponent.getUtilTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceStateHelper() {
    return Preconditions.checkNotNull(appComponent.getDeviceStateHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getLoginStateA() {
    return Preconditions.checkNotNull(appComponent.getLoginStateA(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getLoginStateB() {
    return Preconditions.checkNotNull(appComponent.getLoginStateB(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(appComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(appComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(appComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(appComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getLiveStreamHelper() {
    return Preconditions.checkNotNull(appComponent.getLiveStreamHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getAppHelper() {
    return Preconditions.checkNotNull(appComponent.getAppHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadComponent() {
    return Preconditions.checkNotNull(appComponent.getActivityDownloadComponent(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The body is empty, so inject leaves every field of the activity as it was. It performs no null
   * checks and touches no dependency, so it cannot throw. Values reach the activity only through
   * the getters above.
   */
  @Override
  public void inject(TcpConnectionActivity activity) {
  }

  /**
   * Collects the app root component before construction. Obtain it only through builder(), since
   * the constructor is private.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called. build() checks exactly this field.
     */
    private App.AppRootComponent appComponent;

    private Builder() {
    }

    /**
     * The declared return type is the activity's Component interface, so callers cannot depend on
     * this concrete class. Each call builds a new component, and all of them share the same
     * appComponent.
     */
    public TcpConnectionActivity.Component build() {
      // The setter below already rejects null. So this branch is reached only when
      // appComponent(...) was never called before build().
      if (appComponent == null) {
        throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
      }
      return new TcpConnectionComponent(this);
    }

    @Deprecated
    public Builder activityModule(TcpConnectionActivity.ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Fails fast with NullPointerException on a null argument, rather than later in build().
     * Calling it twice keeps the last value.
     */
    public Builder appComponent(App.AppRootComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
