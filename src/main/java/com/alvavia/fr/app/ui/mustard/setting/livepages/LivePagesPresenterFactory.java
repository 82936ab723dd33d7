/*
 * Dagger-style factory that builds the presenter from a DAO and then writes the adapter into its
 * field. get and provideInstance both return a new instance on every call, while newInstance only
 * constructs one.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import com.alvavia.fr.greendao.LocalActivityDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LivePagesPresenterFactory implements Factory<LivePagesPresenter> {
  private Provider<LocalActivityDao> daoProvider;

  private Provider<LivePagesAdapter> adapterProvider;

  public LivePagesPresenterFactory(
      Provider<LocalActivityDao> daoProvider, Provider<LivePagesAdapter> adapterProvider) {
    this.daoProvider = daoProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public LivePagesPresenter get() {
    return provideInstance();
  }

  public LivePagesPresenter provideInstance() {
    // The adapter is set after construction. onStart and setView use it, so instances from
    // newInstance need it injected before use.
    LivePagesPresenter instance = new LivePagesPresenter(daoProvider.get());
    // Each call takes a value from adapterProvider, so whether presenters share an adapter depends
    // on that provider.
    LivePagesPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static LivePagesPresenter newInstance(LocalActivityDao dao) {
    return new LivePagesPresenter(dao);
  }
}
