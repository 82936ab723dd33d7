/*
 * Declares the abstract value type for text-client settings, which the Immutables annotation
 * processor turns into ImmutableTextClientOptions, and gives it a log-friendly toString. The
 * printout includes id and device. For a paired record it adds its last IP, text port, real
 * address and name, while the access key appears only as a mask or null.
 */
package com.alvavia.fr.app.cmpts.text;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.BufferTransform;

import org.immutables.value.Value;

@Value.Immutable
public abstract class TextClientOptions {

    public abstract String getId();

    public abstract BluetoothDeviceScanResult getDevice();

    public abstract ItemRecord getPaired();

    public abstract BufferTransform getEncryptCipher();

    public abstract BufferTransform getDecryptCipher();

    @Override
    public String toString() {
        // Stays an empty string when there is no paired record, so the printout then shows
        // "paired=" with nothing after it.
        String pairedStr = "";
        ItemRecord paired = getPaired();
        if (paired != null) {
            // The access key is a secret; only show whether it is set.
            pairedStr = "Paired{ip=" + paired.getLastIp() +
                    ", text_port=" + paired.getLastTcpTextPort() +
                    ",Access_key=" + (paired.getAccessKey() != null ? "***" : null) +
                    ",Real_address=" + paired.getRealAddress() +
                    ",Name=" + paired.getName() +
                    "}";
        }
        return "TextClientOptions{" +
                "id=" + getId() +
                ", device=" + getDevice() +
                ", paired=" + pairedStr +
                "}";
    }
}
