/*
 * Pairs a Wi-Fi list item with its password and converts the pair to and from JSON with Gson:
 * toString writes it, and fromString reads it back.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.models.WiFiListItem;

public class LastConnectedWifi {
    private WiFiListItem item;
    private String password;

    public LastConnectedWifi(WiFiListItem item, String password) {
        this.item = item;
        this.password = password;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // A new Gson is built on every call and serializes both item and password.
        return gson.toJson(this);
    }

    public static LastConnectedWifi fromString(Gson gson, String json) {
        // Null or empty JSON gives null, and so does any parse exception; the exception message is
        // logged.
        if (!TextUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, LastConnectedWifi.class);
            } catch (Exception e) {
                TraceLog.logDebug("Plucky", "LastConnectedWifi convert failed:%s", e.getMessage());
                return null;
            }
        }

        return null;
    }

    public WiFiListItem getItem() {
        return item;
    }

    public void setItem(WiFiListItem item) {
        this.item = item;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
