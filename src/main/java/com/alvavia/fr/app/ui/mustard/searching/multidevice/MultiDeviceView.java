/*
 * Contract the presenter uses to show the adapter and device count, and to read or set the checked
 * row, where -1 means none.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.adapter.DeviceListAdapter;

interface MultiDeviceView extends BaseView {
    void setListAdapter(DeviceListAdapter adapter);

    int getListCheckedIndex();

    void setDeviceCount(int deviceCount);

    void setListCheckedIndex(int index);
}
