/*
 * Builds MirrorLatencyReporter instances for Dagger from an EventBus provider and a DebugSettings
 * provider. Each reporter is returned with debugSettings already set.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import com.alvavia.fr.app.cmpts.DebugSettings;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

public final class MirrorLatencyReporterFactory implements Factory<MirrorLatencyReporter> {
  private final Provider<EventBus> busProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  @Override
  public MirrorLatencyReporter get() {
    // get delegates to newReporter, so Dagger and direct callers get reporters wired the same way.
    return newReporter();
  }

  public MirrorLatencyReporterFactory(
      Provider<EventBus> busProvider, Provider<DebugSettings> debugSettingsProvider) {
    this.busProvider = busProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  public MirrorLatencyReporter newReporter() {
    // Each call takes the bus and settings from the providers at that moment and returns a new
    // reporter. No reporter is cached or shared.
    MirrorLatencyReporter instance = new MirrorLatencyReporter(busProvider.get());
    // debugSettings is set before the reporter is returned, because start reads it.
    MirrorLatencyReporterMembersInjector.injectDebugSettings(instance, debugSettingsProvider.get());
    return instance;
  }

  public static MirrorLatencyReporterFactory create(
          Provider<EventBus> busProvider, Provider<DebugSettings> debugSettingsProvider) {
    return new MirrorLatencyReporterFactory(busProvider, debugSettingsProvider);
  }
}
