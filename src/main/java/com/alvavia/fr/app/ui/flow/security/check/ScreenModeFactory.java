/*
 * Supplies the screen mode from ScreenArgs on each get. When the mode is null,
 * Preconditions.checkNotNull throws with the given message instead of returning null.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModeFactory implements Factory<SecurityScreenMode> {
  private final CheckSecurityScreen.ScreenArgs args;

  public ScreenModeFactory(CheckSecurityScreen.ScreenArgs args) {
    this.args = args;
  }

  @Override
  public SecurityScreenMode get() {
    return provideMode();
  }

  public static ScreenModeFactory create(CheckSecurityScreen.ScreenArgs args) {
    return new ScreenModeFactory(args);
  }

  public SecurityScreenMode provideMode() {
    return Preconditions.checkNotNull(args.getMode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
