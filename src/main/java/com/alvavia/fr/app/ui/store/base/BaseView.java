/*
 * Marker type with no methods, required of every view StoreBasePresenter holds.
 */
package com.alvavia.fr.app.ui.store.base;

public interface BaseView {
}
