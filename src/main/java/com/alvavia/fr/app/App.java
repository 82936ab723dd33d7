/*
 * Application entry point that sets up the whole app. attachBaseContext records the singleton and
 * installs MultiDex. onCreate then runs a fixed sequence of library setup (LeakCanary, file
 * logging, crash capture, analytics, Stetho, Fresco, the WeChat API) and may start a background
 * service. Other code reaches shared objects through the static getters, which resolve the
 * Application and lazily build one Dagger component from AppModule's factory methods. A lifecycle
 * callback tracks the resumed activity for shouldReturnHome and showUpdatePage, and EventBus
 * FlagHolder events signal foreground (false) and background (true).
 */
package com.alvavia.fr.app;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.stetho.DumperPluginsProvider;
import com.facebook.stetho.Stetho;
import com.fendevan.app.AppConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.StringDecodingAdapterFactory;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadManager;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.info.EditPackApi;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.modelv2.GsonAdaptersModelv2;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.log.LogcatRecorder;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.thirdlogin.WXLoginPlatform;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.network.NetworkMonitorImpl;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.TokenRefreshInterceptor;
import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.rx.ScanCacheComponent;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.download.DownloadManager;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.FontCache;
import com.alvavia.fr.app.cmpts.util.PermissionChecker;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.Dimens;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.cmpts.OsUpdatePreference;
import com.alvavia.fr.app.cmpts.ConnectionSetupTracker;
import com.alvavia.fr.app.cmpts.HomeScreenState;
import com.alvavia.fr.app.cmpts.StoryManager;
import com.alvavia.fr.app.cmpts.LiveAccountSettings;
import com.alvavia.fr.app.cmpts.SyncTagStore;
import com.alvavia.fr.app.cmpts.CacheManager;
import com.alvavia.fr.app.cmpts.UserCredentials;
import com.alvavia.fr.app.cmpts.ApConnectionState;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.SimpleActivityLifecycleCallbacks;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.base.model.FlagHolder;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.app.ui.mustard.update.UpdateActivity;
import com.alvavia.fr.app.ui.store.base.StoreBaseActivity;
import com.alvavia.fr.common.Config;
import com.alvavia.fr.common.LogConfig;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.dump.LogDumpCommand;
import com.alvavia.fr.common.dump.StatusDumpCommand;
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
import com.alvavia.fr.library.common_io.LogSettings;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.SingleSubscriber;

/**
 * Application class
 */
public class App extends Application {
  /**
   * Used both as the logcat tag and as the log4j logger name, so entries from this class land
   * under the same label in both outputs.
   */
  private static final String TAG = "App";

  /**
   * Assigned in attachBaseContext, which runs before onCreate, so static accessors work during the
   * rest of startup.
   */
  private static App instance;
  
  /**
   * Returns null until attachBaseContext has run for this process.
   */
  public static App getInstance() {
    return instance;
  }
  
  /**
   * Static shortcut for code without a Context; it routes through getApp(getInstance()), so it
   * needs instance to be set first or the getApplicationContext call on null throws a
   * NullPointerException.
   */
  public static AppRootComponent getAppComponent() {
    return getApp(getInstance()).getComponent();
  }
  
  /**
   * Going through getApplicationContext lets any Activity, Service or View context of this process
   * be passed; the cast only succeeds when the process's Application is an App.
   */
  public static App getApp(Context context) {
    return (App) context.getApplicationContext();
  }
  
  public static AppRootComponent getAppComponent(Context context) {
    return getApp(context).getComponent();
  }
  
  /**
   * Volatile so a thread that sees a non-null value in getComponent's unlocked first check also
   * sees the fully built component.
   */
  private volatile AppRootComponent appComponent;
  private Tracker gaTracker;
  private FirebaseAnalytics firebaseAnalytics;
  
  /**
   * Created and registered in onCreate; callers get null before onCreate has reached that step.
   */
  private IWXAPI wxApi;
  
  public IWXAPI getWxApi() {
    return wxApi;
  }
  
  /**
   * Lazily builds the one tracker under the instance lock, so concurrent first calls still create
   * a single tracker. The local dispatch period of 1800 seconds batches hits every 30 minutes.
   * Uncaught exceptions are reported, and automatic activity tracking is off, so screens are
   * recorded only when code sends them.
   */
  @SuppressWarnings("deprecation")
  public synchronized Tracker getGaTracker() {
    if (gaTracker == null) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      analytics.setLocalDispatchPeriod(1800);
      gaTracker = analytics.newTracker("UA-00000000-0");
      gaTracker.enableExceptionReporting(true);
      gaTracker.enableAutoActivityTracking(false);
    }

    return gaTracker;
  }
  
  /**
   * Same lazy, synchronized pattern as getGaTracker, caching the FirebaseAnalytics instance after
   * the first call.
   */
  public synchronized FirebaseAnalytics getFirebaseAnalytics() {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
    
    return firebaseAnalytics;
  }

  /**
   * Set when an activity resumes and cleared when one pauses, so it is null in the gap between one
   * activity's pause and the next one's resume, and whenever the app is in the background.
   */
  private Activity topActivity;

  /**
   * Double-checked locking: the unlocked check avoids taking the lock on every call, and the
   * second check inside the lock stops two racing threads from each building a component. The
   * built AppModule is an inner class, so its factories can use this App as their Context.
   */
  public AppRootComponent getComponent() {
    if (appComponent == null) {
      synchronized (this) {
        if (appComponent == null) {
          appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
        }
      }
    }

    return appComponent;
  }

  /**
   * Runs before onCreate and before any ContentProvider starts. That is why instance is set here.
   * MultiDex is installed only before Lollipop, since newer runtimes load secondary dex files
   * themselves.
   */
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    App.instance = this;
    if (SdkVersion.isBeforeLollipop()) {
      MultiDex.install(this);
    }
  }

  /**
   * Setup order matters: the crash handler and logger come before most other steps so that
   * failures later in startup are recorded to the log files, and the component-dependent steps
   * come after the logger.
   */
  @Override
  public void onCreate() {
    super.onCreate();

    // LeakCanary runs its heap analysis in a separate process of this same app; returning here
    // keeps that process from repeating the whole app setup.
    if (LeakCanary.isInAnalyzerProcess(this)) {
      // This process is dedicated to LeakCanary for heap analysis.
      // You should not init your app in this process.
      return;
    }
    LeakCanary.install(this);

    Config.createAppDirectory();

    setupCrashHandler();

    initLogger();

    LogSettings.configureLoggers();
    Dimens.init(this);

    // Called only for its side effect of creating and configuring the tracker at startup.
    getGaTracker();

    com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

    // On Lollipop and later, when storage is mounted but not writable and the user has not chosen
    // a location, the storage choice is reset to 0 so later file writes do not target the
    // unwritable location.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      StorageSettings snapStorage = getComponent().getStorageSettings();
      StorageManager storageManager = getComponent().getStorageManager();
      if ((storageManager.isStorageMounted()) &&
          (!storageManager.isStorageWritable()) &&
          (!snapStorage.isStorageLocationSet())) {
        snapStorage.setUsingStorage(0);
      }
    }

    //init api helper
    SessionManager.loadSession(this);

    // init Stetho
    Stetho.initialize(Stetho.newInitializerBuilder(this)
        .enableDumpapp((DumperPluginsProvider) () -> new Stetho.DefaultDumperPluginsBuilder(App.this)
            .provide(new LogDumpCommand())
            .provide(new StatusDumpCommand())
            .finish())
        .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
        .build());

    // Forces verbose logging on after configureLoggers has run, so it overrides whatever that call
    // set.
    LogSettings.verbose = true;

    net.hockeyapp.android.CrashManager.register(this);
    // init file downloader
    com.liulishuo.filedownloader.FileDownloader.setup(getApplicationContext());

    FileUtils.ensureLogDir();

    registerActivityCallbacks();

    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
        .setDownsampleEnabled(true)
        .setResizeAndRotateEnabledForNetwork(true)
        .build());

    // The same app id is used to create the API object and to register it. WeChat callbacks rely
    // on this registration, and getWxApi returns this object afterwards.
    wxApi = WXAPIFactory.createWXAPI(this, WXLoginPlatform.getWxAppId(this));
    wxApi.registerApp(WXLoginPlatform.getWxAppId(this));

    // The background service starts only when the debug setting's device mode equals exactly
    // "MUSTARD"; any other value, including null, skips it.
    if (TextUtils.equals(
        App.getAppComponent(this).getDebugSettings().getDeviceMode(),
        "MUSTARD")) {
      MustardCenterProcessService.startService(this);
    }

    //disable FileUriExposureException on SDK 24
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
        m.invoke(null);
      } catch (Exception e) {
        Log.e(TAG, "Fail to call StrictMode.disableDeathOnFileUriExposure", e);
        // Fallback when reflection fails: an empty VM policy has no file-URI exposure check, which
        // gives the same effect at the cost of dropping any other VM policy checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
      }
    }
  }

  /**
   * Configures log4j to write every level to fr_app.log in the log directory. Each file is capped
   * at 1024 * 1024 = 1,048,576 bytes, with a maximum backup index of 4.
   */
  private void initLogger() {
    LogConfig config = new LogConfig(this);
    config.setLogLevel(Level.ALL);
    config.setMaxBackupIndex(4);
    config.setFileName(FileUtils.logDir + "fr_app.log");
    config.setMaxFileSize(1024 * 1024);
    config.configure();

    // The surrounding blank lines make each process start stand out inside the rolling log file.
    Logger.getLogger(TAG).info("\n\nApp.onCreated\n\n");
  }

  /**
   * Whatever handler was installed before ours; it is called last so the platform's normal crash
   * behaviour still happens after our logging.
   */
  private Thread.UncaughtExceptionHandler defaultExceptionHandler;

  private void setupCrashHandler() {
    defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    // On a crash the handler logs the throwable through log4j and appends a header and stack trace
    // to fr_app_error.txt. It then captures logcat into logcat_when_crash.txt and hands the crash
    // to the saved handler only after that capture ends. The handoff uses doAfterTerminate, so it
    // runs whether recording succeeds or fails.
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        Logger.getLogger(TAG).error("App crashed, uncaughtException: ", ex);

        PrintWriter writer = null;
        try {
          // The true flag opens the file in append mode, so every crash adds an entry instead of
          // replacing earlier ones.
          writer = new PrintWriter(new FileWriter(FileUtils.logDir + "fr_app_error.txt", true));
          // Header format: current date, a tab, the fixed label text "1.2.3 build-1314", a tab,
          // then "channel: " and the package channel from the component, followed by a blank line.
          writer.append(new Date(System.currentTimeMillis()).toString())
              .append("\t")
              .append("1.2.3")
              .append(" build-")
              .append(String.valueOf(1314))
              .append("\tchannel: ")
              .append(getComponent().getReleaseChannelHelper().getPackageChannel())
              .append("\n\n");
          ex.printStackTrace(writer);
          // The dashed line separates one crash entry from the next in the appended file.
          writer.append("-------\n\n");
        } catch (IOException e) {
          Logger.getLogger(TAG).error("Cannot write error log", e);
        } finally {
          if (writer != null) {
            // Closed in finally so the file handle is released even when writing fails partway.
            writer.close();
          }
        }

        // Read logcat and eventually call original default handler
        LogcatRecorder
            .recordLogcat(FileUtils.logDir + "logcat_when_crash.txt", 500L)
            .doAfterTerminate(() -> defaultExceptionHandler.uncaughtException(thread, ex))
            .subscribe(new SingleSubscriber<Void>() {
              // Only logs; the process handoff to the previous handler is done by
              // doAfterTerminate, not here.
              @Override
              public void onSuccess(Void value) {
                Log.d(TAG, "Success reading logcat when crash");
              }

              @Override
              public void onError(Throwable error) {
                Logger.getLogger(TAG).error("Cannot read logcat when crash!!!", error);
              }
            });
      }
    });
  }

  /**
   * 判断是否应该回到首页，如果是的话，返回true，否则返回false。
   */
  public boolean shouldReturnHome() {
    // Decides from the resumed activity. Examples: none resumed gives false; a store activity
    // gives false; any activity not derived from BaseActivity gives true; MainActivity gives
    // false; any other BaseActivity answers through its own isNeedReturnHome. The store check
    // comes first, so a store activity never gets true.
    if (topActivity == null) {
      return false;
    } else if (topActivity instanceof StoreBaseActivity) {
      return false;
    } else if (!(topActivity instanceof BaseActivity)) {
      return true;
    } else if (topActivity instanceof MainActivity) {
      return false;
    } else {
      return ((BaseActivity) topActivity).isNeedReturnHome();
    }
  }

  /**
   * With no resumed activity, the page is started from the application context, which needs a new
   * task. When UpdateActivity is already on top, nothing happens, so repeated calls do not stack
   * copies of it.
   */
  public void showUpdatePage() {
    if (topActivity == null) {
      BaseFunc.startActivityNewTask(this, UpdateActivity.class);
    } else if (!(topActivity instanceof UpdateActivity)) {
      BaseFunc.startActivity(topActivity, UpdateActivity.class);
    }
  }

  public Activity getTopActivity() {
    return topActivity;
  }

  /**
   * This callback is the only place topActivity is written.
   */
  private void registerActivityCallbacks() {
    registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {

      @Override
      public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        topActivity = activity;
        Log.d(TAG, "onActivityResumed, topActivity = " + topActivity);
        // A false FlagHolder is posted on each resume, pairing with the true FlagHolder that
        // onTrimMemory posts when the UI is hidden.
        getAppComponent(App.this).getEventBus().post(new FlagHolder(false));
      }

      @Override
      public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Cleared on any pause rather than only when the paused activity matches, so topActivity
        // is null during every activity transition.
        topActivity = null;
      }
    });
  }

  /**
   * 检测用户是否在使用时切换到后台, 通过TRIM_MEMORY_UI_HIDDEN可以只监听用户是在使用时切换到后台
   */
  @Override
  public void onTrimMemory(int level) {
    // TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI has gone out of view. Only that
    // level posts the background flag; other trim levels are logged and otherwise ignored.
    super.onTrimMemory(level);
    TraceLog.logInfo(TAG, "onTrimMemory level=" + level + " TRIM_MEMORY_UI_HIDDEN=" + TRIM_MEMORY_UI_HIDDEN);
    if (level == TRIM_MEMORY_UI_HIDDEN) {
      getAppComponent(this).getEventBus().post(new FlagHolder(true));
    }
  }

  /**
   * Inner class, so its factory methods can use App.this as the Context. Objects the component
   * needs but cannot build itself come from these methods, and the component passes the arguments
   * in from its other bindings.
   */
  public class AppModule {

    /**
     * Chooses the download implementation at creation time from the debug flag: true builds
     * ActivityDownloadManager, false builds DownloadManager. Some parameters are used by only one
     * branch, and a change to the flag affects only controllers built after it.
     */
    ActivityDownloadController createActivityDownloadController(DebugSettings debugSettings,
                                                                FRMultiTextClientManager frMultiTextClientManager,
                                                                StorageManager storageManager,
                                                                StorageSettings storageSettings,
                                                                ChannelDownloadInfoDao channelDownloadDao,
                                                                Context context,
                                                                DeviceStateManager deviceStateManager,
                                                                DownloadStatisticsDao downloadStatsDao,
                                                                FileDownloadInfoApi fileDownloadInfoApi,
                                                                LocalActivityDao localActivityDao) {
      if (debugSettings.isUseNewDownloader()) {
        return new ActivityDownloadManager(frMultiTextClientManager, storageManager, storageSettings, channelDownloadDao, context, deviceStateManager, downloadStatsDao, fileDownloadInfoApi);
      } else {
        return new DownloadManager(context, deviceStateManager, downloadStatsDao, frMultiTextClientManager, localActivityDao);
      }
    }

    DeviceStateManager createDeviceStateManager(FRMultiTextClientManager frTextClientManager,
                                                DevicePreference devicePreference) {
      return new DeviceStateManager(frTextClientManager, devicePreference);
    }

    ThumbnailDownloader createThumbnailDownloader(){
      return new ThumbnailDownloader();
    }

    ChannelFileDownloader createChannelFileDownloader(){
      return new ChannelFileDownloader();
    }

    WifiManagerWrapper createWifiManagerWrapper(Context context){
      return new WifiManagerWrapper(context);
    }

    ToastHelper createToastHelper() {
      return new ToastHelper(App.this);
    }

    ActivityPreference createActivityPreference() {
      return new ActivityPreference(App.this);
    }

    ActivityDialogPreference createActivityDialogPreference() {return new ActivityDialogPreference(App.this);}

    HomeDockPreference createHomeDockPreference(){ return new HomeDockPreference(App.this);}

    Context provideContext() {
      return App.this;
    }

    /**
     * Returns the process-wide default bus, so injected code and code calling
     * EventBus.getDefault() directly share the same subscribers and events.
     */
    EventBus getEventBus() {
      return EventBus.getDefault();
    }

    /**
     * The default adapter is null on devices without Bluetooth, and this method passes that null
     * on to BleScanner and BluetoothSwitcher.
     */
    BluetoothAdapter getBluetoothAdapter() {
      return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * All listed type adapter factories are nested inside one StringDecodingAdapterFactory, which
     * is the single factory registered with Gson, so the JSON handled by these factories passes
     * through that wrapper.
     */
    Gson createGson() {

      GsonBuilder builder = new GsonBuilder();

      return builder.registerTypeAdapterFactory(
          new StringDecodingAdapterFactory()
              .addFactory(new com.alvavia.fr.app.cmpts.login.model.GsonAdapterFactory())
              .addFactory(new com.alvavia.fr.app.cmpts.devices.model.FileDownloadParamsTypeAdapterFactory())
              .addFactory(new GsonAdaptersModelv2())
              .addFactory(new com.alvavia.fr.app.cmpts.dropbox2.DropboxTypeAdapterFactory())
              .addFactory(new com.alvavia.fr.app.cmpts.login.wechat.model.WxResultTypeAdapterFactory())
              .addFactory(new com.alvavia.fr.app.cmpts.login.weibo.model.WeiboUserInfoAdapterFactory())
      ).create();
    }

    String getPackageName() {
      return App.this.getPackageName();
    }

    DeviceScanManager createDeviceScanManager() {
      return new DeviceScanManager(App.this);
    }

    /**
     * Builds the HTTP client shared by every Retrofit service below, so all of them get the same
     * interceptors and disk cache.
     */
    OkHttpClient createOkHttpClient(Context context,
                             com.alvavia.fr.app.cmpts.retrofit.interceptors.FacebookTokenInterceptor facebookTokenInterceptor,
                             TokenRefreshInterceptor tokenRefreshInterceptor,
                             com.alvavia.fr.app.cmpts.retrofit.interceptors.AppInfoInterceptor appInfoInterceptor,
                             com.alvavia.fr.app.cmpts.retrofit.interceptors.ClientInfoInterceptor clientInfoInterceptor,
                             com.alvavia.fr.app.cmpts.retrofit.interceptors.DeviceInfoInterceptor deviceInfoInterceptor,
                             com.alvavia.fr.app.cmpts.retrofit.interceptors.UserInfoInterceptor userInfoInterceptor) {

      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      // The logging level comes from AppConfig.HTTP_LOG_LEVEL, so the amount of request and
      // response detail logged is set there.
      interceptor.setLevel(AppConfig.HTTP_LOG_LEVEL);
      // 100 * 1024 * 1024 = 104,857,600 bytes of response cache, stored under the "web" folder of
      // the app cache directory.
      final int MAX_CACHE_SIZE = 100 * 1024 * 1024; //100 MB Cache Size
      Cache cache = new Cache(new File(context.getCacheDir(), "web"), MAX_CACHE_SIZE);

      // Application interceptors run in the order added. The logging interceptor is first, so it
      // logs the request before the token and info interceptors change it, and it logs the final
      // response they return.
      return new OkHttpClient.Builder()
          .addInterceptor(interceptor)
          .addInterceptor(tokenRefreshInterceptor)
          .addInterceptor(appInfoInterceptor)
          .addInterceptor(facebookTokenInterceptor)
          .addInterceptor(clientInfoInterceptor)
          .addInterceptor(deviceInfoInterceptor)
          .addInterceptor(userInfoInterceptor)
          .cache(cache)
          .build();
    }

    UserApi createUserApi(Gson gson, OkHttpClient okHttpClient) {

      // Each service gets its own Retrofit with its own base URL but the same Gson and client.
      // validateEagerly(false) means annotation errors in an interface surface only when that
      // method is first called.
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(UrlConfig.getAccountApiUrl(getApplicationContext()))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(UserApi.class);
    }

    DeviceApi createDeviceApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(UrlConfig.getDeviceApiUrl(getApplicationContext()))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(DeviceApi.class);
    }

    /**
     * The WeChat and Weibo services point at external hosts yet use the shared client, so their
     * requests also pass through the app's own interceptors and share the same cache.
     */
    WxApi createWxApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl("https://api.weixin.qq.com/")
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(WxApi.class);
    }

    WeiboApi createWeiboApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl("https://api.weibo.com/2/")
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(WeiboApi.class);
    }

    FileDownloadInfoApi createFileDownloadInfoApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(UrlConfig.getStatisticsApiUrl(getApplicationContext()))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(FileDownloadInfoApi.class);
    }

    /**
     * Uses the same base URL as createDeviceApi; createFeedBackApi below does too, so changing
     * UrlConfig's device URL moves all three.
     */
    EditPackApi createEditPackApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(UrlConfig.getDeviceApiUrl(getApplicationContext()))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(EditPackApi.class);
    }

    FeedBackApiIntface createFeedBackApi(Gson gson, OkHttpClient okHttpClient) {

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(UrlConfig.getDeviceApiUrl(getApplicationContext()))
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .validateEagerly(false)
          .build();

      return retrofit.create(FeedBackApiIntface.class);
    }

    /**
     * Uses the passed Context rather than App.this, though the component supplies App.this through
     * provideContext.
     */
    ConnectivityManager getConnectivityManager(Context context) {
      return (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
    }

    BleScanner createBleScanner(Context context, BluetoothAdapter bluetoothAdapter) {
      return new BleScanner(context, bluetoothAdapter);
    }

    BluetoothSwitcher createBluetoothSwitcher(Context context, BluetoothAdapter bluetoothAdapter) {
      return new BluetoothSwitcher(context, bluetoothAdapter);
    }

    NetworkMonitor createNetworkMonitor(Context context) {
      return new NetworkMonitorImpl(context);
    }

    CameraPrefs createCameraPrefs(Context context) {
      return new CameraPrefs(context);
    }

    LoginPrefs createLoginPrefs(Context context) {
      return new LoginPrefs(context);
    }

    WifiObserver createWifiObserver(Context context) {
      return new WifiObserver(context);
    }
  }

  /**
   * The type the static getters return. It extends AppComponent and adds a factory for the
   * activity-level injector built from an ActivityModule.
   */
  public interface AppRootComponent extends AppComponent {
    ActivityComponents.ActivityInjector activityComponent(ActivityComponents.ActivityModule activityModule);

    OsUpdatePreference osUpdatePreference();

    ConnectionSetupTracker connectionSetupTracker();

    HomeScreenState homeScreenState();

    StoryManager getStoryManager();

    LiveAccountSettings getLiveAccountSettings();

    SyncTagStore getSyncTagStore();

    CacheManager getCacheManager();

    UserCredentials getUserCredentials();

    ApConnectionState getApConnectionState();
  }

  /**
   * Dagger matches these provision methods by return type, not by name.
   */
  public interface AppComponent extends ScanCacheComponent {
    /**
     * The component binds each method by its return type, so two methods returning the same type
     * are served by the same binding.
     */
    EventBus getEventBus();

    DebugSettings getDebugSettings();

    HomeDockPreference getHomeDockPreference();

    ActivityPreference getActivityPreference();

    ActivityDialogPreference getActivityDialogPreference();

    DevicePreference getDevicePreference();

    FontCache newFontCache();

    PairedDao getPairedDao();

    WiFiDao getWiFiDao();

    TransferDao getTransferDao();

    LocalActivityDao getLocalActivityDao();

    ChannelDownloadInfoDao getChannelDownloadInfoDao();

    FRMultiTextClientManager getMultiTextClientManager();

    TransferManager getTransferManager();

    RTCChannelManager getRtcChannelManager();

    WeiboApi getWeiboApi();

    WxApi getWxApi();

    DownloadStatisticsDao getDownloadStatisticsDao();

    Context getContext();

    PreviewManager getPreviewManager();

    YoutubeCommentFetcher getYoutubeCommentFetcher();

    FacebookApi newFacebookApi();

    LiveStreamPrefs newLiveStreamPrefs();

    BoundDeviceInfoDao getBoundDeviceInfoDao();

    StorageManager getStorageManager();

    DeviceStateManager getDeviceStateManager();

    LoginPrefs getLoginPrefs();

    DeviceInfo getClientDeviceInfo();

    WifiObserver getWifiObserver();

    Gson getGson();

    ConnectivityManager getConnectivityManager();

    BleScanner getBleScanner();

    DeviceScanManager getDeviceScanManager();

    WifiManagerWrapper getWifiManagerWrapper();

    BluetoothSwitcher getBluetoothSwitcher();

    PermissionChecker getPermissionChecker();

    DeviceApi getDeviceApi();

    FileDownloadInfoApi getFileDownloadInfoApi();

    BluetoothChannelManager getBluetoothChannelManager();

    TcpChannelManager getTcpChannelManager();

    EditPackApi getEditPackApi();

    FeedBackApiIntface getFeedbackApi();

    ChannelFileDownloader getChannelFileDownloader();

    ThumbnailDownloader getThumbnailDownloader();

    StorageSettings getStorageSettings();

    DeviceFeatureSupport getDeviceFeatureSupport();

    MediaUploadManager getMediaUploadManager();

    CameraPrefs getCameraPrefs();

    NetworkMonitor getNetworkMonitor();

    ToastHelper getToastHelper();

    ShopifyManager getShopifyManager();

    DeviceApListManager getDeviceApListManager();

    DropboxAccountApi newDropboxAccountApi();

    ActivityDownloadController getActivityDownloadController();

    ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao();

    ReleaseChannelHelper getReleaseChannelHelper();

    RtmpServerDao getRtmpServerDao();
  }
}
