/*
 * Base callback with empty result and completion hooks for subclasses to override.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

class DownloadCallback {

    public void onResult(boolean success, String message) {}

    public void onDone() {}
}
