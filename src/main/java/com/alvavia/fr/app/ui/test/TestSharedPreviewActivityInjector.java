/*
 * Sets the preview manager, toast helper and text client manager on a TestSharedPreviewActivity by
 * writing its fields directly, with one static method per dependency. The caller chooses the
 * order, and nothing here checks for null or calls into the activity.
 */
package com.alvavia.fr.app.ui.test;

import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class TestSharedPreviewActivityInjector {
  public static void injectPreviewManager(TestSharedPreviewActivity testSharedPreviewActivity,
      PreviewManager previewManager) {
    testSharedPreviewActivity.mFRPreviewManager = previewManager;
  }

  public static void injectAppToast(TestSharedPreviewActivity testSharedPreviewActivity,
      ToastHelper appToast) {
    testSharedPreviewActivity.mAppToast = appToast;
  }

  public static void injectTextClientManager(TestSharedPreviewActivity testSharedPreviewActivity,
      FRMultiTextClientManager textClientManager) {
    testSharedPreviewActivity.mTextClientManager = textClientManager;
  }
}
