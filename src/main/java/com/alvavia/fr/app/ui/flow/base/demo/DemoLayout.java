/*
 * Sets up the demo flow screen. createView inflates the fr_flow_demo layout without a parent.
 * createComponent builds a Dagger component from the caller's parent component plus a fresh
 * DemoModule, and that component exposes DemoKey through getDemoKey alongside the ActivityProvider
 * members.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public class DemoLayout extends ComponentFactory {

  @Override
  public View createView(Context context) {
    // With a null root, inflate returns the layout's own root view unattached, so the caller
    // decides where it is added.
    return LayoutInflater.from(context).inflate(R.layout.fr_flow_demo, null);
  }

  @Override
  public DemoComponent createComponent(Object parentComponent) {
    // parentComponent must be a FlowMainActivity.FlowComponent; any other type fails the cast, and
    // null makes parentComponent throw.
    return DaggerDemoLayout_DemoComponent.builder()
        .parentComponent((FlowMainActivity.FlowMainComponent) parentComponent)
        .module(new DemoModule())
        .build();
  }

  public class DemoModule {

  }

  public interface DemoComponent extends DemoParentComponent {
  }

  public interface DemoParentComponent extends FlowMainActivity.ActivityProvider {
    DemoKey getDemoKey();
  }
}
