package com.alvavia.fr.app.cmpts.devices;

import android.content.Context;

import com.alvavia.fr.models.FRNewFeature;
import com.fendevan.app.R;

/**
 * Texts shown when the device refuses the connection because it is using a feature this app does
 * not know (connect result code 11).
 */
public class NewFeatureMessages {

    private NewFeatureMessages() {
    }

    /**
     * Index 0 is the title (could not connect to the current model), index 1 the detail: the
     * feature's name, empty when the device sent none.
     */
    public static String[] getUnsupportedFeatureMessages(Context context, FRNewFeature feature) {
        String title = context.getString(R.string.fr_base_failed_to_connect_to_fr, DeviceResources.getCurrentModelName(context));
        String detail = feature != null && feature.name != null ? feature.name : "";
        return new String[]{title, detail};
    }
}
