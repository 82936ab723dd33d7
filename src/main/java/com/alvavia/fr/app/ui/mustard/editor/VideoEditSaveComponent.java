/*
 * Supplies VideoEditSaveActivity's injector interface by forwarding each getter to the application
 * root component. Every getter calls the matching method on appComponent at the time of the call
 * and passes the result through Preconditions.checkNotNull, so a null from the root component
 * surfaces as a NullPointerException with a fixed message instead of being returned. Nothing is
 * cached here, so whether two calls yield the same object is decided by the root component.
 * Instances come only from Builder, whose build requires setAppComponent to have been called
 * first.
 */
package com.alvavia.fr.app.ui.mustard.editor;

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
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;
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

public final class VideoEditSaveComponent implements VideoEditSaveActivity.VideoEditSaveInjector {
    /**
     * The single source for every getter; set once by initialize and never replaced afterwards.
     */
    private App.AppRootComponent appComponent;

    /**
     * Copies the builder's root component; setAppComponent and build have already rejected null,
     * so appComponent is non-null after construction.
     */
    private void initialize(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    /**
     * Private so the only way to obtain an instance is Builder.build.
     */
    private VideoEditSaveComponent(Builder builder) {
        initialize(builder);
    }

    @Override
    public void inject(VideoEditSaveActivity videoEditSaveActivity) {
    }

    /**
     * Each getter has this shape: delegate, then fail fast on null with the same message, so a
     * missing object in the root component shows up at the first call rather than later as a null
     * field.
     */
    @Override
    public ToastHelper getToastHelper() {
        return Preconditions.checkNotNull(this.appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns whatever Context the root component exposes; this class does not derive one from the
     * activity.
     */
    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus getEventBus() {
        return Preconditions.checkNotNull(this.appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DebugSettings getDebugSettings() {
        return Preconditions.checkNotNull(this.appComponent.getDebugSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DevicePreference getDevicePreference() {
        return Preconditions.checkNotNull(this.appComponent.getDevicePreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityPreference getActivityPreference() {
        return Preconditions.checkNotNull(this.appComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDialogPreference getActivityDialogPreference() {
        return Preconditions.checkNotNull(this.appComponent.getActivityDialogPreference(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HomeDockPreference getHomeDockPreference() {
        return Preconditions.checkNotNull(this.appComponent.getHomeDockPreference(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The DAO getters that follow hand out the root component's database access objects unchanged;
     * this class opens no database itself.
     */
    @Override
    public PairedDao getPairedDao() {
        return Preconditions.checkNotNull(this.appComponent.getPairedDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WiFiDao getWiFiDao() {
        return Preconditions.checkNotNull(this.appComponent.getWiFiDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferDao getTransferDao() {
        return Preconditions.checkNotNull(this.appComponent.getTransferDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalActivityDao getLocalActivityDao() {
        return Preconditions.checkNotNull(this.appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
        return Preconditions.checkNotNull(this.appComponent.getChannelDownloadInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FRMultiTextClientManager getMultiTextClientManager() {
        return Preconditions.checkNotNull(this.appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferManager() {
        return Preconditions.checkNotNull(this.appComponent.getTransferManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The connectivity service is also taken from the root component rather than looked up through
     * a Context here.
     */
    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(this.appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getBleScanner() {
        return Preconditions.checkNotNull(this.appComponent.getBleScanner(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiManagerWrapper getWifiManagerWrapper() {
        return Preconditions.checkNotNull(this.appComponent.getWifiManagerWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi() {
        return Preconditions.checkNotNull(this.appComponent.getFileDownloadInfoApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi() {
        return Preconditions.checkNotNull(this.appComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedbackApi() {
        return Preconditions.checkNotNull(this.appComponent.getFeedbackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(this.appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The device-state and channel manager getters forward in the same way; each call reaches the
     * root component again.
     */
    @Override
    public DeviceStateManager getDeviceStateManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getRtcChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getTcpChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getBluetoothChannelManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getChannelFileDownloader() {
        return Preconditions.checkNotNull(this.appComponent.getChannelFileDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getThumbnailDownloader() {
        return Preconditions.checkNotNull(this.appComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Methods named new forward to the root component's new methods exactly like the getters;
     * whether each call builds a fresh object is up to the root component.
     */
    @Override
    public FacebookApi newFacebookApi() {
        return Preconditions.checkNotNull(this.appComponent.newFacebookApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs newLiveStreamPrefs() {
        return Preconditions.checkNotNull(this.appComponent.newLiveStreamPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getClientDeviceInfo() {
        return Preconditions.checkNotNull(this.appComponent.getClientDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi newDropboxAccountApi() {
        return Preconditions.checkNotNull(this.appComponent.newDropboxAccountApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache newFontCache() {
        return Preconditions.checkNotNull(this.appComponent.newFontCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return Preconditions.checkNotNull(this.appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs() {
        return Preconditions.checkNotNull(this.appComponent.getCameraPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothSwitcher() {
        return Preconditions.checkNotNull(this.appComponent.getBluetoothSwitcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return Preconditions.checkNotNull(this.appComponent.getLoginPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager() {
        return Preconditions.checkNotNull(this.appComponent.getPreviewManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageManager() {
        return Preconditions.checkNotNull(this.appComponent.getStorageManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager() {
        return Preconditions.checkNotNull(this.appComponent.getShopifyManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver() {
        return Preconditions.checkNotNull(this.appComponent.getWifiObserver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApListManager getDeviceApListManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceApListManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionChecker getPermissionChecker() {
        return Preconditions.checkNotNull(this.appComponent.getPermissionChecker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceFeatureSupport getDeviceFeatureSupport() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ScanCache getScanCache() {
        return Preconditions.checkNotNull(this.appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WxApi getWxApi() {
        return Preconditions.checkNotNull(this.appComponent.getWxApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WeiboApi getWeiboApi() {
        return Preconditions.checkNotNull(this.appComponent.getWeiboApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DownloadStatisticsDao getDownloadStatisticsDao() {
        return Preconditions.checkNotNull(this.appComponent.getDownloadStatisticsDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RtmpServerDao getRtmpServerDao() {
        return Preconditions.checkNotNull(this.appComponent.getRtmpServerDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReleaseChannelHelper getReleaseChannelHelper() {
        return Preconditions.checkNotNull(this.appComponent.getReleaseChannelHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MediaUploadManager getMediaUploadManager() {
        return Preconditions.checkNotNull(this.appComponent.getMediaUploadManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getYoutubeCommentFetcher() {
        return Preconditions.checkNotNull(this.appComponent.getYoutubeCommentFetcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getStorageSettings() {
        return Preconditions.checkNotNull(this.appComponent.getStorageSettings(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(this.appComponent.getActivityDownloadTaskInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadController() {
        return Preconditions.checkNotNull(this.appComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Last of the forwarded getters; any method added to the injector interface needs a matching
     * forwarding method here, or this final class no longer compiles.
     */
    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return Preconditions.checkNotNull(this.appComponent.getBoundDeviceInfoDao(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Entry point for building the component; returns a fresh Builder with no root component set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the root component; build may be called more than once, and each call returns a new
     * component sharing the same root component.
     */
    public static final class Builder {
        /**
         * Remains null until setAppComponent succeeds; build checks it.
         */
        private App.AppRootComponent appComponent;

        /**
         * Private so a Builder is only obtained through builder().
         */
        private Builder() {
        }

        /**
         * Rejects null immediately with a NullPointerException and returns this for chaining.
         */
        public Builder setAppComponent(App.AppRootComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Checks that the module is non-null and returns the builder without storing the module,
         * so calling it has no effect on the built component.
         */
        @Deprecated
        public Builder setModule(VideoEditSaveActivity.ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Returns the component typed as the activity's injector interface.
         */
        public VideoEditSaveActivity.VideoEditSaveInjector build() {
            if (this.appComponent != null) {
                return new VideoEditSaveComponent(this);
            }
            // Reached when setAppComponent was never called; the message names the root
            // component's class.
            throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
        }
    }
}
