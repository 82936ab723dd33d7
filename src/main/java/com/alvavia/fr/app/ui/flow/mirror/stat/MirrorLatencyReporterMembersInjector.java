package com.alvavia.fr.app.ui.flow.mirror.stat;

import com.alvavia.fr.app.cmpts.DebugSettings;

public final class MirrorLatencyReporterMembersInjector {
    /**
     * Sets the package-private field directly; this must run before start().
     */
    public static void injectAppComponent(MirrorLatencyReporter instance, DebugSettings spComponent) {
        instance.appComponent = spComponent;
    }
}
