/*
 * Writes an EventBus into FlowMainActivity's eventBus field, replacing any earlier value.
 */
package com.alvavia.fr.app.ui.flow;

import de.greenrobot.event.EventBus;

public final class FlowMainActivityMembersInjector {
  public static void injectEventBus(FlowMainActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
