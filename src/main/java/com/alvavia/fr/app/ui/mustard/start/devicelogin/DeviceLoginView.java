/*
 * Setters the presenter uses to show the device icon type, list title, name line and count badge.
 */
package com.alvavia.fr.app.ui.mustard.start.devicelogin;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

interface DeviceLoginView extends BaseView {
    void setDeviceType(byte type);

    void setListTitle(String title);

    void setDeviceNameList(String list);

    void setDeviceCount(boolean visible, int count);
}
