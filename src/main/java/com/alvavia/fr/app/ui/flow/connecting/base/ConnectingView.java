/*
 * Connecting screen layout that shows a device name and address under a Connecting title bar. It
 * gets its presenter from the ConnectingScreen key that Flow holds for this view, building that
 * key's component from the root component exposed through the context.
 */
package com.alvavia.fr.app.ui.flow.connecting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

public class ConnectingView extends FlowRelativeLayout {

    private TextView nameView;
    private TextView addressView;

    public ConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    @Override
    protected Presenter createPresenter() {
        return obtainPresenter();
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        // setName and setAddress dereference these fields, so they work only after onPreAttach has
        // run.
        nameView = (TextView) findViewById(R.id.tvName);
        addressView = (TextView) findViewById(R.id.tvAddress);
        new TitleBar(this).setTitle("Connecting");
    }

    /**
     * Protected so subclasses can supply their own presenter. The object returned by Flow.getKey(this)
     * must be a ConnectingScreen, or the cast fails.
     */
    protected ConnectingPresenter obtainPresenter() {
        // The root component comes from the context's system-service lookup under the name
        // root_component, and is passed as the parent to buildComponent.
        FlowMainActivity.FlowComponent mainComponent = (FlowMainActivity.FlowComponent) getContext().getSystemService("root_component");
        ConnectingScreen.ConnectingComponent component = ((ConnectingScreen) Flow.getKey(this)).buildComponent(mainComponent);
        return component.providePresenter();
    }
}
