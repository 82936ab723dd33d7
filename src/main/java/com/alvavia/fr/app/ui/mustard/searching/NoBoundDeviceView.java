/*
 * Screen contract that NoBoundDevicePresenter drives: it tells the screen what to show and reads a
 * few flags that steer its start-up behaviour.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.models.FrontRowInformation;

public interface NoBoundDeviceView extends BaseView {

    void showConfirmDialog(int title, CharSequence message, Runnable callback);

    void handleBindSuccess(FrontRowInformation deviceListModel);

    void gotoSetting();

    void playSearchingVideo();

    void stopSearchingVideo();

    /**
     * When true, onStart clears and saves the device preference instead of fetching the bound
     * device.
     */
    boolean forbidServerRequest();

    boolean showSetting();

    boolean showBackIcon();

    /**
     * When true, onStart does nothing beyond the base class.
     */
    boolean isStartedForResult();

    void showSearching();

    void showGuide();

    void showOneDevice(BluetoothDeviceScanResult device);

    void showMultiDevices();

    void handleClickBindDevice(BluetoothDeviceScanResult result);

    void showConnectingProgressDialog();

    void hideConnectingProgressDialog();

    void showRebootFrontRowDialog();
}
