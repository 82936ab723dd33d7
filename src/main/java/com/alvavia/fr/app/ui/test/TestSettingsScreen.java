/*
 * Builds a debug preference screen whose switches and speed-limit list read and write the
 * DebugSettings preferences, plus buttons that clear stored transfers and open ShareSelectDialog.
 * The constructor creates a fresh nested PreferenceScreen and fetches DebugSettings and
 * TransferDao from the app component. Nothing is added to the screen until buildScreen runs
 * initPreferences. Switch changes are committed to settings.getPrefs() by the base-class wrappers,
 * so each switch key is also the name its boolean is stored under.
 */
package com.alvavia.fr.app.ui.test;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.ui.flow.mirror.download.ShareSelectDialog;
import com.alvavia.fr.app.ui.flow.mirror.download.ShareTarget;
import com.alvavia.fr.common.BasePreferenceScreen;
import com.alvavia.fr.greendao.TransferDao;

import java.io.File;

public class TestSettingsScreen extends BasePreferenceScreen {

    private DebugSettings settings;
    private TransferDao transferDao;

    public TestSettingsScreen(PreferenceActivity activity) {
        // The screen is a new child screen rather than the activity's root, so it is shown only
        // after being nested into another screen, for example through addScreen.
        super(activity, createScreen("OtherTest-Test", "", activity));
        settings = App.getAppComponent(activity).getDebugSettings();
        transferDao = App.getAppComponent(activity).getTransferDao();
    }

    @Override
    protected void initPreferences() {

        // Stored under "use_ble"; with no stored value the switch starts off, because
        // addPersistedSwitchPreference reads with a default of false.
        addPersistedSwitchPreference("use_ble", "Use Ble", "Enable", "Disable", settings.getPrefs(), null);

        // Unlike use_ble, a missing value shows as on, because the default passed is true.
        addPersistedSwitchPreferenceWithDefault("check_security", "Check Security",
                "Enable", "Disable",
                true, settings.getPrefs(),
                null);

        addPersistedSwitchPreferenceWithDefault(
                "show_nav_bar", "Show Navigation Bar",
                "Show", "Hide",
                false, settings.getPrefs(),
                null
        );

        addPersistedSwitchPreference("show_latency", "Latency",
                "Showing, and print it to a single file(csv)", "Hide",
                settings.getPrefs(),
                null);

        // The key comes from generateKey; the shown value is read from settings, and each choice
        // is written back through setDownloadSpeedLimit as its label, such as "5M" or "None".
        addListPreference(generateKey(), "Download Speed Limit",
        settings.getDownloadSpeedLimit(), new String[]{"1M", "3M", "5M", "7M", "10M", "None"},
        new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The cast holds because addListPreference uses these String items as the entry
                // values.
                String val = (String) newValue;
                settings.setDownloadSpeedLimit(val);
                // Returning true lets the list keep the new value.
                return true;
            }
        });

        addClickPreference("Clear Transfer", "", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Removes every stored transfer at once; returning false below only reports the
                // click as not handled.
                transferDao.deleteAll();

                return false;
            }
        });

        addClickPreference("ShareSelectDialog", "", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                ShareSelectDialog dialog = new ShareSelectDialog(activity);
                // Opens the dialog with image types; its returned task is not used, so the choice
                // leads to nothing further here.
                dialog.show(true, "image/*", "image/*");

                return false;
            }
        });

        addClickPreference("Share", "", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                ShareSelectDialog dialog = new ShareSelectDialog(activity);
                // show returns a bolts Task that completes with the ShareTarget the user picked.
                Task<ShareTarget> dialogTask = dialog.show(false, "video/*", "video/*");

                // Sends a fixed test video directly to the chosen target activity
                dialogTask.continueWith(new Continuation<ShareTarget, Object>() {
                    @Override
                    public Object then(Task<ShareTarget> t) throws Exception {
                        ShareTarget target = t.getResult();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(new File("/sdcard/DCIM/Camera/VID20160517103757.mp4")));
                        // singleTarget is the resolved activity used to address the intent
                        // explicitly.
                        ResolveInfo resolveInfo = target.singleTarget;
                        // Setting the component sends the intent straight to the chosen activity
                        // instead of showing the system chooser.
                        shareIntent.setComponent(new ComponentName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name));

                        Log.d("test", "then: " + shareIntent);

                        activity.startActivity(shareIntent);
                        return null;
                    }
                });

                return false;
            }
        });

        addClickPreference("Remove transfer", "", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Same effect as "Clear Transfer", but it looks the DAO up again from the app
                // component instead of using the cached field.
                App.getAppComponent(activity).getTransferDao().deleteAll();
                return false;
            }
        });
    }
}
