/*
 * Builds the object graph for the mirror screen from two inputs handed in through Builder: a
 * parent FlowMainActivity.FlowComponent and a MirrorBlueprint.MirrorDependencies module.
 * initialize wires factories and providers in dependency order. The mirror-level objects (session,
 * scanned device, status, the presenters and the download handler) are wrapped in DoubleCheck, so
 * each is created once per component on its first get() and then shared. Objects owned by the
 * parent are reached through small Provider adapters and through the forwarding getters, which ask
 * the parent again on each call and reject null. MirrorPresenter is handed out by
 * getMirrorPresenter, and MirrorView receives its presenters and status through inject.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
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
import com.alvavia.fr.app.cmpts.mirror.FRClientMessageApiServiceHandlerFactory;
import com.alvavia.fr.app.cmpts.mirror.OffscreenMirrorClientFactory;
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
import com.alvavia.fr.app.ui.flow.FlowNavigatorFactory;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenter;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenterFactory;
import com.alvavia.fr.app.ui.flow.mirror.download.DownloadHandler;
import com.alvavia.fr.app.ui.flow.mirror.download.DownloadHandlerFactory;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferPresenterFactory;
import com.alvavia.fr.app.ui.flow.mirror.download.SharePresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.SharePresenterFactory;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferSessionFactory;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadController;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadController_Factory;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleSharePresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleSharePresenter_Factory;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorMenuPresenter;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorMenuPresenterFactory;
import com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatencyReporterFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.FRHttpApiService;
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
import javax.inject.Provider;

/**
 * Implements MirrorInjector in two ways. Most methods forward straight to the parent component,
 * while getMirrorPresenter and inject draw from the providers built in initialize. Instances can
 * only be made through Builder, because the constructor is private.
 */
public final class MirrorComponent implements MirrorBlueprint.MirrorInjector {
  /**
   * Re-reads the EventBus from the parent on every get(). It feeds ten of the bindings built in
   * initialize, so it is assigned near the very start.
   */
  private EventBusProvider eventBusProvider;

  /**
   * Memoized. The same MirrorStatus goes to DisplayPresenterFactory and to MirrorView through
   * injectMirrorViewStatus, so within one component both receive a single status object.
   */
  private Provider<MirrorStatus> mirrorStatusProvider;

  /**
   * Supplies the parent's FRMultiTextClientManager. Its consumers are the offscreen mirror client
   * factory, DisplayPresenter and MirrorMenuPresenter.
   */
  private TextClientProvider textClientProvider;

  /**
   * Not wrapped in DoubleCheck, so this component adds no caching to it. Its only use is as an
   * input to offscreenMirrorClientFactory.
   */
  private FRClientMessageApiServiceHandlerFactory messageHandlerFactory;

  /**
   * Also not memoized here. Its only consumer is DisplayPresenterFactory.
   */
  private OffscreenMirrorClientFactory offscreenMirrorClientFactory;

  /**
   * Built from the event bus and debug settings providers. Like offscreenMirrorClientFactory, it
   * is passed only to DisplayPresenterFactory.
   */
  private MirrorLatencyReporterFactory latencyReporterFactory;

  /**
   * Context from the parent. It is consumed by DisplayPresenterFactory and TransferSessionFactory.
   */
  private ContextProvider contextProvider;

  /**
   * Built from the activity and paired-device DAO providers. It is consumed only by
   * DisplayPresenterFactory.
   */
  private FlowNavigatorFactory flowNavigatorFactory;

  /**
   * Memoized, so MirrorPresenter, which calls show and hide, and MirrorView, through
   * injectDisplayPresenter, end up holding the same DisplayPresenter.
   */
  private Provider<DisplayPresenter> displayPresenterProvider;

  /**
   * Unmemoized adapter to the parent's TransferManager. It is passed to the transfer session,
   * single download, download handler, MirrorPresenter and TransferPresenter bindings.
   */
  private TransferManagerProvider transferManagerProvider;

  /**
   * Memoized. It is shared between DownloadHandler and MirrorView, which receives it through
   * injectSharePresenter.
   */
  private Provider<SharePresenter> sharePresenterProvider;

  /**
   * Takes context, transfer manager and event bus. Its only consumer is
   * SingleDownloadController_Factory.
   */
  private TransferSessionFactory transferSessionFactory;

  /**
   * Memoized. Its only consumer is DownloadHandlerFactory.
   */
  private Provider<SingleDownloadController> singleDownloadControllerProvider;

  /**
   * Memoized. Like singleDownloadControllerProvider, it is consumed only by
   * DownloadHandlerFactory.
   */
  private Provider<SingleSharePresenter> singleSharePresenterProvider;

  /**
   * Memoized. It reaches MirrorView only indirectly: MirrorPresenter receives it and attaches it
   * to the view in onVisible.
   */
  private Provider<DownloadHandler> downloadHandlerProvider;

  /**
   * Memoized and obtained from the module. It is shared by MirrorPresenter, which uses it for
   * goBack, and by MirrorMenuPresenter.
   */
  private Provider<FRHttpApiService> apiServiceProvider;

  /**
   * Memoized, so every getMirrorPresenter call on one component returns the same MirrorPresenter.
   */
  private Provider<MirrorPresenter> presenterProvider;

  /**
   * Supplies the parent's ToastHelper. Its only consumer is MirrorMenuPresenterFactory.
   */
  private CommonProvider commonProvider;

  /**
   * Memoized. It is handed to MirrorView through injectMenuPresenter.
   */
  private Provider<MirrorMenuPresenter> menuPresenterProvider;

  /**
   * DebugSettings from the parent. It is read by the offscreen client and latency factories, by
   * DisplayPresenter, and by MirrorPresenter, whose back handling branches on it.
   */
  private DebugSettingsProvider debugSettingsProvider;

  /**
   * Activity from the parent. It is used by FlowNavigatorFactory and by the display, share,
   * single-share and download-handler bindings.
   */
  private ActivityProvider activityProvider;

  /**
   * Parent component, assigned first in initialize. Every forwarding getter queries it directly on
   * each call instead of keeping a copy of the result.
   */
  private FlowMainActivity.FlowComponent activityComponent;

  /**
   * Supplies TransferPresenter, which is handed to MirrorView as its transfer presenter.
   */
  private Provider<TransferPresenter> transferPresenterProvider;

  /**
   * Memoized CameraUrlBuilder obtained from the module. One instance is shared by seven bindings,
   * and MirrorPresenter makes it the transfer manager's active device while the screen exists.
   */
  private Provider<CameraUrlBuilder> sessionProvider;

  /**
   * Memoized value obtained from the module. DisplayPresenterFactory is its only consumer.
   */
  private Provider<BluetoothDeviceScanResult> deviceProvider;

  /**
   * Supplies the parent's WifiManagerWrapper. DisplayPresenterFactory is its only consumer.
   */
  private WifiManagerProvider wifiManagerProvider;

  /**
   * PairedDao from the parent. It is used by FlowNavigatorFactory and DisplayPresenterFactory.
   */
  private PairedDaoProvider pairedDaoProvider;

  private TransferDaoProvider transferDaoProvider;

  /**
   * The only caller is Builder.build, which has already checked that both inputs are set. This
   * means initialize never receives a null module or parent.
   */
  private MirrorComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each builder produces a separate component, and with it a separate set of memoized objects.
   * Two components therefore never share a MirrorPresenter, session or status.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Java passes each field's current value, so every provider must be assigned
   * before the factory call that takes it. For example, moving the messageHandlerFactory assignment
   * below offscreenMirrorClientFactory would hand OffscreenMirrorClientFactory a null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Kept for the forwarding getters. Each adapter class below also keeps its own reference to
    // this same parent.
    this.activityComponent = builder.activityComponent;
    this.eventBusProvider = new EventBusProvider(builder.activityComponent);

    // DoubleCheck keeps the first value produced from the module, so every later get() on this
    // provider returns that same CameraUrlBuilder.
    this.sessionProvider =
        dagger.internal.DoubleCheck.provider(MirrorSessionFactory.create(builder.module));

    this.debugSettingsProvider = new DebugSettingsProvider(builder.activityComponent);
    this.activityProvider = new ActivityProvider(builder.activityComponent);
    this.deviceProvider =
        dagger.internal.DoubleCheck.provider(ScanDeviceFactory.create(builder.module));

    this.wifiManagerProvider = new WifiManagerProvider(builder.activityComponent);
    this.pairedDaoProvider = new PairedDaoProvider(builder.activityComponent);
    // Takes the module and eventBusProvider, which is why eventBusProvider is assigned before this
    // line.
    this.mirrorStatusProvider =
        dagger.internal.DoubleCheck.provider(
            MirrorStatusFactory.create(
                builder.module,
                eventBusProvider));

    this.textClientProvider = new TextClientProvider(builder.activityComponent);
    this.messageHandlerFactory =
        FRClientMessageApiServiceHandlerFactory.create(
            eventBusProvider);

    // Depends on three earlier assignments: debugSettingsProvider, textClientProvider and
    // messageHandlerFactory.
    this.offscreenMirrorClientFactory =
        OffscreenMirrorClientFactory.create(
            debugSettingsProvider, textClientProvider, messageHandlerFactory);

    // Both of its inputs, eventBusProvider and debugSettingsProvider, are assigned above.
    this.latencyReporterFactory =
        MirrorLatencyReporterFactory.create(eventBusProvider, debugSettingsProvider);

    // Assigned here, after the factories above, because its first consumer is
    // DisplayPresenterFactory just below.
    this.contextProvider = new ContextProvider(builder.activityComponent);
    // Needs activityProvider and pairedDaoProvider, both assigned near the top.
    this.flowNavigatorFactory =
        FlowNavigatorFactory.create(activityProvider, pairedDaoProvider);

    // DisplayPresenter takes thirteen inputs, the most of any binding here. Every provider and
    // factory listed must therefore already be assigned when this line runs.
    this.displayPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            DisplayPresenterFactory.create(
                eventBusProvider,
                sessionProvider,
                debugSettingsProvider,
                activityProvider,
                deviceProvider,
                wifiManagerProvider,
                pairedDaoProvider,
                mirrorStatusProvider,
                offscreenMirrorClientFactory,
                latencyReporterFactory,
                contextProvider,
                textClientProvider,
                flowNavigatorFactory));

    // Must come before transferSessionFactory, singleDownloadControllerProvider,
    // downloadHandlerProvider, presenterProvider and transferPresenterProvider, which all take it.
    this.transferManagerProvider = new TransferManagerProvider(builder.activityComponent);
    // Its inputs are the event bus, session and activity providers, all assigned near the top.
    this.sharePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            SharePresenterFactory.create(
                eventBusProvider,
                sessionProvider,
                activityProvider));

    // Not memoized. It bundles context, transfer manager and event bus for the single download
    // controller.
    this.transferSessionFactory =
        TransferSessionFactory.create(
            contextProvider, transferManagerProvider, eventBusProvider);

    // Must follow transferSessionFactory, which is its first argument.
    this.singleDownloadControllerProvider =
        dagger.internal.DoubleCheck.provider(
            SingleDownloadController_Factory.create(
                transferSessionFactory,
                transferManagerProvider));

    // Uses the same session and activity providers as SharePresenter, but it is a separate
    // memoized binding with its own instance.
    this.singleSharePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            SingleSharePresenter_Factory.create(
                sessionProvider,
                activityProvider));

    // Takes the share, single-download controller and single-share presenter providers, so
    // those three assignments must stay above this one.
    this.downloadHandlerProvider =
        dagger.internal.DoubleCheck.provider(
            DownloadHandlerFactory.create(
                eventBusProvider,
                transferManagerProvider,
                sessionProvider,
                activityProvider,
                sharePresenterProvider,
                singleDownloadControllerProvider,
                singleSharePresenterProvider));

    // Module-backed and memoized. It is assigned before presenterProvider and
    // menuPresenterProvider, the two bindings that take it.
    this.apiServiceProvider =
        dagger.internal.DoubleCheck.provider(HttpApiServiceFactory.create(builder.module));
        
    // Takes the memoized display and download handler providers. As a result, the presenter and
    // MirrorView built from this component work on the same DisplayPresenter, and the presenter
    // attaches the same DownloadHandler it was given.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            MirrorPresenterFactory.create(
                displayPresenterProvider,
                eventBusProvider,
                downloadHandlerProvider,
                transferManagerProvider,
                sessionProvider,
                apiServiceProvider,
                debugSettingsProvider));
    // Created just before its only consumer, the menu presenter binding.
    this.commonProvider = new CommonProvider(builder.activityComponent);
    this.menuPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MirrorMenuPresenterFactory.create(
                commonProvider,
                eventBusProvider,
                apiServiceProvider,
                sessionProvider,
                textClientProvider));
    // Used only by the TransferPresenter binding, so it is created just before that binding.
    this.transferDaoProvider = new TransferDaoProvider(builder.activityComponent);
    // Last binding built. inject reads it through injectTransferPresenter.
    this.transferPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            TransferPresenterFactory.create(
                eventBusProvider,
                transferManagerProvider,
                transferDaoProvider,
                sessionProvider));
  }

  /**
   * Asks the parent on each call and throws NullPointerException with the given message if the
   * parent returns null. The getters that follow use the same pattern, so any caching of their
   * values happens in the parent, not here.
   */
  @Override
  @SuppressWarnings("unchecked")
  public ScanCache getScanCache() {
    return Preconditions.checkNotNull(
        activityComponent.getScanCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ToastHelper getToastHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getToastHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public Context getContext() {
    return Preconditions.checkNotNull(
        activityComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public EventBus getEventBus() {
    return Preconditions.checkNotNull(
        activityComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DebugSettings getDebugSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DevicePreference getDevicePreference() {
    return Preconditions.checkNotNull(
        activityComponent.getDevicePreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ActivityPreference getActivityPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ActivityDialogPreference getActivityDialogPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDialogPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public HomeDockPreference getHomeDockPreference() {
    return Preconditions.checkNotNull(
        activityComponent.getHomeDockPreference(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public PairedDao getPairedDao() {
    return Preconditions.checkNotNull(
        activityComponent.getPairedDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public WiFiDao getWiFiDao() {
    return Preconditions.checkNotNull(
        activityComponent.getWiFiDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public TransferDao getTransferDao() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public LocalActivityDao getLocalActivityDao() {
    return Preconditions.checkNotNull(
        activityComponent.getLocalActivityDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelDownloadInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public FRMultiTextClientManager getMultiTextClientManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMultiTextClientManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reaches the parent exactly as transferManagerProvider does. This component keeps no copy of
   * the result.
   */
  @Override
  @SuppressWarnings("unchecked")
  public TransferManager getTransferManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTransferManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ConnectivityManager getConnectivityManager() {
    return Preconditions.checkNotNull(
        activityComponent.getConnectivityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public BleScanner getBleScanner() {
    return Preconditions.checkNotNull(
        activityComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceScanManager getDeviceScanManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceScanManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public WifiManagerWrapper getWifiManagerWrapper() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiManagerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceApi getDeviceApi() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFileDownloadInfoApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public EditPackApi getEditPackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public FeedBackApiIntface getFeedbackApi() {
    return Preconditions.checkNotNull(
        activityComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public com.google.gson.Gson getGson() {
    return Preconditions.checkNotNull(
        activityComponent.getGson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceStateManager getDeviceStateManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceStateManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public RTCChannelManager getRtcChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getRtcChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public TcpChannelManager getTcpChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getTcpChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public BluetoothChannelManager getBluetoothChannelManager() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothChannelManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ChannelFileDownloader getChannelFileDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getChannelFileDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ThumbnailDownloader getThumbnailDownloader() {
    return Preconditions.checkNotNull(
        activityComponent.getThumbnailDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Forwarded as is, like the other getters. This component neither caches nor builds the returned
   * object.
   */
  @Override
  @SuppressWarnings("unchecked")
  public FacebookApi newFacebookApi() {
    return Preconditions.checkNotNull(
        activityComponent.newFacebookApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public LiveStreamPrefs newLiveStreamPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.newLiveStreamPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceInfo getClientDeviceInfo() {
    return Preconditions.checkNotNull(
        activityComponent.getClientDeviceInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DropboxAccountApi newDropboxAccountApi() {
    return Preconditions.checkNotNull(
        activityComponent.newDropboxAccountApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public FontCache newFontCache() {
    return Preconditions.checkNotNull(
        activityComponent.newFontCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public NetworkMonitor getNetworkMonitor() {
    return Preconditions.checkNotNull(
        activityComponent.getNetworkMonitor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public CameraPrefs getCameraPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getCameraPrefs(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public BluetoothSwitcher getBluetoothSwitcher() {
    return Preconditions.checkNotNull(
        activityComponent.getBluetoothSwitcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public LoginPrefs getLoginPrefs() {
    return Preconditions.checkNotNull(
        activityComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public PreviewManager getPreviewManager() {
    return Preconditions.checkNotNull(
        activityComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public StorageManager getStorageManager() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ShopifyManager getShopifyManager() {
    return Preconditions.checkNotNull(
        activityComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public WifiObserver getWifiObserver() {
    return Preconditions.checkNotNull(
        activityComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceApListManager getDeviceApListManager() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceApListManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public PermissionChecker getPermissionChecker() {
    return Preconditions.checkNotNull(
        activityComponent.getPermissionChecker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return Preconditions.checkNotNull(
        activityComponent.getDeviceFeatureSupport(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public WxApi getWxApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public WeiboApi getWeiboApi() {
    return Preconditions.checkNotNull(
        activityComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return Preconditions.checkNotNull(
        activityComponent.getDownloadStatisticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public RtmpServerDao getRtmpServerDao() {
    return Preconditions.checkNotNull(
        activityComponent.getRtmpServerDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return Preconditions.checkNotNull(
        activityComponent.getReleaseChannelHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public MediaUploadManager getMediaUploadManager() {
    return Preconditions.checkNotNull(
        activityComponent.getMediaUploadManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return Preconditions.checkNotNull(
        activityComponent.getYoutubeCommentFetcher(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public StorageSettings getStorageSettings() {
    return Preconditions.checkNotNull(
        activityComponent.getStorageSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadTaskInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public ActivityDownloadController getActivityDownloadController() {
    return Preconditions.checkNotNull(
        activityComponent.getActivityDownloadController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  @SuppressWarnings("unchecked")
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return Preconditions.checkNotNull(
        activityComponent.getBoundDeviceInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same source as activityProvider. Neither one stores the Activity, so each call returns
   * whatever the parent provides at that moment.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Activity getActivity() {
    return Preconditions.checkNotNull(
        activityComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Unlike the forwarding getters, this reads the memoized presenterProvider. The first call
   * builds MirrorPresenter and any dependencies not yet created, and later calls return that same
   * instance.
   */
  @Override
  public MirrorPresenter getMirrorPresenter() {
    return presenterProvider.get();
  }

  /**
   * Fills a MirrorView's presenter and status fields in place. The value returned by
   * injectMirrorView is not needed by the caller.
   */
  @Override
  public void inject(MirrorView view) {
    injectMirrorView(view);
  }

  /**
   * Each get() here is memoized, so injecting two views from one component gives both the same
   * five objects. The display presenter set here is also the one that MirrorPresenter shows and
   * hides.
   */
  private MirrorView injectMirrorView(MirrorView instance) {
    MirrorViewInjector.injectMenuPresenter(instance, menuPresenterProvider.get());
    MirrorViewInjector.injectDisplayPresenter(instance, displayPresenterProvider.get());
    MirrorViewInjector.injectTransferPresenter(instance, transferPresenterProvider.get());
    MirrorViewInjector.injectSharePresenter(instance, sharePresenterProvider.get());
    MirrorViewInjector.injectMirrorViewStatus(instance, mirrorStatusProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. Both setters must be called before build.
   */
  public static final class Builder {
    private MirrorBlueprint.MirrorDependencies module;

    private FlowMainActivity.FlowComponent activityComponent;

    private Builder() {}

    /**
     * Checks module first, so when both inputs are missing the exception names MirrorDependencies
     * rather than FlowComponent.
     */
    public MirrorBlueprint.MirrorInjector build() {
      if (module == null) {
        throw new IllegalStateException(MirrorBlueprint.MirrorDependencies.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(FlowMainActivity.FlowComponent.class.getCanonicalName() + " must be set");
      }
      return new MirrorComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build. Calling the
     * setter again replaces the earlier value.
     */
    public Builder setModule(MirrorBlueprint.MirrorDependencies module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Follows the same rules as setModule: null is rejected immediately, and a repeat call
     * overwrites the earlier value.
     */
    public Builder setActivityComponent(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Adapter for places that need a Provider<EventBus>. get() delegates to getEventBus, which
   * re-reads the parent each time and rejects null, so nothing is cached here.
   */
  private static class EventBusProvider implements Provider<EventBus> {
    private final FlowMainActivity.FlowComponent activityComponent;

    EventBusProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public EventBus get() {
      return getEventBus();
    }

    public EventBus getEventBus() {
      return Preconditions.checkNotNull(
          activityComponent.getEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern as EventBusProvider, applied to the parent's FRMultiTextClientManager.
   */
  private static class TextClientProvider implements Provider<FRMultiTextClientManager> {
    private final FlowMainActivity.FlowComponent activityComponent;

    TextClientProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public FRMultiTextClientManager get() {
      return getMultiTextClientManager();
    }

    public FRMultiTextClientManager getMultiTextClientManager() {
      return Preconditions.checkNotNull(
          activityComponent.getMultiTextClientManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern, applied to Context. It feeds DisplayPresenter and the transfer session
   * factory.
   */
  private static class ContextProvider implements Provider<Context> {
    private final FlowMainActivity.FlowComponent activityComponent;

    ContextProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Context get() {
      return getContext();
    }

    public Context getContext() {
      return Preconditions.checkNotNull(
          activityComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the parent's ToastHelper through the same re-reading pattern. Its only consumer is the
   * menu presenter binding.
   */
  private static class CommonProvider implements Provider<ToastHelper> {
    private final FlowMainActivity.FlowComponent activityComponent;

    CommonProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public ToastHelper get() {
      return getToastHelper();
    }

    public ToastHelper getToastHelper() {
      return Preconditions.checkNotNull(
          activityComponent.getToastHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to TransferManager. Because there is no caching, each get() goes back to
   * the parent.
   */
  private static class TransferManagerProvider implements Provider<TransferManager> {
    private final FlowMainActivity.FlowComponent activityComponent;

    TransferManagerProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public TransferManager get() {
      return getTransferManager();
    }

    public TransferManager getTransferManager() {
      return Preconditions.checkNotNull(
          activityComponent.getTransferManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to PairedDao.
   */
  private static class PairedDaoProvider implements Provider<PairedDao> {
    private final FlowMainActivity.FlowComponent activityComponent;

    PairedDaoProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public PairedDao get() {
      return getPairedDao();
    }

    public PairedDao getPairedDao() {
      return Preconditions.checkNotNull(
          activityComponent.getPairedDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to WifiManagerWrapper.
   */
  private static class WifiManagerProvider implements Provider<WifiManagerWrapper> {
    private final FlowMainActivity.FlowComponent activityComponent;

    WifiManagerProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public WifiManagerWrapper get() {
      return getWifiManagerWrapper();
    }

    public WifiManagerWrapper getWifiManagerWrapper() {
      return Preconditions.checkNotNull(
          activityComponent.getWifiManagerWrapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to TransferDao.
   */
  private static class TransferDaoProvider implements Provider<TransferDao> {
    private final FlowMainActivity.FlowComponent activityComponent;

    TransferDaoProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public TransferDao get() {
      return getTransferDao();
    }

    public TransferDao getTransferDao() {
      return Preconditions.checkNotNull(
          activityComponent.getTransferDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to DebugSettings, which many bindings read.
   */
  private static class DebugSettingsProvider implements Provider<DebugSettings> {
    private final FlowMainActivity.FlowComponent activityComponent;

    DebugSettingsProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public DebugSettings get() {
      return getDebugSettings();
    }

    public DebugSettings getDebugSettings() {
      return Preconditions.checkNotNull(
          activityComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, applied to Activity. getActivity on the component uses the same parent call.
   */
  private static class ActivityProvider implements Provider<Activity> {
    private final FlowMainActivity.FlowComponent activityComponent;

    ActivityProvider(FlowMainActivity.FlowComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Activity get() {
      return getActivity();
    }

    public Activity getActivity() {
      return Preconditions.checkNotNull(
          activityComponent.getActivity(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
