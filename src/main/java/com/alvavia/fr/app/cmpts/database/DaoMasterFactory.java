/*
 * Produces a DaoMaster from an open helper supplied by the graph. DatabaseModule opens the
 * helper's writable database to build the master, so the first get() can trigger schema creation
 * or upgrade.
 */
package com.alvavia.fr.app.cmpts.database;

import com.alvavia.fr.greendao.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoMasterFactory implements Factory<DaoMaster> {
  private final DatabaseModule module;
  private final Provider<DaoMaster.OpenHelper> openHelperProvider;

  public DaoMasterFactory(DatabaseModule module, Provider<DaoMaster.OpenHelper> openHelperProvider) {
    this.module = module;
    this.openHelperProvider = openHelperProvider;
  }

  @Override
  public DaoMaster get() {
    return provide();
  }

  public DaoMaster provide() {
    // Asking for a writable database is what makes Android's open helper run onCreate or onUpgrade
    // when the stored schema version differs.
    return Preconditions.checkNotNull(
        module.createDaoMaster(openHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that matches the shape of the other factories in this package.
   */
  public static DaoMasterFactory create(DatabaseModule module, Provider<DaoMaster.OpenHelper> openHelperProvider) {
    return new DaoMasterFactory(module, openHelperProvider);
  }
}
