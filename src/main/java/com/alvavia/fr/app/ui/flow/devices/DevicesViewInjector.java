/*
 * Sets DevicesView's package-visible activity and pairedDao fields for the screen's component
 * injection.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;

import com.alvavia.fr.greendao.PairedDao;

public final class DevicesViewInjector {
    public static void injectActivity(DevicesView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPairedDao(DevicesView instance, PairedDao pairedDao) {
        instance.pairedDao = pairedDao;
    }
}
