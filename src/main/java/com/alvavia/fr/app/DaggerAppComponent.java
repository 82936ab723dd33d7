/*
 * Builds and holds the app-wide object graph. A Builder collects a required App.AppModule, fills
 * in default scan-cache and database modules, and hands itself to the constructor, whose
 * initialize call assigns every provider field once. Most providers are wrapped in DoubleCheck, so
 * each component instance builds that object on its first get() and returns the same object
 * afterwards. A few factories are stored bare, and the new* methods build a fresh object on every
 * call. Each call to activityComponent creates an inner subcomponent that reuses these providers
 * and adds per-activity Activity and FragmentManager providers to fill screen fields through
 * static injector helpers.
 */
package com.alvavia.fr.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.DebugSettingsFactory;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.StorageSettingsFactory;
import com.alvavia.fr.app.cmpts.VibrationHelper;
import com.alvavia.fr.app.cmpts.VibrationHelperFactory;
import com.alvavia.fr.app.cmpts.OsUpdatePreference;
import com.alvavia.fr.app.cmpts.OsUpdatePreferenceFactory;
import com.alvavia.fr.app.cmpts.ConnectionSetupTracker;
import com.alvavia.fr.app.cmpts.ConnectionSetupTrackerFactory;
import com.alvavia.fr.app.cmpts.HomeScreenState;
import com.alvavia.fr.app.cmpts.HomeScreenStateFactory;
import com.alvavia.fr.app.cmpts.StoryManager;
import com.alvavia.fr.app.cmpts.StoryManagerFactory;
import com.alvavia.fr.app.cmpts.LiveAccountSettings;
import com.alvavia.fr.app.cmpts.LiveAccountSettingsFactory;
import com.alvavia.fr.app.cmpts.SyncTagStore;
import com.alvavia.fr.app.cmpts.SyncTagStoreFactory;
import com.alvavia.fr.app.cmpts.CacheManager;
import com.alvavia.fr.app.cmpts.CacheManagerFactory;
import com.alvavia.fr.app.cmpts.UserCredentials;
import com.alvavia.fr.app.cmpts.UserCredentialsFactory;
import com.alvavia.fr.app.cmpts.ApConnectionState;
import com.alvavia.fr.app.cmpts.ApConnectionStateFactory;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents.ActivityInjector;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents.ActivityModule;
import com.alvavia.fr.app.cmpts.activity.ActivityFactory;
import com.alvavia.fr.app.cmpts.activity.FragmentManagerFactory;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.database.ActivityDownloadTaskInfoDaoFactory;
import com.alvavia.fr.app.cmpts.database.BoundDeviceInfoDaoFactory;
import com.alvavia.fr.app.cmpts.database.ChannelDownloadInfoDaoFactory;
import com.alvavia.fr.app.cmpts.database.DaoMasterFactory;
import com.alvavia.fr.app.cmpts.database.DaoSessionFactory;
import com.alvavia.fr.app.cmpts.database.DatabaseModule;
import com.alvavia.fr.app.cmpts.database.DownloadStatisticsDaoFactory;
import com.alvavia.fr.app.cmpts.database.LocalActivityDaoFactory;
import com.alvavia.fr.app.cmpts.database.OpenHelperFactory;
import com.alvavia.fr.app.cmpts.database.PairedDaoFactory;
import com.alvavia.fr.app.cmpts.database.RtmpServerDaoFactory;
import com.alvavia.fr.app.cmpts.database.TransferDaoFactory;
import com.alvavia.fr.app.cmpts.database.WiFiDaoFactory;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManagerFactory;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupportFactory;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DevicePreferenceFactory;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManagerFactory;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.director.DirectorActivity;
import com.alvavia.fr.app.cmpts.director.DirectorActivityInjector;
import com.alvavia.fr.app.cmpts.director.ProjectionManager;
import com.alvavia.fr.app.cmpts.director.ProjectionManagerFactory;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApiFactory;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManagerFactory;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefsFactory;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcherFactory;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.FRCropPreviewManager;
import com.alvavia.fr.app.cmpts.preview.FRCropPreviewManagerFactory;
import com.alvavia.fr.app.cmpts.preview.PreviewFactory;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.retrofit.AppParams;
import com.alvavia.fr.app.cmpts.retrofit.DeviceInfo;
import com.alvavia.fr.app.cmpts.retrofit.DeviceInfoFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.AppInfoInterceptorFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.ClientInfoInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.ClientInfoInterceptorFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.DeviceInfoInterceptorFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.FacebookTokenInterceptorFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.TokenRefreshInterceptorFactory;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.UserInfoInterceptorFactory;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.rx.ScanCache;
import com.alvavia.fr.app.cmpts.rx.ScanCacheFactory;
import com.alvavia.fr.app.cmpts.rx.ScanCacheModule;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.storage.StorageManagerFactory;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManagerFactory;
import com.alvavia.fr.app.cmpts.transfer.TransferFactory;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.TransferManagerFactory;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.ClientDeviceInfoFactory;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.PermissionCheckerFactory;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelperFactory;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.ui.login.login.FacebookLoginPresenterFactory;
import com.alvavia.fr.app.ui.login.login.GoogleLoginPresenterFactory;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.alvavia.fr.app.ui.login.login.LoginActivityMembersInjector;
import com.alvavia.fr.app.ui.login.login.LoginPresenterFactory;
import com.alvavia.fr.app.ui.login.login.LoginPresenterMembersInjector;
import com.alvavia.fr.app.ui.login.login.UserHolder;
import com.alvavia.fr.app.ui.login.login.UserHolderFactory;
import com.alvavia.fr.app.ui.login.login.WeiboLoginPresenterFactory;
import com.alvavia.fr.app.ui.login.login.WxLoginPresenter;
import com.alvavia.fr.app.ui.login.profile.ProfileMembersInjector;
import com.alvavia.fr.app.ui.login.profile.ProfilePresenterFactory;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.login.profile.email.UpdateEmailActivity;
import com.alvavia.fr.app.ui.login.profile.email.UpdateEmailMembersInjector;
import com.alvavia.fr.app.ui.login.profile.email.UpdateEmailPresenterFactory;
import com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknameActivity;
import com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknameMembersInjector;
import com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknamePresenterFactory;
import com.alvavia.fr.app.ui.login.profile.password.UpdatePasswordActivity;
import com.alvavia.fr.app.ui.login.profile.password.UpdatePasswordActivityInjector;
import com.alvavia.fr.app.ui.login.profile.password.UpdatePasswordPresenter_Factory;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.app.ui.login.register.RegisterValidatorFactory;
import com.alvavia.fr.app.ui.login.register.email.EmailPresenterFactory;
import com.alvavia.fr.app.ui.login.register.email.RegisterActivity;
import com.alvavia.fr.app.ui.login.register.email.RegisterActivityInjector;
import com.alvavia.fr.app.ui.login.register.email.RegisterUserHolder;
import com.alvavia.fr.app.ui.login.register.email.RegisterUserHolderFactory;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterActivity;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterInjector;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterPresenterFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.ContextClientFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManagerFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManagerFactory;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivityInjector;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailActivity;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailInjector;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.home.MainActivityInjector;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivityInjector;
import com.alvavia.fr.app.ui.mustard.start.StartPresenter;
import com.alvavia.fr.app.ui.mustard.start.StartPresenterFactory;
import com.alvavia.fr.app.ui.mustard.start.StartPresenterInjector;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.alvavia.fr.app.ui.store.cart.CartActivityInjector;
import com.alvavia.fr.app.ui.store.cart.CartPresenter;
import com.alvavia.fr.app.ui.store.cart.CartPresenterFactory;
import com.alvavia.fr.app.ui.store.category.CategoryActivity;
import com.alvavia.fr.app.ui.store.category.CategoryActivityInjector;
import com.alvavia.fr.app.ui.store.category.CategoryPresenterFactory;
import com.alvavia.fr.app.ui.store.category.ProductAdapterFactory;
import com.alvavia.fr.app.ui.store.home.HomeActivity;
import com.alvavia.fr.app.ui.store.home.HomeActivityInjector;
import com.alvavia.fr.app.ui.store.home.BannerPresenterFactory;
import com.alvavia.fr.app.ui.store.home.ProductPresenterFactory;
import com.alvavia.fr.app.ui.store.home.HomePresenterFactory;
import com.alvavia.fr.app.ui.store.productdetail.ColorAdapterFactory;
import com.alvavia.fr.app.ui.store.productdetail.ImageFragmentAdapter;
import com.alvavia.fr.app.ui.store.productdetail.ImageFragmentAdapterFactory;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailActivity;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailInjector;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailPresenter;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailPresenterFactory;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DaoMaster;
import com.alvavia.fr.greendao.DaoSession;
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
import okhttp3.OkHttpClient;

/**
 * This is the root component. Every app-wide binding is wired once in initialize(), and each
 * field is named after the type it holds.
 */
public final class DaggerAppComponent implements App.AppRootComponent {
  /**
   * Root dependency of the graph: preferences, DAO helpers, managers and several new* methods read
   * it. It must be assigned before any factory that takes it, because a factory captures the
   * reference it is given at creation.
   */
  private Provider<Context> contextProvider;

  /**
   * One adapter per component, shared by scanCacheProvider, bleScannerProvider and
   * bluetoothSwitcherProvider, so all three see the same BluetoothAdapter object.
   */
  private Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * Built from builder.rxModule. Since build supplies a ScanCacheModule when none is set, this
   * module is never null here.
   */
  private Provider<ScanCache> scanCacheProvider;

  private Provider<ToastHelper> toastHelperProvider;

  /**
   * One EventBus per component, handed to transferFactory, transferManagerProvider,
   * tcpChannelManagerProvider and storyManagerProvider. Events posted through it therefore reach
   * subscribers that registered on that same instance.
   */
  private Provider<EventBus> eventBusProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  /**
   * Shared Gson used by devicePreferenceProvider, by every API provider built on
   * okHttpClientProvider, and by newDropboxAccountApi.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Read by the client and device interceptors, the device state and channel managers,
   * ShopifyManager, feature support, media upload, and several screens. All of them receive the
   * same DevicePreference object.
   */
  private Provider<DevicePreference> devicePreferenceProvider;

  private Provider<ActivityPreference> activityPreferenceProvider;

  private Provider<ActivityDialogPreference> activityDialogPreferenceProvider;

  private Provider<HomeDockPreference> homeDockPreferenceProvider;

  /**
   * First link of the database chain, in which the open helper feeds DaoMaster, DaoMaster feeds
   * DaoSession, and DaoSession feeds every DAO provider. Each link is memoized, so all DAOs come
   * from a single session.
   */
  private Provider<DaoMaster.OpenHelper> openHelperProvider;

  private Provider<DaoMaster> daoMasterProvider;

  /**
   * Every DAO provider below is built from this one provider, so the DAOs share the session's
   * state.
   */
  private Provider<DaoSession> daoSessionProvider;

  private Provider<PairedDao> pairedDaoProvider;

  private Provider<WiFiDao> wiFiDaoProvider;

  private Provider<TransferDao> transferDaoProvider;

  private Provider<LocalActivityDao> localActivityDaoProvider;

  private Provider<ChannelDownloadInfoDao> channelDownloadDaoProvider;

  private Provider<FRMultiTextClientManager> multiTextClientProvider;

  /**
   * A bare factory rather than a Provider. It is passed directly into TransferManagerFactory and
   * is never read through a getter of this component.
   */
  private TransferFactory transferFactory;

  private Provider<TransferManager> transferManagerProvider;

  private Provider<ConnectivityManager> connectivityProvider;

  private Provider<BleScanner> bleScannerProvider;

  private Provider<DeviceScanManager> deviceScanManagerProvider;

  private Provider<WifiManagerWrapper> wifiManagerWrapperProvider;

  /**
   * Feeds only facebookTokenInterceptorFactory. newLiveStreamPrefs does not use it and constructs
   * its own LiveStreamPrefs from the context.
   */
  private LiveStreamPrefsFactory liveStreamPrefsFactory;

  private FacebookTokenInterceptorFactory facebookTokenInterceptorFactory;

  private TokenRefreshInterceptorFactory tokenRefreshInterceptorFactory;

  private Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * This DeviceInfo, from the retrofit package, feeds appInfoInterceptorFactory through a lambda
   * and is injected into StartActivity. It is a different type from clientDeviceInfoProvider's
   * DeviceInfo, from the util package.
   */
  private Provider<DeviceInfo> deviceInfoProvider;

  private AppInfoInterceptorFactory appInfoInterceptorFactory;

  /**
   * The util-package DeviceInfo, used by clientInfoInterceptorProvider and returned by
   * getClientDeviceInfo. Both DeviceInfo providers depend on permissionCheckerProvider.
   */
  private Provider<com.alvavia.fr.app.cmpts.util.DeviceInfo> clientDeviceInfoProvider;

  private Provider<ReleaseChannelHelper> releaseChannelHelperProvider;

  private Provider<ClientInfoInterceptor> clientInfoInterceptorProvider;

  private DeviceInfoInterceptorFactory deviceInfoInterceptorFactory;

  /**
   * One memoized client per component. The first get() on any API provider, or a call to
   * newFacebookApi or newDropboxAccountApi, triggers its construction with the interceptor chain.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<DeviceApi> deviceApiProvider;

  private Provider<FileDownloadInfoApi> fileDownloadInfoApiProvider;

  private Provider<EditPackApi> editPackApiProvider;

  private Provider<FeedBackApiIntface> feedbackApiProvider;

  /**
   * Shared device state, passed to the RTC, TCP and Bluetooth channel managers, both preview
   * managers, the activity download controller, and the Main, Camera, ActivityDetail and Director
   * screens.
   */
  private Provider<DeviceStateManager> deviceStateManagerProvider;

  private Provider<RTCChannelManager> rtcChannelManagerProvider;

  private Provider<TcpChannelManager> tcpChannelManagerProvider;

  /**
   * Holds the BluetoothChannelManager, although it is built through ContextClientFactory, which
   * takes the context, the text client and the device state manager.
   */
  private Provider<BluetoothChannelManager> bluetoothChannelManagerProvider;

  private Provider<ChannelFileDownloader> channelFileDownloaderProvider;

  private Provider<ThumbnailDownloader> thumbnailDownloaderProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Holds CameraPrefs, injected into CameraActivity and returned by getCameraPrefs.
   */
  private Provider<CameraPrefs> cameraProvider;

  private Provider<VibrationHelper> vibrationHelperProvider;

  private Provider<BluetoothSwitcher> bluetoothSwitcherProvider;

  private Provider<LoginPrefs> loginPrefsProvider;

  /**
   * Holds the PreviewManager shared by MainActivity, CameraActivity and DirectorActivity.
   */
  private Provider<PreviewManager> previewProvider;

  private Provider<StorageSettings> storageSettingsProvider;

  /**
   * Holds the StorageManager, built from the context and storageSettingsProvider. It is used by
   * the download controller, the start presenter and the Main and ActivityDetail screens.
   */
  private Provider<StorageManager> storageProvider;

  /**
   * Package name taken from appModule. Within this component, only shopifyManagerProvider consumes
   * it.
   */
  private Provider<String> packageNameProvider;

  private Provider<ShopifyManager> shopifyManagerProvider;

  private Provider<WifiObserver> wifiObserverProvider;

  private Provider<DeviceApListManager> deviceApListManagerProvider;

  private Provider<DeviceFeatureSupport> deviceFeatureSupportProvider;

  private Provider<WxApi> wxApiProvider;

  private Provider<WeiboApi> weiboApiProvider;

  /**
   * Holds DownloadStatisticsDao, taken from the shared DaoSession and passed to the activity
   * download controller.
   */
  private Provider<DownloadStatisticsDao> downloadStatisticsProvider;

  private Provider<RtmpServerDao> rtmpServerProvider;

  /**
   * Holds MediaUploadManager, built from the device preference and the shared DeviceApi.
   */
  private Provider<MediaUploadManager> mediaUploadProvider;

  private Provider<YoutubeCommentFetcher> youtubeCommentFetcherProvider;

  private Provider<ActivityDownloadTaskInfoDao> activityDownloadTaskInfoDaoProvider;

  private Provider<ActivityDownloadController> activityDownloadControllerProvider;

  private Provider<ProjectionManager> projectionManagerProvider;

  /**
   * Holds BoundDeviceInfoDao, injected into MainActivity and returned by getBoundDeviceInfoDao.
   */
  private Provider<BoundDeviceInfoDao> boundDeviceProvider;

  /**
   * Assigned near the end of initialize. Only the subcomponent's presenter and validator builders
   * read it, and they run after the constructor has finished.
   */
  private Provider<UserApi> userApiProvider;

  /**
   * Holds the FRCropPreviewManager, injected into DirectorActivity.
   */
  private Provider<FRCropPreviewManager> cropPreviewProvider;

  /**
   * These settings and state holders take at most the context or the event bus. Their relative
   * order in initialize does not matter, except that storageSettingsProvider must come before
   * storageProvider.
   */
  private Provider<OsUpdatePreference> osUpdatePreferenceProvider;

  private Provider<ConnectionSetupTracker> connectionSetupTrackerProvider;

  private Provider<HomeScreenState> homeScreenStateProvider;

  private Provider<StoryManager> storyManagerProvider;

  private Provider<LiveAccountSettings> liveAccountSettingsProvider;

  private Provider<SyncTagStore> syncTagStoreProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<UserCredentials> userCredentialsProvider;

  private Provider<ApConnectionState> apConnectionStateProvider;

  /**
   * Private, so components are obtained only through builder().build(). initialize runs here,
   * which means every field is set before the component is returned; wrapping a factory in
   * DoubleCheck does not call get(), so no object is built yet.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder. Two built components keep separate memoized instances, so
   * for example they would hold two different EventBus and OkHttpClient objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is a dependency order. Each factory receives provider references as they
   * stand at that moment, so moving an assignment below one of its consumers would hand that
   * consumer a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Every later context-based factory captures this memoized provider. Calling get() repeatedly
    // yields the same Context that appModule produced the first time.
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    this.bluetoothAdapterProvider =
        DoubleCheck.provider(ProvideBluetoothAdapterFactory.create(builder.appModule));
    // rxModule is set by build when absent, so this call always has a module. The cache depends on
    // the two providers just above it.
    this.scanCacheProvider =
        DoubleCheck.provider(
            ScanCacheFactory.create(
                builder.rxModule, this.contextProvider, this.bluetoothAdapterProvider));
    this.toastHelperProvider = DoubleCheck.provider(ProvideToastHelperFactory.create(builder.appModule));
    this.eventBusProvider = DoubleCheck.provider(ProvideEventBusFactory.create(builder.appModule));
    // Depends only on the context, and is later shared by the client interceptor, the download
    // controller and several screens.
    this.debugSettingsProvider = DoubleCheck.provider(DebugSettingsFactory.create(contextProvider));
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.appModule));
    // Needs gsonProvider, which is why the Gson binding is assigned on the line above.
    this.devicePreferenceProvider =
        DoubleCheck.provider(DevicePreferenceFactory.create(contextProvider, gsonProvider));
    this.activityPreferenceProvider =
        DoubleCheck.provider(ProvideActivityPreferenceFactory.create(builder.appModule));
    this.activityDialogPreferenceProvider =
        DoubleCheck.provider(ProvideActivityDialogPreferenceFactory.create(builder.appModule));
    this.homeDockPreferenceProvider =
        DoubleCheck.provider(ProvideHomeDockPreferenceFactory.create(builder.appModule));
    // Database chain step one: the DatabaseModule builds the open helper from the context.
    this.openHelperProvider =
        DoubleCheck.provider(OpenHelperFactory.create(builder.daoModule, contextProvider));
    // DaoMaster wraps the memoized open helper, so the database is opened through a single helper
    // per component.
    this.daoMasterProvider =
        DoubleCheck.provider(DaoMasterFactory.create(builder.daoModule, openHelperProvider));
    // The single DaoSession from which each DAO provider below is derived.
    this.daoSessionProvider =
        DoubleCheck.provider(DaoSessionFactory.create(builder.daoModule, daoMasterProvider));
    // Each DAO provider reads the same daoSessionProvider. The first get() on any of them builds
    // the whole chain: open helper, then master, then session.
    this.pairedDaoProvider =
        DoubleCheck.provider(PairedDaoFactory.create(builder.daoModule, daoSessionProvider));
    this.wiFiDaoProvider =
        DoubleCheck.provider(WiFiDaoFactory.create(builder.daoModule, daoSessionProvider));
    this.transferDaoProvider =
        DoubleCheck.provider(TransferDaoFactory.create(builder.daoModule, daoSessionProvider));
    this.localActivityDaoProvider =
        DoubleCheck.provider(LocalActivityDaoFactory.create(builder.daoModule, daoSessionProvider));
    this.channelDownloadDaoProvider =
        DoubleCheck.provider(
            ChannelDownloadInfoDaoFactory.create(builder.daoModule, daoSessionProvider));
    // The shared text client, used by the device state, channel, preview and AP-list managers, the
    // download controller, and the Camera and Director screens.
    this.multiTextClientProvider =
        DoubleCheck.provider(FRMultiTextClientManagerFactory.create(contextProvider));
    // Unscoped: a new instance for every request.
    this.transferFactory =
        TransferFactory.newInstance(
            this.transferDaoProvider, this.eventBusProvider, this.contextProvider);
    // The five arguments are passed by position. transferFactory is passed as a plain factory,
    // while the DAO and event bus arguments are memoized providers assigned above.
    this.transferManagerProvider =
        DoubleCheck.provider(
            TransferManagerFactory.create(
                this.contextProvider,
                this.transferDaoProvider,
                this.transferFactory,
                this.pairedDaoProvider,
                this.eventBusProvider));
    this.connectivityProvider =
        DoubleCheck.provider(
            ProvideConnectivityManagerFactory.create(builder.appModule, contextProvider));
    // Uses the same memoized BluetoothAdapter as scanCacheProvider.
    this.bleScannerProvider =
        DoubleCheck.provider(
            ProvideBleScannerFactory.create(
                builder.appModule, contextProvider, bluetoothAdapterProvider));
    // Built from appModule alone and injected into StartActivity.
    this.deviceScanManagerProvider =
        DoubleCheck.provider(ProvideDeviceScanManagerFactory.create(builder.appModule));
    // Needed by tcpChannelManagerProvider, which is assigned later.
    this.wifiManagerWrapperProvider =
        DoubleCheck.provider(ProvideWifiManagerWrapperFactory.create(builder.appModule, contextProvider));
    // These factories, together with tokenRefreshInterceptorFactory, appInfoInterceptorFactory and
    // deviceInfoInterceptorFactory below, are stored without DoubleCheck, so nothing caches their results
    // here. Because okHttpClientProvider is memoized, its factory reads them only when it builds
    // its one client.
    this.liveStreamPrefsFactory = LiveStreamPrefsFactory.create(contextProvider);
    // Reads its prefs through the unscoped liveStreamPrefsFactory assigned just above, not through
    // newLiveStreamPrefs.
    this.facebookTokenInterceptorFactory = FacebookTokenInterceptorFactory.create(liveStreamPrefsFactory);
    this.tokenRefreshInterceptorFactory = TokenRefreshInterceptorFactory.create(contextProvider);
    // Must precede deviceInfoProvider and clientDeviceInfoProvider, both of which capture it.
    this.permissionCheckerProvider = DoubleCheck.provider(PermissionCheckerFactory.create(contextProvider));
    this.deviceInfoProvider =
        DoubleCheck.provider(DeviceInfoFactory.create(contextProvider, permissionCheckerProvider));
    // The lambda reads deviceInfoProvider each time it is invoked and calls AppParams.from again
    // on every invocation. Because deviceInfoProvider is memoized, every AppParams built this way
    // starts from the same DeviceInfo.
    this.appInfoInterceptorFactory = AppInfoInterceptorFactory.create(() -> AppParams.from(deviceInfoProvider.get()));
    this.clientDeviceInfoProvider =
        DoubleCheck.provider(ClientDeviceInfoFactory.create(contextProvider, permissionCheckerProvider));
    this.releaseChannelHelperProvider =
        DoubleCheck.provider(ReleaseChannelHelperFactory.create(contextProvider));
    // The only interceptor stored behind DoubleCheck. Its five inputs (context, client device
    // info, device preference, debug settings and release channel) must all be assigned above this
    // point.
    this.clientInfoInterceptorProvider =
        DoubleCheck.provider(
            ClientInfoInterceptorFactory.create(
                contextProvider,
                clientDeviceInfoProvider,
                devicePreferenceProvider,
                debugSettingsProvider,
                releaseChannelHelperProvider));
    this.deviceInfoInterceptorFactory = DeviceInfoInterceptorFactory.create(devicePreferenceProvider);
    // One OkHttpClient per component. Every API provider below, as well as newFacebookApi and
    // newDropboxAccountApi, receives this same client with the shared Gson. The arguments are
    // positional, so their order must match the parameter order of
    // ProvideOkHttpClientFactory.create.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ProvideOkHttpClientFactory.create(
                builder.appModule,
                contextProvider,
                facebookTokenInterceptorFactory,
                tokenRefreshInterceptorFactory,
                appInfoInterceptorFactory,
                clientInfoInterceptorProvider,
                deviceInfoInterceptorFactory,
                UserInfoInterceptorFactory.getInstance()));
    // Memoized, so the DeviceApi returned by getDeviceApi, the one given to MediaUploadManager and
    // the one given to each LoginPresenter are the same object.
    this.deviceApiProvider =
        DoubleCheck.provider(ProvideDeviceApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    // Also passed to the activity download controller, so that controller and
    // getFileDownloadInfoApi share one API object.
    this.fileDownloadInfoApiProvider =
        DoubleCheck.provider(
            ProvideFileDownloadInfoApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    // Same pattern as the other API bindings: appModule, the shared Gson and the shared client.
    this.editPackApiProvider =
        DoubleCheck.provider(
            ProvideEditPackApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    // Feedback API, built on the same client and Gson. Its first get() builds the OkHttpClient if
    // nothing has done so yet.
    this.feedbackApiProvider =
        DoubleCheck.provider(ProvideFeedBackApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    // Must be assigned before the RTC, TCP and Bluetooth channel managers and the preview
    // managers, because each of them captures this provider.
    this.deviceStateManagerProvider =
        DoubleCheck.provider(
            ProvideDeviceStateManagerFactory.create(
                builder.appModule, multiTextClientProvider, devicePreferenceProvider));
    // Uses newInstance rather than create, but the result is still wrapped in DoubleCheck, so it
    // is memoized like its neighbours.
    this.rtcChannelManagerProvider =
        DoubleCheck.provider(
            RTCChannelManagerFactory.newInstance(
                multiTextClientProvider, devicePreferenceProvider, deviceStateManagerProvider));
    // Six positional dependencies, including the Wi-Fi wrapper, the event bus and the toast
    // helper. Each of them is assigned earlier in this method.
    this.tcpChannelManagerProvider =
        DoubleCheck.provider(
            TcpChannelManagerFactory.create(
                wifiManagerWrapperProvider,
                multiTextClientProvider,
                deviceStateManagerProvider,
                devicePreferenceProvider,
                eventBusProvider,
                toastHelperProvider));
    // Stored as the BluetoothChannelManager binding and shares its text client and device state
    // with the other channel managers.
    this.bluetoothChannelManagerProvider =
        DoubleCheck.provider(
            ContextClientFactory.create(
                contextProvider, multiTextClientProvider, deviceStateManagerProvider));
    // The file and thumbnail downloaders depend only on appModule.
    this.channelFileDownloaderProvider =
        DoubleCheck.provider(ProvideChannelFileDownloaderFactory.create(builder.appModule));
    this.thumbnailDownloaderProvider =
        DoubleCheck.provider(ProvideThumbnailDownloaderFactory.create(builder.appModule));
    // Shared by MainActivity and ActivityDetailActivity through getNetworkMonitor.
    this.networkMonitorProvider =
        DoubleCheck.provider(ProvideNetworkMonitorFactory.create(builder.appModule, contextProvider));
    this.cameraProvider =
        DoubleCheck.provider(ProvideCameraPrefsFactory.create(builder.appModule, contextProvider));
    this.vibrationHelperProvider = DoubleCheck.provider(VibrationHelperFactory.create(contextProvider));
    // Uses the same BluetoothAdapter as the scanners above.
    this.bluetoothSwitcherProvider =
        DoubleCheck.provider(
            ProvideBluetoothSwitcherFactory.create(
                builder.appModule, contextProvider, bluetoothAdapterProvider));
    // Shared by the Login, Register and ThirdRegister screens as their account prefs.
    this.loginPrefsProvider =
        DoubleCheck.provider(ProvideLoginPrefsFactory.create(builder.appModule, contextProvider));
    // Wrapped in DoubleCheck despite the newInstance call, so MainActivity, CameraActivity and
    // DirectorActivity share one PreviewManager.
    this.previewProvider =
        DoubleCheck.provider(
            PreviewFactory.newInstance(
                contextProvider, multiTextClientProvider, deviceStateManagerProvider));
    // Assigned before storageProvider, which captures it. The start presenter, Main and
    // ActivityDetail screens, and the download controller also read it.
    this.storageSettingsProvider = DoubleCheck.provider(StorageSettingsFactory.create(contextProvider));
    this.osUpdatePreferenceProvider = DoubleCheck.provider(OsUpdatePreferenceFactory.create(contextProvider));
    this.connectionSetupTrackerProvider = DoubleCheck.provider(ConnectionSetupTrackerFactory.create(contextProvider));
    // No dependencies, so its position in this method is free.
    this.homeScreenStateProvider = DoubleCheck.provider(HomeScreenStateFactory.create());
    // Receives the shared EventBus.
    this.storyManagerProvider = DoubleCheck.provider(StoryManagerFactory.create(eventBusProvider));
    this.liveAccountSettingsProvider = DoubleCheck.provider(LiveAccountSettingsFactory.create(contextProvider));
    this.syncTagStoreProvider = DoubleCheck.provider(SyncTagStoreFactory.create(contextProvider));
    this.cacheManagerProvider = DoubleCheck.provider(CacheManagerFactory.create());
    this.userCredentialsProvider = DoubleCheck.provider(UserCredentialsFactory.create(contextProvider));
    this.apConnectionStateProvider = DoubleCheck.provider(ApConnectionStateFactory.create());
    // Depends on storageSettingsProvider, which is assigned above.
    this.storageProvider =
        DoubleCheck.provider(StorageManagerFactory.create(contextProvider, storageSettingsProvider));
    this.packageNameProvider = DoubleCheck.provider(ProvidePackageNameFactory.create(builder.appModule));
    // Captures packageNameProvider, assigned on the line above. The category, product, cart, home
    // and banner presenters all receive this one ShopifyManager.
    this.shopifyManagerProvider =
        DoubleCheck.provider(
            ShopifyManagerFactory.create(contextProvider, packageNameProvider, devicePreferenceProvider));
    this.wifiObserverProvider =
        DoubleCheck.provider(ProvideWifiObserverFactory.create(builder.appModule, contextProvider));
    // Built only from the shared text client and injected into MainActivity.
    this.deviceApListManagerProvider =
        DoubleCheck.provider(DeviceApListManagerFactory.create(multiTextClientProvider));
    // Built only from the device preference. MainActivity, CameraActivity and DirectorActivity get
    // the same object.
    this.deviceFeatureSupportProvider =
        DoubleCheck.provider(DeviceFeatureSupportFactory.create(devicePreferenceProvider));
    // The WeChat and Weibo APIs both reuse the shared client and Gson.
    this.wxApiProvider =
        DoubleCheck.provider(
            ProvideWxApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    this.weiboApiProvider =
        DoubleCheck.provider(
            ProvideWeiboApiFactory.create(
                builder.appModule, gsonProvider, okHttpClientProvider));
    // Another DAO from the shared session, assigned before the download controller that consumes
    // it.
    this.downloadStatisticsProvider =
        DoubleCheck.provider(
            DownloadStatisticsDaoFactory.create(builder.daoModule, daoSessionProvider));
    this.rtmpServerProvider =
        DoubleCheck.provider(RtmpServerDaoFactory.create(builder.daoModule, daoSessionProvider));
    // This depends on deviceApiProvider, which is assigned earlier, after the OkHttpClient it
    // needs.
    this.mediaUploadProvider =
        DoubleCheck.provider(
            MediaUploadManagerFactory.create(devicePreferenceProvider, deviceApiProvider));
    // No dependencies, so it could sit anywhere in this method.
    this.youtubeCommentFetcherProvider = DoubleCheck.provider(YoutubeCommentFetcherFactory.create());
    // A DAO from the shared session. In this component it is reached only through its getter.
    this.activityDownloadTaskInfoDaoProvider =
        DoubleCheck.provider(
            ActivityDownloadTaskInfoDaoFactory.create(builder.daoModule, daoSessionProvider));
    // This factory takes eleven dependencies by position, so any reordering must match
    // ProvideActivityDownloadControllerFactory.create. storageProvider, storageSettingsProvider,
    // downloadStatisticsProvider, fileDownloadInfoApiProvider and localActivityDaoProvider must already be
    // assigned above this line.
    this.activityDownloadControllerProvider =
        DoubleCheck.provider(
            ProvideActivityDownloadControllerFactory.create(
                builder.appModule,
                debugSettingsProvider,
                multiTextClientProvider,
                storageProvider,
                storageSettingsProvider,
                channelDownloadDaoProvider,
                contextProvider,
                deviceStateManagerProvider,
                downloadStatisticsProvider,
                fileDownloadInfoApiProvider,
                localActivityDaoProvider));
    // No dependencies. Injected only into DirectorActivity.
    this.projectionManagerProvider = DoubleCheck.provider(ProjectionManagerFactory.create());
    this.boundDeviceProvider =
        DoubleCheck.provider(BoundDeviceInfoDaoFactory.create(builder.daoModule, daoSessionProvider));
    // Built the same way as the other API bindings, and shared by the login, register, profile and
    // update presenters.
    this.userApiProvider = DoubleCheck.provider(ProvideUserApiFactory.create(
            builder.appModule, gsonProvider, okHttpClientProvider));
    // Also wrapped in DoubleCheck despite the newInstance call, so each component holds one crop
    // preview manager.
    this.cropPreviewProvider = DoubleCheck.provider(FRCropPreviewManagerFactory.newInstance(
            contextProvider, multiTextClientProvider, deviceStateManagerProvider));
  }

  /**
   * Each getter returns providerField.get(). For a DoubleCheck provider, repeated calls return the
   * object built on the first call, so callers share state through these getters.
   */
  @Override
  public ScanCache getScanCache() {
    return scanCacheProvider.get();
  }

  @Override
  public ToastHelper getToastHelper() {
    return toastHelperProvider.get();
  }

  /**
   * Returns the memoized Context that every context-based binding also received.
   */
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public DebugSettings getDebugSettings() {
    return debugSettingsProvider.get();
  }

  @Override
  public DevicePreference getDevicePreference() {
    return devicePreferenceProvider.get();
  }

  @Override
  public ActivityPreference getActivityPreference() {
    return activityPreferenceProvider.get();
  }

  @Override
  public ActivityDialogPreference getActivityDialogPreference() {
    return activityDialogPreferenceProvider.get();
  }

  @Override
  public HomeDockPreference getHomeDockPreference() {
    return homeDockPreferenceProvider.get();
  }

  /**
   * The DAO getters all resolve through the single DaoSession; the first call to any of them opens
   * the database chain.
   */
  @Override
  public PairedDao getPairedDao() {
    return pairedDaoProvider.get();
  }

  @Override
  public WiFiDao getWiFiDao() {
    return wiFiDaoProvider.get();
  }

  @Override
  public TransferDao getTransferDao() {
    return transferDaoProvider.get();
  }

  @Override
  public LocalActivityDao getLocalActivityDao() {
    return localActivityDaoProvider.get();
  }

  @Override
  public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
    return channelDownloadDaoProvider.get();
  }

  @Override
  public FRMultiTextClientManager getMultiTextClientManager() {
    return multiTextClientProvider.get();
  }

  @Override
  public TransferManager getTransferManager() {
    return transferManagerProvider.get();
  }

  @Override
  public ConnectivityManager getConnectivityManager() {
    return connectivityProvider.get();
  }

  @Override
  public BleScanner getBleScanner() {
    return bleScannerProvider.get();
  }

  @Override
  public DeviceScanManager getDeviceScanManager() {
    return deviceScanManagerProvider.get();
  }

  @Override
  public WifiManagerWrapper getWifiManagerWrapper() {
    return wifiManagerWrapperProvider.get();
  }

  /**
   * The first call here can also trigger the construction of the OkHttpClient and its
   * interceptors.
   */
  @Override
  public DeviceApi getDeviceApi() {
    return deviceApiProvider.get();
  }

  @Override
  public FileDownloadInfoApi getFileDownloadInfoApi() {
    return fileDownloadInfoApiProvider.get();
  }

  @Override
  public EditPackApi getEditPackApi() {
    return editPackApiProvider.get();
  }

  @Override
  public FeedBackApiIntface getFeedbackApi() {
    return feedbackApiProvider.get();
  }

  @Override
  public Gson getGson() {
    return gsonProvider.get();
  }

  @Override
  public DeviceStateManager getDeviceStateManager() {
    return deviceStateManagerProvider.get();
  }

  @Override
  public RTCChannelManager getRtcChannelManager() {
    return rtcChannelManagerProvider.get();
  }

  @Override
  public TcpChannelManager getTcpChannelManager() {
    return tcpChannelManagerProvider.get();
  }

  @Override
  public BluetoothChannelManager getBluetoothChannelManager() {
    return bluetoothChannelManagerProvider.get();
  }

  @Override
  public ChannelFileDownloader getChannelFileDownloader() {
    return channelFileDownloaderProvider.get();
  }

  @Override
  public ThumbnailDownloader getThumbnailDownloader() {
    return thumbnailDownloaderProvider.get();
  }

  /**
   * Builds a new FacebookApi on each call, but all of them share the one memoized OkHttpClient.
   */
  @Override
  public FacebookApi newFacebookApi() {
    return new FacebookApi(okHttpClientProvider.get());
  }

  /**
   * Creates a new LiveStreamPrefs from the context on each call, independent of
   * liveStreamPrefsFactory.
   */
  @Override
  public LiveStreamPrefs newLiveStreamPrefs() {
    return new LiveStreamPrefs(contextProvider.get());
  }

  @Override
  public com.alvavia.fr.app.cmpts.util.DeviceInfo getClientDeviceInfo() {
    return clientDeviceInfoProvider.get();
  }

  /**
   * Calls the factory afresh on each call, passing the shared client and Gson; nothing here keeps
   * the result.
   */
  @Override
  public DropboxAccountApi newDropboxAccountApi() {
    return DropboxAccountApiFactory.create(okHttpClientProvider.get(), gsonProvider.get());
  }

  /**
   * A new FontCache on each call, so callers that want one cache must hold onto the instance
   * themselves.
   */
  @Override
  public FontCache newFontCache() {
    return new FontCache(contextProvider.get());
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return networkMonitorProvider.get();
  }

  @Override
  public CameraPrefs getCameraPrefs() {
    return cameraProvider.get();
  }

  @Override
  public BluetoothSwitcher getBluetoothSwitcher() {
    return bluetoothSwitcherProvider.get();
  }

  @Override
  public LoginPrefs getLoginPrefs() {
    return loginPrefsProvider.get();
  }

  @Override
  public PreviewManager getPreviewManager() {
    return previewProvider.get();
  }

  @Override
  public StorageManager getStorageManager() {
    return storageProvider.get();
  }

  @Override
  public ShopifyManager getShopifyManager() {
    return shopifyManagerProvider.get();
  }

  @Override
  public WifiObserver getWifiObserver() {
    return wifiObserverProvider.get();
  }

  @Override
  public DeviceApListManager getDeviceApListManager() {
    return deviceApListManagerProvider.get();
  }

  @Override
  public PermissionChecker getPermissionChecker() {
    return permissionCheckerProvider.get();
  }

  @Override
  public DeviceFeatureSupport getDeviceFeatureSupport() {
    return deviceFeatureSupportProvider.get();
  }

  @Override
  public WxApi getWxApi() {
    return wxApiProvider.get();
  }

  @Override
  public WeiboApi getWeiboApi() {
    return weiboApiProvider.get();
  }

  @Override
  public DownloadStatisticsDao getDownloadStatisticsDao() {
    return downloadStatisticsProvider.get();
  }

  @Override
  public RtmpServerDao getRtmpServerDao() {
    return rtmpServerProvider.get();
  }

  @Override
  public ReleaseChannelHelper getReleaseChannelHelper() {
    return releaseChannelHelperProvider.get();
  }

  @Override
  public MediaUploadManager getMediaUploadManager() {
    return mediaUploadProvider.get();
  }

  @Override
  public YoutubeCommentFetcher getYoutubeCommentFetcher() {
    return youtubeCommentFetcherProvider.get();
  }

  @Override
  public StorageSettings getStorageSettings() {
    return storageSettingsProvider.get();
  }

  /**
   * Unlike most accessors here it lacks a get prefix, but it still returns the memoized instance.
   * The same holds for connectionSetupTracker and homeScreenState.
   */
  @Override
  public OsUpdatePreference osUpdatePreference() {
    return osUpdatePreferenceProvider.get();
  }

  @Override
  public ConnectionSetupTracker connectionSetupTracker() {
    return connectionSetupTrackerProvider.get();
  }

  @Override
  public HomeScreenState homeScreenState() {
    return homeScreenStateProvider.get();
  }

  @Override
  public StoryManager getStoryManager() {
    return storyManagerProvider.get();
  }

  @Override
  public LiveAccountSettings getLiveAccountSettings() {
    return liveAccountSettingsProvider.get();
  }

  @Override
  public SyncTagStore getSyncTagStore() {
    return syncTagStoreProvider.get();
  }

  @Override
  public CacheManager getCacheManager() {
    return cacheManagerProvider.get();
  }

  @Override
  public UserCredentials getUserCredentials() {
    return userCredentialsProvider.get();
  }

  @Override
  public ApConnectionState getApConnectionState() {
    return apConnectionStateProvider.get();
  }

  @Override
  public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
    return activityDownloadTaskInfoDaoProvider.get();
  }

  @Override
  public ActivityDownloadController getActivityDownloadController() {
    return activityDownloadControllerProvider.get();
  }

  @Override
  public BoundDeviceInfoDao getBoundDeviceInfoDao() {
    return boundDeviceProvider.get();
  }

  /**
   * Each call creates a new subcomponent with its own Activity and FragmentManager providers.
   * App-wide bindings stay shared because the inner class reads this component's fields.
   */
  @Override
  public ActivityInjector activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * A non-static inner class, so each instance reaches the enclosing component's provider fields
   * directly. Screens injected here get app-wide singletons plus per-subcomponent Activity and
   * FragmentManager objects.
   */
  private final class ActivityComponentImpl implements ActivityInjector {
    private final ActivityModule activityModule;

    private Provider<Activity> activityProvider;

    private Provider<FragmentManager> fragmentManagerProvider;

    /**
     * Preconditions.checkNotNull throws on a null module. initialize then runs before any inject
     * call can be made.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // These are memoized per subcomponent, so every UserHolder, RegisterUserHolder,
      // third-party UserHolder and ImageFragmentAdapter built here sees the same Activity and
      // FragmentManager.
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
      this.fragmentManagerProvider =
          DoubleCheck.provider(FragmentManagerFactory.create(activityModule));
    }

    /**
     * Each inject overload forwards to a private helper that sets the fields and returns the
     * instance; the return value is ignored here. The overload is chosen by the declared type of
     * the argument.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLogin(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegister(activity);
    }

    @Override
    public void inject(ThirdRegisterActivity activity) {
      injectThirdRegister(activity);
    }

    @Override
    public void inject(UserProfileActivity activity) {
      injectProfile(activity);
    }

    @Override
    public void inject(CategoryActivity activity) {
      injectCategory(activity);
    }

    @Override
    public void inject(ProductDetailActivity activity) {
      injectProductDetail(activity);
    }

    @Override
    public void inject(CartActivity activity) {
      injectCart(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHome(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMain(activity);
    }

    @Override
    public void inject(UpdateNicknameActivity activity) {
      injectUpdateNickname(activity);
    }

    @Override
    public void inject(UpdateEmailActivity activity) {
      injectUpdateEmail(activity);
    }

    @Override
    public void inject(UpdatePasswordActivity activity) {
      injectUpdatePassword(activity);
    }

    @Override
    public void inject(StartActivity activity) {
      injectStart(activity);
    }

    @Override
    public void inject(CameraActivity activity) {
      injectCamera(activity);
    }

    @Override
    public void inject(ActivityDetailActivity activity) {
      injectActivityDetail(activity);
    }

    @Override
    public void inject(DirectorActivity activity) {
      injectDirector(activity);
    }

    /**
     * Two-phase construction: the factory first receives the user and device APIs, then
     * injectLoginPresenter sets the device preference on the new object.
     */
    private Object loginPresenter() {
      return injectLoginPresenter(
          LoginPresenterFactory.newLoginPresenter(
              userApiProvider.get(), deviceApiProvider.get()));
    }

    /**
     * Not cached, so each call returns what the factory yields for the memoized Activity of this
     * subcomponent.
     */
    private UserHolder userHolder() {
      return UserHolderFactory.newUserHolder(activityProvider.get());
    }

    private Object emailPresenter() {
      return EmailPresenterFactory.newInstance(userApiProvider.get());
    }

    /**
     * Used by both the Register and ThirdRegister screens. Each call goes back to the factory with
     * the shared UserApi.
     */
    private RegisterValidator registerValidator() {
      return RegisterValidatorFactory.newInstance(userApiProvider.get());
    }

    private RegisterUserHolder registerUserHolder() {
      return RegisterUserHolderFactory.newInstance(activityProvider.get());
    }

    private Object thirdRegisterPresenter() {
      return ThirdRegisterPresenterFactory.newInstance(userApiProvider.get());
    }

    /**
     * Uses the UserHolder type from the third-party register package, which is distinct from the
     * login package's UserHolder returned by userHolder().
     */
    private com.alvavia.fr.app.ui.login.register.third.UserHolder thirdUserHolder() {
      return com.alvavia.fr.app.ui.login.register.third.UserHolderFactory.newInstance(activityProvider.get());
    }

    private Object profilePresenter() {
      return ProfilePresenterFactory.newInstance(userApiProvider.get());
    }

    /**
     * The category, product detail, cart, home, product and banner presenters are all built from
     * the single memoized ShopifyManager.
     */
    private Object categoryPresenter() {
      return CategoryPresenterFactory.newInstance(shopifyManagerProvider.get());
    }

    private ProductDetailPresenter productDetailPresenter() {
      return ProductDetailPresenterFactory.newInstance(shopifyManagerProvider.get());
    }

    /**
     * Takes the memoized FragmentManager, so every adapter built in this subcomponent uses the
     * same manager.
     */
    private ImageFragmentAdapter imageFragmentAdapter() {
      return ImageFragmentAdapterFactory.newInstance(fragmentManagerProvider.get());
    }

    private CartPresenter cartPresenter() {
      return CartPresenterFactory.create(shopifyManagerProvider.get());
    }

    private Object homePresenter() {
      return HomePresenterFactory.newInstance(shopifyManagerProvider.get());
    }

    /**
     * The product and banner presenters come from provide* factory methods rather than
     * newInstance, but they still receive the same ShopifyManager.
     */
    private Object productPresenter() {
      return ProductPresenterFactory.provideProductPresenter(shopifyManagerProvider.get());
    }

    private Object bannerPresenter() {
      return BannerPresenterFactory.provideBannerPresenter(shopifyManagerProvider.get());
    }

    private Object updateNicknamePresenter() {
      return UpdateNicknamePresenterFactory.newInstance(userApiProvider.get());
    }

    private Object updateEmailPresenter() {
      return UpdateEmailPresenterFactory.newInstance(userApiProvider.get());
    }

    private Object updatePasswordPresenter() {
      return UpdatePasswordPresenter_Factory.newInstance(userApiProvider.get());
    }

    /**
     * Like loginPresenter, this builds through the factory first and then member-injects;
     * injectStartPresenter adds storage settings after construction.
     */
    private StartPresenter startPresenter() {
      return injectStartPresenter(
          StartPresenterFactory.newInstance(
              devicePreferenceProvider.get(), toastHelperProvider.get(), storageProvider.get()));
    }

    /**
     * Sets the device preference on an already built presenter and returns that same object, so
     * loginPresenter's result has both its constructor arguments and this field.
     */
    private Object injectLoginPresenter(Object instance) {
      LoginPresenterMembersInjector.injectDevice(instance, devicePreferenceProvider.get());
      return instance;
    }

    /**
     * Resolving loginPresenter first asks for userApiProvider and deviceApiProvider. On the app's
     * first such request, that builds the shared OkHttpClient before any other field of the screen
     * is set.
     */
    private LoginActivity injectLogin(LoginActivity instance) {
      LoginActivityMembersInjector.injectPresenter(instance, loginPresenter());
      LoginActivityMembersInjector.injectGooglePresenter(
          instance, GoogleLoginPresenterFactory.newGoogleLoginPresenter());
      LoginActivityMembersInjector.injectFacebookPresenter(
          instance, FacebookLoginPresenterFactory.newFacebookLoginPresenter());
      // Constructed with new, so each injected screen gets its own WxLoginPresenter. The same
      // holds in Register and Profile.
      LoginActivityMembersInjector.injectWxLoginPresenter(instance, new WxLoginPresenter());
      LoginActivityMembersInjector.injectUserHolder(instance, userHolder());
      LoginActivityMembersInjector.injectWeiboLoginPresenter(
          instance, WeiboLoginPresenterFactory.newWeiboLoginPresenter());
      LoginActivityMembersInjector.injectAccountPrefs(instance, loginPrefsProvider.get());
      LoginActivityMembersInjector.injectAppToast(instance, toastHelperProvider.get());
      return instance;
    }

    /**
     * Sets nine fields. The toast helper and account prefs are app-wide, while the presenter,
     * validator and user holder are requested afresh for this screen.
     */
    private RegisterActivity injectRegister(RegisterActivity instance) {
      RegisterActivityInjector.injectPresenter(instance, emailPresenter());
      RegisterActivityInjector.injectRegisterValidator(instance, registerValidator());
      RegisterActivityInjector.injectUserHolder(instance, registerUserHolder());
      RegisterActivityInjector.injectToastHelper(instance, toastHelperProvider.get());
      RegisterActivityInjector.injectGooglePresenter(
          instance, GoogleLoginPresenterFactory.newGoogleLoginPresenter());
      RegisterActivityInjector.injectFacebookPresenter(
          instance, FacebookLoginPresenterFactory.newFacebookLoginPresenter());
      RegisterActivityInjector.injectAccountPrefs(instance, loginPrefsProvider.get());
      RegisterActivityInjector.injectWxLoginPresenter(instance, new WxLoginPresenter());
      RegisterActivityInjector.injectWeiboLoginPresenter(
          instance, WeiboLoginPresenterFactory.newWeiboLoginPresenter());
      return instance;
    }

    /**
     * A reduced set compared with RegisterActivity: no social login presenters, but the same
     * validator builder and the third-party user holder.
     */
    private ThirdRegisterActivity injectThirdRegister(ThirdRegisterActivity instance) {
      ThirdRegisterInjector.setPresenter(instance, thirdRegisterPresenter());
      ThirdRegisterInjector.setRegisterValidator(instance, registerValidator());
      ThirdRegisterInjector.setUserHolder(instance, thirdUserHolder());
      ThirdRegisterInjector.setToastHelper(instance, toastHelperProvider.get());
      ThirdRegisterInjector.setAccountPrefs(instance, loginPrefsProvider.get());
      return instance;
    }

    /**
     * Injects the social login presenters but no user holder. Only the presenter comes from the
     * shared UserApi.
     */
    private UserProfileActivity injectProfile(UserProfileActivity instance) {
      ProfileMembersInjector.setPresenter(instance, profilePresenter());
      ProfileMembersInjector.setGooglePresenter(
          instance, GoogleLoginPresenterFactory.newGoogleLoginPresenter());
      ProfileMembersInjector.setFacebookPresenter(
          instance, FacebookLoginPresenterFactory.newFacebookLoginPresenter());
      ProfileMembersInjector.setWeiboLoginPresenter(
          instance, WeiboLoginPresenterFactory.newWeiboLoginPresenter());
      ProfileMembersInjector.setWxLoginPresenter(instance, new WxLoginPresenter());
      ProfileMembersInjector.setAppToast(instance, toastHelperProvider.get());
      return instance;
    }

    private CategoryActivity injectCategory(CategoryActivity instance) {
      // ProductAdapterFactory.newInstance() is called separately for each field, so adapter
      // and adapter2 receive the results of two separate calls.
      CategoryActivityInjector.injectGridAdapter(instance, ProductAdapterFactory.newInstance());
      CategoryActivityInjector.injectListAdapter(instance, ProductAdapterFactory.newInstance());
      CategoryActivityInjector.injectPresenter(instance, categoryPresenter());
      return instance;
    }

    /**
     * The presenter and the injectShopUtil field receive the same memoized ShopifyManager, so both
     * see the same store state.
     */
    private ProductDetailActivity injectProductDetail(ProductDetailActivity instance) {
      ProductDetailInjector.injectPresenter(instance, productDetailPresenter());
      ProductDetailInjector.injectImageFragmentAdapter(instance, imageFragmentAdapter());
      ProductDetailInjector.injectShopUtil(instance, shopifyManagerProvider.get());
      ProductDetailInjector.injectColorAdapter(instance, ColorAdapterFactory.newInstance());
      ProductDetailInjector.injectAppToast(instance, toastHelperProvider.get());
      return instance;
    }

    /**
     * Only the presenter is injected, backed by the shared ShopifyManager.
     */
    private CartActivity injectCart(CartActivity instance) {
      CartActivityInjector.injectPresenter(instance, cartPresenter());
      return instance;
    }

    /**
     * All three presenters wrap the same ShopifyManager instance.
     */
    private HomeActivity injectHome(HomeActivity instance) {
      HomeActivityInjector.injectCollectionPresenter(instance, homePresenter());
      HomeActivityInjector.injectProductPresenter(instance, productPresenter());
      HomeActivityInjector.injectBannerPresenter(instance, bannerPresenter());
      return instance;
    }

    /**
     * All thirteen fields come from memoized app-wide providers, so a recreated MainActivity
     * receives the same managers and DAOs again.
     */
    private MainActivity injectMain(MainActivity instance) {
      MainActivityInjector.injectDeviceStateManager(instance, deviceStateManagerProvider.get());
      MainActivityInjector.injectDevicePrefs(instance, devicePreferenceProvider.get());
      MainActivityInjector.injectDebugPreference(instance, debugSettingsProvider.get());
      MainActivityInjector.injectAppToast(instance, toastHelperProvider.get());
      MainActivityInjector.injectFRPreviewManager(instance, previewProvider.get());
      MainActivityInjector.injectVibrationHelper(instance, vibrationHelperProvider.get());
      MainActivityInjector.injectDeviceApListManager(instance, deviceApListManagerProvider.get());
      MainActivityInjector.injectDeviceFeatureController(instance, deviceFeatureSupportProvider.get());
      MainActivityInjector.injectAppPreferences(instance, storageSettingsProvider.get());
      MainActivityInjector.injectSDCardHelper(instance, storageProvider.get());
      MainActivityInjector.injectBoundDeviceInfoDao(instance, boundDeviceProvider.get());
      MainActivityInjector.injectNetworkManager(instance, networkMonitorProvider.get());
      MainActivityInjector.injectPermissionChecker(instance, permissionCheckerProvider.get());
      return instance;
    }

    /**
     * The toast helper is set before the presenter. Neither call depends on the other.
     */
    private UpdateNicknameActivity injectUpdateNickname(UpdateNicknameActivity instance) {
      UpdateNicknameMembersInjector.setAppToast(instance, toastHelperProvider.get());
      UpdateNicknameMembersInjector.setPresenter(instance, updateNicknamePresenter());
      return instance;
    }

    /**
     * Only the presenter is injected for this screen.
     */
    private UpdateEmailActivity injectUpdateEmail(UpdateEmailActivity instance) {
      UpdateEmailMembersInjector.setPresenter(instance, updateEmailPresenter());
      return instance;
    }

    /**
     * The presenter comes from UpdatePasswordPresenter_Factory, and the toast helper is the shared
     * one.
     */
    private UpdatePasswordActivity injectUpdatePassword(UpdatePasswordActivity instance) {
      UpdatePasswordActivityInjector.injectPresenter(instance, updatePasswordPresenter());
      UpdatePasswordActivityInjector.injectAppToast(instance, toastHelperProvider.get());
      return instance;
    }

    /**
     * Adds the storage settings after construction and returns the same presenter to
     * startPresenter.
     */
    private StartPresenter injectStartPresenter(StartPresenter instance) {
      StartPresenterInjector.injectStatisticsHelper(instance, storageSettingsProvider.get());
      return instance;
    }

    /**
     * The DeviceInfo injected here comes from deviceInfoProvider. It is the same memoized
     * instance that was given to AppInfoInterceptorFactory.
     */
    private StartActivity injectStart(StartActivity instance) {
      StartActivityInjector.injectPresenter(instance, startPresenter());
      StartActivityInjector.injectDeviceScanManager(instance, deviceScanManagerProvider.get());
      StartActivityInjector.injectStatisticDeviceInfo(instance, deviceInfoProvider.get());
      StartActivityInjector.injectChannelHelper(instance, releaseChannelHelperProvider.get());
      StartActivityInjector.injectDevicePreference(instance, devicePreferenceProvider.get());
      return instance;
    }

    /**
     * All eight fields come from memoized app-wide providers. The preview manager and text client
     * are the same objects MainActivity and DirectorActivity receive.
     */
    private CameraActivity injectCamera(CameraActivity instance) {
      CameraActivityInjector.injectDeviceStateManager(instance, deviceStateManagerProvider.get());
      CameraActivityInjector.injectDebugPrefs(instance, debugSettingsProvider.get());
      CameraActivityInjector.injectAppToast(instance, toastHelperProvider.get());
      CameraActivityInjector.injectCameraPrefs(instance, cameraProvider.get());
      CameraActivityInjector.injectFRPreviewManager(instance, previewProvider.get());
      CameraActivityInjector.injectTextClientManager(instance, multiTextClientProvider.get());
      CameraActivityInjector.injectDevicePreference(instance, devicePreferenceProvider.get());
      CameraActivityInjector.injectDeviceFeatureController(instance, deviceFeatureSupportProvider.get());
      return instance;
    }

    /**
     * The download controller injected here is memoized, so this screen shares download state with
     * any other holder of getActivityDownloadController().
     */
    private ActivityDetailActivity injectActivityDetail(ActivityDetailActivity instance) {
      ActivityDetailInjector.setActivityDownloadManager(
          instance, activityDownloadControllerProvider.get());
      ActivityDetailInjector.setToastHelper(instance, toastHelperProvider.get());
      ActivityDetailInjector.setDeviceStateManager(instance, deviceStateManagerProvider.get());
      ActivityDetailInjector.setDebugPreference(instance, debugSettingsProvider.get());
      ActivityDetailInjector.setAppPreferences(instance, storageSettingsProvider.get());
      ActivityDetailInjector.setSDCardHelper(instance, storageProvider.get());
      ActivityDetailInjector.setNetworkMonitor(instance, networkMonitorProvider.get());
      return instance;
    }

    /**
     * The crop preview and projection managers reach only this screen, while the text client,
     * device state and feature support objects are shared with the other device screens.
     */
    private DirectorActivity injectDirector(DirectorActivity instance) {
      DirectorActivityInjector.setAppToast(instance, toastHelperProvider.get());
      DirectorActivityInjector.setFrPreviewManager(instance, previewProvider.get());
      DirectorActivityInjector.setFrCropPreviewManager(instance, cropPreviewProvider.get());
      DirectorActivityInjector.setTextClientManager(instance, multiTextClientProvider.get());
      DirectorActivityInjector.setProjectionManager(instance, projectionManagerProvider.get());
      DirectorActivityInjector.setDeviceStateManager(instance, deviceStateManagerProvider.get());
      DirectorActivityInjector.setDeviceFeatureController(instance, deviceFeatureSupportProvider.get());
      return instance;
    }
  }

  /**
   * Collects the modules. Only appModule has a setter; the scan-cache and database modules are
   * left for build to create.
   */
  public static final class Builder {
    /**
     * Required: build throws IllegalStateException if it is still null.
     */
    private App.AppModule appModule;

    /**
     * No setter exists, so build always assigns a new ScanCacheModule here before constructing the
     * component.
     */
    private ScanCacheModule rxModule;

    /**
     * Likewise set only by build, to a new DatabaseModule.
     */
    private DatabaseModule daoModule;

    /**
     * Private, so a Builder is obtained only through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Checks and defaults the modules, then constructs the component. Calling it twice on one
     * Builder gives two components that share the module objects but hold separate memoized
     * instances.
     */
    public App.AppRootComponent build() {
      // The message names the module class, for example App.AppModule's canonical name followed by
      // " must be set".
      if (appModule == null) {
        throw new IllegalStateException(App.AppModule.class.getCanonicalName() + " must be set");
      }
      // Fills in the default only when the field is empty, so a later build on the same Builder
      // reuses the module created here.
      if (rxModule == null) {
        this.rxModule = new ScanCacheModule();
      }
      if (daoModule == null) {
        this.daoModule = new DatabaseModule();
      }
      // The constructor reads the three module fields directly, so they must be set by this point.
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null with an exception. The method returns the Builder so
     * calls can be chained into build().
     */
    public Builder appModule(App.AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
