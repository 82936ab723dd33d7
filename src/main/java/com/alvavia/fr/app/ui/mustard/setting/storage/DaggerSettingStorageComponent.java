/*
 * Wires the storage settings screen to app-wide services through Dagger: a Builder takes the app
 * root component, and build() returns a component that forwards each provision method to that root
 * and rejects null results. inject(SettingStorageActivity) writes the activity's fields in a fixed
 * order. One of those fields is a newly built DropboxPresenter whose four fields are filled from
 * the same root. The root reference is the only state this class keeps. build() refuses to run
 * without it, and inject has to run before the activity reads any injected field, or those fields
 * are still unset.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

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
 * Implements StorageComponent only by delegation. It caches nothing, so every object it returns or
 * injects is obtained from the root component at the moment of the call.
 */
public final class DaggerSettingStorageComponent
        implements SettingStorageActivity.StorageComponent {

    /**
     * Assigned once in initialize and not changed afterwards. It is never null once a component
     * exists, because Builder.build throws before constructing one when the builder has no root
     * set.
     */
    private App.AppRootComponent appComponent;

    /**
     * Private, so the only way to get an instance is Builder.build, after its null check has
     * passed.
     */
    private DaggerSettingStorageComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Typical use is newBuilder().appComponent(root).build(). Calling build without the
     * appComponent step throws IllegalStateException.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds the presenter in two steps. DropboxPresenterFactory.create() returns an instance with
     * none of its fields set, and injectStorageFields then fills all four from appComponent. Each
     * activity injection calls this again, so each injected activity gets its own presenter
     * instance.
     */
    private DropboxPresenter createDropboxPresenter() {
        return injectStorageFields(DropboxPresenterFactory.create());
    }

    /**
     * Copies the single reference out of the builder. Later changes to the builder, such as
     * another appComponent(...) call, do not affect a component that is already built.
     */
    private void initialize(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public ScanCache getScanCache() {
        // Every provision method below follows this pattern: it calls the method of the same name
        // on appComponent and passes the result through checkNotNull. A null from the root
        // therefore fails here with a NullPointerException carrying this message, rather than
        // later at the caller. Whether repeated calls return the same object is decided by
        // appComponent, not here.
        return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper() {
        return Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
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
        // The methods whose names start with "new" forward in the same way as the getters. This
        // component adds no caching of its own, so whether each call yields a distinct object
        // depends only on the root's binding.
        return Preconditions.checkNotNull(appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs() {
        return Preconditions.checkNotNull(appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo() {
        return Preconditions.checkNotNull(appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi() {
        // This is also the source injectStorageFields uses for the presenter's account service. It
        // is fetched separately each time, not shared with callers of this method.
        return Preconditions.checkNotNull(appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache() {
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
        return Preconditions.checkNotNull(appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void inject(SettingStorageActivity activity) {
        injectSettingStorageActivity(activity);
    }

    /**
     * Fills the presenter in the same order as DropboxPresenterFactory.get(): client manager, device
     * settings, toaster, then account service. Returns the same instance it was given so the call
     * can be chained.
     */
    private DropboxPresenter injectStorageFields(DropboxPresenter instance) {
        DropboxPresenterMembersInjector
                .injectClientManager(
                        instance, Preconditions.checkNotNull(appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
        DropboxPresenterMembersInjector
                .injectDeviceSettings(
                        instance, Preconditions.checkNotNull(appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method"));
        DropboxPresenterMembersInjector
                .injectToaster(
                        instance, Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
        // The account service is fetched last, after the client manager, device settings and
        // toaster have already been written into the presenter.
        DropboxPresenterMembersInjector
                .injectAccountService(
                        instance, Preconditions.checkNotNull(appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Writes each field through SettingStorageActivityInjector, checking every value for null
     * first. If a check throws partway through, the fields written before it stay set and the
     * later ones stay unset.
     */
    private SettingStorageActivity injectSettingStorageActivity(SettingStorageActivity instance) {
        SettingStorageActivityInjector
                .injectDebugPreference(
                        instance, Preconditions.checkNotNull(appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
        SettingStorageActivityInjector
                .injectDeviceStateManager(
                        instance, Preconditions.checkNotNull(appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
        SettingStorageActivityInjector
                .injectClientManager(
                        instance, Preconditions.checkNotNull(appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
        SettingStorageActivityInjector
                .injectAppToast(
                        instance, Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
        SettingStorageActivityInjector
                .injectDeviceStateManager(
                        instance, Preconditions.checkNotNull(appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
        // createDropboxPresenter fully populates the presenter before this assignment. The
        // activity therefore never holds a presenter with unset dependencies.
        SettingStorageActivityInjector
                .injectDropboxPresenter(
                        instance, createDropboxPresenter());
        SettingStorageActivityInjector
                .injectDebugPreference(
                        instance, Preconditions.checkNotNull(appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method"));
        // The DeviceFeatureSupport from the root is stored through the setter named
        // injectDeviceFeatureController.
        SettingStorageActivityInjector
                .injectDeviceFeatureController(
                        instance, Preconditions.checkNotNull(appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method"));
        // Returns the same activity it was given, so the call can be chained.
        return instance;
    }

    /**
     * Collects the one required dependency, the app root component. Every setter returns this so
     * that calls can be chained before build().
     */
    public static final class Builder {

        /**
         * Stays null until appComponent(...) is called. build() checks this field instead of
         * relying on a default value.
         */
        private App.AppRootComponent appComponent;

        /**
         * Private, so builders come only from DaggerSettingStorageComponent.newBuilder().
         */
        private Builder() {
        }

        /**
         * Each call creates a separate component, and all of them share the same root reference.
         * For example, two build() calls on one builder give two components that forward to the
         * same root.
         */
        public SettingStorageActivity.StorageComponent build() {
            if (appComponent == null) {
                // The message uses the root interface's canonical class name, so the failure names
                // the missing dependency rather than this builder.
                throw new IllegalStateException(
                        App.AppRootComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingStorageComponent(this);
        }

        /**
         * The module is only checked for null and is never stored. Calling this method or not
         * makes no difference to what build() returns, but passing null throws
         * NullPointerException.
         */
        @Deprecated
        public Builder withActivityModule(SettingStorageActivity.StorageModule storageModule) {
            Preconditions.checkNotNull(storageModule);
            return this;
        }

        /**
         * Rejects null at once with NullPointerException. A later call replaces the earlier root,
         * and only the last value set before build() is used.
         */
        public Builder appComponent(App.AppRootComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
