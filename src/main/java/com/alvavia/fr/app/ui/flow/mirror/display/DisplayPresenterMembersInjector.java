/*
 * Sets the package-visible fields of DisplayPresenter that its constructor does not take, one
 * static setter per field. The factory calls every setter right after construction. These fields
 * therefore need package access rather than private, and they stay unset until the factory
 * finishes.
 */
package com.alvavia.fr.app.ui.flow.mirror.display;

import android.content.Context;

import com.alvavia.fr.app.cmpts.mirror.OffscreenMirrorClient;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatencyReporter;

import javax.inject.Provider;

public final class DisplayPresenterMembersInjector {
  /**
   * Stores the provider itself, so each later get() call can yield a new client.
   */
  public static void setOffscreenDisplayProvider(
      DisplayPresenter instance, Provider<OffscreenMirrorClient> offscreenDisplayProvider) {
    instance.offscreenDisplayProvider = offscreenDisplayProvider;
  }

  public static void setLatencyReporterProvider(
      DisplayPresenter instance, Provider<MirrorLatencyReporter> latencyReporterProvider) {
    instance.latencyReporterProvider = latencyReporterProvider;
  }

  public static void setContext(DisplayPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setTextClientManager(
      DisplayPresenter instance, FRMultiTextClientManager textClientManager) {
    instance.textClientManager = textClientManager;
  }

  public static void setFlowHelper(DisplayPresenter instance, FlowNavigator flowHelper) {
    instance.flowHelper = flowHelper;
  }

  /**
   * Sets the initial reporter, which connectMirror later replaces.
   */
  public static void setLatencyReporter(
      DisplayPresenter instance, MirrorLatencyReporter latencyReporter) {
    instance.latencyReporter = latencyReporter;
  }
}
