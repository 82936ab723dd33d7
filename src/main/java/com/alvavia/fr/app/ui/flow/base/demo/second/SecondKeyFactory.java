/*
 * Dagger factory for SecondKey: create() returns one shared factory, and each get() and
 * newInstance() call constructs a new SecondKey.
 */
package com.alvavia.fr.app.ui.flow.base.demo.second;

import dagger.internal.Factory;

public final class SecondKeyFactory implements Factory<SecondKey> {
  private static final SecondKeyFactory INSTANCE = new SecondKeyFactory();

  @Override
  public SecondKey get() {
    return newInstance();
  }

  public SecondKey newInstance() {
    return new SecondKey();
  }

  public static SecondKeyFactory create() {
    return INSTANCE;
  }
}
