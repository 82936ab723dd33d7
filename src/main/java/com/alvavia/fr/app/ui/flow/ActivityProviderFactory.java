/*
 * Exposes the Activity held by a FlowMainActivity.ActivityModule as a Dagger Factory, asking the
 * module on every get and throwing NullPointerException if it returns null.
 */
package com.alvavia.fr.app.ui.flow;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderFactory implements Factory<Activity> {
  private final FlowMainActivity.ActivityModule activityModule;

  public ActivityProviderFactory(FlowMainActivity.ActivityModule activityModule) {  
    this.activityModule = activityModule;
  }

  @Override
  public Activity get() {  
    // Nothing is cached here; FlowMainComponentImpl wraps this factory in DoubleCheck for reuse.
    return Preconditions.checkNotNull(
        activityModule.getActivity(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityProviderFactory create(FlowMainActivity.ActivityModule activityModule) {  
    return new ActivityProviderFactory(activityModule);
  }
}
