/*
 * Host-view contract the key changers rely on: adding and removing children, the current state, a
 * transition-in-progress flag, and a resume, pause and destroy lifecycle.
 */
package com.alvavia.fr.library.flow.views.container;

import android.view.View;

import com.alvavia.fr.library.flow.views.FlowViewState;

public interface FlowContainer {

    boolean isTraversing();

    FlowViewState getState();

    void addView(View view);

    void removeView(View view);

    void resume();

    void pause();

    void destroy();

    boolean isResumed();
}
