/*
 * Assigns FlowNavigator's package-private activity and pairedDao fields; FlowNavigatorFactory
 * calls both before returning a navigator, and each call overwrites the earlier value.
 */
package com.alvavia.fr.app.ui.flow;

import android.app.Activity;

import com.alvavia.fr.greendao.PairedDao;

public final class FlowNavigatorInjector {
  public static void injectActivity(FlowNavigator instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPairedDao(FlowNavigator instance, PairedDao pairedDao) {
    instance.pairedDao = pairedDao;
  }
}
