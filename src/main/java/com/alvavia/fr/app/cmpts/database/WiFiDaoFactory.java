/*
 * Supplies WiFiDao through Dagger. Each get() reads a DaoSession from the provider, has
 * DatabaseModule return that session's DAO, and rejects null.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.WiFiDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WiFiDaoFactory implements Factory<WiFiDao> {
  private final DatabaseModule module;
  /**
   * This class keeps no DAO of its own; each get() reads this provider again.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public WiFiDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public WiFiDao get() {
    return provide();
  }

  public WiFiDao provide() {
    // A null WiFiDao from the module ends in a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideWiFiDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WiFiDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new WiFiDaoFactory(module, daoSessionProvider);
  }
}
