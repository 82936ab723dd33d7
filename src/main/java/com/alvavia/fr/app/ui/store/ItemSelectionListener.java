/*
 * Callback reporting a chosen item together with its list position.
 */
package com.alvavia.fr.app.ui.store;

public interface ItemSelectionListener<T> {
    void onItemSelected(T item, int position);
}
