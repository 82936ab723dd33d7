/*
 * Callbacks for selection changes, save and share taps, and refused selections.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter;

public interface PhotoSelectionListener {
    void onSelectionChanged(int position);
    void onSave(int position);
    void onShare(int position);
    void onSelectionLimitReached();
}
