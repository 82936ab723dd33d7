/*
 * Stetho dumpapp plugin named "status". It prints usage for -h and otherwise lists the name of
 * each status held by the StatusRegistry singleton.
 */
package com.alvavia.fr.common.dump;

import com.facebook.stetho.dumpapp.ArgsHelper;
import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;

import java.io.PrintStream;
import java.util.Collection;

public class StatusDumpCommand implements DumperPlugin {

    public StatusDumpCommand() {
    }

    @Override
    public void dump(DumperContext dumpContext) {
        PrintStream writer = dumpContext.getStdout();
        String command = ArgsHelper.nextOptionalArg(dumpContext.getArgsAsList().iterator(), null);
        // Any other argument, or none at all, falls through to the listing.
        if ("-h".equals(command)) {
            printUsage(writer);
        } else {
            Collection<Status> statuses = StatusRegistry.getInstance().getStatuses();

            writer.println("statuses --> ");
            // Each name is followed by a blank line. An empty registry prints only the header
            // line.
            for (Status s : statuses) {
                String statusName = s.getName();
                writer.println(statusName);
                writer.println();
            }
        }
    }

    protected void printUsage(PrintStream writer) {
        writer.println("Usage: dumpapp status <command> [command-options]");
        writer.print("Usage: dumpapp status -h");
        writer.println();
    }

    @Override
    public String getName() {
        return "status";
    }
}
