/*
 * Wires a gallery item fragment and its presenter from an application-wide root component, and
 * also re-exposes the root's dependencies to code holding the item component. A caller takes a
 * Builder, supplies the root component and calls build; inject then writes the local activity DAO
 * and a newly built presenter into the fragment. Every getter forwards to the root method of the
 * same name and passes the result through Dagger's Preconditions.checkNotNull, so a root that
 * returns null raises a NullPointerException with a fixed message instead of handing null on. The
 * only state is the root reference, and nothing is cached, so each call asks the root again.
 */
package com.alvavia.fr.app.ui.newgallery.item;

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

/**
 * Final, with a private constructor, so instances come only from Builder.build and are used
 * through the fragment's component interface.
 */
public final class GalleryItemComponent implements GalleryViewerItemFragment.GalleryViewerItemComponent {
    /**
     * Written only by the private setAppComponent, which runs only from the constructor, so it
     * keeps one value for the component's life and every method below reads through it.
     */
    private App.AppRootComponent appComponent;

    /**
     * Only reached through Builder.build, which throws when no root component was set, so
     * appComponent is never null after construction.
     */
    private GalleryItemComponent(Builder builder) {
        // Copies the root out of the builder, so calling Builder.setAppComponent again after build
        // does not change a component already built.
        setAppComponent(builder);
    }

    /**
     * Returns a new Builder on each call, so two components can be built with different roots
     * without sharing builder state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Discards the fragment that injectFragment returns, because callers already hold it. Calling
     * inject twice on one fragment replaces its presenter with a second new instance, since
     * providePresenter builds a fresh one on each call.
     */
    @Override
    public void inject(GalleryViewerItemFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * The DAO is set before the presenter is built. If the root returns a null DAO, checkNotNull
     * throws at once, so no presenter is created and neither fragment field is touched.
     */
    private GalleryViewerItemFragment injectFragment(GalleryViewerItemFragment instance) {
        GalleryViewerItemFragmentInjector.setLocalActivityDao(
                instance, Preconditions.<LocalActivityDao>checkNotNull(appComponent.getLocalActivityDao(), "Cannot return null from a non-@Nullable component method"));
        // Set last, so the fragment gets a presenter only after all seven of the presenter's
        // fields have been filled without a null.
        GalleryViewerItemFragmentInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    /**
     * Builds a new presenter on each call. The factory's static newInstance skips the factory's
     * providers, and injectPresenter then fills the fields straight from the root.
     */
    private GalleryItemPresenter providePresenter() {
        return injectPresenter(GalleryItemPresenterFactory.newInstance());
    }

    /**
     * The setter names do not match the types they receive. setMessageNotifier takes the
     * ToastHelper, setStateMonitor takes the DeviceStateManager, setFeatureSupport takes the
     * DeviceFeatureSupport and setActivityPreference takes the ActivityPreference. Keep this order
     * and these pairings in step with GalleryItemPresenterFactory.get when adding a dependency.
     */
    private GalleryItemPresenter injectPresenter(GalleryItemPresenter instance) {
        // If any root getter here returns null, checkNotNull throws partway through and the
        // presenter keeps only the fields set before that point. It is then dropped, because
        // injectFragment never reaches setPresenter.
        GalleryItemPresenterInjector.setThumbnailDownloader(instance,
                Preconditions.checkNotNull(appComponent.getThumbnailDownloader(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setActivityDownloadController(instance,
                Preconditions.checkNotNull(appComponent.getActivityDownloadController(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setMessageNotifier(instance,
                Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setTextClientManager(instance,
                Preconditions.checkNotNull(appComponent.getMultiTextClientManager(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setStateMonitor(instance,
                Preconditions.checkNotNull(appComponent.getDeviceStateManager(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setFeatureSupport(instance,
                Preconditions.checkNotNull(appComponent.getDeviceFeatureSupport(), "Cannot return null from a non-@Nullable component method"));
        GalleryItemPresenterInjector.setActivityPreference(instance,
                Preconditions.checkNotNull(appComponent.getActivityPreference(), "Cannot return null from a non-@Nullable component method"));
        // Returns the same object it received, so providePresenter can pass it straight to the
        // fragment.
        return instance;
    }

    /**
     * Private, and separate from Builder.setAppComponent of the same name; it is the only place
     * appComponent is written.
     */
    private void setAppComponent(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public ScanCache getScanCache() {
        return Preconditions.checkNotNull(appComponent.getScanCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ToastHelper getToastHelper() {
        // injectPresenter hands the presenter the value of this same root call, through
        // setMessageNotifier. It calls the root directly rather than this getter, but applies the
        // same null check.
        return Preconditions.checkNotNull(appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Written with its fully qualified name because EventBus is not among the imports.
     */
    @Override
    public de.greenrobot.event.EventBus getEventBus() {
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
        // injectFragment asks the root directly rather than going through this getter; both paths
        // reject null the same way.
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
        // The presenter's setStateMonitor receives the result of this same root method, so the
        // presenter and callers of this getter see whatever the root returns at the time of each
        // call.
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

    /**
     * Methods named new… forward to root methods also named new…. Nothing here creates or caches
     * an object, so whether each call gives a fresh instance is decided by the root.
     */
    @Override
    public FacebookApi newFacebookApi() {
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

    /**
     * The root component is the only required input; build refuses to run without it.
     */
    public static final class Builder {
        /**
         * Holds the root across chained calls. setAppComponent may replace it any number of times,
         * and the last value set before build is the one used.
         */
        private App.AppRootComponent appComponent;

        /**
         * Private, so builders come only from GalleryItemComponent.builder().
         */
        private Builder() {}

        @Deprecated
        public Builder setModule(GalleryViewerItemFragment.GalleryViewerItemModule module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Rejects null at once with a NullPointerException, so a missing root fails here rather
         * than later in build. Returns the same builder for chaining.
         */
        public Builder setAppComponent(App.AppRootComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Needed because setAppComponent may never have been called. The IllegalStateException
         * message is the root type's canonical name followed by " must be set". Each call builds a
         * new component over this builder's current root.
         */
        public GalleryViewerItemFragment.GalleryViewerItemComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(App.AppRootComponent.class.getCanonicalName() + " must be set");
            }
            return new GalleryItemComponent(this);
        }
    }
}
