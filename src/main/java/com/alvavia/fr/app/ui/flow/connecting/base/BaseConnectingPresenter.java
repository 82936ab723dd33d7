package com.alvavia.fr.app.ui.flow.connecting.base;

/**
 * The presenter type a connecting screen's component hands out (see
 * ConnectingScreen.ConnectingDependencies). Concrete presenters of the connecting step, such as the
 * one in the di package, extend it.
 */
public class BaseConnectingPresenter extends ConnectingPresenter {
}
