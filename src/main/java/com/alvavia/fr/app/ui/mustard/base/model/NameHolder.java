/*
 * Wraps a name; outside code must use the constructor taking it.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class NameHolder {
    private NameHolder() {
    }

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
