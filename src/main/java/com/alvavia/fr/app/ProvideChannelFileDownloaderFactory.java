/*
 * Fits the module call into Dagger's Factory contract: get() forwards to
 * provideChannelFileDownloader(), and create() only calls the constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.transfer.file.ChannelFileDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ChannelFileDownloader through the module's createChannelFileDownloader, with no injected
 * inputs.
 */
public final class ProvideChannelFileDownloaderFactory implements Factory<ChannelFileDownloader> {
  private final AppModule module;
	
	public ProvideChannelFileDownloaderFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ChannelFileDownloader get() {
		return provideChannelFileDownloader();
	}

	public ChannelFileDownloader provideChannelFileDownloader() {
  	// Every call goes back to the module because this class holds no instance, and a null result
  	// throws NullPointerException with this message rather than being returned.
  	return Preconditions.checkNotNull(module.createChannelFileDownloader(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideChannelFileDownloaderFactory create(AppModule module) { 
		return new ProvideChannelFileDownloaderFactory(module);
	}

}
