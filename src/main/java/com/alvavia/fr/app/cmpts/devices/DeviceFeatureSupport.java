package com.alvavia.fr.app.cmpts.devices;

/**
 * Tells which features the bound device supports, from the device type and the FROS build
 * (version code) that DevicePreference holds. Every answer is read fresh from the preferences.
 */
public class DeviceFeatureSupport {
    // Device type 3 is the Sidekick (its "_sk" resources); type 1 is the FR.
    static final int TYPE_SIDEKICK = 3;

    private final DevicePreference devicePreference;

    public DeviceFeatureSupport(DevicePreference devicePreference) {
        this.devicePreference = devicePreference;
    }

    public boolean isSidekick() {
        return devicePreference.getCurrentDeviceType() == TYPE_SIDEKICK;
    }

    public boolean isNotSidekick() {
        return !isSidekick();
    }

    /**
     * True unless the device is a Sidekick on a build before 167 (the Sidekick's first build
     * with the more-options entry of the connection header).
     */
    public boolean isNotSidekickD() {
        return isNotSidekick() || supportsBuild(167);
    }

    // Yizhibo is live platform 4, which LiveView offers from build 790.
    public boolean isYizhiboSupported() {
        return supportsBuild790();
    }

    // The director (multi-camera) layouts come with build 918, as LiveView's layout picker does.
    public boolean isDirectorSupported() {
        return supportsBuild918();
    }

    public boolean isCustomLiveSupported() {
        return supportsBuild790();
    }

    public boolean isTimelapseSupported() {
        return supportsBuild744();
    }

    public boolean isAlwaysSupported() {
        return true;
    }

    // The code gives no build for fast transfer or the live-stream watermark: every device has them.
    public boolean isFastTransferSupported() {
        return true;
    }

    public boolean supportsLivestreamWatermark() {
        return true;
    }

    public boolean supportsBuild616() {
        return supportsBuild(616);
    }

    public boolean supportsBuild652() {
        return supportsBuild(652);
    }

    public boolean supportsBuild690() {
        return supportsBuild(690);
    }

    public boolean supportsBuild744() {
        return supportsBuild(744);
    }

    public boolean supportsBuild790() {
        return supportsBuild(790);
    }

    public boolean supportsBuild832() {
        return supportsBuild(832);
    }

    public boolean supportsBuild918() {
        return supportsBuild(918);
    }

    /**
     * A Sidekick needs build 167, any other device build 1031.
     */
    public boolean supportsBuild167OrFr1031B() {
        return isSidekick() ? supportsBuild(167) : supportsBuild(1031);
    }

    private boolean supportsBuild(int build) {
        return devicePreference.getFrosVersionCode() >= build;
    }
}
