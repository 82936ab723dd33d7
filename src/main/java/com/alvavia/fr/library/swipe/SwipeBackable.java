package com.alvavia.fr.library.swipe;

/**
 * Marks a view that the user can swipe away to go back.
 */
public interface SwipeBackable {
}
