/*
 * Describes the device list screen for the flow library. It builds the screen's Dagger component
 * from the parent, which must be a FlowMainComponent or the cast fails, inflates the fr_devices
 * layout with no parent, and keeps the default transition. The component exposes the presenter and
 * injects DevicesView.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;
import com.alvavia.fr.library.flow.ScreenTransition;

import flow.Direction;

public class DevicesScreen extends ComponentFactory {

    @Override
    public DevicesComponent createComponent(Object parentComponent) {
        // DevicesModule has no members; it is passed only because the builder takes it.
        return DaggerDevicesComponent.newBuilder()
                .setActivityComponent((FlowMainActivity.FlowMainComponent) parentComponent)
                .setModule(new DevicesModule())
                .build();
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_devices, null);
    }

    @Override
    public ScreenTransition.Transition getTransition(Direction direction, ScreenTransition defaultTransition) {
        return super.getTransition(direction, defaultTransition);
    }

    public class DevicesModule {
    }

    /**
     * Exposes the presenter to anything holding the component, and adds the activity access from
     * FlowMainActivity.ActivityProvider.
     */
    public interface DevicesParentComponent extends FlowMainActivity.ActivityProvider {
        DevicesPresenter getPresenter();
    }

    public interface DevicesComponent extends DevicesParentComponent {

        void inject(DevicesView view);
    }
}
