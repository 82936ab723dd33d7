package com.alvavia.fr.app;

import com.alvavia.fr.app.cmpts.transfer.DownloadTask;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Process-wide state as a new app process has it. Robolectric gives each test a new Application
 * but keeps static fields, so the device streams would replay what an earlier test's device said.
 */
public final class FreshProcess {

    /** DeviceStateManager's streams start empty, as at process start. */
    public static void deviceStreams() throws IllegalAccessException {
        for (Field field : DeviceStateManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            if (field.getType() == BehaviorSubject.class) {
                field.set(null, BehaviorSubject.create());
            } else if (field.getType() == PublishSubject.class) {
                field.set(null, PublishSubject.create());
            }
        }
    }

    /**
     * DownloadTask's shared HTTP client is made anew at its next use. The old one's thread may still
     * be running an earlier test's last callbacks against that test's closed store, or have died of it.
     */
    public static void downloadClient() throws ReflectiveOperationException {
        Field client = DownloadTask.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, null);
    }
}
