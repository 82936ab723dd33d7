/*
 * Receiver for a product list that can replace it, extend it, or empty it.
 */
package com.alvavia.fr.app.ui.store.home;

interface ProductsCallback<T> {

    void setItems(T items);

    void appendItems(T items);

    void clear();

}
