package com.alvavia.fr.app.ui.mustard.camera.callback;

public interface LiveStateCallback {

    void onResult(boolean bigTarget,
                  boolean success);

    void onFinished(boolean bigTarget);
}
