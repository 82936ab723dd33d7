/*
 * Presenter contract: load applies a MultiVideoEditorModel, and clear resets the presenter's
 * state.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo;

public interface MultiVideoPresenter {

    void load(MultiVideoEditorModel model);

    void clear();

}
