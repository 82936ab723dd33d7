/*
 * Builds the second demo screen. createView inflates fr_flow_demo_second without a parent, and
 * createComponent wraps the parent component in a DaggerSecondComponent that supplies a SecondKey
 * plus accessors forwarded to that parent.
 */
package com.alvavia.fr.app.ui.flow.base.demo.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public class SecondLayout extends ComponentFactory {

  @Override
  public View createView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.fr_flow_demo_second, null);
  }

  @Override
  public SecondComponent createComponent(Object parentComponent) {
    // The parent must be a FlowMainActivity.FlowComponent: any other type throws
    // ClassCastException here, and null makes setActivity throw.
    return DaggerSecondComponent.builder()
        .setActivity((FlowMainActivity.FlowComponent) parentComponent)
        .setModule(new SecondModule())
        .build();
  }

  public class SecondModule {

  }

  public interface SecondComponent extends SecondParentComponent {
  }

  public interface SecondParentComponent extends FlowMainActivity.ActivityProvider {
    SecondKey getSecondKey();
  }
}
