package com.alvavia.fr.app.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of every screen of the app. Each screen gets its Dagger injector from its own subclass,
 * made on first request.
 */
public abstract class RootActivity extends AppCompatActivity {

    protected abstract Object getActivityComponent();
}
