/*
 * Marker interface with no methods; it only bounds the view type BasePresenter accepts.
 */
package com.alvavia.fr.app.ui.login.presenter;

public interface BaseView {
}
