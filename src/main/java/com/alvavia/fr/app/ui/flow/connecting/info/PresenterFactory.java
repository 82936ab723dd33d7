/*
 * Supplies the ConnectingPresenter by passing an InfoPresenter from its provider through
 * ScreenModule.presenter, which returns it unchanged. A null result is rejected with
 * NullPointerException.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<ConnectingPresenter> {
  private final InfoScreen.ScreenModule module;
  private final Provider<InfoPresenter> presenterProvider;

  public PresenterFactory(InfoScreen.ScreenModule module, Provider<InfoPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ConnectingPresenter get() {
    // Asks the provider anew on each get(); the single instance per component comes from
    // InfoComponent's DoubleCheck wrappers.
    return Preconditions.checkNotNull(module.presenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(InfoScreen.ScreenModule module, Provider<InfoPresenter> presenterProvider) {
    return new PresenterFactory(module, presenterProvider);
  }
}
