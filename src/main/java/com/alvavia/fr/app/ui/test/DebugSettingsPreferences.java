/*
 * Builds a debug settings screen of grouped preferences and writes each change straight to the
 * settings stores. Each setting row starts from its current value, read from DebugSettings,
 * DevicePreference or ReleaseChannelHelper, and its change listener saves the new value. Some
 * changes then open a dialog that logs the user out and/or kills the process, so the app starts
 * fresh. initPreferences adds the categories in a fixed order, and one helper depends on
 * preferences that an earlier helper creates. Choosing a video quality preset overwrites the
 * stored mirror encoder values and locks their rows, while any other quality leaves them editable.
 */
package com.alvavia.fr.app.ui.test;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.community.CommunityActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.common.BasePreferenceScreen;
import com.alvavia.fr.common.ToastHelper;

/**
 * The add helpers, generateKey and activity come from BasePreferenceScreen. This class supplies
 * initPreferences and the listeners that tie each row to a settings store.
 */
public class DebugSettingsPreferences extends BasePreferenceScreen {

    private ReleaseChannelHelper releaseChannelHelper;
    private DebugSettings appSettings;
    private DevicePreference devicePreferences;
    private TestTextServiceScreen textServiceScreen;
    private StorageSettings storageSettings;
    private ToastHelper appToast;

    /**
     * Kept so refreshMirrorSettings can lock, unlock and resync the manual mirror rows. Each stays
     * null until addMirrorSettings assigns it from the returned preference.
     */
    private ListPreference mirrorFrameSizePref;
    private ListPreference mirrorBitratePref;
    private ListPreference mirrorFrameRatePref;
    private ListPreference mirrorIFrameRatePref;

    /**
     * Only dependencies are fetched here. The mirror list preferences and textServiceScreen
     * stay null until initPreferences has built them.
     */
    DebugSettingsPreferences(PreferenceActivity activity) {
        super(activity);
        appSettings = App.getAppComponent(activity).getDebugSettings();
        devicePreferences = App.getAppComponent(activity).getDevicePreference();
        releaseChannelHelper = App.getAppComponent(activity).getReleaseChannelHelper();
        storageSettings = App.getAppComponent(activity).getStorageSettings();
        appToast = App.getAppComponent(activity).getToastHelper();
    }

    /**
     * Applies the chosen video quality to the mirror encoder settings, then resyncs the four
     * mirror rows from the stored values. Low, Standard and High each overwrite bitrate, frame
     * size, frame rate and i-frame interval and disable manual edits. Any other string, such as
     * Custom, only re-enables the rows and keeps whatever values were stored last. For example,
     * switching from High to Custom leaves 4000000, 720x1280, 30 and 30 in place until the user
     * picks new ones.
     */
    private void refreshMirrorSettings() {
        String qualityLevel = appSettings.getVideoQuality();
        // The comparison is case-sensitive, so only the exact entries Low, Standard and High,
        // which the quality list offers, count as presets.
        if (qualityLevel.equals("Low")) {
            appSettings.setBitrate(1000000);
            appSettings.setFrameWidth(288);
            appSettings.setFrameHeight(512);
            appSettings.setFrameRate(30);
            appSettings.setIFrameInterval(30);
            mirrorBitratePref.setEnabled(false);
            mirrorFrameSizePref.setEnabled(false);
            mirrorFrameRatePref.setEnabled(false);
            mirrorIFrameRatePref.setEnabled(false);
        } else if (qualityLevel.equals("Standard")) {
            appSettings.setBitrate(2000000);
            appSettings.setFrameWidth(528);
            appSettings.setFrameHeight(960);
            appSettings.setFrameRate(30);
            appSettings.setIFrameInterval(30);
            mirrorBitratePref.setEnabled(false);
            mirrorFrameSizePref.setEnabled(false);
            mirrorFrameRatePref.setEnabled(false);
            mirrorIFrameRatePref.setEnabled(false);
        } else if (qualityLevel.equals("High")) {
            appSettings.setBitrate(4000000);
            appSettings.setFrameWidth(720);
            appSettings.setFrameHeight(1280);
            appSettings.setFrameRate(30);
            appSettings.setIFrameInterval(30);
            mirrorBitratePref.setEnabled(false);
            mirrorFrameSizePref.setEnabled(false);
            mirrorFrameRatePref.setEnabled(false);
            mirrorIFrameRatePref.setEnabled(false);
        } else {
            mirrorBitratePref.setEnabled(true);
            mirrorFrameSizePref.setEnabled(true);
            mirrorFrameRatePref.setEnabled(true);
            mirrorIFrameRatePref.setEnabled(true);
        }

        // The summary and the selected value are both rebuilt from appSettings, and the value is
        // copied from the summary text. For Standard this gives "2000000" for bitrate and
        // "528-960" for frame size, the same width-height form the frame size entries use.
        mirrorBitratePref.setSummary("" + appSettings.getBitrate());
        mirrorBitratePref.setValue(mirrorBitratePref.getSummary().toString());
        mirrorFrameSizePref.setSummary(appSettings.getFrameWidth() + "-" + appSettings.getFrameHeight());
        mirrorFrameSizePref.setValue(mirrorFrameSizePref.getSummary().toString());
        mirrorFrameRatePref.setSummary("" + appSettings.getFrameRate());
        mirrorFrameRatePref.setValue(mirrorFrameRatePref.getSummary().toString());
        mirrorIFrameRatePref.setSummary("" + appSettings.getIFrameInterval());
        mirrorIFrameRatePref.setValue(mirrorIFrameRatePref.getSummary().toString());
    }

    @Override
    protected void initPreferences() {
        // Categories appear on screen in this call order.
        addGeneralSettings();
        addCameraGallerySettings();
        addVideoEditorSettings();
        addChannelPlayerSettings();
        // Must stay before addOtherSettings, because that method calls refreshMirrorSettings.
        // refreshMirrorSettings dereferences the four mirror preferences and would throw
        // NullPointerException if they had not been created yet.
        addMirrorSettings();
        addOtherSettings();
    }

    /**
     * Starts with build channel and OS info rows, then adds switches and lists for app-wide flags.
     * Language, debug panel, device mode and director changes end in a forced relaunch. An API
     * domain change forces a logout, then a relaunch.
     */
    private void addGeneralSettings() {
        addCategory("General settings");
        // These are read-only info rows: they get no click action, and their text is read once
        // when the screen is built.
        addKeyedClickPreference(generateKey(), String.format("Installed Channel: %1$s", releaseChannelHelper.getInstallChannel()),
                "Package Channel: " + releaseChannelHelper.getPackageChannel(), null);
        addKeyedClickPreference(generateKey(), String.format("OSVer: %1$d", devicePreferences.getFrosVersionCode()),
                "Check Branch: " + devicePreferences.getDeviceBranch(), null);
        // The upgrade type list is added only when the build reports the China channel.
        if (releaseChannelHelper.isChinaChannel()) {
            addListPreference(generateKey(),
                    "Upgrade type",
                    releaseChannelHelper.getUpgradeType().toString(),
                    new String[]{
                            ReleaseChannelHelper.UpgradeType.RELEASE.toString(),
                            ReleaseChannelHelper.UpgradeType.BETA.toString(), ReleaseChannelHelper.UpgradeType.ALPHA.toString()
                    },
                    (preference, o) -> {
                        String upgradeType = (String) o;
                        // valueOf looks up a constant by its name, and the entries above are built
                        // from toString, so this relies on UpgradeType.toString returning the
                        // constant name.
                        releaseChannelHelper.setUpgradeType(ReleaseChannelHelper.UpgradeType.valueOf(upgradeType));
                        return true;
                    });
        }

        addListPreference(generateKey(),
                "App language",
                appSettings.getAppLanguage(),
                LocaleUtils.displayNames,
                (preference, o) -> {
                    String language = (String) o;
                    // The new value is saved before the relaunch dialog appears, so it is kept
                    // however the dialog ends. Every listener that shows a warning uses this same
                    // order.
                    appSettings.setAppLanguage(language);
                    showRelaunchWarning();
                    return true;
                });

        addSwitchPreference(generateKey(),
                "Enable hockey update",
                "Yes",
                "No",
                appSettings.isHockeyUpdateEnabled(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setHockeyUpdateEnabled(b);
                    return true;
                });

        // Only these three keys are offered; how a key maps to a server is left to DebugSettings.
        addListPreference(generateKey(),
                "Current Api Domain",
                appSettings.getCurrentApiDomainKey(),
                new String[]{"DEV", "RELEASE", "STG"},
                (preference, o) -> {
                    String domainKey = (String) o;
                    // Saved first; then the user is logged out and the app is killed, so the next
                    // launch starts without the old session.
                    appSettings.setCurrentApiDomainKey(domainKey);
                    showLogoutWarning();
                    return true;
                });
        addSwitchPreference(generateKey(),
                "Client Debug mode",
                "Yes",
                "No",
                appSettings.isClientDebugMode(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setClientDebugMode(b);
                    return true;

                });

        addIntListPreference(generateKey(),
                "Disconnect Device On Background",
                appSettings.getDisconnectDeviceEnterBackground(),
                new int[]{0, 10, 15, 30, 60, 120, 300, 600},
                (preference, o) -> {
                    int type = (int) o;
                    appSettings.setDisconnectDeviceEnterBackground(type);
                    return true;
                });
        // Unlike the switches, this flag is a two-entry list and is stored as the text "true" or
        // "false".
        addListPreference(generateKey(), "Show Debug Panel",
                appSettings.getShowDebugPanel(),
                new String[]{"true", "false"},
                (preference, o) -> {
                    String type = (String) o;
                    appSettings.setShowDebugPanel(type);
                    showRelaunchWarning();
                    return true;
                });

        addListPreference(generateKey(),
                "TCP auto connect",
                devicePreferences.getTryTcpAutoConnectingValue(),
                new String[]{"true", "false"},
                (preference, o) -> {
                    // Also stored as text, but on DevicePreference, and applied without a relaunch
                    // prompt.
                    devicePreferences.setTryTcpAutoConnecting((String) o);
                    return true;
                });

        // Besides triggering the relaunch, the mode decides whether addOtherSettings adds the test
        // activity rows. That check runs only when the screen is built, so a change shows up in
        // the list after the relaunch.
        addListPreference(generateKey(),
                "DeviceMode",
                appSettings.getDeviceMode(),
                new String[]{"MIRROR", "MUSTARD", "TEST"},
                (preference, o) -> {
                    String type = (String) o;
                    appSettings.setDeviceMode(type);
                    showRelaunchWarning();
                    return true;
                });

        addSwitchPreference(generateKey(), "Director Enable",
                "Yes",
                "No",
                appSettings.isDirectorEnabled(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setDirectorEnabled(b);
                    showRelaunchWarning();
                    return true;
                });

        addSwitchPreference(generateKey(), "WebRTC Enable",
                "Yes",
                "No",
                appSettings.isWebRtcEnabled(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setWebRtcEnabled(b);
                    return true;
                });

        addSwitchPreference(generateKey(), "WebRTC Resident(Enable First)",
                "Yes",
                "No",
                appSettings.isWebRtcResident(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setWebRtcResident(b);
                    return true;
                });

        addSwitchPreference(generateKey(), "Use new storage backup UI",
                "Yes",
                "No",
                appSettings.isUseBackupNewUi(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setUseBackupNewUi(b);
                    return true;
                });

        addSwitchPreference(generateKey(), "Show multi device UI",
                "Yes",
                "No",
                appSettings.isShowMultiDevicesUi(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setShowMultiDevicesUi(b);
                    return true;
                });
        addSwitchPreference(generateKey(), "Auto connect to device AP",
                "Yes",
                "No",
                appSettings.isAutoConnectDeviceAp(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setAutoConnectDeviceAp(b);
                    return true;
                });

        // An action row with no stored value: a click clears the fast transfer flags held in
        // DevicePreference and confirms with a toast.
        addKeyedClickPreference(generateKey(),
                "Reset Connect Fast Transfer Settings",
                null,
                preference -> {
                    devicePreferences.clearFtmwFlags();
                    appToast.showToast("Fast Transfer Reset");
                    return true;
                });
    }

    /**
     * Only the downloader switch forces a relaunch; the other camera and gallery switches are
     * saved without a prompt.
     */
    private void addCameraGallerySettings() {
        addCategory("Camera and Gallery");
        addSwitchPreference(generateKey(),
                "Take photo by volume key in home screen",
                "Yes",
                "No",
                appSettings.isTakePhotoByVolumeMain(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setTakePhotoByVolumeMain(b);
                    return true;
                });
        addSwitchPreference(generateKey(),
                "Keep inside camera when mode changes",
                "Yes",
                "No",
                appSettings.isKeepInCameraWhenModeChanges(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setKeepInCameraWhenModeChanges(b);
                    return true;
                });

        addSwitchPreference(generateKey(),
                "Show gallery debug info",
                "Yes",
                "No",
                appSettings.isShowGalleryDebugInfo(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setShowGalleryDebugInfo(b);
                    return true;
                });

        addSwitchPreference(generateKey(),
                "Long click download copy url",
                "Yes",
                "No",
                appSettings.isLongClickDownloadCopyUrl(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setLongClickDownloadCopyUrl(b);
                    return true;
                });
        addSwitchPreference(generateKey(), "Use new gallery",
                "Yes",
                "No",
                appSettings.isUseNewGallery(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setUseNewGallery(b);
                    return true;
                });
        addSwitchPreference(generateKey(), "Use new activity downloader",
                "Yes",
                "No",
                appSettings.isUseNewDownloader(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setUseNewDownloader(b);
                    showRelaunchWarning();
                    return true;
                });
    }

    private void addOtherSettings() {
        addCategory("Other settings");
        // Runs after addMirrorSettings, so the stored quality is applied once the mirror rows
        // exist. A preset therefore locks those rows and rewrites the encoder values from the
        // first display onward.
        refreshMirrorSettings();

        // Kept in a field, unlike TestSettingsScreen below, because refreshPreferences forwards to
        // it later.
        textServiceScreen = new TestTextServiceScreen((PreferenceActivity) activity);
        addScreen(textServiceScreen);

        addScreen(new TestSettingsScreen((PreferenceActivity) activity));

        // Each plain launcher row starts one activity with an explicit Intent and passes no
        // extras.
        addKeyedClickPreference(generateKey(), "Test download", null, preference -> {
            activity.startActivity(new Intent(activity, TestFileDownloadActivity.class));
            return true;
        });

        // The test activity rows appear only when the stored device mode is exactly TEST.
        // TextUtils.equals returns false for a null mode instead of throwing.
        if (TextUtils.equals(appSettings.getDeviceMode(), "TEST")) {

            addKeyedClickPreference(generateKey(), "Bluetooth Test", null, preference -> {
                activity.startActivity(new Intent(activity, BlueToothTestActivity.class));
                return true;
            });

            addKeyedClickPreference(generateKey(), "TCP Test", null, preference -> {
                activity.startActivity(new Intent(activity, TcpConnectionActivity.class));
                return true;
            });

            addKeyedClickPreference(generateKey(), "BLE Discovery Test", null, preference -> {
                activity.startActivity(new Intent(activity, BLEDiscoveringActivity.class));
                return true;
            });

            addKeyedClickPreference(generateKey(), "Shared preview Test", null, preference -> {
                activity.startActivity(new Intent(activity, TestSharedPreviewActivity.class));
                return true;
            });
        }

        addKeyedClickPreference(generateKey(), "CommunityActivity Url", null, preference -> {
            showCommunityUrlDialog();
            return true;
        });

        // Opens a confirmation first; data is cleared only when OK is pressed.
        addKeyedClickPreference(generateKey(), "Clear app data", null, preference -> {
            showClearDataDialog();
            return true;
        });

        addKeyedClickPreference(generateKey(), "SDCard Test", null, preference -> {
            activity.startActivity(new Intent(activity, SDCardTestActivity.class));
            return true;
        });

        // Only sets the stored flag back to false and confirms with a toast; nothing else is
        // cleared.
        addKeyedClickPreference(generateKey(), "Reset SD Card alert", null, preference -> {
            storageSettings.setSdCardAlertShown(false);
            appToast.showToast("Reset");
            return true;
        });

        addSwitchPreference(generateKey(),
                "Show debug entry in settings",
                "Yes",
                "No",
                appSettings.isShowDebugInSetting(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setShowDebugInSetting(b);
                    return true;
                });
    }

    /**
     * The quality list is not kept in a field, since only its listener needs it. The four manual
     * rows are kept for refreshMirrorSettings.
     */
    private void addMirrorSettings() {
        addCategory("Mirror configurations");
        addListPreference(generateKey(),
                "Mirror Video Quality",
                appSettings.getVideoQuality(),
                new String[]{"Low", "Standard", "High", "Custom"},
                (preference, o) -> {
                    String quality = (String) o;
                    // Storing first and then refreshing lets a preset rewrite the encoder values
                    // and lock the manual rows at once. Choosing Custom unlocks them but keeps the
                    // last values.
                    appSettings.setVideoQuality(quality);
                    refreshMirrorSettings();
                    return true;
                });

        mirrorBitratePref = addIntListPreference(generateKey(),
                "Mirror Bitrate",
                appSettings.getBitrate(),
                new int[]{500000, 1000000, 2000000, 3000000, 4000000},
                (preference, o) -> {
                    // Manual changes here only reach appSettings. The row can be changed only
                    // while the quality is not a preset, because refreshMirrorSettings disables it
                    // otherwise.
                    Integer bitrate = (Integer) o;
                    appSettings.setBitrate(bitrate);
                    return true;
                });
        mirrorFrameSizePref = addListPreference(generateKey(),
                "Mirror FrameSize",
                appSettings.getFrameWidth() + "-" + appSettings.getFrameHeight(),
                new String[]{"288-512", "528-960", "720-1280"},
                (preference, o) -> {
                    String displaySize = (String) o;
                    // Entries are width-height text: "720-1280" splits into width 720 and height
                    // 1280, the same format refreshMirrorSettings writes back as the summary.
                    String[] sizes = displaySize.split("-");
                    appSettings.setFrameWidth(Integer.parseInt(sizes[0]));
                    appSettings.setFrameHeight(Integer.parseInt(sizes[1]));
                    return true;
                });
        mirrorFrameRatePref = addIntListPreference(generateKey(),
                "Mirror FrameRate",
                appSettings.getFrameRate(),
                new int[]{5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60},
                (preference, o) -> {
                    int frameRate = (int) o;
                    appSettings.setFrameRate(frameRate);
                    return true;
                });
        mirrorIFrameRatePref = addIntListPreference(generateKey(),
                "Mirror i-frame-rate",
                appSettings.getIFrameInterval(),
                new int[]{1, 2, 10, 20, 30, 60},
                (preference, o) -> {
                    int iFrameInterval = (int) o;
                    appSettings.setIFrameInterval(iFrameInterval);
                    return true;
                });
    }

    private void addChannelPlayerSettings() {
        addCategory("Channel player configuration");
        // Both channel player values are plain int choices, saved at once with no relaunch.
        addIntListPreference(generateKey(),
                "Channel player bitrate",
                appSettings.getChannelPlayerBitrate(),
                new int[]{200000, 250000, 300000, 350000, 400000, 450000, 500000},
                (preference, o) -> {
                    int bitrate = (int) o;
                    appSettings.setChannelPlayerBitrate(bitrate);
                    return true;
                });
        addIntListPreference(generateKey(),
                "Channel player resolution",
                appSettings.getChannelPlayerResolution(),
                new int[]{240, 320},
                (preference, o) -> {
                    int bitrate = (int) o;
                    appSettings.setChannelPlayerResolution(bitrate);
                    return true;
                });
    }

    /**
     * Editor toggles are saved straight to DebugSettings, and none of them prompts a relaunch.
     */
    private void addVideoEditorSettings() {
        addCategory("Video&Story Editor");
        addSwitchPreference(generateKey(),
                "Generate video in new process",
                "Yes",
                "No",
                appSettings.isGenerateVideoNewProcess(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setGenerateVideoNewProcess(b);
                    return true;
                });
        addSwitchPreference(generateKey(),
                "Show multi-video editor",
                "Yes",
                "No",
                appSettings.isShowMultiVideoEditor(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setShowMultiVideoEditor(b);
                    return true;
                });
        addSwitchPreference(generateKey(),
                "Use new Editor",
                "Yes",
                "No",
                appSettings.isUseNewEditor(),
                (preference, o) -> {
                    boolean b = (boolean) o;
                    appSettings.setUseNewEditor(b);
                    return true;
                });
    }

    private void showClearDataDialog() {
        // ActivityManager.clearApplicationUserData wipes the app's data and ends the app, which is
        // why the message asks for a manual restart. Cancel has no listener and only closes the
        // dialog.
        new AlertDialog.Builder(activity).setTitle("Clear app data")
                .setMessage("App will be setup and need to restart it manually")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", (dialog, which) -> ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Only valid after initPreferences, since textServiceScreen is created in
     * addOtherSettings.
     */
    public void refreshPreferences() {
        textServiceScreen.notifyTrigger();
    }

    private void showCommunityUrlDialog() {
        // The text field is placed in the dialog and read only when OK is pressed.
        EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("Input a Url").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("OK", (dialog, which) -> {
            String url = editText.getText().toString();
            // Empty input closes the dialog without starting anything.
            if (TextUtils.isEmpty(url)) {
                dialog.dismiss();
                return;
            }
            Intent intent = new Intent(activity, CommunityActivity.class);
            // Any non-empty text is passed as-is under the CommunityActivity.url extra; no format
            // check is made here.
            intent.putExtra("CommunityActivity.url", url);
            activity.startActivity(intent);
        }).setNegativeButton("Cancel", null).show();
    }

    private void showRelaunchWarning() {
        // OK and dismissal both lead to restartApp, and setCancelable(false) stops back presses
        // and outside touches from closing the dialog. Once it is shown, the only way out is the
        // restart.
        new AlertDialog.Builder(activity).setTitle("Warning").setMessage("You need to Relaunch your App.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", (dialog, which) -> restartApp())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Covers dismissals that do not come from the OK button, so the restart
                        // still happens in that case.
                        restartApp();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // Stops the background service, closes all activities and kills the process.
    private void restartApp() {
        MustardCenterProcessService.stopService(activity);
        ActivityStack.getInstance().exit(activity);
        // Comes last because killing the app's own process ends it, so the service stop and
        // activity exit must be done first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showLogoutWarning() {
        // Has no Cancel button and cannot be cancelled, so OK is the only way to close it.
        new AlertDialog.Builder(activity).setTitle("Warning")
                .setMessage("Your will logout and need to Relaunch your App.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Logout runs before restartApp because the process is killed there and
                    // nothing after it would run.
                    SessionManager.logout(activity);
                    restartApp();
                })
                .setCancelable(false)
                .show();
    }

}
