/*
 * Gives LocalActivityDao instances to the graph. Each get() reads a session from the provider,
 * passes it to DatabaseModule, and returns the session's local activity DAO once it is known not
 * to be null.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.LocalActivityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalActivityDaoFactory implements Factory<LocalActivityDao> {
  private final DatabaseModule module;
  /**
   * The factory keeps only these two references, so each request runs the module method again.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public LocalActivityDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public LocalActivityDao get() {
    return provide();
  }

  public LocalActivityDao provide() {
    // A null from provideLocalActivityDao becomes a NullPointerException instead of a null return.
    return Preconditions.checkNotNull(
        module.provideLocalActivityDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalActivityDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new LocalActivityDaoFactory(module, daoSessionProvider);
  }
}
