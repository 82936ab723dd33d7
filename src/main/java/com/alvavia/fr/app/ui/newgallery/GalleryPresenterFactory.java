/*
 * Creates GalleryViewerPresenter instances and fills their five dependencies from the Providers
 * handed to the constructor. get and createPresenter take the same path: a bare presenter from
 * newPresenter, then one Provider.get call per field through GalleryPresenterInjector. The gallery
 * viewer component uses only the static newPresenter and supplies the fields itself.
 */
package com.alvavia.fr.app.ui.newgallery;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivityDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryPresenterFactory implements Factory<GalleryViewerPresenter> {
  private Provider<LocalActivityDao> localActivityDaoProvider;
  private Provider<FRMultiTextClientManager> textClientManagerProvider;
  private Provider<ActivityDownloadController> activityDownloadManagerProvider;
  private Provider<DebugSettings> debugPreferenceProvider;
  private Provider<ToastHelper> appToastProvider;

  /**
   * Stores the providers without calling them. Nothing is resolved until createPresenter runs, so
   * a null provider fails only there.
   */
  public GalleryPresenterFactory(Provider<LocalActivityDao> localActivityDaoProvider,
      Provider<FRMultiTextClientManager> textClientManagerProvider,
      Provider<ActivityDownloadController> activityDownloadManagerProvider,
      Provider<DebugSettings> debugPreferenceProvider, Provider<ToastHelper> appToastProvider) {
    this.localActivityDaoProvider = localActivityDaoProvider;
    this.textClientManagerProvider = textClientManagerProvider;
    this.activityDownloadManagerProvider = activityDownloadManagerProvider;
    this.debugPreferenceProvider = debugPreferenceProvider;
    this.appToastProvider = appToastProvider;
  }

  @Override
  public GalleryViewerPresenter get() {
    return createPresenter();
  }

  /**
   * Every call asks each provider again, so the presenter gets whatever instance that provider
   * returns at that moment.
   */
  public GalleryViewerPresenter createPresenter() {
    GalleryViewerPresenter instance = newPresenter();
        GalleryPresenterInjector.setLocalActivityDao(instance, localActivityDaoProvider.get());
    GalleryPresenterInjector.setTextClientManager(instance, textClientManagerProvider.get());
    GalleryPresenterInjector.setActivityDownloadManager(instance, activityDownloadManagerProvider.get());
    GalleryPresenterInjector.setDebugPreference(instance, debugPreferenceProvider.get());
    GalleryPresenterInjector.setAppToast(instance, appToastProvider.get());
    return instance;
  }

  public static GalleryViewerPresenter newPresenter() {
    return new GalleryViewerPresenter();
  }
}
