/*
 * Hosts the app's flow screens in a single activity: it starts on the welcome screen, lays screens
 * out in a full-size frame container, and hands its dependency component to screens through
 * getSystemService under "root_component". onCreate registers the activity on the shared
 * ActivityStack, builds the component from the app component and an ActivityModule that points
 * back at this activity, and then creates the third-party login manager and registers HockeyApp
 * updates. Activity results go to the login manager. onDestroy releases the login manager, removes
 * the activity from the stack, closes all text clients and clears the app's scan cache.
 */
package com.alvavia.fr.app.ui.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatformManager;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.flow.welcome.WelcomeScreen;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.library.flow.FlowActivity;
import com.alvavia.fr.library.flow.views.container.FlowContainer;
import com.alvavia.fr.library.flow.views.container.FlowFrameContainerLayout;

import net.hockeyapp.android.UpdateManager;

public class FlowMainActivity extends FlowActivity {

    public static interface ActivityProvider extends App.AppComponent {
        Activity getActivity();
    }

    /**
     * A non-static inner class, so getActivity can return the enclosing activity instance.
     * initComponent passes an instance to the component builder.
     */
    public class ActivityModule {
        Activity getActivity() {
            return FlowMainActivity.this;
        }
    }

    /**
     * What the flow screens see of the activity's component: the object that
     * getSystemService("root_component") hands them.
     */
    public static interface FlowComponent extends ActivityProvider {
    }

    public static interface FlowMainComponent extends FlowMainActivity.FlowComponent {

        void inject(FlowMainActivity activity);
    }

    @Override
    public Object getInitialScreen() {
        return new WelcomeScreen();
    }

    de.greenrobot.event.EventBus eventBus;

    /**
     * Every other name falls back to the framework lookup. Until onCreate has run initComponent,
     * "root_component" returns null.
     */
    @Override
    public Object getSystemService(String name) {
        if ("root_component".equals(name)) {
            return getComponent();
        }
        return super.getSystemService(name);
    }

    private LoginPlatformManager thirdLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        Log.d("FlowMainActivity", "onCreated: ");
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it.
        if (SdkVersion.isKitKatOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run before the login manager is built. This class never assigns eventBus itself,
        // and onCreate reads it only after component.inject(this).
        initComponent();
        thirdLoginHelper = new LoginPlatformManager(this, eventBus, new com.google.gson.Gson());
        initHockeyApp();
    }

    private void initHockeyApp() {
        UpdateManager.register(this);

    }

    private void stopHockeyApp() {

        UpdateManager.unregister();
    }

    @Override
    protected FlowContainer createContainer() {
        FlowFrameContainerLayout flowFrameContainerLayout = new FlowFrameContainerLayout(this);
        flowFrameContainerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return flowFrameContainerLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering by request code, so the login manager must
        // pick out its own requests.
        thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thirdLoginHelper.release();
        // Mirrors the addActivity call in onCreate, so the stack only holds activities that are
        // still alive.
        ActivityStack.getInstance().removeActivity(this);
        App.getAppComponent(this).getMultiTextClientManager().closeAll();
        App.getAppComponent(this).getScanCache().clear();

        /**结束hockey*/
        stopHockeyApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**结束hockey*/
        stopHockeyApp();
    }

    public FlowMainComponent getComponent() {
        return component;
    }

    private FlowMainComponent component;

    /**
     * The built component is stored before inject runs, so getComponent returns it from that point
     * on.
     */
    private void initComponent() {
        component = FlowMainComponentImpl.newBuilder()

                .setAppComponent(App.getAppComponent(this))

                .setActivityModule(new ActivityModule())
                .build();
        component.inject(this);
    }
}
