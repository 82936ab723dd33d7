/*
 * Wraps a list of Integer values in a public mutable field; the constructor stores the given list
 * itself, not a copy.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import java.util.ArrayList;

public class IntegerListHolder {

    public IntegerListHolder(ArrayList<Integer> values){
        this.values = values;
    }

    public ArrayList<Integer> values;
}
