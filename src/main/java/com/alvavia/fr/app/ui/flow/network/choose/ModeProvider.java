/*
 * Supplies the screen's Mode by reading it from ScreenModule on every get call. If the screen was
 * built with a null mode, checkNotNull throws a NullPointerException rather than handing null to
 * the presenter.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import dagger.internal.Preconditions;

public final class ModeProvider implements dagger.internal.Factory<ChooseNetworkScreen.Mode> {
  private final ChooseNetworkScreen.ScreenModule module;

  public ModeProvider(ChooseNetworkScreen.ScreenModule module) {
    this.module = module;
  }

  @Override
  public ChooseNetworkScreen.Mode get() {
    return Preconditions.checkNotNull(
        module.getMode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModeProvider create(ChooseNetworkScreen.ScreenModule module) {
    return new ModeProvider(module);
  }
}
