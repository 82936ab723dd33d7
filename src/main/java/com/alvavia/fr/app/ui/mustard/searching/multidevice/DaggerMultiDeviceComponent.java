/*
 * Builds the dependency graph for MultiDeviceFragment on top of an existing
 * DeviceSearchingActivity.DeviceSearchingComponent, which is the only state it keeps. Every
 * App.AppComponent getter forwards to that parent component and passes the result through
 * Preconditions.checkNotNull, so a null from the parent shows up here as a NullPointerException
 * carrying the fixed message. Callers get an instance through builder(), must supply the parent
 * with searchingComponent(...), then call build() and finally inject(fragment). Injection creates
 * a presenter from three parent-provided objects and gives it the parent's activity view as
 * router. It then stores that presenter and an activity view from the parent in the fragment.
 */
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

import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
/**
 * Implements MultiDeviceFragment.Component, which extends App.AppComponent, so besides inject it
 * must expose every application-level getter. None of those getters holds its own object; they all
 * read from searchingComponent.
 */
public final class DaggerMultiDeviceComponent implements MultiDeviceFragment.Component {
  /**
   * Parent component that every getter and both injection helpers read from. It is assigned once
   * in initialize and never reset, and it is non-null because Builder.build refuses to construct
   * without it.
   */
  private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the parent is
   * present.
   */
  private DaggerMultiDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks MultiDevicePresenterFactory.newInstance for a presenter built from the parent's scan
   * manager, toast helper and device preference, in that argument order, then fills in its router
   * via injectPresenter. Nothing is cached in this class, so each call goes back to the factory.
   * If any of the three parent getters returns null, a NullPointerException is thrown before the
   * factory runs.
   */
  private MultiDevicePresenter providePresenter() {
    return injectPresenter(MultiDevicePresenterFactory
                           .newInstance(Preconditions.checkNotNull(searchingComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(searchingComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(searchingComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Copies the parent reference out of the builder. The builder is not kept, so later calls on it
   * do not affect a component that is already built.
   */
  private void initialize(final Builder builder) {
    this.searchingComponent = builder.searchingComponent;
  }

  /**
   * Every getter below has this shape: it calls the same-named method on the parent and returns
   * the result unchanged, unless it is null, in which case checkNotNull throws
   * NullPointerException with the fixed message. No value is stored, so each call reaches the
   * parent again and the lifetime of what is returned is set by the parent.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(searchingComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(searchingComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns whatever Context the parent supplies; this class does not choose between an activity
   * and an application context.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(searchingComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(searchingComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(searchingComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(searchingComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(searchingComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(searchingComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(searchingComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Data access objects such as this one are forwarded the same way; this component opens or holds
   * nothing of its own for them.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(searchingComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(searchingComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(searchingComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(searchingComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(searchingComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(searchingComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * ConnectivityManager comes from the parent like the rest, so a null there fails at once here
   * rather than later at the point of use.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(searchingComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(searchingComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also the first argument in providePresenter, which calls the parent directly instead of going
   * through this getter.
   */
  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(searchingComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(searchingComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(searchingComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(searchingComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(searchingComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(searchingComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(searchingComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(searchingComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(searchingComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(searchingComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(searchingComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The getters prefixed with new forward exactly like the get-prefixed ones. Whether they return
   * fresh objects is up to the parent, since this class keeps nothing between calls.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(searchingComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(searchingComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Maps one to one onto searchingComponent.getClientDeviceInfo(), even though the method name
   * differs from the returned type's name.
   */
  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(searchingComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(searchingComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(searchingComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(searchingComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(searchingComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(searchingComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(searchingComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(searchingComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(searchingComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(searchingComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(searchingComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(searchingComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(searchingComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(searchingComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(searchingComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(searchingComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(searchingComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(searchingComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(searchingComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(searchingComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(searchingComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(searchingComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(searchingComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Last of the forwarded getters. Because the class implements App.AppComponent, any getter added
   * to that interface needs a matching forwarder here or the class no longer compiles.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(searchingComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only injection entry point. It fills mPresenter and mDeviceSearchingView and returns
   * nothing, so the caller keeps using its own fragment reference.
   */
  @Override
  public void inject(MultiDeviceFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Sets the presenter's router to the parent's activity view through
   * MultiDevicePresenterInjector. A null activity view throws NullPointerException, and the partly
   * built presenter is dropped.
   */
  private MultiDevicePresenter injectPresenter(MultiDevicePresenter instance) {
    MultiDevicePresenterInjector.injectRouter(instance, Preconditions.checkNotNull(searchingComponent.provideActivityView(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the presenter before the searching view; neither step reads the other. Both must finish
   * before the fragment touches mPresenter or mDeviceSearchingView, and MultiDeviceFragment
   * ensures this by calling doInject before using them.
   */
  private MultiDeviceFragment injectFragment(MultiDeviceFragment instance) {
    MultiDeviceFragmentInjector.injectPresenter(instance, providePresenter());
    // provideActivityView is called a second time here, apart from the call in injectPresenter.
    // The presenter's router and the fragment's view are the same object only if the parent
    // returns the same instance each time.
    MultiDeviceFragmentInjector.injectDeviceSearchingView(instance, Preconditions.checkNotNull(searchingComponent.provideActivityView(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the single required input before construction. A builder can be reused, and each
   * build makes a new component that shares the same parent.
   */
  public static final class Builder {
    private DeviceSearchingActivity.DeviceSearchingComponent searchingComponent;
    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the parent type when searchingComponent(...) was never
     * called. For example, builder().build() fails, while builder().searchingComponent(c).build()
     * succeeds.
     */
    public MultiDeviceFragment.Component build() {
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
      // Although the module is not kept, a null argument still throws NullPointerException here.
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException, so build only has to handle the never-set
     * case. Calling this twice keeps the last value.
     */
    public Builder searchingComponent(DeviceSearchingActivity.DeviceSearchingComponent searchingComponent) {
      this.searchingComponent = Preconditions.checkNotNull(searchingComponent);
      return this;
    }
  }
}
