package com.alvavia.fr.app.ui.mustard.editor;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.CmptsComponent;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceApListManager;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DeviceManager;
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
import com.alvavia.fr.app.ui.dialog.UiBase;
import com.alvavia.fr.app.ui.dialog.UiComponent;
import com.alvavia.fr.app.ui.dialog.UiHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.RTCChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;
import com.alvavia.fr.common.CommonDeps;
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
    private App.AppRootComponent appComponent;

    private void initialize(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    private VideoEditSaveComponent(Builder builder) {
        initialize(builder);
    }

    @Override
    public void inject(VideoEditSaveActivity videoEditSaveActivity) {
    }

    @Override
    public CommonDeps getCommonDeps() {
        return Preconditions.checkNotNull(this.appComponent.getCommonDeps(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EventBus getEventBus() {
        return Preconditions.checkNotNull(this.appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CmptsComponent getCmptsComponent() {
        return Preconditions.checkNotNull(this.appComponent.getCmptsComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceManager getDeviceManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UiComponent getUiComponent() {
        return Preconditions.checkNotNull(this.appComponent.getUiComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UiHelper getUiHelper() {
        return Preconditions.checkNotNull(this.appComponent.getUiHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UiBase getUiBase() {
        return Preconditions.checkNotNull(this.appComponent.getUiBase(), "Cannot return null from a non-@Nullable component method");
    }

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
        return Preconditions.checkNotNull(this.appComponent.getChannelDownloadDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FRMultiTextClientManager getTextClientManager() {
        return Preconditions.checkNotNull(this.appComponent.getMultiTextClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransferManager getTransferComponent() {
        return Preconditions.checkNotNull(this.appComponent.getTransferComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return Preconditions.checkNotNull(this.appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BleScanner getNetworkComponent() {
        return Preconditions.checkNotNull(this.appComponent.getNetworkComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceScanManager getDeviceScanManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceScanManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiManagerWrapper getWifiComponent() {
        return Preconditions.checkNotNull(this.appComponent.getWifiComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceApi getDeviceApi() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileDownloadInfoApi getFileDownloadInfoApi() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceState(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EditPackApi getEditPackApi() {
        return Preconditions.checkNotNull(this.appComponent.getEditPackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FeedBackApiIntface getFeedBackApi() {
        return Preconditions.checkNotNull(this.appComponent.getFeedBackApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(this.appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceStateManager getDeviceStateManager() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RTCChannelManager getRtcChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getLoginState(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TcpChannelManager getTcpChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getUiState(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothChannelManager getBluetoothChannelManager() {
        return Preconditions.checkNotNull(this.appComponent.getMustardBase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChannelFileDownloader getTransferLiveComponent() {
        return Preconditions.checkNotNull(this.appComponent.getTransferLiveComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ThumbnailDownloader getTransferChannelComponent() {
        return Preconditions.checkNotNull(this.appComponent.getTransferChannelComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FacebookApi getLiveComponent() {
        return Preconditions.checkNotNull(this.appComponent.getLiveComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LiveStreamPrefs getLiveManager() {
        return Preconditions.checkNotNull(this.appComponent.getLiveManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getUtilHelper() {
        return Preconditions.checkNotNull(this.appComponent.getUtilHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DropboxAccountApi getDropboxAccountApi() {
        return Preconditions.checkNotNull(this.appComponent.newCapabilities(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FontCache getFontCache() {
        return Preconditions.checkNotNull(this.appComponent.newUtilHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return Preconditions.checkNotNull(this.appComponent.getGallery(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CameraPrefs getCameraPrefs() {
        return Preconditions.checkNotNull(this.appComponent.getCamera(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BluetoothSwitcher getBluetoothComponent() {
        return Preconditions.checkNotNull(this.appComponent.getBluetoothComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginPrefs getLoginComponent() {
        return Preconditions.checkNotNull(this.appComponent.getLoginComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PreviewManager getPreviewManager() {
        return Preconditions.checkNotNull(this.appComponent.getPreview(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageManager getStorageComponent() {
        return Preconditions.checkNotNull(this.appComponent.getStorageComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ShopifyManager getShopifyManager() {
        return Preconditions.checkNotNull(this.appComponent.getStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WifiObserver getWifiObserver() {
        return Preconditions.checkNotNull(this.appComponent.getStoreState(), "Cannot return null from a non-@Nullable component method");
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
    public DeviceFeatureSupport getDeviceGroup() {
        return Preconditions.checkNotNull(this.appComponent.getDeviceGroup(), "Cannot return null from a non-@Nullable component method");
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
        return Preconditions.checkNotNull(this.appComponent.getDownloadStatistics(), "Cannot return null from a non-@Nullable component method");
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
    public MediaUploadManager getMediaUploadComponent() {
        return Preconditions.checkNotNull(this.appComponent.getMediaUploadComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public YoutubeCommentFetcher getLiveSessionManager() {
        return Preconditions.checkNotNull(this.appComponent.getLiveSessionManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StorageSettings getCmptsTop() {
        return Preconditions.checkNotNull(this.appComponent.getCmptsTop(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return Preconditions.checkNotNull(this.appComponent.getActivityDownloadDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ActivityDownloadController getActivityDownloadComponent() {
        return Preconditions.checkNotNull(this.appComponent.getActivityDownloadComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return Preconditions.checkNotNull(this.appComponent.getBoundDeviceDao(), "Cannot return null from a non-@Nullable component method");
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private App.AppRootComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(App.AppRootComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder setModule(VideoEditSaveActivity.ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        public VideoEditSaveActivity.VideoEditSaveInjector build() {
            if (this.appComponent != null) {
                return new VideoEditSaveComponent(this);
            }
            throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
        }
    }
}
