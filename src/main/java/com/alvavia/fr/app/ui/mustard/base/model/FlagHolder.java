/*
 * Wraps one boolean flag fixed at construction and read through isFlag.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
