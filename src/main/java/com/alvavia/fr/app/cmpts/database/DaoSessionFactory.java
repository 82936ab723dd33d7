/*
 * Turns a DaoMaster from the graph into a DaoSession. DatabaseModule asks the master for a
 * session, and a null answer is rejected before the caller gets it.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoMaster;
import com.alvavia.fr.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final DatabaseModule module;
  /**
   * Every get() reads this provider once and calls newSession on the master it returns.
   */
  private final Provider<DaoMaster> daoMasterProvider;

  public DaoSessionFactory(DatabaseModule module, Provider<DaoMaster> daoMasterProvider) {
    this.module = module;
    this.daoMasterProvider = daoMasterProvider;
  }

  @Override
  public DaoSession get() {
    return provide();
  }

  public DaoSession provide() {
    // The session is the source for every DAO factory here, so a null would break all of them;
    // checkNotNull throws instead.
    return Preconditions.checkNotNull(
        module.createDaoSession(daoMasterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DaoSessionFactory create(DatabaseModule module, Provider<DaoMaster> daoMasterProvider) {
    return new DaoSessionFactory(module, daoMasterProvider);
  }
}
