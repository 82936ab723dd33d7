/*
 * Wraps one label string in a public final field.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class LabelHolder {
    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
