/*
 * Base activity for store screens that registers each instance with ActivityStack in onCreate and
 * removes it in onDestroy. When a subclass sets a layout containing R.id.toolbar, setContentView
 * makes that toolbar the action bar and hides its built-in title. It also routes window title
 * changes into the toolbar's R.id.title text view and makes R.id.back call onBackPressed.
 * Subclasses get their injector from getActivityComponent, which builds it on first use.
 */
package com.alvavia.fr.app.ui.store.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents.ActivityInjector;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;

public abstract class StoreBaseActivity extends AppCompatActivity {
    protected Toolbar mToolbar;

    protected TextView mTitle;
    protected ImageView mBack;


    protected ActivityInjector activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * The toolbar fields stay null when the layout lacks R.id.toolbar, and onTitleChanged then
     * leaves the title alone.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View view = findViewById(R.id.toolbar);
        if (view != null) {
            mToolbar = (Toolbar) view;
            setSupportActionBar(mToolbar);
            mTitle = (TextView) view.findViewById(R.id.title);
            mBack = (ImageView) view.findViewById(R.id.back);
            if (mToolbar != null) {
                // The built-in title is turned off so only the custom mTitle view shows the
                // activity title.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (mBack != null) {
                mBack.setOnClickListener(v -> {
                    onBackPressed();
                });
            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
    /**
     * Built on the first call and then cached for this instance; CartActivity calls it even before
     * super.onCreate.
     */
    protected ActivityInjector getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = ActivityComponents.createInjector(this);
        }
        return activityComponent;
    }
}
