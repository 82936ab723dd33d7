/*
 * Provides RtmpServerDao objects for injection. A DaoSession is fetched from the provider on each
 * get(), handed to DatabaseModule, and the DAO it returns is checked for null.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.RtmpServerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RtmpServerDaoFactory implements Factory<RtmpServerDao> {
  private final DatabaseModule module;
  /**
   * No value is stored here; every provide() call reads from this provider again.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public RtmpServerDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public RtmpServerDao get() {
    return provide();
  }

  public RtmpServerDao provide() {
    // A null DAO from the module triggers a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRtmpServerDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RtmpServerDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new RtmpServerDaoFactory(module, daoSessionProvider);
  }
}
