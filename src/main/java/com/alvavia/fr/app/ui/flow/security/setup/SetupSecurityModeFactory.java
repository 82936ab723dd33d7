/*
 * Supplies the SecurityScreenMode for the setup-security graph by reading it from the screen's
 * SetupSecurityArgs on each get call, so the presenter sees the mode the screen was built with.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupSecurityModeFactory implements Factory<SecurityScreenMode> {
  private final SetupSecurityScreen.SetupSecurityArgs args;

  @Override
  public SecurityScreenMode get() {
    // The mode is NORMAL unless the two-argument screen constructor set another value, so null
    // only reaches this check if null was passed there; it then throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(args.getMode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SetupSecurityModeFactory(SetupSecurityScreen.SetupSecurityArgs args) {
    this.args = args;
  }

  public static SetupSecurityModeFactory create(SetupSecurityScreen.SetupSecurityArgs args) {
    return new SetupSecurityModeFactory(args);
  }
}
