/*
 * Linear layout for the second demo screen whose presenter comes from its own Flow key. It casts
 * that key to SecondLayout, builds a component from the activity component and returns the
 * component's SecondKey.
 */
package com.alvavia.fr.app.ui.flow.base.demo.second;

import android.content.Context;
import android.util.AttributeSet;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowLinearLayout;

import flow.Flow;

public class SecondView extends FlowLinearLayout {

  public SecondView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected Presenter createPresenter() {
    return buildPresenter();
  }

  protected SecondKey buildPresenter() {
    // The activity component is exposed through the "root_component" system service
    SecondLayout.SecondComponent component = ((SecondLayout) Flow.getKey(this)).createComponent(
        (FlowMainActivity.FlowComponent) getContext().getSystemService("root_component"));
    // Each call builds a new component, so the memoized SecondKey is shared only within that one
    // component, not across calls.
    return component.getSecondKey();
  }
}
