package com.alvavia.fr.library.common_io.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.alvavia.fr.library.common_io.LogSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerRegistryTest {

    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    @Test
    public void levelsOfAPrefixReachOldAndNewLoggers() {
        LoggerRegistry registry = LoggerRegistry.getInstance();
        Logger early = registry.getLogger("t_levels", "Early");
        assertSame(early, registry.getLogger("t_levels", "Early"));
        // The default level lets everything through, formatted with its arguments.
        early.verbose("v %d", 1);
        assertEquals("v 1", logs("Early").get(0).msg);
        assertEquals(Log.VERBOSE, logs("Early").get(0).type);

        registry.setLevel("t_levels", Logger.Level.WARN);
        Logger late = registry.getLogger("t_levels", "Late");
        early.info("dropped");
        late.debug("dropped");
        late.warn("kept");
        late.errorWithThrowable("failed", new IllegalStateException("why"));
        assertEquals(1, logs("Early").size());
        assertEquals(2, logs("Late").size());
        assertEquals(Log.ERROR, logs("Late").get(1).type);
        assertTrue(logs("Late").get(1).msg.startsWith("failed\njava.lang.IllegalStateException: why"));
        assertFalse(late.isLoggable(Logger.Level.INFO));
        assertTrue(late.isLoggable(Logger.Level.ERROR));
    }

    @Test
    public void prefixedLoggerUsesTheLevelAndNameOfItsDelegate() {
        Logger delegate = LoggerRegistry.getInstance().getLogger("t_prefixed", "Delegate");
        LoggerRegistry.getInstance().setLevel("t_prefixed", Logger.Level.INFO);
        Logger prefixed = new PrefixedLogger("[tcp_1]", delegate);
        prefixed.debug("hidden");
        prefixed.info("shown %s", "x");
        assertEquals(1, logs("Delegate").size());
        assertEquals("[tcp_1]: shown x", logs("Delegate").get(0).msg);
    }

    @Test
    public void logSettingsSwitchTheIoLoggers() {
        Logger ipc = LoggerRegistry.getInstance().getLogger("simple_ipc", "LogSettingsProbe");
        LogSettings.disableAll();
        assertFalse(ipc.isLoggable(Logger.Level.WARN));
        assertTrue(ipc.isLoggable(Logger.Level.ERROR));
        LogSettings.enableAll();
        assertTrue(ipc.isLoggable(Logger.Level.VERBOSE));
        LogSettings.info = false;
        LogSettings.verbose = false;
        LogSettings.configureLoggers();
        assertFalse(ipc.isLoggable(Logger.Level.INFO));
        assertTrue(ipc.isLoggable(Logger.Level.WARN));
    }
}
