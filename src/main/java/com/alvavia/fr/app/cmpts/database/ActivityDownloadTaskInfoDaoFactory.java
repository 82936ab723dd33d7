/*
 * Supplies ActivityDownloadTaskInfoDao objects through Dagger. Each get() call takes a DaoSession
 * from the injected provider, passes it to DatabaseModule, and returns the DAO after a null check.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityDownloadTaskInfoDaoFactory implements Factory<ActivityDownloadTaskInfoDao> {
  private final DatabaseModule module;
  /**
   * Nothing is cached in this class, so every get() asks this provider for a session again.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public ActivityDownloadTaskInfoDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ActivityDownloadTaskInfoDao get() {
    return provide();
  }

  public ActivityDownloadTaskInfoDao provide() {
    // Preconditions throws NullPointerException with this message when the module returns null, so
    // callers never see a null DAO.
    return Preconditions.checkNotNull(
        module.provideActivityDownloadTaskInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityDownloadTaskInfoDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new ActivityDownloadTaskInfoDaoFactory(module, daoSessionProvider);
  }
}
