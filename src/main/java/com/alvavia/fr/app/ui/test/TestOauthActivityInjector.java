/*
 * Stores the given event bus in a TestOauthActivity's mEventBus, replacing any earlier value.
 */
package com.alvavia.fr.app.ui.test;

import de.greenrobot.event.EventBus;

public final class TestOauthActivityInjector {
  public static void injectEventBus(TestOauthActivity instance, EventBus eventBus) {
    instance.mEventBus = eventBus;
  }
}
