/*
 * Callbacks for a Wi-Fi on/off switch change and for picking a Wi-Fi list item.
 */
package com.alvavia.fr.app.ui.mustard.network.listener;

import com.alvavia.fr.models.WiFiListItem;

public interface WifiSelectionListener {

    void onSwitchChanged(boolean on);

    void onWifiSelected(WiFiListItem wifi);

}
