/*
 * Feeds a sectioned pinned-header list of Wi-Fi networks. The scan, device status, hotspot config
 * and selection each come in through a setter. The setter stores its value, rebuilds wifiItems in
 * place through refreshList and notifies the list, so the rows reflect all four together.
 * refreshList moves the current network to the top and, before Oreo, adds a hotspot slot. It also
 * drops the network the device is on, or the selected one, which the network header receives
 * instead. Clicks go to one AplistActionListener. The constructor registers a preference listener,
 * and unregisterPrefListener removes it.
 */
package com.alvavia.fr.app.ui.mustard.network.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.network.viewholder.AplistItemViewHolder;
import com.alvavia.fr.app.ui.mustard.network.viewholder.NetworkHeaderViewHolder;
import com.alvavia.fr.app.ui.mustard.network.viewholder.NormalHeaderViewHolder;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import echo.engineer.ee_pinnedheaderlistview.SectionedBaseAdapter;

public class AplistAdapter extends SectionedBaseAdapter implements SharedPreferences.OnSharedPreferenceChangeListener,
        AplistItemViewHolder.ItemClickListener, NetworkHeaderViewHolder.HeaderActionListener {
    /**
     * Null until setActionListener is called; clicks are dropped while it is null.
     */
    private AplistActionListener actionListener;
    /**
     * Never reassigned and never null. It is reordered and trimmed by refreshList and may hold a
     * placeholder row whose bssid is placeholder_for_hotspot.
     */
    private List<WiFiListItem> wifiItems = new ArrayList<>();
    private FrontRowStatus deviceStatus;
    private WifiConfiguration hotspotConfig;
    /**
     * Cached row for the hotspot. setHotspotConfig clears it, and getHotspotItem fills it lazily,
     * as does refreshList when the hotspot's SSID appears in the scan.
     */
    private WiFiListItem hotspotItem;
    /**
     * While set, this network replaces the device's current network as the row that refreshList
     * removes.
     */
    private WiFiListItem selectedItem;
    /**
     * Drives the loading indicator on normal headers.
     */
    private boolean headerChecked = false;
    /**
     * Enables the network header's switch; it starts as true.
     */
    private boolean connectEnabled;
    private Context context;
    private DevicePreference deviceManager;
    private DeviceFeatureSupport featureSupport;

    /**
     * Registers with the device preferences so that a change of current_device_type redraws the
     * header's device icon. unregisterPrefListener removes the registration.
     */
    public AplistAdapter(Context context) {
        this.context = context;
        connectEnabled = true;
        featureSupport = App.getAppComponent(context).getDeviceFeatureSupport();

        deviceManager = App.getAppComponent(context).getDevicePreference();
        deviceManager.getPrefs().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Copies the given list, or empties the list on null, so later swaps and removals never touch
     * the caller's list.
     */
    public void setWifiList(List<WiFiListItem> wifiItems) {
        this.wifiItems.clear();
        if (wifiItems != null) {
            this.wifiItems.addAll(wifiItems);
        }

        refreshList();
        notifyDataSetChanged();
    }

    /**
     * A null config maps to WIFICIPHER_NOPASS. A non-null config maps to NOPASS only when bit 0
     * (KeyMgmt.NONE) is the only bit set, which gives a BitSet length of 1; every other config
     * returns null.
     */
    private WiFiListItem.Capabilities resolveCapabilities(WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration == null) {
            return WiFiListItem.Capabilities.WIFICIPHER_NOPASS;
        }

        WiFiListItem.Capabilities capabilities;
        if (wifiConfiguration.allowedKeyManagement.length() == 1 && wifiConfiguration.allowedKeyManagement.get(0)) {
            capabilities = WiFiListItem.Capabilities.WIFICIPHER_NOPASS;
        } else {
            capabilities = null;
        }
        return capabilities;
    }

    /**
     * Returns null without a hotspot config. Otherwise the config is converted once through
     * BaseFunc.toWiFiItemInfo and reused until setHotspotConfig clears it or refreshList replaces
     * it.
     */
    public WiFiListItem getHotspotItem() {
        if (hotspotConfig == null) {
            return null;
        }

        if (hotspotItem == null) {
            hotspotItem = BaseFunc.toWiFiItemInfo(hotspotConfig).item;
        }

        return hotspotItem;
    }

    public WifiConfiguration getHotspotConfig() {
        return hotspotConfig;
    }

    private void refreshList() {
        String currentSsid = BaseFunc.getCurrentSsid(context);
        boolean hasEverSwaped = false;

        // Only a swap is done, so the former first item lands where the current network was. For
        // example, [A, B, C] with current SSID C becomes [C, B, A].
        int currentSsidIndex = findSsidIndex(currentSsid);
        final int itemCount = wifiItems.size();
        if (currentSsidIndex >= 0 && currentSsidIndex < itemCount) {
            Collections.swap(wifiItems, 0, currentSsidIndex);
            hasEverSwaped = true;
        }

        if (SdkVersion.isBeforeOreo()) {
            // Put the hotspot entry (or a placeholder for it) right after the current network
            int hotspotIndex = findPlaceholderIndex();
            TraceLog.logInfo("Plucky", "checkList swap hotspot items:%s hotspotIndex:%s", new Gson().toJson(wifiItems), hotspotIndex);
            // refreshList runs again on the same list for every update, so a placeholder from an
            // earlier run is found and reused here instead of a second one being added. For
            // example, [C, B, A, P] after a current-network swap becomes [C, P, A, B].
            if (hotspotIndex >= 0 && hotspotIndex < itemCount) {
                if (hasEverSwaped) {
                    Collections.swap(wifiItems, 1, hotspotIndex);
                } else {
                    Collections.swap(wifiItems, 0, hotspotIndex);
                }
            } else {
                // With no placeholder present, a new one whose ssid and bssid are both
                // placeholder_for_hotspot goes into slot 1 after a swap, or slot 0 without one.
                WiFiListItem placeholder = new WiFiListItem("placeholder_for_hotspot", "placeholder_for_hotspot",
                        resolveCapabilities(null), 5, false, false);
                if (hasEverSwaped) {
                    wifiItems.add(1, placeholder);
                } else {
                    wifiItems.add(0, placeholder);
                }
            }

            // A scan entry with the hotspot's SSID is taken out and kept as hotspotItem, so the
            // hotspot appears only through the placeholder row, which getItemView draws with that
            // item.
            if (hotspotConfig != null) {
                int removeIndex = findSsidIndex(hotspotConfig.SSID);
                if (removeIndex > -1 && removeIndex < wifiItems.size()) {
                    hotspotItem = wifiItems.get(removeIndex);
                    wifiItems.remove(removeIndex);
                }
            }
        }

        // A selection, if any, takes precedence over the device's current network as the row to
        // hide.
        WiFiListItem checkItem;
        if (selectedItem != null) {
            checkItem = selectedItem;
        } else {
            checkItem = getDeviceWifiItem();
        }

        // With neither a selection nor a device status, nothing more is removed.
        if (checkItem == null) {
            return;
        }

        int removeIndex;
        // When that network is the hotspot, its SSID entry may already be gone, so the placeholder
        // row is removed instead.
        if (hotspotConfig != null && TextUtils.equals(hotspotConfig.SSID, checkItem.ssid)) {
            removeIndex = findPlaceholderIndex();
        } else {
            removeIndex = findItemIndex(checkItem);
        }

        if (removeIndex > -1 && removeIndex < wifiItems.size()) {
            wifiItems.remove(removeIndex);
        }

        TraceLog.logInfo("Plucky", "checkList items:%s", new Gson().toJson(wifiItems));
    }

    /**
     * Returns null until setStatus has supplied a status.
     */
    private WiFiListItem getDeviceWifiItem() {
        if (deviceStatus == null) {
            return null;
        }
        return BaseDeviceBean.getWifiListItem(deviceStatus);
    }

    /**
     * Clears the cached hotspotItem so it is rebuilt from the new config.
     */
    public void setHotspotConfig(WifiConfiguration hotspotConfig) {
        this.hotspotConfig = hotspotConfig;
        hotspotItem = null;
        refreshList();
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first row whose bssid is placeholder_for_hotspot, or -1.
     */
    private int findPlaceholderIndex() {
        if (wifiItems == null) {
            return -1;
        }

        final int itemCount = wifiItems.size();
        for (int i = 0; i < itemCount; i++) {
            WiFiListItem item = wifiItems.get(i);
            if (TextUtils.equals("placeholder_for_hotspot", item.bssid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first exact SSID match. A null or empty SSID, or no match, gives -1, and later
     * duplicates are never found.
     */
    private int findSsidIndex(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }

        if (wifiItems == null) {
            return -1;
        }

        final int itemCount = wifiItems.size();
        for (int i = 0; i < itemCount; i++) {
            WiFiListItem item = wifiItems.get(i);
            if (TextUtils.equals(ssid, item.ssid)) {
                return i;
            }
        }

        return -1;
    }

    private int findItemIndex(WiFiListItem wiFiListItem) {
        if (wiFiListItem == null) {
            return -1;
        }

        return findSsidIndex(wiFiListItem.ssid);
    }

    /**
     * Kept in step with getCountForSection(int), the child view and getHeaderText. With supportsBuild616, group 0
     * has only a header, group 1 holds the device AP row and group 2 the networks. Otherwise group
     * 0 has only a header and group 1 holds the networks.
     */
    @Override
    public int getSectionCount() {
        return featureSupport.supportsBuild616() ? 3 : 2;
    }

    /**
     * Group 0 is type 1, built as NetworkHeaderViewHolder. All other groups are type 0, built as
     * NormalHeaderViewHolder. getSectionHeaderViewTypeCount() returns 2 to match these two values.
     */
    @Override
    public int getSectionHeaderViewType(int groupPosition) {
        if (groupPosition == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getItemId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Example: with supportsBuild616 and 4 networks the groups count 0, 1 and 4 rows; without it
     * they count 0 and 4.
     */
    @Override
    public int getCountForSection(int groupPosition) {
        if (featureSupport.supportsBuild616()) {
            if (groupPosition == 0) {
                return 0;
            } else if (groupPosition == 1) {
                return 1;
            } else {
                return wifiItems != null ? wifiItems.size() : 0;
            }
        }

        if (groupPosition == 0) {
            return 0;
        }

        return wifiItems != null ? wifiItems.size() : 0;
    }

    public void setStatus(FrontRowStatus status) {
        this.deviceStatus = status;
        refreshList();
        notifyDataSetChanged();
    }

    /**
     * The selected network is hidden from the rows for as long as it stays selected.
     */
    public void setSelectedItem(WiFiListItem selectedItem) {
        this.selectedItem = selectedItem;
        refreshList();
        notifyDataSetChanged();
    }

    /**
     * With true the selection is simply dropped. With false, a selected network not found in the
     * list is first appended at the end, so it comes back as an ordinary row. Both paths then
     * rebuild the list.
     */
    public void setSelectionCleared(boolean isCleared) {
        if (isCleared) {
            selectedItem = null;
            refreshList();
            notifyDataSetChanged();
        } else {
            if (selectedItem != null && wifiItems != null) {
                int index = findItemIndex(selectedItem);
                if (index == -1) {
                    wifiItems.add(selectedItem);
                }
            }
            selectedItem = null;
            refreshList();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 2;
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // Rows of the networks group come from wifiItems. The single row of group 1 under
        // supportsBuild616 is built here for the device AP.
        boolean showSelectedStyle = featureSupport.supportsBuild616() ?
                groupPosition == 2 : groupPosition != 0;

        WiFiListItem wiFiItem;
        int itemType;
        if (showSelectedStyle) {
            wiFiItem = wifiItems.get(childPosition);
            // A placeholder row is drawn as type 18, using the hotspot item when one is known and
            // the placeholder otherwise. Every other network row is type 17.
            if (TextUtils.equals("placeholder_for_hotspot", wiFiItem.bssid)) {
                itemType = 18;
                WiFiListItem hotspotItem = getHotspotItem();
                wiFiItem = hotspotItem != null ? hotspotItem : wiFiItem;
            } else {
                itemType = 17;
            }
        } else {
            DevicePreference pref = App.getAppComponent(context).getDevicePreference();
            String pairingToken = pref.getPairedToken();
            String ssid;
            // The SSID is the paired token if there is one. Otherwise it is FrontRow plus the last
            // four characters of the Bluetooth MAC, with colons removed and uppercased, so a MAC
            // ending ee:ff gives FrontRowEEFF. A MAC of four characters or fewer is appended
            // whole, and no MAC leaves plain FrontRow.
            if (!TextUtils.isEmpty(pairingToken)) {
                ssid = pairingToken;
            } else {
                ssid = "FrontRow";
                String btMac = pref.getBoundDeviceBtMac();
                if (!TextUtils.isEmpty(btMac)) {
                    btMac = btMac.replace(":", "").toUpperCase();
                    if (btMac.length() > 4) {
                        ssid += btMac.substring(btMac.length() - 4);
                    } else {
                        ssid += btMac;
                    }
                }
            }
            // The device AP row is a WPA entry, not connected, at level 5, with bssid ssid-bssid.
            wiFiItem = new WiFiListItem.WiFiListItemBuilder()
                    .ssid(ssid)
                    .bssid(ssid + "-bssid")
                    .capabilities(WiFiListItem.Capabilities.WIFICIPHER_WPA)
                    .connected(false)
                    .level(5)
                    .build();
            itemType = 19;
        }

        View itemView;
        if (convertView == null) {
            itemView = AplistItemViewHolder.create(context);
        } else {
            itemView = convertView;
        }

        AplistItemViewHolder viewHolder = (AplistItemViewHolder) itemView.getTag();
        // Uses the same row count as getCountForSection(int), so only the final row of each group is marked last.
        boolean isLast = childPosition == getCountForSection(groupPosition) - 1;
        // The device-status indication on a row is turned on only when the Wi-Fi health text
        // resolves to the unreachable string.
        boolean showDeviceStatus = BaseDeviceBean.getWifiHealthDescResId(deviceStatus) ==
                R.string.fr_mustard_wifi_health_unreachable;
        viewHolder.bind(itemType, wiFiItem, isLast, selectedItem != null,
                BaseDeviceBean.isWifiConnected(deviceStatus), showDeviceStatus);
        viewHolder.setClickListener(this);

        return itemView;
    }

    @Override
    public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        View itemView;
        int groupType = getSectionHeaderViewType(groupPosition);
        // A recycled header view is cast by type, which relies on the recycled view matching
        // getSectionHeaderViewType(groupPosition).
        if (convertView == null || groupType == 0) {
            if (groupType == 0) {
                itemView = NormalHeaderViewHolder.create(context, getHeaderText(groupPosition, context), parent);
            } else {
                itemView = NetworkHeaderViewHolder.create(context);
            }
        } else {
            itemView = convertView;
        }

        // Normal headers take their loading state from headerChecked, except the device AP header
        // (group 1 under supportsBuild616), which never shows loading.
        if (groupType == 0) {
            NormalHeaderViewHolder headerViewHolder = (NormalHeaderViewHolder) itemView.getTag();
            if (featureSupport.supportsBuild616() && groupPosition == 1) {
                headerViewHolder.setLoading(false);
            } else {
                headerViewHolder.setLoading(headerChecked);
            }
        } else {
            // The network header is reconfigured on every call from the current status, selection,
            // switch state and device type. Its clicks are routed back to this adapter.
            NetworkHeaderViewHolder headerViewHolder = (NetworkHeaderViewHolder) itemView.getTag();
            headerViewHolder.updateHealth(deviceStatus, selectedItem, featureSupport.isNotSidekick());
            headerViewHolder.setSwitchEnabled(connectEnabled);
            headerViewHolder.setDeviceIcon(deviceManager.getCurrentDeviceType());
            headerViewHolder.setListener(this);
        }

        return itemView;
    }

    /**
     * Only called for normal headers. Group 1 under supportsBuild616 gets the connect-device-AP
     * label with the model name uppercased; every other group gets the choose-Wi-Fi label.
     */
    private CharSequence getHeaderText(int groupPosition, Context context) {
        if (!featureSupport.supportsBuild616()) {
            return context.getString(R.string.fr_mustard_label_choose_wifi);
        }

        if (groupPosition == 1) {
            CharSequence label = DeviceResources.getCurrentModelName(context);
            return context.getString(R.string.fr_mustard_label_connect_device_ap, label.toString().toUpperCase());
        } else {
            return context.getString(R.string.fr_mustard_label_choose_wifi);
        }
    }

    public void setConnectEnabled(boolean enabled) {
        connectEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setHeaderChecked(boolean headerChecked) {
        this.headerChecked = headerChecked;
        notifyDataSetChanged();
    }

    public void unregisterPrefListener() {
        deviceManager.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other preference keys are ignored. A device type change redraws the list so
        // setDeviceIcon picks up the new type.
        if ("current_device_type".equals(key)) {
            notifyDataSetChanged();
        }
    }

    public void setActionListener(AplistActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onItemClick(View view, int action, WiFiListItem wiFiItem) {
        if (actionListener != null) {
            actionListener.onAplistAction(action, wiFiItem);
        }
    }

    @Override
    public void onWifiClick(View view) {
        // Reports action 16 with the device's network, and does nothing until a status has
        // arrived.
        if (actionListener != null && deviceStatus != null) {
            actionListener.onAplistAction(16, getDeviceWifiItem());
        }
    }

    @Override
    public void onSwitchToggled(boolean isOn) {
        if (actionListener != null) {
            actionListener.onHeaderToggled(isOn);
        }
    }

    public boolean hasSelectedItem() {
        return selectedItem != null;
    }

    public String getSelectedSsid() {
        return selectedItem != null ? selectedItem.ssid : null;
    }

    /**
     * onAplistAction receives row actions from the item view holder and action 16 from the
     * header's Wi-Fi click. onHeaderToggled receives the header switch state.
     */
    public interface AplistActionListener {
        void onHeaderToggled(boolean isOn);

        void onAplistAction(int action, WiFiListItem item);
    }
}
