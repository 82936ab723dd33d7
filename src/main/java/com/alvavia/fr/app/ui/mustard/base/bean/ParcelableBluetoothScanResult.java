/*
 * Lets a Bluetooth scan result be passed through an Android Parcel by copying its fields out in
 * writeToParcel and rebuilding an immutable result from them in the Parcel constructor. CREATOR is
 * the entry point Android uses to read instances back, and fromScanResult wraps an existing
 * result. The read and write sides must keep the same field order and types.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;

public class ParcelableBluetoothScanResult implements Parcelable {

    public static final Creator<ParcelableBluetoothScanResult> CREATOR = new Creator<ParcelableBluetoothScanResult>() {
        @Override
        public ParcelableBluetoothScanResult createFromParcel(Parcel in) {
            return new ParcelableBluetoothScanResult(in);
        }

        @Override
        public ParcelableBluetoothScanResult[] newArray(int size) {
            return new ParcelableBluetoothScanResult[size];
        }
    };

    /**
     * Never null after construction: fromScanResult rejects null and the Parcel constructor always
     * builds a value.
     */
    BluetoothDeviceScanResult mScanResult;

    private ParcelableBluetoothScanResult(BluetoothDeviceScanResult scanResult) {
        if (scanResult == null) {
            throw new IllegalArgumentException("Scan result cannot be null");
        }
        mScanResult = scanResult;
    }

    public static ParcelableBluetoothScanResult fromScanResult(BluetoothDeviceScanResult scanResult) {
        return new ParcelableBluetoothScanResult(scanResult);
    }

    public BluetoothDeviceScanResult get() {
        return mScanResult;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: time, version, address, name,
     * type, status, RSSI, device. Any reordering on one side only would misread every field after
     * it.
     */
    protected ParcelableBluetoothScanResult(Parcel in) {
        this.mScanResult = ImmutableBluetoothDeviceScanResult.builder()
                .createTime(in.readLong())
                .version(in.readByte())
                .realAddress(in.readString())
                .name(in.readString())
                .type(in.readByte())
                .status(in.readByte())
                .rssi(in.readInt())
                .device((BluetoothDevice) in.readParcelable(BluetoothDevice.class.getClassLoader()))
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mScanResult.createTime());
        dest.writeByte(mScanResult.version());
        dest.writeString(mScanResult.realAddress());
        dest.writeString(mScanResult.name());
        dest.writeByte(mScanResult.type());
        dest.writeByte(mScanResult.status());
        dest.writeInt(mScanResult.rssi());
        dest.writeParcelable(mScanResult.device(), 1);
    }
}
