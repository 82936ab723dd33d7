package com.alvavia.fr.app.cmpts;

/**
 * Whether the home screen is showing; held in memory for the life of the process.
 */
public class HomeScreenState {

    private volatile boolean showing;

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
