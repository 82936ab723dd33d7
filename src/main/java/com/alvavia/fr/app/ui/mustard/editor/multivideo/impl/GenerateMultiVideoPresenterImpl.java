/*
 * Links a GenerateView to a GenerateMultiVideoModelImpl built from the view's context. load starts
 * generation and passes progress, success and failure straight to the view, dropping the result
 * info and error code. clear cancels the generation and unbinds.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo.impl;

import com.fendevan.app.videoeditor.GenerateVideoInfo;
import com.fendevan.app.videoeditor.GenerateVideoListener;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.GenerateView;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoEditorModel;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoGenerator;
import com.alvavia.fr.app.ui.mustard.editor.multivideo.MultiVideoPresenter;

public class GenerateMultiVideoPresenterImpl implements MultiVideoPresenter {
    private GenerateView view;
    private MultiVideoGenerator model;

    public GenerateMultiVideoPresenterImpl(GenerateView view) {
        this.view = view;
        this.model = new GenerateMultiVideoModelImpl(view.getContext());
    }

    @Override
    public void load(MultiVideoEditorModel editorModel) {
        model.generate(editorModel, new GenerateVideoListener() {
            @Override
            public void onProgress(int progress, int total, long remainingTime) {
                // Values pass through unchanged: progress is already a capped percent and total is
                // 100.
                view.setProgress(progress, total, remainingTime);
            }

            @Override
            public void onSuccess(GenerateVideoInfo generateVideoInfo) {
                view.onGenerateSuccess();
            }

            @Override
            public void onError(int errorCode) {
                // The error code is not passed on; the view shows one generic failure.
                view.onGenerateError();
            }
        });
    }

    @Override
    public void clear() {
        // Must be called when the view is destroyed, so the service binding does not outlive it.
        model.cancel();
    }
}
