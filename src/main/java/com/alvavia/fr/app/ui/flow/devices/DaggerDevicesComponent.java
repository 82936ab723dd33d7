/*
 * Builds the devices screen's object graph on top of a parent FlowMainActivity.FlowComponent,
 * which the caller must hand to Builder.setActivityComponent before build(). Every accessor except
 * getPresenter forwards to that parent and turns a null result into a NullPointerException, so
 * objects come from the parent unchanged and are not cached here. The one object owned locally is
 * the DevicesPresenter. initialize() feeds small Provider adapters into DevicesPresenterFactory
 * and wraps the result in DoubleCheck, so one presenter is shared for the component's lifetime.
 * inject() fills a DevicesView with the parent's Activity and PairedDao.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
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
 * Holds the parent component, the presenter provider built from it and a set of adapter fields
 * that initialize reads while assembling the presenter factory.
 */
public final class DaggerDevicesComponent implements DevicesScreen.DevicesComponent {
  /**
   * The adapter fields are created once per component. Each get() on them asks the parent again
   * instead of storing the value, so a change in what the parent returns shows up on the next
   * lookup.
   */
  private ActivityProvider activityProvider;

  private WifiHelperProvider wifiHelperProvider;

  private PairedDaoProvider pairedDaoProvider;

  private BleScannerProvider bleScannerProvider;

  private FRMultiTextClientManagerProvider frMultiTextProvider;

  private FlowNavigatorFactory flowNavigatorFactory;

  /**
   * initialize fills this with a DoubleCheck wrapper, so it is non-null once the constructor
   * returns, and getPresenter relies on that.
   */
  private Provider<DevicesPresenter> presenterProvider;

  /**
   * The parent that every forwarding method and adapter reads from. It is non-null because
   * setActivityComponent rejects null and build() refuses to run when it was never set.
   */
  private FlowMainActivity.FlowComponent activityComponent;

  /**
   * Private, so the only way in is Builder.build(), which checks the parent before calling here.
   * All wiring finishes inside this call.
   */
  private DaggerDevicesComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty builder. setActivityComponent must be called on it before build(), or build()
   * throws.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builds every field in a fixed order: the parent reference first, then the five adapters, then
   * the navigator factory and finally the presenter provider, because each later step takes
   * earlier fields as arguments. The adapter constructors only store the parent reference, and
   * lookups happen on their get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Kept as a field so the forwarding methods and injectMembers can still reach the parent after
    // the builder is gone.
    this.activityComponent = builder.activityComponent;
    // All five adapters share this one parent, so an adapter and the matching forwarding getter
    // below reach the same parent method. For example, PairedDaoProvider.get() and getPairedDao()
    // both call the parent's getPairedDao().
    this.activityProvider = new ActivityProvider(builder.activityComponent);
    this.wifiHelperProvider = new WifiHelperProvider(builder.activityComponent);
    this.pairedDaoProvider = new PairedDaoProvider(builder.activityComponent);
    this.bleScannerProvider = new BleScannerProvider(builder.activityComponent);
    this.frMultiTextProvider = new FRMultiTextClientManagerProvider(builder.activityComponent);
    // This must be assigned before the presenter provider below, because the field's current value
    // is what gets passed in. Moving it after would hand null to DevicesPresenterFactory.create.
    // It shares the same Activity and PairedDao providers that the presenter receives.
    this.flowNavigatorFactory =
        FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);
    // The presenter is built at most once per component. DoubleCheck keeps the first instance from
    // DevicesPresenterFactory and returns it on every later get(). It locks, so two threads
    // asking at the same time still share one instance. A second DaggerDevicesComponent builds its
    // own presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            DevicesPresenterFactory.create(
                activityProvider,
                wifiHelperProvider,
                pairedDaoProvider,
                bleScannerProvider,
                frMultiTextProvider,
                flowNavigatorFactory));
  }

  /**
   * Like every forwarding method down to getActivity, this asks the parent on each call and
   * returns its result as is. A null from the parent becomes a NullPointerException carrying the
   * message shown, rather than a null handed to the caller.
   */
  @Override
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        activityComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    // No caching here: two calls return the same Context only if the parent returns the same
    // object both times.
    return Preconditions.checkNotNull(
        activityComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        activityComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getDebugSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        activityComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This parent method is the same one that PairedDaoProvider and injectMembers call. The
   * presenter, the view and callers of this getter therefore all see whatever PairedDao the parent
   * hands out at the moment they ask.
   */
  @Override
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        activityComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        activityComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        activityComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * FRMultiTextClientManagerProvider also calls this same parent method, even though the adapter's
   * name differs from the getter's.
   */
  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        activityComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * BleScannerProvider reads the same source, so a presenter built from that adapter and a caller
   * of this method go through the same parent getter.
   */
  @Override
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        activityComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * WifiHelperProvider calls this same parent getter, despite its different name, when the
   * presenter asks it for a value.
   */
  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getEditPackApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson getGson() {
    return Preconditions.checkNotNull(
        activityComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Passed through like the get methods. The new prefix is the parent's own naming, and nothing
   * here creates or keeps an instance, so whether each call yields a fresh object depends only on
   * the parent.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        activityComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        activityComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        activityComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        activityComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        activityComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getLoginPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        activityComponent.getPreviewManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        activityComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        activityComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWxApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWeiboApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        activityComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        activityComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        activityComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Activity also reaches the presenter and navigator through ActivityProvider, and the view
   * through injectMembers. All three ask the parent's getActivity at the moment they run.
   */
  @Override
  public Activity getActivity() {
    return Preconditions.checkNotNull(
        activityComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Goes through the DoubleCheck wrapper rather than the parent. The first call runs the factory
   * built in initialize with the adapters it was given. A second call returns that same presenter
   * without running the factory again.
   */
  @Override
  public DevicesPresenter getPresenter() {
    return presenterProvider.get();
  }

  /**
   * Fills the passed view in place and returns nothing. The reference that injectMembers returns
   * is dropped.
   */
  @Override
  public void inject(DevicesView view) {
    injectMembers(view);
  }

  /**
   * Sets the Activity before the PairedDao. If the parent returns null for the Activity, the
   * exception is thrown before the PairedDao is set, leaving the view with neither. A null
   * PairedDao leaves the Activity already set on the view.
   */
  private DevicesView injectMembers(DevicesView instance) {
    // The Activity is fetched fresh here instead of through ActivityProvider, but both end at the
    // same parent call with the same null check.
    DevicesViewInjector.injectActivity(
        instance, Preconditions.checkNotNull(activityComponent.getActivity(), "Cannot return null from a non-@Nullable component method"));
    DevicesViewInjector.injectPairedDao(
        instance, Preconditions.checkNotNull(activityComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the parent component. build() may be called more than once on one builder, and each
   * call creates a separate component with its own presenter, all sharing the same parent.
   */
  public static final class Builder {
    private FlowMainActivity.FlowComponent activityComponent;

    private Builder() {}

    /**
     * Validation happens here rather than in the constructor, and the result is typed as the
     * component interface, so callers see only its methods.
     */
    public DevicesScreen.DevicesComponent build() {
      // Example: newBuilder().build() with no parent set throws IllegalStateException with the
      // message "com.alvavia.fr.app.ui.flow.FlowMainActivity.FlowComponent must be set", which is
      // built from the class's canonical name.
      if (activityComponent == null) {
        throw new IllegalStateException(
            FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDevicesComponent(this);
    }

    /**
     * @deprecated The module instance is not used by the component; it is only checked for null.
     */
    @Deprecated
    public Builder setModule(DevicesScreen.DevicesModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Fails fast with a NullPointerException on null, so the check in build() only catches a
     * setter that was never called. Calling it again replaces the earlier parent, and it returns
     * the builder so calls can be chained.
     */
    public Builder setActivityComponent(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Lets the navigator and presenter factories receive the Activity as a Provider. It holds only
   * the parent reference and looks the Activity up again on each get().
   */
  private static class ActivityProvider implements Provider<Activity> {
    private final FlowMainActivity.FlowComponent activityComponent;

    ActivityProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    /**
     * A null Activity from the parent fails here, at the moment the presenter or navigator asks
     * for it, not when the component is built.
     */
    @Override
    public Activity get() {
      return Preconditions.checkNotNull(
          activityComponent.getActivity(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same lookup-on-get adapter for WifiManagerWrapper. Its name differs from the type, but
   * get() calls the parent's getWifiManagerWrapper.
   */
  private static class WifiHelperProvider implements Provider<WifiManagerWrapper> {
    private final FlowMainActivity.FlowComponent activityComponent;

    WifiHelperProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public WifiManagerWrapper get() {
      return Preconditions.checkNotNull(
          activityComponent.getWifiManagerWrapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This adapter is given to both FlowNavigatorFactory.create and DevicesPresenterFactory.create,
   * so one instance of it serves the navigator and the presenter.
   */
  private static class PairedDaoProvider implements Provider<PairedDao> {
    private final FlowMainActivity.FlowComponent activityComponent;

    PairedDaoProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public PairedDao get() {
      return Preconditions.checkNotNull(
          activityComponent.getPairedDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the BleScanner returned by getBleScanner(): a fresh lookup on each get(),
   * with null rejected.
   */
  private static class BleScannerProvider implements Provider<BleScanner> {
    private final FlowMainActivity.FlowComponent activityComponent;

    BleScannerProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public BleScanner get() {
      return Preconditions.checkNotNull(
          activityComponent.getBleScanner(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The last adapter passed into the presenter factory, just before the navigator factory. get()
   * forwards to the parent's getMultiTextClientManager and rejects null the same way.
   */
  private static class FRMultiTextClientManagerProvider
      implements Provider<FRMultiTextClientManager> {
    private final FlowMainActivity.FlowComponent activityComponent;

    FRMultiTextClientManagerProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public FRMultiTextClientManager get() {
      return Preconditions.checkNotNull(
          activityComponent.getMultiTextClientManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
