/*
 * Checked exception that only carries the FRNewFeature given at construction, which getFeature
 * returns; it sets no message or cause.
 */
package com.alvavia.fr.app.ui.mustard;

import com.alvavia.fr.models.FRNewFeature;

public class DeviceUnsupportedFeatureException extends Exception {

    private FRNewFeature mFeature;

    public DeviceUnsupportedFeatureException(FRNewFeature feature) {
        mFeature = feature;
    }

    public FRNewFeature getFeature() {
        return mFeature;
    }
}
