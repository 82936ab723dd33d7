/*
 * Holds one mutable visible flag, set at construction and changeable through setVisible.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class VisibilityFlag {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}
