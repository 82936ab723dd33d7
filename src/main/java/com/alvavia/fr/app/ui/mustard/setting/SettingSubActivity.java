package com.alvavia.fr.app.ui.mustard.setting;

import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;

/**
 * Parent of the screens opened from the settings screen (device name, storage, story, system,
 * wallpaper). They share the loading and confirm dialogs of BaseDialogActivity; each one says
 * through checkUpgrade whether it asks for an upgrade check.
 */
public abstract class SettingSubActivity extends BaseDialogActivity {
}
