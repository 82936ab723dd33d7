package com.alvavia.fr.app;

import com.fendevan.app.videoeditor.GenerateVideoListener;
import com.fendevan.app.videoeditor.GenerateVideoUtils;
import com.fendevan.app.videoeditor.VideoUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-host stand-in for the app's native video library (video_utils with x264 and FFmpeg), which
 * the project doesn't hold and no registry serves. Robolectric instruments its package
 * (robolectric.properties), so its System.loadLibrary calls load nothing and its native methods
 * answer zero; these shadows (named there) answer as the library does when it can't read a file:
 * initVideo below zero, so the callers' fallbacks run, and generateVideo an error to its listener.
 */
public final class NativeVideoLibrary {

    @Implements(VideoUtils.class)
    public static class ShadowVideoUtils {
        @Implementation
        protected static int initVideo(String path) {
            return -1;
        }
    }

    @Implements(GenerateVideoUtils.class)
    public static class ShadowGenerateVideoUtils {
        @Implementation
        protected static void generateVideo(String sourcePath, String destPath, int executeFlags,
                                            GenerateVideoListener listener) {
            listener.onError(-1);
        }
    }
}
