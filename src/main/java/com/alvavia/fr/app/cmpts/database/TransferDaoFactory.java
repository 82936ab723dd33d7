/*
 * Hands TransferDao instances to the dependency graph by reading a DaoSession from its provider
 * and asking DatabaseModule for that session's DAO, rejecting null.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.TransferDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TransferDaoFactory implements Factory<TransferDao> {
  private final DatabaseModule module;
  /**
   * Looked up inside provide(), so each get() repeats the session lookup.
   */
  private final Provider<DaoSession> daoSessionProvider;

  public TransferDaoFactory(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public TransferDao get() {
    return provide();
  }

  public TransferDao provide() {
    // checkNotNull turns a null module result into a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideTransferDao(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TransferDaoFactory create(DatabaseModule module, Provider<DaoSession> daoSessionProvider) {
    return new TransferDaoFactory(module, daoSessionProvider);
  }
}
