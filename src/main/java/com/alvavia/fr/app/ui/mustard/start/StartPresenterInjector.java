/*
 * Sets StartPresenter's package-visible statisticsHelper field after construction, as
 * StartPresenterFactory.create does.
 */
package com.alvavia.fr.app.ui.mustard.start;

import com.alvavia.fr.app.cmpts.StorageSettings;

public final class StartPresenterInjector {
  public static void injectStatisticsHelper(
      StartPresenter instance, StorageSettings statisticsHelper) {
    instance.statisticsHelper = statisticsHelper;
  }
}
