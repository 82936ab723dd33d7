/*
 * Enumerates three connection kinds: OK_BLE, OK_TCP and OK_BTC.
 */
package com.alvavia.fr.library.common_io.ok;

public enum OkType {
    OK_BLE,
    OK_TCP,
    OK_BTC
}
