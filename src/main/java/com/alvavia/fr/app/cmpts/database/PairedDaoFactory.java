/*
 * Supplies PairedDao through Dagger. Each get() resolves a DaoSession from the provider, asks
 * DatabaseModule for that session's DAO, and throws if the answer is null.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.PairedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PairedDaoFactory implements Factory<PairedDao> {
  private final DatabaseModule module;
  /**
   * Resolved per call, not at construction, so the session's lifetime is decided by the graph.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public PairedDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public PairedDao get() {
    return provide();
  }

  public PairedDao provide() {
    // If the module returns null, this throws NullPointerException instead of passing null on.
    return Preconditions.checkNotNull(
        module.providePairedDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PairedDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new PairedDaoFactory(module, daoSessionProvider);
  }
}
