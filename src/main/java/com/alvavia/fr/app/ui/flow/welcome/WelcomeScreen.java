/*
 * Supplies a flow screen: createView inflates the welcome layout without a parent view, and
 * createComponent builds the screen's Dagger component through buildComponent. The parent passed
 * in must be the activity's FlowComponent, because buildComponent casts it and would throw
 * ClassCastException for anything else. The resulting WelcomeComponent exposes a WelcomePresenter
 * alongside the activity provider's members, and transitions are left to the superclass.
 */
package com.alvavia.fr.app.ui.flow.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;
import com.alvavia.fr.library.flow.ScreenTransition;

import flow.Direction;

public class WelcomeScreen extends ComponentFactory {

    @Override
    public Object createComponent(Object parent) {
        return buildComponent(parent);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_welcome, null);
    }

    @Override
    public ScreenTransition.Transition getTransition(Direction direction, ScreenTransition screenTransition) {
        return super.getTransition(direction, screenTransition);
    }

    public WelcomeComponent buildComponent(Object parent) {
        return DaggerWelcomeComponent.builder()
                .setParentComponent((FlowMainActivity.FlowComponent) parent)
                .setModule(new WelcomeModule())
                .build();
    }

    public class WelcomeModule {

    }

    public interface WelcomeParentComponent extends FlowMainActivity.ActivityProvider {
        WelcomePresenter welcomePresenter();
    }

    public interface WelcomeComponent extends WelcomeParentComponent {

    }
}
