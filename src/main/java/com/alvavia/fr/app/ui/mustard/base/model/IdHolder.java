/*
 * Wraps one int id; the constructor always replaces the -1 default.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class IdHolder {

    private int id = -1;

    public IdHolder(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
