/*
 * The lifecycle stages that LifecyclePresenter emits: CREATE, VISIBLE, INVISIBLE and DESTROY.
 */
package com.alvavia.fr.app.ui.flow.base;

public enum FlowActivityPresenterEvent {
    CREATE,
    VISIBLE,
    INVISIBLE,
    DESTROY
}
