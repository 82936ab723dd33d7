/*
 * Static setters that write a toast helper and a Gson into a NewEditorActivity's mAppToast and
 * mGson fields, one field per call.
 */
package com.alvavia.fr.app.ui.neweditor;

import com.google.gson.Gson;
import com.alvavia.fr.common.ToastHelper;

public final class NewEditorActivityInjector {
  public static void setAppToast(NewEditorActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }

  public static void setGson(NewEditorActivity instance, Gson gson) {
    instance.mGson = gson;
  }
}
