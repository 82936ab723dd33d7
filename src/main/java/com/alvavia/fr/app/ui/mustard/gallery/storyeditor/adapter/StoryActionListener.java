/*
 * Reports a story action's result with a string, or a failure with detail.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter;

public interface StoryActionListener {
    void onResult(boolean result, String selectedJustCover);

    void onFailure(boolean result, String detail);
}
