/*
 * Builds the object graph for the choose-network screen on top of a parent FlowMainComponent,
 * using Dagger's Provider, DoubleCheck and Preconditions types. A Builder collects a screen module
 * and the parent component and checks that both are present. It then hands them to the private
 * constructor, which wires the providers in initialize. Every interface getter except getPresenter
 * simply forwards to the parent component and turns a null result into an exception. The presenter
 * is built lazily from three parent-backed adapters plus the mode and scan result taken from the
 * screen module, and that one presenter instance is then handed out for the life of this
 * component.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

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
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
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
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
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

/**
 * Instances come only from Builder.build(), because the constructor is private. Each instance owns
 * its own presenter cache, so two components built on the same parent yield two different
 * presenters while sharing every forwarded dependency.
 */
public final class DaggerChooseNetworkComponent implements ChooseNetworkScreen.ChooseNetworkComponent {
  /**
   * Adapter over the parent's getActivity(). It caches nothing, so every get() asks the parent
   * again and throws NullPointerException if the parent returns null.
   */
  private Provider<Activity> activityProvider;

  /**
   * Adapter over the parent's getConnectivityManager(), with the same per-call lookup and null
   * rule as activityProvider.
   */
  private Provider<ConnectivityManager> connectivityProvider;

  /**
   * Memoized: the screen module's mode is computed on the first get(), and the same value is
   * returned on every later call.
   */
  private Provider<ChooseNetworkScreen.Mode> modeProvider;

  /**
   * Memoized like the mode. Its value is fixed by the module object that was passed to
   * Builder.screenModule, not by the parent component.
   */
  private Provider<BluetoothDeviceScanResult> deviceProvider;

  /**
   * The only route to the presenter. Because of the memoizing wrapper, the first getPresenter()
   * call builds it and later calls return that same instance.
   */
  private Provider<ChooseNetworkPresenter> presenterProvider;

  /**
   * Assigned before presenterProvider in initialize, because the presenter factory receives this
   * field's value at the moment it is created.
   */
  private Provider<WifiManagerWrapper> wifiServiceProvider;

  /**
   * The parent graph, the same object the adapters hold. Every forwarding getter reads it, so it
   * must be set before any getter runs; the constructor guarantees this by calling initialize.
   */
  private FlowMainActivity.FlowMainComponent component;

  /**
   * Private so that a component can only come from Builder.build(), which has already checked that
   * both inputs are non-null.
   */
  private DaggerChooseNetworkComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers set screenModule and activityComponent on the returned Builder, then call build(). The
   * setters may be called in either order, and a later call replaces an earlier value.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The assignment order matters. ChooseNetworkPresenterFactory.create receives the five provider
   * fields as values, so each one must be assigned before the presenter provider is made. Moving
   * that statement earlier would hand the factory null providers, which would fail with a
   * NullPointerException only when the presenter is first requested.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Kept for the forwarding getters; each adapter below keeps its own reference to the same
    // parent.
    this.component = builder.activityComponent;
    // No parent method runs here, because the adapters only store the parent. A parent getter that
    // would throw or return null does so later, when the presenter is first built.
    this.activityProvider = new ActivityProvider(builder.activityComponent);
    this.connectivityProvider = new ConnectivityManagerProvider(builder.activityComponent);
    this.wifiServiceProvider = new WifiServiceProvider(builder.activityComponent);
    // Mode, scan result and presenter are created once per component.
    this.modeProvider =
        dagger.internal.DoubleCheck.provider(
            ModeProvider.create(
                builder.screenModule));
    // Taken from the screen module like the mode, so it cannot change after build() for this
    // component.
    this.deviceProvider =
        dagger.internal.DoubleCheck.provider(
            DeviceProvider.create(
                builder.screenModule));
    // Nothing is built yet: DoubleCheck defers the factory until the first get(). Its
    // double-checked locking means that concurrent first calls still produce a single presenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            ChooseNetworkPresenterFactory.create(
                activityProvider, connectivityProvider, wifiServiceProvider, modeProvider, deviceProvider));
  }

  /**
   * Pattern shared by every forwarding getter below: the parent's value is returned unchanged. A
   * null from the parent becomes a NullPointerException carrying the message shown, rather than a
   * null handed to the caller.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        component.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        component.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Asked of the parent independently of getActivity(); nothing here checks that the two return
   * related objects.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        component.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public de.greenrobot.event.EventBus getEventBus() {
    return Preconditions.checkNotNull(
        component.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        component.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        component.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        component.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        component.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        component.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each DAO getter hands out the parent's DAO object, and this component opens no database of its
   * own. Callers therefore share DAO state with every other user of the parent.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        component.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        component.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        component.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        component.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        component.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        component.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        component.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Calls the same parent method as ConnectivityManagerProvider. Both the presenter and callers of
   * this getter get whatever the parent returns at that moment, with no local copy kept.
   */
  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        component.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        component.getBleScanner(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        component.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same parent call as WifiServiceProvider, so the presenter's Wi-Fi wrapper and the one returned
   * here come from one source.
   */
  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        component.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        component.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        component.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        component.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        component.getFeedbackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(
        component.getGson(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        component.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        component.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        component.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        component.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        component.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        component.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Despite the prefix, nothing is constructed in this class; the call is forwarded, and whether a
   * fresh object comes back depends on the parent. The same holds for the other new-prefixed
   * getters.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        component.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        component.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        component.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        component.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        component.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        component.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        component.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        component.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        component.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        component.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        component.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        component.getShopifyManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        component.getWifiObserver(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        component.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        component.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        component.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        component.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        component.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        component.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        component.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        component.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        component.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        component.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        component.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        component.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        component.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        component.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same parent call and null rule as ActivityProvider.get(), which is what the presenter
   * receives.
   */
  @Override
  public Activity getActivity() {
    return Preconditions.checkNotNull(
        component.getActivity(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The one getter not forwarded to the parent. The first call runs the presenter factory with the
   * activity, connectivity manager, Wi-Fi wrapper, mode and scan result; every later call on this
   * component returns that same presenter. A null from any parent-backed adapter surfaces here as
   * a NullPointerException on that first call.
   */
  @Override
  public ChooseNetworkPresenter getPresenter() {
    return presenterProvider.get();
  }

  /**
   * Lets the presenter factory pull the activity through a Provider. It reads the parent on each
   * get() with no caching, and its null check matches getActivity().
   */
  private static class ActivityProvider implements Provider<Activity> {
    private final FlowMainActivity.FlowMainComponent component;

    ActivityProvider(FlowMainActivity.FlowMainComponent component) {
      this.component = component;
    }

    @Override
    public Activity get() {
      return Preconditions.checkNotNull(
          component.getActivity(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same shape as ActivityProvider, but for the connectivity manager handed to the presenter
   * factory.
   */
  private static class ConnectivityManagerProvider implements Provider<ConnectivityManager> {
    private final FlowMainActivity.FlowMainComponent component;

    ConnectivityManagerProvider(FlowMainActivity.FlowMainComponent component) {
      this.component = component;
    }

    @Override
    public ConnectivityManager get() {
      return Preconditions.checkNotNull(
          component.getConnectivityManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the parent's getWifiManagerWrapper() to Provider<WifiManagerWrapper>. It feeds the
   * presenter factory's WifiManagerWrapper argument.
   */
  private static class WifiServiceProvider implements Provider<WifiManagerWrapper> {
    private final FlowMainActivity.FlowMainComponent component;

    WifiServiceProvider(FlowMainActivity.FlowMainComponent component) {
      this.component = component;
    }

    @Override
    public WifiManagerWrapper get() {
      return Preconditions.checkNotNull(
          component.getWifiManagerWrapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calling build() twice gives two independent components, each with its own presenter, because
   * nothing in Builder is reset or cached between calls.
   */
  public static final class Builder {
    private ChooseNetworkScreen.ScreenModule screenModule;

    private FlowMainActivity.FlowMainComponent activityComponent;

    private Builder() {
    }

    /**
     * The checks run in a fixed order, so when both inputs are missing only the screen module is
     * reported. The message is the canonical class name followed by "must be set", for example
     * com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen.ScreenModule must be set.
     */
    public ChooseNetworkScreen.ChooseNetworkComponent build() {
      if (screenModule == null) {
        throw new IllegalStateException(ChooseNetworkScreen.ScreenModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(FlowMainActivity.FlowMainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChooseNetworkComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException. That way the IllegalStateException in
     * build() can only mean this setter was never called.
     */
    public Builder screenModule(ChooseNetworkScreen.ScreenModule screenModule) {
      this.screenModule = Preconditions.checkNotNull(screenModule);
      return this;
    }

    /**
     * Same null rule as screenModule. The parent passed here becomes the source for every
     * forwarding getter and for the three adapters.
     */
    public Builder activityComponent(FlowMainActivity.FlowMainComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
