/*
 * Concrete section-header model. Its setter and its show, hide and id overrides return this
 * subclass so calls can chain, as the controller does with setTitleResId. Equality and hash add
 * titleResId and devicesCount to the base model's state, so a changed count makes diffing rebind
 * the header.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

public class DevicesSubTitleModel extends SubTitleModelBase {

    public DevicesSubTitleModel setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    @Override public DevicesSubTitleModel id(long id) {
        super.id(id);
        return this;
    }

    @Override public DevicesSubTitleModel show() {
        super.show();
        return this;
    }

    @Override
    public DevicesSubTitleModel hide() {
        super.hide();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DevicesSubTitleModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DevicesSubTitleModel that = (DevicesSubTitleModel) o;
        if (titleResId != that.titleResId) {
            return false;
        }
        return devicesCount == that.devicesCount;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with multiplier 31, so equal headers
        // always hash equal.
        return (super.hashCode() * 31 + titleResId) * 31 + devicesCount;
    }

    @Override
    public String toString() {
        return "DevicesSubTitleModel_{titleResId=" + titleResId + ", devices_count=" + devicesCount + "}"
                + super.toString();
    }
}
