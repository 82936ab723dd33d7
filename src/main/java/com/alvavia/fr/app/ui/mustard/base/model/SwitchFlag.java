/*
 * Holds one mutable checked flag, set at construction and changeable through setChecked.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class SwitchFlag {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public SwitchFlag(boolean checked) {
        this.checked = checked;
    }
}
