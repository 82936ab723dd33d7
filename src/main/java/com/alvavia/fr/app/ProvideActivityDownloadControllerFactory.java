/*
 * Builds an ActivityDownloadController for Dagger from ten inputs, each taken from its own
 * Provider only when get() runs. The constructor and create() just store the module and the
 * providers, so making this factory never resolves any dependency. get() forwards to
 * provideActivityDownloadController(), which fetches every input, passes them to the module's
 * createActivityDownloadController and rejects a null result. Nothing is cached here, so each
 * get() asks every provider and the module again.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.greendao.LocalActivityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideActivityDownloadControllerFactory implements Factory<ActivityDownloadController> {
  /**
   * Not null-checked on construction; a null module shows up only as a NullPointerException on the
   * first get().
   */
  private final AppModule module;
	
	/**
	 * The ten providers below are declared in the same order as the module method's parameters and
	 * are read only inside provideActivityDownloadController.
	 */
	private final Provider<DebugSettings> debugSettingsProvider;
	
	private final Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider;
	
	private final Provider<StorageManager> storageManagerProvider;
	
	private final Provider<StorageSettings> storageSettingsProvider;
	
	private final Provider<ChannelDownloadInfoDao> channelDownloadInfoDaoProvider;
	
	private final Provider<Context> contextProvider;
	
	private final Provider<DeviceStateManager> deviceStateManagerProvider;
	
	private final Provider<DownloadStatisticsDao> downloadStatisticsDaoProvider;
	
	private final Provider<FileDownloadInfoApi> fileDownloadInfoApiProvider;
	
	private final Provider<LocalActivityDao> localActivityDaoProvider;
	
	public ProvideActivityDownloadControllerFactory(AppModule module,
			Provider<DebugSettings> debugSettingsProvider,
			Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider,
			Provider<StorageManager> storageManagerProvider,
			Provider<StorageSettings> storageSettingsProvider,
			Provider<ChannelDownloadInfoDao> channelDownloadInfoDaoProvider,
			Provider<Context> contextProvider,
			Provider<DeviceStateManager> deviceStateManagerProvider,
			Provider<DownloadStatisticsDao> downloadStatisticsDaoProvider,
			Provider<FileDownloadInfoApi> fileDownloadInfoApiProvider,
			Provider<LocalActivityDao> localActivityDaoProvider) {
		this.module = module;
		this.debugSettingsProvider = debugSettingsProvider;
		this.frMultiTextClientManagerProvider = frMultiTextClientManagerProvider;
		this.storageManagerProvider = storageManagerProvider;
		this.storageSettingsProvider = storageSettingsProvider;
		this.channelDownloadInfoDaoProvider = channelDownloadInfoDaoProvider;
		this.contextProvider = contextProvider;
		this.deviceStateManagerProvider = deviceStateManagerProvider;
		this.downloadStatisticsDaoProvider = downloadStatisticsDaoProvider;
		this.fileDownloadInfoApiProvider = fileDownloadInfoApiProvider;
		this.localActivityDaoProvider = localActivityDaoProvider;
	}
	
	@Override
  public ActivityDownloadController get() {
		// Forwarding keeps one code path for calls through get() and for direct calls to the
		// public provide method.
		return provideActivityDownloadController();
	}

	public ActivityDownloadController provideActivityDownloadController() {
  	// Java evaluates these arguments left to right, so debugSettingsProvider.get() runs first and
  	// localActivityDaoProvider.get() last; if one throws, the later providers are skipped and the
  	// module is never called. All ten inputs have distinct types, so a mismatch with the module's
  	// parameter order fails to compile instead of passing the wrong object. A null from the module
  	// throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createActivityDownloadController(debugSettingsProvider.get(), frMultiTextClientManagerProvider.get(), storageManagerProvider.get(), storageSettingsProvider.get(), channelDownloadInfoDaoProvider.get(), contextProvider.get(), deviceStateManagerProvider.get(), downloadStatisticsDaoProvider.get(), fileDownloadInfoApiProvider.get(), localActivityDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	/**
	 * Takes the same parameters in the same order as the constructor and adds no checks.
	 */
	public static ProvideActivityDownloadControllerFactory create(AppModule module,
			Provider<DebugSettings> debugSettingsProvider,
			Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider,
			Provider<StorageManager> storageManagerProvider,
			Provider<StorageSettings> storageSettingsProvider,
			Provider<ChannelDownloadInfoDao> channelDownloadInfoDaoProvider,
			Provider<Context> contextProvider,
			Provider<DeviceStateManager> deviceStateManagerProvider,
			Provider<DownloadStatisticsDao> downloadStatisticsDaoProvider,
			Provider<FileDownloadInfoApi> fileDownloadInfoApiProvider,
			Provider<LocalActivityDao> localActivityDaoProvider) { 
		return new ProvideActivityDownloadControllerFactory(module, debugSettingsProvider, frMultiTextClientManagerProvider, storageManagerProvider, storageSettingsProvider, channelDownloadInfoDaoProvider, contextProvider, deviceStateManagerProvider, downloadStatisticsDaoProvider, fileDownloadInfoApiProvider, localActivityDaoProvider);
	}

}
