/*
 * Hosts the welcome layout and finds the version TextView before attach. It builds its presenter
 * by asking the current WelcomeScreen key for a component rooted at the activity's root component.
 * setVersion relies on onPreAttach having run, since versionText is null until then.
 */
package com.alvavia.fr.app.ui.flow.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

public class WelcomeView extends FlowRelativeLayout {

    private TextView versionText;

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        versionText = (TextView) findViewById(R.id.tvVersion);
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    public void setVersion(String version) {
        versionText.setText("Version " + version);
    }

    protected WelcomePresenter buildPresenter() {
        // The Flow key must be a WelcomeScreen, and the context's "root_component" service must be
        // an ActivityProvider; otherwise the casts throw ClassCastException.
        return ((WelcomeScreen) Flow.getKey(this))
                .buildComponent((FlowMainActivity.ActivityProvider) getContext().getSystemService("root_component"))
                .welcomePresenter();
    }
}
