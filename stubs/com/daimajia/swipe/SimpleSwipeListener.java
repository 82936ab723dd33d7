// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SimpleSwipeListener (not served by any
// registry): a SwipeListener that does nothing, for callers to override what they need.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }
}
