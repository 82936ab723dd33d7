/*
 * Presenter type for ConnectingView, adding nothing to LifecyclePresenter.
 */
package com.alvavia.fr.app.ui.flow.connecting.base;

import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;

public class ConnectingPresenter extends LifecyclePresenter<ConnectingView> {
}
