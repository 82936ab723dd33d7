/*
 * Pairs an index with a selected flag, both fixed at construction and read through getters.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class IndexAndFlag {
    private int index;
    private boolean selected;

    public IndexAndFlag(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }
}
