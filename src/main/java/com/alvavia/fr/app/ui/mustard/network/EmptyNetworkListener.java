/*
 * Both callbacks do nothing, giving a WifiSelectionListener that ignores every selection and
 * switch event.
 */
package com.alvavia.fr.app.ui.mustard.network;

import com.alvavia.fr.app.ui.mustard.network.listener.WifiSelectionListener;
import com.alvavia.fr.models.WiFiListItem;

public class EmptyNetworkListener implements WifiSelectionListener {
    @Override
    public void onWifiSelected(WiFiListItem item) {

    }

    @Override
    public void onSwitchChanged(boolean isOn) {

    }
}
