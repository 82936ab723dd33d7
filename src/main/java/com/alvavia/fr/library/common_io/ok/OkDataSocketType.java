/*
 * Enumerates four data socket transport kinds: BLE, BTC, iAP2 and TCP.
 */
package com.alvavia.fr.library.common_io.ok;

public enum OkDataSocketType {
    BLE,
    BTC,
    iAP2,
    TCP
}
