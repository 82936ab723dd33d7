package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.app.App;
import com.fendevan.app.R;

/**
 * Names and icons shown for a device. The device type picks the picture (type 3 is the Sidekick,
 * with its "_sk" resources, as in DeviceFeatureSupport); the "current" variants use the type and
 * model that DevicePreference holds for the bound device.
 */
public class DeviceResources {

    private DeviceResources() {
    }

    private static DevicePreference getPreference(Context context) {
        return App.getAppComponent(context).getDevicePreference();
    }

    private static boolean isSidekick(long type) {
        return type == DeviceFeatureSupport.TYPE_SIDEKICK;
    }

    /**
     * The app has no name string per device type, so every type is shown under the app's name.
     */
    public static String getModelName(Context context, long type) {
        return context.getString(R.string.app_name);
    }

    /**
     * The model the bound device reported, or the name for its type while none is stored.
     */
    public static String getCurrentModelName(Context context) {
        DevicePreference preference = getPreference(context);
        String model = preference.getDeviceModel();
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        return getModelName(context, preference.getCurrentDeviceType());
    }

    public static int getDeviceIcon(int type) {
        return isSidekick(type) ? R.drawable.ic_device_connecting_sk : R.drawable.ic_device_connecting_fr;
    }

    public static int getNoDeviceIcon(int type) {
        return getDeviceIcon(type);
    }

    public static int getStartIcon(int type) {
        return getDeviceIcon(type);
    }

    public static int getConnectingIcon(Context context) {
        return getDeviceIcon(getPreference(context).getCurrentDeviceType());
    }

    public static int getDisconnectedIcon(Context context) {
        return R.drawable.fr_devices_ic_disconnected;
    }

    public static int getConnectFailedIcon(Context context) {
        return R.drawable.fr_devices_ic_disconnected;
    }

    public static int getErrorIcon(Context context) {
        return R.drawable.fr_main_device_offline;
    }

    public static int getNotFoundIcon(Context context) {
        return R.drawable.fr_main_device_offline;
    }
}
