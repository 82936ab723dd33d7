package com.alvavia.fr.app.ui.base;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * PatternView.OnPatternListener with empty methods, so that a caller overrides only the events it
 * needs.
 */
public class EmptyPatternListener implements PatternView.OnPatternListener {

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
    }
}
