/*
 * Contract for starting a generation from a MultiVideoEditorModel, reporting through a
 * GenerateVideoListener, and cancelling it.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo;

import com.fendevan.app.videoeditor.GenerateVideoListener;

public interface MultiVideoGenerator {

    void generate(MultiVideoEditorModel config, GenerateVideoListener listener);

    void cancel();

}
