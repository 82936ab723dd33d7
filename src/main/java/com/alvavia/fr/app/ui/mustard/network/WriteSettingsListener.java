/*
 * Single-method callback that implementers receive when write-settings permission is needed.
 */
package com.alvavia.fr.app.ui.mustard.network;

public interface WriteSettingsListener {
    void needWriteSettingsPermission();
}
