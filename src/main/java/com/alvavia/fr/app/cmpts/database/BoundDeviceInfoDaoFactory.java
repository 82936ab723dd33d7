/*
 * Hands out BoundDeviceInfoDao instances for injection. It fetches a DaoSession from its provider
 * on each request and asks DatabaseModule for the DAO, which is checked for null before it is
 * returned.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BoundDeviceInfoDaoFactory implements Factory<BoundDeviceInfoDao> {
  private final DatabaseModule module;
  /**
   * Resolved lazily inside provide(), not when the factory is built.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public BoundDeviceInfoDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public BoundDeviceInfoDao get() {
    return provide();
  }

  public BoundDeviceInfoDao provide() {
    // A null from the module ends in a NullPointerException here instead of a null value reaching
    // the caller.
    return Preconditions.checkNotNull(
        module.provideBoundDeviceInfoDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BoundDeviceInfoDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new BoundDeviceInfoDaoFactory(module, daoSessionProvider);
  }
}
