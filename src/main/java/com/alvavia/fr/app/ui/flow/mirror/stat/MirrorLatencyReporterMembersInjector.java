/*
 * Sets a reporter's package-visible debugSettings field, which start dereferences, so it must run
 * before start.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import com.alvavia.fr.app.cmpts.DebugSettings;

public final class MirrorLatencyReporterMembersInjector {
    public static void injectDebugSettings(MirrorLatencyReporter instance, DebugSettings debugSettings) {
        instance.debugSettings = debugSettings;
    }
}
