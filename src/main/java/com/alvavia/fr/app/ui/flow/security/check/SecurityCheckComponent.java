/*
 * Assembles the objects needed by the security-check screen from two inputs: the screen's
 * ScreenArgs and the parent FlowMainActivity.FlowComponent. Almost every accessor forwards to the
 * parent component and wraps its result in Preconditions.checkNotNull, so a null from the parent
 * surfaces as a NullPointerException carrying the shared message. initialize links small Provider
 * adapters over the parent to the mirror-configurator and navigator factories. It then feeds
 * those, together with the scan-result and screen-mode providers, into a memoized presenter
 * provider. Instances are made only through builder(): both inputs must be set before build(),
 * which rejects any that are missing.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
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
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

/**
 * Implements the screen's component interface by delegation. Only getPresenter is served from
 * state built here; every other accessor reads the parent component on each call, and nothing is
 * cached in this class.
 */
public final class SecurityCheckComponent implements CheckSecurityScreen.CheckSecurityComponent {
  /**
   * Parent component that backs nearly every accessor and every nested Provider adapter. It is
   * assigned once in initialize and never replaced, so all lookups go to the same parent for the
   * life of this component.
   */
  private FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

  /**
   * Holds the scan result taken from ScreenArgs through ScanDeviceFactory. It is wrapped in
   * DoubleCheck, so the factory runs at most once per component and the same value reaches both
   * the mirror configurator and the presenter.
   */
  private Provider<BluetoothDeviceScanResult> scanDeviceFactoryProvider;

  /**
   * Screen mode derived from ScreenArgs. It is memoized the same way as the scan result, so every
   * get() on this provider returns the first value computed.
   */
  private Provider<SecurityScreenMode> screenModeFactoryProvider;

  /**
   * Lazy adapter over the parent's multi-text client manager. The parent is queried on each get(),
   * not when the adapter is constructed.
   */
  private TextClientManagerProvider textClientManagerProvider;

  private ContextProvider contextProvider;

  private PairedDaoProvider pairedDaoProvider;

  private WifiManagerProvider wifiManagerProvider;

  private WiFiDaoProvider wiFiDaoProvider;

  /**
   * Receives the concrete provider values at creation time, so every provider passed to it must
   * already be assigned. Unlike the scan, screen-mode and presenter providers, it is not wrapped
   * in DoubleCheck here.
   */
  private RxFrMirrorConfiguratorFactory rxFrMirrorConfiguratorFactoryProvider;

  /**
   * Despite its name, this adapter yields the parent's ToastHelper; it is the fourth input to the
   * presenter factory.
   */
  private CommonProvider commonProvider;

  private ActivityProvider activityProvider;

  /**
   * Navigator factory built from the Activity and PairedDao adapters; it feeds the presenter as
   * its last input.
   */
  private FlowNavigatorFactory flowNavigatorFactoryProvider;

  /**
   * Memoized presenter provider. Because of DoubleCheck, one CheckSecurityPresenter exists per
   * component, and getPresenter returns that same object on every call.
   */
  private Provider<CheckSecurityPresenter> checkSecurityPresenterProvider;

  /**
   * Only Builder.build reaches this constructor, after it has checked that both inputs are
   * non-null, so initialize can read them without its own checks.
   */
  private SecurityCheckComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each factory create call receives the current field values, so
   * a provider assigned after the factory that uses it would be passed as null. For example,
   * moving scanDeviceFactoryProvider below rxFrMirrorConfiguratorFactoryProvider would give that
   * factory null as its second argument.
   */
  private void initialize(final Builder builder) {
    this.flowMainActivityFlowComponent = builder.flowMainActivityFlowComponent;

    // DoubleCheck.provider computes the wrapped value on the first get() under double-checked
    // locking and returns the stored instance afterwards, including across threads.
    this.scanDeviceFactoryProvider =
        DoubleCheck.provider(ScanDeviceFactory.create(builder.checkSecurityModule));

    this.screenModeFactoryProvider =
        DoubleCheck.provider(ScreenModeFactory.create(builder.checkSecurityModule));

    // The adapters take the builder's parent component rather than the field. It is the same
    // reference assigned just above, so both paths query one parent.
    this.textClientManagerProvider = new TextClientManagerProvider(builder.flowMainActivityFlowComponent);

    this.contextProvider = new ContextProvider(builder.flowMainActivityFlowComponent);

    this.pairedDaoProvider = new PairedDaoProvider(builder.flowMainActivityFlowComponent);

    this.wifiManagerProvider = new WifiManagerProvider(builder.flowMainActivityFlowComponent);

    this.wiFiDaoProvider = new WiFiDaoProvider(builder.flowMainActivityFlowComponent);

    // The six arguments are positional and must keep this order to line up with the create
    // parameters: text client manager, scan result, context, paired DAO, WiFi wrapper, then WiFi
    // DAO.
    this.rxFrMirrorConfiguratorFactoryProvider =
        RxFrMirrorConfiguratorFactory.create(
            textClientManagerProvider,
            scanDeviceFactoryProvider,
            contextProvider,
            pairedDaoProvider,
            wifiManagerProvider,
            wiFiDaoProvider);

    this.commonProvider = new CommonProvider(builder.flowMainActivityFlowComponent);

    this.activityProvider = new ActivityProvider(builder.flowMainActivityFlowComponent);

    // The navigator factory receives the Activity and PairedDao adapters, so both are resolved
    // through the parent only when the navigator is requested.
    this.flowNavigatorFactoryProvider =
        FlowNavigatorFactory.create(
            activityProvider, pairedDaoProvider);

    // The presenter's five inputs include the memoized scan result and screen mode, so the
    // presenter sees the same scan result instance that was passed to the mirror configurator.
    this.checkSecurityPresenterProvider =
        DoubleCheck.provider(
            CheckSecurityPresenter_Factory.create(
                scanDeviceFactoryProvider,
                screenModeFactoryProvider,
                rxFrMirrorConfiguratorFactoryProvider,
                commonProvider,
                flowNavigatorFactoryProvider));
  }

  /**
   * This accessor shows the pattern used by the forwarding methods below. Each one calls the
   * parent on every invocation and passes the result through checkNotNull, which throws
   * NullPointerException with the given message when the parent returns null.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads the same parent method as CommonProvider, so the presenter's ToastHelper and this
   * accessor's come from one source.
   */
  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads the same parent method as ContextProvider, which feeds the mirror configurator.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Shares its source with PairedDaoProvider, which is used by both the mirror configurator and
   * the navigator factory.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Shares its source with WiFiDaoProvider, the last input to the mirror configurator.
   */
  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Shares its source with TextClientManagerProvider, the first input to the mirror configurator.
   */
  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Shares its source with WifiManagerProvider, so the wrapper the configurator receives is
   * whatever the parent returns at the moment get() is called.
   */
  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwards to the parent method of the same name. Whether a new object is returned on each call
   * depends entirely on the parent, since nothing is stored here.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the final forwarding accessor for the parent's DAOs. Like the others, it does no
   * caching and fails with NullPointerException if the parent returns null.
   */
  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This is the one accessor that is not forwarded to the parent. The presenter is built by the
   * memoized provider from initialize, so the first call constructs it and later calls return the
   * same instance.
   */
  @Override
  public CheckSecurityPresenter getPresenter() {
    // There is no checkNotNull here. The provider's result comes from
    // CheckSecurityPresenter_Factory rather than from a parent accessor.
    return checkSecurityPresenterProvider.get();
  }

  /**
   * Shares its source with ActivityProvider, which feeds the navigator factory; both query the
   * parent on each use.
   */
  @Override
  public Activity getActivity() {
    return Preconditions.checkNotNull(
        flowMainActivityFlowComponent.getActivity(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Collects the two required inputs. Each setter rejects null immediately, and build rejects any
   * input whose setter was never called.
   */
  public static final class Builder {
    /**
     * Despite the field name, this holds the screen's ScreenArgs, which is the source for both the
     * scan-result and screen-mode factories.
     */
    private CheckSecurityScreen.ScreenArgs checkSecurityModule;

    /**
     * Parent component that every forwarding accessor and Provider adapter reads from once the
     * component is built.
     */
    private FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    private Builder() {}

    /**
     * The checks run in order, so when neither input has been set the exception names ScreenArgs
     * first. For example, builder().build() fails on ScreenArgs before it reaches the
     * parent-component check.
     */
    public CheckSecurityScreen.CheckSecurityComponent build() {
      // This can only be null here if the setter was never called, because the setter itself
      // rejects a null argument.
      if (checkSecurityModule == null) {
        throw new IllegalStateException(
            CheckSecurityScreen.ScreenArgs.class.getCanonicalName() + " must be set");
      }
      if (flowMainActivityFlowComponent == null) {
        throw new IllegalStateException(
            FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself to the constructor. The builder stays usable, so calling build
      // again with the same inputs gives a separate component with its own presenter.
      return new SecurityCheckComponent(this);
    }

    /**
     * Calling this again replaces the earlier ScreenArgs. A null argument throws
     * NullPointerException at once instead of failing later in build.
     */
    public Builder checkSecurityModule(CheckSecurityScreen.ScreenArgs checkSecurityModule) {
      this.checkSecurityModule = Preconditions.checkNotNull(checkSecurityModule);
      return this;
    }

    /**
     * Calling this again replaces the earlier parent. A null argument throws NullPointerException
     * immediately, so build's own check only catches a setter that was never called.
     */
    public Builder flowMainActivityFlowComponent(
        FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = Preconditions.checkNotNull(flowMainActivityFlowComponent);
      return this;
    }
  }

  /**
   * Adapter that resolves the parent's Activity on every get(), giving the navigator factory
   * access to it without reading it at component creation.
   */
  private static class ActivityProvider implements Provider<Activity> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    ActivityProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public Activity get() {
      // A null Activity from the parent throws NullPointerException here, at the moment the
      // navigator requests it, not while initialize runs.
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getActivity(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's ToastHelper. It is the presenter's fourth input and reads the parent
   * on each get().
   */
  private static class CommonProvider implements Provider<ToastHelper> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    CommonProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public ToastHelper get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getToastHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's WiFiDao for the mirror configurator. It performs the same null check
   * as getWiFiDao.
   */
  private static class WiFiDaoProvider implements Provider<WiFiDao> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    WiFiDaoProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public WiFiDao get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getWiFiDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's WifiManagerWrapper. Each get() calls the parent again rather than
   * keeping the first result.
   */
  private static class WifiManagerProvider implements Provider<WifiManagerWrapper> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    WifiManagerProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public WifiManagerWrapper get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getWifiManagerWrapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's PairedDao. One instance of it is shared by the mirror configurator
   * and the navigator factory.
   */
  private static class PairedDaoProvider implements Provider<PairedDao> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    PairedDaoProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public PairedDao get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getPairedDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's Context for the mirror configurator, with the same null check as
   * getContext.
   */
  private static class ContextProvider implements Provider<Context> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    ContextProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the parent's multi-text client manager, the configurator's first input. Like the
   * other adapters, it keeps only the parent reference and holds no resolved value.
   */
  private static class TextClientManagerProvider implements Provider<FRMultiTextClientManager> {
    private final FlowMainActivity.FlowComponent flowMainActivityFlowComponent;

    TextClientManagerProvider(FlowMainActivity.FlowComponent flowMainActivityFlowComponent) {
      this.flowMainActivityFlowComponent = flowMainActivityFlowComponent;
    }

    @Override
    public FRMultiTextClientManager get() {
      return Preconditions.checkNotNull(
          flowMainActivityFlowComponent.getMultiTextClientManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
