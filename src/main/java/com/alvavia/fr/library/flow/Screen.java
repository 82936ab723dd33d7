/*
 * Presenter with activity hooks that FlowActivity forwards to the current screen; onBackPressed
 * returning false lets the back press fall through to Flow.
 */
package com.alvavia.fr.library.flow;

import android.content.Intent;
import android.view.View;

/**
 * Screen需要实现的生命周期方法。
 *
 * @see ScreenState
 */
public class Screen<V extends View> extends Presenter<V> {

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }
    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
