/*
 * Creates the database open helper from an injected Context. DatabaseModule decides which helper
 * class to build, and the result is checked for null before it goes to DaoMasterFactory.
 */
package com.alvavia.fr.app.cmpts.database;

import android.content.Context;

import com.alvavia.fr.greendao.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenHelperFactory implements Factory<DaoMaster.OpenHelper> {
  private final DatabaseModule module;
  /**
   * The context provider is read on every get(), so each call builds a new helper object.
   */
  private final Provider<Context> contextProvider;

  public OpenHelperFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoMaster.OpenHelper get() {
    return provide();
  }

  public DaoMaster.OpenHelper provide() {
    // checkNotNull makes a null helper throw here, before any DaoMaster tries to open a database
    // through it.
    return Preconditions.checkNotNull(
        module.createOpenHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OpenHelperFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new OpenHelperFactory(module, contextProvider);
  }
}
