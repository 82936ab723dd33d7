/*
 * Creates a logger for a name and starting level, letting each prefix choose its output.
 */
package com.alvavia.fr.library.common_io.log;

public interface LoggerFactory {

    Logger create(String name,Logger.Level level);
}
