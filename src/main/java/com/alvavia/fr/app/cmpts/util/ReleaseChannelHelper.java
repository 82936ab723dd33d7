/*
 * Reads the build's package channel on every start and keeps the channel seen at first launch as
 * the install channel in the "release_channel" preferences. Upgrade settings are derived from both
 * values. getChannelName and isUpgradeEnabled check in the same order: internal dev, then trial,
 * then Google Play, then install channels starting with "cn". The upgrade type is stored under its
 * enum name.
 */
package com.alvavia.fr.app.cmpts.util;

import android.content.Context;
import android.text.TextUtils;

import com.alvavia.fr.common.PreferenceStore;

public class ReleaseChannelHelper extends PreferenceStore {
	private static final String CHANNEL_GOOGLE_PLAY = "google_play";
	private static final String CHANNEL_INTERNAL_DEV = "internal_dev";
	private static final String CHANNEL_TRIAL_BUILD = "trial";

	public enum UpgradeType {
		RELEASE, BETA, ALPHA
	}

	private String packageChannel;
	private String installChannel;

	/**
	 * If reading the channel throws, both channels stay null. Then isGooglePlay and isChinaChannel
	 * return false, getChannelName returns null, and isUpgradeEnabled returns false.
	 */
	ReleaseChannelHelper(Context context) {
		super(context, "release_channel");
		try {
			packageChannel = com.leon.channel.helper.ChannelReaderUtil.getChannel(context.getApplicationContext());
			if (TextUtils.isEmpty(packageChannel)) {
				packageChannel = CHANNEL_GOOGLE_PLAY;
			}

			// Only the first run writes this key. A later install from another channel keeps the
			// channel that was recorded first.
			if (!getPrefs().contains(KEY_INSTALLED_CHANNEL)) {
				getEditor().putString(KEY_INSTALLED_CHANNEL, packageChannel).apply();
			}

			installChannel = getPrefs().getString(KEY_INSTALLED_CHANNEL, CHANNEL_GOOGLE_PLAY);
			// An empty stored value is replaced with google_play and written back, so it is
			// corrected on later starts as well.
			if (TextUtils.isEmpty(installChannel)) {
				installChannel = CHANNEL_GOOGLE_PLAY;
				getEditor().putString(KEY_INSTALLED_CHANNEL, installChannel).apply();
			}

			org.apache.log4j.Logger.getLogger("ReleaseChannelHelper").info(String.format("ReleaseChannel initilizing, PackageChannel: %1$s, Install Channel: %2$s", packageChannel, installChannel));
		} catch (Exception ex) {
			org.apache.log4j.Logger.getLogger("ReleaseChannelHelper").error("Cannot get channel info");
		}
	}

	public boolean isGooglePlay() {
	  return CHANNEL_GOOGLE_PLAY.equals(installChannel);
	}

	public boolean isChinaChannel() {
		return !TextUtils.isEmpty(installChannel) && installChannel.startsWith("cn");
	}

	public String getInstallChannel() {
		return installChannel;
	}

	public boolean isInternalDev() {
	  return CHANNEL_INTERNAL_DEV.equals(packageChannel);
	}

	private boolean isTrial() {
		return CHANNEL_TRIAL_BUILD.equals(packageChannel);
	}

	public String getPackageChannel() {
	  return this.packageChannel;
	}

	private static final String KEY_INSTALLED_CHANNEL = "installed_channel";

	public boolean hasSentInstallChannel() {
		return prefs.getBoolean("has_send_install_channel", false);
	}

	public void markInstallChannelSent() {
	  getEditor().putBoolean("has_send_install_channel", true).apply();
	}

	public UpgradeType getUpgradeType() {
		try {
			// A stored name that matches no constant makes valueOf throw IllegalArgumentException,
			// and the catch below then falls back to RELEASE.
			final String type = prefs.getString("upgrade_type", UpgradeType.RELEASE.toString());
			return UpgradeType.valueOf(type);
		} catch (Exception e) {
			return UpgradeType.RELEASE;
		}
	}

	public void setUpgradeType(UpgradeType upgradeType) {
		getEditor().putString("upgrade_type", upgradeType.toString()).apply();
	}

	/**
	 * The package channel is checked before the install channel. For example, a package channel of
	 * internal_dev returns internal_dev even when the install channel starts with "cn". An install
	 * channel of "cn_x" with upgrade type BETA gives "cn_beta".
	 */
	public String getChannelName() {
		if (isInternalDev()) {
			return CHANNEL_INTERNAL_DEV;
		}
		if (isTrial()) {
			return CHANNEL_TRIAL_BUILD;
		}
		if (isGooglePlay()) {
			return null;
		}
		if (isChinaChannel()) {
			switch (getUpgradeType()) {
				case RELEASE:
					return "cn_release";
				case BETA:
					return "cn_beta";
				case ALPHA:
					return "cn_alpha";
				default:
					return null;
			}
		}
		return null;
	}

	/**
	 * Returns true in exactly the cases where getChannelName returns a non-null name.
	 */
	public boolean isUpgradeEnabled() {
		if (isInternalDev()) {
			return true;
		}
		if (isTrial()) {
			return true;
		}
		if (isGooglePlay()) {
			return false;
		}
		if (isChinaChannel()) {
			return true;
		}
		return false;
	}
}
