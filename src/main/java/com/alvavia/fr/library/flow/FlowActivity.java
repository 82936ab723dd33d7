/*
 * Base activity that installs Flow navigation and hosts screens in a container view.
 * attachBaseContext installs Flow with the subclass's initial key and a dispatcher that forwards
 * to the changer chosen in onCreate from the container's type. Lifecycle callbacks, activity
 * results and back presses then go to the container and to the current Screen, which is read from
 * the container's state.
 */
package com.alvavia.fr.library.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alvavia.fr.library.flow.views.container.FlowContainer;
import com.alvavia.fr.library.flow.views.container.FlowStackContainerLayout;

import flow.Dispatcher;
import flow.Flow;
import flow.KeyChanger;
import flow.KeyDispatcher;
import flow.Traversal;
import flow.TraversalCallback;

/**
 * screen and it's controller's entry。
 */
public abstract class FlowActivity extends Activity {

    private final String tag = getClass().getSimpleName();

    private Activity activity;

    private FlowContainer container;

    private Dispatcher changer;

    @Override
    protected void attachBaseContext(Context baseContext) {
        activity = this;

        // Flow is installed before onCreate, so the dispatcher forwards through the changer field
        // instead of holding the container; changer must be set before Flow dispatches a
        // traversal.
        super.attachBaseContext(
                flow.Flow.configure(baseContext, activity)
                        .defaultKey(getInitialScreen())
                        .dispatcher(new Dispatcher() {
                            @Override
                            public void dispatch(Traversal traversal, TraversalCallback callback) {
                                changer.dispatch(traversal, callback);
                            }
                        })
                        .install());
        Log.d(tag, "attachBaseContext: ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        container = createContainer();

        // A KeyChanger container is wrapped by Flow's KeyDispatcher, a plain Dispatcher is used as
        // is, and any other container fails at startup.
        if (container instanceof KeyChanger) {
            changer = KeyDispatcher.configure(activity, (KeyChanger) container).build();
        } else if (container instanceof Dispatcher) {
            changer = (Dispatcher) container;
        } else {
            throw new RuntimeException("FlowContainerLayout need to implement KeyChanger or Dispatcher");
        }

        // The container is also cast to View, so createContainer must return a View.
        setContentView((View) container);
    }

    /**
     * change this if you need a special animation.
     */
    protected FlowContainer createContainer() {
        FlowStackContainerLayout container = new FlowStackContainerLayout(this, activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    /**
     * return the current screen.
     *
     * @return nullable.
     */
    protected Screen getCurrentScreen() {
        // Null when the container has no state yet; otherwise the state's presenter must be a
        // Screen or the cast fails.
        if (container.getState() == null) {
            return null;
        }
        return (Screen) container.getState().getPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(tag, "onResume: ");
        // The container resumes before the screen, and in onPause it also pauses before the
        // screen.
        container.resume();

        Screen screen = getCurrentScreen();
        if (screen == null) {
            return;
        }

        screen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(tag, "onPause: ");
        container.pause();

        Screen screen = getCurrentScreen();
        if (screen == null) {
            return;
        }

        screen.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "onActivityResult: ");

        Screen screen = getCurrentScreen();
        if (screen == null) {
            return;
        }

        screen.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped while the container is traversing.
        if (container.isTraversing()) {
            return;
        }

        // The screen handles back first, then Flow pops its history, and only if both decline does
        // the activity's default back handling run.
        Screen currentScreen = getCurrentScreen();
        if (currentScreen != null && currentScreen.onBackPressed()) {
            return;
        }

        if (Flow.get(this).goBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        container.destroy();
    }

    /**
     * Read in attachBaseContext, before onCreate, so it must not depend on anything set up in
     * onCreate.
     */
    public abstract Object getInitialScreen();
}
