/*
 * Stetho dumpapp plugin named "log" that switches all logging on or off through LogSettings, based
 * on its first argument. Subclasses get the first chance to handle that argument.
 */
package com.alvavia.fr.common.dump;

import com.facebook.stetho.dumpapp.ArgsHelper;
import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.alvavia.fr.library.common_io.LogSettings;

import java.io.PrintStream;

public class LogDumpCommand implements DumperPlugin {
    public LogDumpCommand() {
    }

    @Override
    public void dump(DumperContext dumpContext) {
        PrintStream writer = dumpContext.getStdout();
        // With no arguments this returns the default null, which matches neither command and so
        // prints usage.
        String command = ArgsHelper.nextOptionalArg(dumpContext.getArgsAsList().iterator(), null);
        // The built-in "all" and "non" commands run only when handleCustom returns false.
        if (!handleCustom(command, writer)) {
            if ("all".equals(command)) {
                printAllLogs(writer);
            } else if ("non".equals(command)) {
                closeAllLogs(writer);
            } else {
                printUsage(writer);
            }
        }
    }

    protected void printAllLogs(PrintStream writer) {
        writer.println("print all logs");
        LogSettings.enableAll();

    }

    protected void closeAllLogs(PrintStream writer) {
        writer.println("close all logs");
        LogSettings.disableAll();
    }

    protected void printUsage(PrintStream writer) {
        writer.println("Usage: dumpapp log <command> [command-options]");
        writer.print("Usage: dumpapp log all");
        writer.println();
        writer.print("Usage: dumpapp log non");
        writer.println();
    }

    @Override
    public String getName() {
        return "log";
    }
    /**
     * Hook for subclasses to claim extra commands. Returning true skips both the built-in commands
     * and the usage text.
     */
    protected boolean handleCustom(String command, PrintStream writer) {
        return false;
    }
}
