/*
 * A demo Flow screen whose presenter is a DemoKey, built from the view's DemoLayout key and the
 * root component. createPresenter delegates to buildPresenter. onPreAttach installs a click
 * listener that moves Flow to SecondLayout.
 */
package com.alvavia.fr.app.ui.flow.base.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.base.demo.second.SecondLayout;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowLinearLayout;

import flow.Flow;

public class DemoView extends FlowLinearLayout {
    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        // The listener is installed on the whole view, so a tap anywhere on it navigates.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click sets a new SecondLayout key on this view's Flow.
                Flow.get(DemoView.this).set(new SecondLayout());
            }
        });
    }

    /**
     * Flow.getKey of this view must be a DemoLayout, and the context must provide "root_component" as a
     * FlowMainComponent. Otherwise ClassCastException. Each call builds a new DemoComponent.
     */
    protected DemoKey buildPresenter() {
        DemoLayout demoLayout = ((DemoLayout) Flow.getKey(DemoView.this));
        FlowMainActivity.FlowMainComponent parentComponent = (FlowMainActivity.FlowMainComponent) getContext().getSystemService("root_component");
        DemoLayout.DemoComponent viewComponent = demoLayout.createComponent(parentComponent);
        // The DemoKey cache lives in the freshly built component, so each call returns a new
        // DemoKey.
        return viewComponent.getDemoKey();
    }
}
