/*
 * Lets a scroll listener ask whether a load is already running.
 */
package com.alvavia.fr.app.ui.store;

public interface LoadingStateProvider {
    boolean isLoading();
}
