package com.alvavia.fr.app.ui.mustard.base.lib;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods, so that a caller overrides only the events it needs.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
