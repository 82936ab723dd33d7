/*
 * Builds DisplayPresenter objects for Dagger in two steps. First it calls the constructor with one
 * value from each of the first eight providers. Then it sets the remaining fields through
 * DisplayPresenterMembersInjector. Every get() builds a new presenter, and the factory keeps no
 * instances of its own.
 */
package com.alvavia.fr.app.ui.flow.mirror.display;

import android.app.Activity;
import android.content.Context;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.mirror.OffscreenMirrorClient;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.mirror.MirrorStatus;
import com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatencyReporter;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DisplayPresenterFactory implements Factory<DisplayPresenter> {
  private final Provider<EventBus> eventBus;

  private final Provider<CameraUrlBuilder> sessionManager;

  private final Provider<DebugSettings> mirrorConfig;

  private final Provider<Activity> activity;

  private final Provider<BluetoothDeviceScanResult> device;

  private final Provider<WifiManagerWrapper> wifiManager;

  private final Provider<PairedDao> pairedDao;

  private final Provider<MirrorStatus> mirrorState;

  /**
   * Kept as a provider and handed to the presenter unresolved, so the presenter can get a new
   * client for each connection.
   */
  private final Provider<OffscreenMirrorClient> offscreenDisplayProvider;

  /**
   * Used in two ways: it is handed over as a provider for later reporters, and it is also called
   * once below for the initial reporter.
   */
  private final Provider<MirrorLatencyReporter> latencyReporterProvider;

  private final Provider<Context> context;

  private final Provider<FRMultiTextClientManager> textClientManager;

  private final Provider<FlowNavigator> flowHelper;

  public DisplayPresenterFactory(
      Provider<EventBus> eventBus,
      Provider<CameraUrlBuilder> sessionManager,
      Provider<DebugSettings> mirrorConfig,
      Provider<Activity> activity,
      Provider<BluetoothDeviceScanResult> device,
      Provider<WifiManagerWrapper> wifiManager,
      Provider<PairedDao> pairedDao,
      Provider<MirrorStatus> mirrorState,
      Provider<OffscreenMirrorClient> offscreenDisplayProvider,
      Provider<MirrorLatencyReporter> latencyReporterProvider,
      Provider<Context> context,
      Provider<FRMultiTextClientManager> textClientManager,
      Provider<FlowNavigator> flowHelper) {

    this.eventBus = eventBus;
    this.sessionManager = sessionManager;
    this.mirrorConfig = mirrorConfig;
    this.activity = activity;
    this.device = device;
    this.wifiManager = wifiManager;
    this.pairedDao = pairedDao;
    this.mirrorState = mirrorState;
    this.offscreenDisplayProvider = offscreenDisplayProvider;
    this.latencyReporterProvider = latencyReporterProvider;
    this.context = context;
    this.textClientManager = textClientManager;
    this.flowHelper = flowHelper;
  }

  @Override
  public DisplayPresenter get() {
    return newInstance();
  }

  public DisplayPresenter newInstance() {
    // The constructor takes only these eight values, and the rest go in after construction. The
    // presenter therefore must not use context, flowHelper, textClientManager or its providers
    // inside its constructor.
    DisplayPresenter instance =
        new DisplayPresenter(
            eventBus.get(),
            sessionManager.get(),
            mirrorConfig.get(),
            activity.get(),
            device.get(),
            wifiManager.get(),
            pairedDao.get(),
            mirrorState.get());
    // Both provider fields are handed over as they are, not resolved with get().
    DisplayPresenterMembersInjector.setOffscreenDisplayProvider(instance, offscreenDisplayProvider);
    DisplayPresenterMembersInjector.setLatencyReporterProvider(instance, latencyReporterProvider);
    DisplayPresenterMembersInjector.setContext(instance, context.get());
    DisplayPresenterMembersInjector.setTextClientManager(instance, textClientManager.get());
    DisplayPresenterMembersInjector.setFlowHelper(instance, flowHelper.get());
    // Sets an initial reporter from a separate get() call; connectMirror later replaces it with a
    // fresh one.
    DisplayPresenterMembersInjector.setLatencyReporter(instance, latencyReporterProvider.get());
    return instance;
  }

  /**
   * Static entry point that stores the thirteen providers in order for later newInstance calls.
   */
  public static DisplayPresenterFactory create(
      Provider<EventBus> eventBus,
      Provider<CameraUrlBuilder> sessionManager,
      Provider<DebugSettings> mirrorConfig,
      Provider<Activity> activity,
      Provider<BluetoothDeviceScanResult> device,
      Provider<WifiManagerWrapper> wifiManager,
      Provider<PairedDao> pairedDao,
      Provider<MirrorStatus> mirrorState,
      Provider<OffscreenMirrorClient> offscreenDisplayProvider,
      Provider<MirrorLatencyReporter> latencyReporterProvider,
      Provider<Context> context,
      Provider<FRMultiTextClientManager> textClientManager,
      Provider<FlowNavigator> flowHelper) {
    return new DisplayPresenterFactory(
        eventBus,
        sessionManager,
        mirrorConfig,
        activity,
        device,
        wifiManager,
        pairedDao,
        mirrorState,
        offscreenDisplayProvider,
        latencyReporterProvider,
        context,
        textClientManager,
        flowHelper);
  }
}
