/*
 * Dagger factory for DemoKey: create() always returns one shared factory, and each get() or
 * newInstance() call constructs a fresh DemoKey.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import dagger.internal.Factory;

public final class DemoKeyFactory implements Factory<DemoKey> {
  private static final DemoKeyFactory INSTANCE = new DemoKeyFactory();

  @Override
  public DemoKey get() {
    return newInstance();
  }

  public DemoKey newInstance() {
    return new DemoKey();
  }

  public static DemoKeyFactory create() {
    return INSTANCE;
  }
}
