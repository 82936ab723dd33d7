/*
 * Implements SecondLayout.SecondComponent by delegation. The FlowMainActivity.FlowComponent given
 * to the Builder becomes the activity field, and every accessor except getSecondKey asks it for
 * the object, throwing if the answer is null. SecondKey is the only object this class makes
 * itself: it comes from SecondKeyFactory wrapped in DoubleCheck, so one component hands out one
 * key. Callers go builder(), setActivity, optionally setModule, then build(), and build() fails if
 * no activity was set. Nothing but the key is cached, so each accessor call reaches the parent
 * again.
 */
package com.alvavia.fr.app.ui.flow.base.demo.second;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.DebugSettings;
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
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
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
import javax.inject.Provider;

public final class DaggerSecondComponent implements SecondLayout.SecondComponent {
  /**
   * Set once in initialize and never replaced; getSecondKey reads only from it.
   */
  private Provider<SecondKey> keyProvider;

  /**
   * Never null once constructed, because build() refuses to run without it. Every accessor except
   * getSecondKey forwards to it.
   */
  private FlowMainActivity.FlowComponent activity;

  /**
   * Private, so instances come only from Builder.build(), which has already confirmed that an
   * activity component is present.
   */
  private DaggerSecondComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's activity and wires the key provider. The builder itself is not kept, so
   * calling setActivity on it after build() does not change this component.
   */
  private void initialize(final Builder builder) {

    this.activity = builder.activity;
    // DoubleCheck memoizes the factory: the first getSecondKey call constructs the SecondKey, and
    // later calls on this component return that same instance, including calls from other threads.
    this.keyProvider = dagger.internal.DoubleCheck.provider(SecondKeyFactory.create());
  }

  @Override
  public SecondKey getSecondKey() {
    // Does not touch the activity component, so the key is available even if a parent accessor
    // would fail.
    return keyProvider.get();
  }

  /**
   * Asks the parent on every call. If the parent returns null, checkNotNull throws
   * NullPointerException with the message shown instead of passing null on.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(activity.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(activity.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Context is whatever the parent component returns, not one taken from a view of this
   * screen.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(activity.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the parent's greenrobot EventBus; this component creates no bus of its own, so posts
   * and registrations go through the parent's instance.
   */
  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(activity.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(activity.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This preference accessor and the next three add nothing screen-specific; the result is exactly
   * the parent's object, checked for null.
   */
  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(activity.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(activity.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(activity.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(activity.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * DAO accessors from here through getChannelDownloadInfoDao pass through whatever DAO the parent
   * returns, adding only the non-null check.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(activity.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(activity.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(activity.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(activity.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(activity.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(activity.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(activity.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The system service comes through the parent. If the parent yields null, this call throws at
   * once rather than letting a null reach the caller.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(activity.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(activity.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(activity.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(activity.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This API accessor and the next three forward unchanged; any configuration they carry is the
   * parent's, since this component adds none.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(activity.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(activity.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(activity.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(activity.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Gson is written fully qualified because it is not imported. The instance, and so its
   * serialization settings, is whatever the parent returns.
   */
  @Override
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(activity.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This manager accessor and the next three are pass-throughs, so any device or connection state
   * read through them lives in the objects the parent supplies.
   */
  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(activity.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(activity.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(activity.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(activity.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(activity.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(activity.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the new prefix, this class creates nothing. Whether each call to this method,
   * newLiveStreamPrefs, newDropboxAccountApi or newFontCache yields a fresh object is decided by
   * the parent's matching method.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(activity.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(activity.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(activity.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(activity.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(activity.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards like the rest; a null from the parent surfaces as NullPointerException here, at the
   * call, not later where the monitor is used.
   */
  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(activity.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(activity.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(activity.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(activity.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(activity.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(activity.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(activity.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(activity.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(activity.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(activity.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(activity.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This login API accessor and getWeiboApi forward to the parent with the same fail-fast null
   * check.
   */
  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(activity.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(activity.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Like the other DAO accessors, this and getRtmpServerDao return the parent's DAO unchanged
   * apart from the null check.
   */
  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(activity.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(activity.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(activity.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(activity.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(activity.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(activity.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(activity.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The controller is the parent's, so work it tracks is not tied to the lifetime of this
   * component.
   */
  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(activity.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(activity.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each call goes to the parent, so the result reflects the parent at that moment rather than a
   * value captured at build time.
   */
  @Override
  public Activity getActivity() {
    return Preconditions.checkNotNull(activity.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Collects the single required input, the parent component. setModule stores nothing, so the
   * activity is the only state build() reads.
   */
  public static final class Builder {
    /**
     * Null until setActivity runs; setActivity rejects null, so this is either unset or a real
     * component.
     */
    private FlowMainActivity.FlowComponent activity;

    private Builder() {
    }

    /**
     * Each call makes a new component with its own key provider, so two builds from one Builder
     * give two different SecondKey instances.
     */
    public SecondLayout.SecondComponent build() {
      // With no activity set, the message is the canonical type name plus "must be set", e.g.
      // com.alvavia.fr.app.ui.flow.FlowMainActivity.FlowComponent must be set.
      if (activity == null) {
        throw new IllegalStateException(FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSecondComponent(this);
    }

    /**
     * @deprecated The module instance is not used by this component; it is only checked for null.
     */
    @Deprecated
    public Builder setModule(SecondLayout.SecondModule module) {
      // A null module still throws NullPointerException here, so callers must pass a real
      // SecondModule even though nothing reads it.
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws NullPointerException on null at once, so a missing parent shows up here rather than
     * in build(). Calling it again replaces the earlier value.
     */
    public Builder setActivity(FlowMainActivity.FlowComponent activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }
  }
}
