package com.alvavia.fr.app.ui.mustard.editor.multivideo;

import android.content.Context;

/**
 * View contract for the generation screen: progress updates, success and error notices, and access
 * to a Context.
 */
public interface GenerateView {

    void setProgress(long time, long delta, long total);

    void onGenerateSuccess();

    void onGenerateError();

    Context getContext();
}
