/*
 * Writes each message to Android logcat, using the logger's name as the tag and level.intValue()
 * as the priority.
 */
package com.alvavia.fr.library.common_io.log;

import android.util.Log;

public class AndroidLogger extends AbstractLogger {

    public AndroidLogger(String name, Logger.Level level) {
        super(name, level);
    }

    @Override
    public void log(Logger.Level level, String msg) {
        Log.println(level.intValue(), getName(), msg);
    }


}
