/*
 * Subclasses AvailableDeviceModel so that the chained id, show and hide calls return this subtype.
 * It also adds value equality over the scan result. equals and hashCode first defer to the Epoxy
 * base model, then compare or mix in device, with two null devices counting as equal. toString
 * puts the device before the base description.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

public class AvailableDeviceModelBuilder extends AvailableDeviceModel {
  public AvailableDeviceModelBuilder(BluetoothDeviceScanResult scanResult) {
    super(scanResult);
  }

  @Override public AvailableDeviceModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  @Override public AvailableDeviceModelBuilder show() {
    super.show();
    return this;
  }

  @Override public AvailableDeviceModelBuilder hide() {
    super.hide();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AvailableDeviceModelBuilder)) return false;
    if (!super.equals(o)) return false;
    AvailableDeviceModelBuilder that = (AvailableDeviceModelBuilder) o;
    if (this.device != null ? !this.device.equals(that.device) : that.device != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // For example, a base hash of 7 and a device hash of 3 give 31*7+3 = 220; a null device adds
    // 0.
    result = 31 * result + (device != null ? device.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "AvailableDeviceModel_{"
        + "scan=" + device
        + "}" + super.toString();
  }
}
