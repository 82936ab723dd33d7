/*
 * Builds ChannelDownloadInfoDao values for the dependency graph. Each get() pulls a DaoSession
 * from the provider, lets DatabaseModule pick that session's DAO, and rejects a null result.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChannelDownloadInfoDaoFactory implements Factory<ChannelDownloadInfoDao> {
  private final DatabaseModule module;
  /**
   * The session source is injected so the graph decides its scope; this class keeps no instance of
   * its own.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public ChannelDownloadInfoDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ChannelDownloadInfoDao get() {
    return provide();
  }

  public ChannelDownloadInfoDao provide() {
    // Fails fast with NullPointerException if provideChannelDownloadInfoDao yields null.
    return Preconditions.checkNotNull(
        module.provideChannelDownloadInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChannelDownloadInfoDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new ChannelDownloadInfoDaoFactory(module, daoSessionProvider);
  }
}
