/*
 * Flow screen key for the connecting step: inflates the fr_connecting layout and routes component
 * creation through buildComponent, which ConnectingView calls on the current key to get its
 * presenter.
 */
package com.alvavia.fr.app.ui.flow.connecting.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public abstract class ConnectingScreen<C extends ConnectingScreen.ConnectingComponent> extends ComponentFactory {

    @Override
    public Object createComponent(Object parentComponent) {
        return buildComponent(parentComponent);
    }

    @Override
    public View createView(Context context) {
        // Inflating with a null root returns the layout's top view with no parent attached.
        return LayoutInflater.from(context).inflate(R.layout.fr_connecting, null);
    }

    public C buildComponent(Object parentComponent) {
        // The base version returns null, so createComponent yields null unless a subclass
        // overrides buildComponent.
        return null;
    }

    public interface ConnectingDependencies extends FlowMainActivity.ActivityProvider {
        ConnectingPresenter providePresenter();
    }

    public interface ConnectingComponent extends ConnectingDependencies {
    }
}
