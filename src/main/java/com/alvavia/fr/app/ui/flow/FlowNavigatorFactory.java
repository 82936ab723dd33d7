/*
 * Builds a new FlowNavigator on every get, taking an Activity and a PairedDao from their providers
 * and writing them into its fields through FlowNavigatorInjector.
 */
package com.alvavia.fr.app.ui.flow;

import android.app.Activity;

import com.alvavia.fr.greendao.PairedDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowNavigatorFactory implements Factory<FlowNavigator> {
  private final Provider<Activity> activityProvider;

  private final Provider<PairedDao> pairedDaoProvider;

  public FlowNavigatorFactory(
      Provider<Activity> activityProvider, 
      Provider<PairedDao> pairedDaoProvider) {  
    this.activityProvider = activityProvider;
    this.pairedDaoProvider = pairedDaoProvider;
  }

  @Override
  public FlowNavigator get() {  
    FlowNavigator instance = new FlowNavigator();
    // Both providers are queried on each get. The order does not matter, because the injectors
    // only assign fields, but both must run before the navigator is used.
    FlowNavigatorInjector.injectActivity(instance, activityProvider.get());
    FlowNavigatorInjector.injectPairedDao(instance, pairedDaoProvider.get());
    return instance;
  }

  public static FlowNavigatorFactory create(
      Provider<Activity> activityProvider, 
      Provider<PairedDao> pairedDaoProvider) {  
    return new FlowNavigatorFactory(activityProvider, pairedDaoProvider);
  }
}
