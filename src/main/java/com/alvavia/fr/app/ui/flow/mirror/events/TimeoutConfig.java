/*
 * Holds a timeout in milliseconds; the constructor's argument replaces the 10,000 ms initializer.
 */
package com.alvavia.fr.app.ui.flow.mirror.events;

public class TimeoutConfig {
    public long timeoutMillis = 10 * 1000;

    public TimeoutConfig(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
