/*
 * Fits the module call into Dagger's Factory contract: get() forwards to
 * provideThumbnailDownloader(), and create() only calls the constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ThumbnailDownloader through the module's createThumbnailDownloader, with no injected
 * inputs.
 */
public final class ProvideThumbnailDownloaderFactory implements Factory<ThumbnailDownloader> {
  private final AppModule module;
	
	public ProvideThumbnailDownloaderFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ThumbnailDownloader get() {
		return provideThumbnailDownloader();
	}

	public ThumbnailDownloader provideThumbnailDownloader() {
  	// Each call goes back to the module since this class stores no instance; a null result throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createThumbnailDownloader(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideThumbnailDownloaderFactory create(AppModule module) { 
		return new ProvideThumbnailDownloaderFactory(module);
	}

}
