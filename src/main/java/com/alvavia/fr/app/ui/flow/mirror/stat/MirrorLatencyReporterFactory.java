package com.alvavia.fr.app.ui.flow.mirror.stat;

import com.alvavia.fr.app.cmpts.DebugSettings;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

/**
 * Builds a new MirrorLatencyReporter on every get(). Nothing is cached, so each caller gets its
 * own instance.
 */
public final class MirrorLatencyReporterFactory implements Factory<MirrorLatencyReporter> {
  private final Provider<EventBus> busProvider;

  private final Provider<DebugSettings> appComponentProvider;

  @Override
  public MirrorLatencyReporter get() {
    return newReporter();
  }

  public MirrorLatencyReporterFactory(
      Provider<EventBus> busProvider, Provider<DebugSettings> appComponentProvider) {
    this.busProvider = busProvider;
    this.appComponentProvider = appComponentProvider;
  }

  public MirrorLatencyReporter newReporter() {
    MirrorLatencyReporter instance = new MirrorLatencyReporter(busProvider.get());
    // appComponent is set before the reporter is returned, because start reads it.
    MirrorLatencyReporterMembersInjector.injectAppComponent(instance, appComponentProvider.get());
    return instance;
  }

  public static MirrorLatencyReporterFactory create(
          Provider<EventBus> busProvider, Provider<DebugSettings> appComponentProvider) {
    return new MirrorLatencyReporterFactory(busProvider, appComponentProvider);
  }
}
