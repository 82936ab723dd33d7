/*
 * Concrete paired-row model built from one stored record. On top of the base model it adds
 * chaining overrides, plus value equality over the record, the status and the scan result.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import com.alvavia.fr.greendao.ItemRecord;

public class PairedDeviceModel extends PairedDeviceModelBase {

    public PairedDeviceModel(ItemRecord data) {
        super(data);
    }

    @Override public PairedDeviceModel id(long id) {
        super.id(id);
        return this;
    }

    @Override public PairedDeviceModel show() {
        super.show();
        return this;
    }

    @Override public PairedDeviceModel hide() {
        super.hide();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PairedDeviceModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PairedDeviceModel that = (PairedDeviceModel) o;
        // Two null fields match each other, while a null on one side only counts as a difference.
        // Because data, status and scanResult all take part, attaching or clearing a scan result
        // or changing the status makes diffing treat the row as changed.
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null) {
            return false;
        }
        if (scanResult != null ? !scanResult.equals(that.scanResult) : that.scanResult != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field, with null adding 0, so equal models hash equal.
        return ((super.hashCode() * 31 + (data != null ? data.hashCode() : 0)) * 31
                + (status != null ? status.hashCode() : 0)) * 31
                + (scanResult != null ? scanResult.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PairedDeviceModel_{data=" + data + ", status=" + status + ", scan=" + scanResult + "}"
                + super.toString();
    }
}
