/*
 * Implements TimelineCallback by ignoring every event and allowing no swipes.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

public class NoOpTimelineCallback implements TimelineCallback {
    @Override
    public boolean canSwipe(int position) {
        // Returning false makes TimelineTouchHelper use an unreachable swipe threshold.
        return false;
    }

    @Override
    public void onScale(float scale) {
    }

    @Override
    public void onScaleBegin() {

    }

    @Override
    public void onScaleEnd() {
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void onItemDragMove(int from, int to) {
    }

    @Override
    public void onItemDragStart(int position) {
    }

    @Override
    public void onItemDragStop(int position) {
    }
}
