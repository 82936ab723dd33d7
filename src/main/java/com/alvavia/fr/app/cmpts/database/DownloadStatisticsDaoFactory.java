/*
 * Provides DownloadStatisticsDao for injection by resolving a DaoSession on each get() and asking
 * DatabaseModule for that session's statistics DAO. A null result is turned into an exception
 * here.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.DownloadStatisticsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DownloadStatisticsDaoFactory implements Factory<DownloadStatisticsDao> {
  private final DatabaseModule module;
  /**
   * Used only inside provide(), so the session is not looked up until the DAO is first requested.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public DownloadStatisticsDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public DownloadStatisticsDao get() {
    return provide();
  }

  public DownloadStatisticsDao provide() {
    // checkNotNull throws NullPointerException with the message shown when the module yields null.
    return Preconditions.checkNotNull(
        module.provideDownloadStatisticsDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadStatisticsDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new DownloadStatisticsDaoFactory(module, daoSessionProvider);
  }
}
