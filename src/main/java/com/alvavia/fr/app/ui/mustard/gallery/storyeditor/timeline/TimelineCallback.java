package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

/**
 * Receives drag, swipe and scale events from the timeline.
 */
public interface TimelineCallback {
    /**
     * Asked during swipes through TimelineTouchHelper; false makes swiping an item impractical.
     */
    boolean canSwipe(int position);
    void onScale(float scale);
    void onScaleBegin();
    void onScaleEnd();
    void onItemSwiped(int position);
    void onItemDragMove(int from, int to);
    void onItemDragStart(int position);
    void onItemDragStop(int position);
}
