package com.alvavia.fr.app.ui.mustard.base.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.bluetooth.RxBluetoothResponse;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.base.model.LabelHolder;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.web.SimpleBrowserActivity;
import com.alvavia.fr.library.common_io.base.CloseException;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.models.WiFiItemInfo;
import com.alvavia.fr.models.WiFiListItem;

import java.io.EOFException;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Static helpers shared by the screens: starting activities and system settings pages, phone
 * Wi-Fi state, formatting, and the device's auth and channel errors.
 */
public final class BaseFunc {

    /**
     * Below this much free internal storage, work that writes large files is refused.
     */
    private static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    private static final float DIM_AMOUNT = 0.5f;

    private BaseFunc() {
    }

    /* ---------------------------------------------------------------- activities */

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Outside an activity a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityNewTask(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Brings an existing instance to the top and closes every screen above it.
     */
    public static void startActivityClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * A positive request code from an activity starts the page for a result.
     */
    private static void startForOptionalResult(Context context, Intent intent, int requestCode) {
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openWifiSettings(Context context, int requestCode) {
        startForOptionalResult(context, new Intent(Settings.ACTION_WIFI_SETTINGS), requestCode);
    }

    /**
     * The system's tethering (hotspot) page; Android has no public action for it.
     */
    public static void openTetherSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        startForOptionalResult(activity, intent, requestCode);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startForOptionalResult(context, intent, 0);
    }

    public static void openHelpPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SimpleBrowserActivity.class);
        intent.putExtra(SimpleBrowserActivity.KEY_URL, UrlConfig.getHelpUrl(activity));
        intent.putExtra(SimpleBrowserActivity.KEY_TITLE, activity.getString(R.string.fr_connect_help_title));
        startForOptionalResult(activity, intent, requestCode);
    }

    /**
     * The terms of service page of the account backend, in the in-app browser.
     */
    public static void openTermsOfService(Activity activity) {
        Intent intent = new Intent(activity, SimpleBrowserActivity.class);
        intent.putExtra(SimpleBrowserActivity.KEY_URL, UrlConfig.getTermsOfServiceUrl(activity));
        intent.putExtra(SimpleBrowserActivity.KEY_TITLE, activity.getString(R.string.account_prompt_policy_temrs));
        startForOptionalResult(activity, intent, 0);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @throws ActivityNotFoundException when the package is not installed or has no launcher
     */
    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        startForOptionalResult(context, intent, 0);
    }

    /* ---------------------------------------------------------------- phone state */

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isWifiNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        return info != null && info.isConnected();
    }

    public static WifiInfo getWifiConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

    /**
     * The SSID without the quotes Android puts around it, or null when the phone is on no Wi-Fi
     * network.
     */
    public static String getCurrentSsid(Context context) {
        WifiInfo info = getWifiConnectionInfo(context);
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * A saved network (the phone's own hotspot) as a list entry: saved, not connected, level 0,
     * not 5G; WPA when it has a key, open otherwise.
     */
    public static WiFiItemInfo toWiFiItemInfo(WifiConfiguration config) {
        WiFiListItem.Capabilities capabilities = TextUtils.isEmpty(config.preSharedKey)
                ? WiFiListItem.Capabilities.WIFICIPHER_NOPASS : WiFiListItem.Capabilities.WIFICIPHER_WPA;
        WiFiListItem item = new WiFiListItem(config.BSSID == null ? "" : config.BSSID,
                WifiManagerWrapper.stripQuotes(config.SSID), capabilities, 0, true, false);
        return new WiFiItemInfo(item, false);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * True while one of the app's activities is resumed.
     */
    public static boolean isAppInForeground() {
        return App.getInstance().getTopActivity() != null;
    }

    public static boolean isLowStorage(Context context) {
        return context.getFilesDir().getUsableSpace() < LOW_STORAGE_BYTES;
    }

    public static boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }

    /* ---------------------------------------------------------------- views */

    /**
     * Dims what lies behind a showing popup window.
     */
    public static void dimBehind(PopupWindow popupWindow) {
        View container = popupWindow.getContentView().getRootView();
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (!(container.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = DIM_AMOUNT;
        wm.updateViewLayout(container, p);
    }

    public static void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /* ---------------------------------------------------------------- values */

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean stringEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Unlike stringEquals, two nulls are not equal.
     */
    public static boolean stringEqualsNonNull(String a, String b) {
        return a != null && a.equals(b);
    }

    /**
     * Same elements in the same order; two nulls are equal.
     */
    public static boolean listsEqual(List<?> a, List<?> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b);
    }

    /**
     * The address prefix of a file on the device's HTTP server; the token, when given, is the
     * first path segment. A file name is appended to it.
     */
    public static String buildFileUrl(String ip, Integer port, String token) {
        return "http://" + ip + ":" + port + "/" + (TextUtils.isEmpty(token) ? "" : token + "/");
    }

    public static boolean isValidAddress(String ip, Integer port) {
        return !TextUtils.isEmpty(ip) && port != null && port > 0;
    }

    private static final int[] WIFI_ICONS = {R.drawable.ic_wifi_level_0, R.drawable.ic_wifi_level_1,
            R.drawable.ic_wifi_level_2, R.drawable.ic_wifi_level_3, R.drawable.ic_wifi_level_4};
    private static final int[] WIFI_ICONS_BLACK = {R.drawable.ic_wifi_black_level_0, R.drawable.ic_wifi_black_level_1,
            R.drawable.ic_wifi_black_level_2, R.drawable.ic_wifi_black_level_3, R.drawable.ic_wifi_black_level_4};
    private static final int[] CAMERA_ANIM_FRAMES = {R.drawable.ic_pull_camera_0, R.drawable.ic_pull_camera_1,
            R.drawable.ic_pull_camera_2, R.drawable.ic_pull_camera_3, R.drawable.ic_pull_camera_4};

    /** Light Wi-Fi icon for a signal level 0-4; null counts as 0, levels outside are clamped. */
    public static int getWifiIconRes(Integer level) {
        return WIFI_ICONS[clampLevel(level == null ? 0 : level, WIFI_ICONS.length)];
    }

    /** Dark Wi-Fi icon for a signal level 0-4; levels outside are clamped. */
    public static int getWifiIconBlackRes(int level) {
        return WIFI_ICONS_BLACK[clampLevel(level, WIFI_ICONS_BLACK.length)];
    }

    /** The pull-to-camera animation frame for a pull alpha from 0 to 1. */
    public static int getCameraAnimRes(float alpha) {
        return CAMERA_ANIM_FRAMES[clampLevel(Math.round(alpha * (CAMERA_ANIM_FRAMES.length - 1)), CAMERA_ANIM_FRAMES.length)];
    }

    private static int clampLevel(int level, int count) {
        return Math.max(0, Math.min(count - 1, level));
    }

    /**
     * @param seconds a count of seconds
     * @return HH:mm:ss
     */
    public static String formatClock(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * @param seconds a count of seconds
     * @return mm:ss, or H:mm:ss from one hour up
     */
    public static String formatDuration(long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Adds a column to a table of the local database and fills the existing rows with the default
     * value.
     */
    public static void addColumn(SQLiteDatabase db, String table, String column, String type, Object defaultValue) {
        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
        db.execSQL("UPDATE \"" + table + "\" SET \"" + column + "\" = ?", new Object[]{defaultValue});
    }

    /* ---------------------------------------------------------------- device errors */

    public static boolean isAuthException(Throwable throwable) {
        return findCause(throwable, RxBluetoothResponse.AuthorizationException.class) != null;
    }

    /**
     * The device closed the channel (it shut down or dropped this client).
     */
    public static boolean isClosedProtoError(Throwable throwable) {
        return findCause(throwable, CloseException.class) != null;
    }

    public static boolean isEndOfStream(Throwable throwable) {
        return findCause(throwable, EOFException.class) != null;
    }

    /**
     * An auth failure of the named device is posted as a LabelHolder, which the home screen turns
     * into handleAuthException when it is the current device.
     *
     * @return true if the error was an auth failure
     */
    public static boolean handleAuthFailure(Throwable throwable, String deviceName) {
        if (!isAuthException(throwable)) {
            return false;
        }
        EventBus.getDefault().post(new LabelHolder(deviceName));
        return true;
    }

    /**
     * The device no longer accepts this phone: the stored device is cleared and the user is sent
     * to device searching to pair again.
     *
     * @param message shown as a toast when not empty
     */
    public static void handleAuthException(Activity activity, String message, int code) {
        if (!TextUtils.isEmpty(message)) {
            showToast(activity, message);
        }
        DevicePreference devicePreference = App.getAppComponent(activity).getDevicePreference();
        devicePreference.clear();
        devicePreference.applyChanges();
        startActivityClearTop(activity, DeviceSearchingActivity.class);
        activity.finish();
    }

    private static <T extends Throwable> T findCause(Throwable throwable, Class<T> type) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return type.cast(t);
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return null;
    }
}
