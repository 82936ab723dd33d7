/*
 * Static setters that assign the four helper fields of an AboutActivity directly; this works
 * because those fields are package-private in the same package. Each call replaces whatever the
 * field held before.
 */
package com.alvavia.fr.app.ui.mustard.about;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;
import com.alvavia.fr.common.ToastHelper;

@SuppressWarnings("unused")
public final class AboutActivityInjector {

    public static void setAppToast(AboutActivity activity, ToastHelper helper){
        activity.mAppToast = helper;
    }
    public static void setNetworkManager(AboutActivity activity, NetworkMonitor monitor){
        activity.mNetworkManager = monitor;
    }
    public static void setChannelHelper(AboutActivity activity, ReleaseChannelHelper helper){
        activity.mChannelHelper = helper;
    }
    public static void setDebugPreference(AboutActivity activity, DebugSettings settings){
        activity.mDebugPreference = settings;
    }
}
