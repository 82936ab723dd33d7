/*
 * Supplies the greenrobot EventBus returned by the module's getEventBus to Dagger, with no
 * injected inputs and nothing cached in this class.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

public final class ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;
	
	public ProvideEventBusFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public EventBus get() {
		return provideEventBus();
	}

	public EventBus provideEventBus() {
  	// A null bus throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.getEventBus(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideEventBusFactory create(AppModule module) { 
		return new ProvideEventBusFactory(module);
	}

}
