/*
 * Keeps one Epoxy list in two sections, each headed by a subtitle model that the constructor
 * creates hidden. Paired rows sit between pairedTitle and availableTitle, and available rows
 * follow availableTitle. setPairedDevices loads stored records into the first section. Each scan
 * result then goes through addScanResult, which matches it to an existing row by the hash of its
 * real address and either updates a paired row or adds or refreshes an available one. Methods that
 * add or remove rows also update that section title's count and visibility.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.util.Log;

import com.airbnb.epoxy.EpoxyModel;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.intercept.InterceptHost;
import com.alvavia.fr.app.ui.flow.base.EpoxyModelAdapter;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevicesEpoxyController extends EpoxyModelAdapter {

    // strongest signal first
    private static final Comparator<EpoxyModel<?>> signalComparator = new Comparator<EpoxyModel<?>>() {
        @Override
        public int compare(EpoxyModel<?> lhs, EpoxyModel<?> rhs) {
            BluetoothDeviceScanResult left = ((AvailableDeviceModel) lhs).device;
            BluetoothDeviceScanResult right = ((AvailableDeviceModel) rhs).device;
            // Subtracting left from right puts the higher RSSI first: with lhs at -50 and rhs at
            // -70 the result is -20, so lhs sorts ahead. Both models must be AvailableDeviceModel
            // or the cast throws, so this comparator suits only the models after availableTitle.
            return right.rssi() - left.rssi();
        }
    };

    /**
     * These are fixed anchors: their positions decide which models count as paired or available,
     * and their devicesCount feeds the header text.
     */
    private SubTitleModelBase pairedTitle;
    private SubTitleModelBase availableTitle;

    /**
     * Handed to each paired model, which passes it to its row view in bind.
     */
    private InterceptHost interceptLayout;
    /**
     * Used by addScanResult to save a paired record whose name changed.
     */
    private PairedDao pairedDao;

    public DevicesEpoxyController(InterceptHost interceptLayout, PairedDao pairedDao) {
        this.interceptLayout = interceptLayout;
        this.pairedDao = pairedDao;
        // With diffing, notifyModelsChanged works out which rows changed from the models' equals
        // and hashCode.
        enableDiffing();

        // paired sub title
        pairedTitle = new DevicesSubTitleModel().setTitleResId(R.string.fr_devices_sub_title_paired);
        // available sub title
        availableTitle = new DevicesSubTitleModel().setTitleResId(R.string.fr_devices_sub_title_available);
        // Added in this order so that inserts after pairedTitle land above availableTitle, which
        // keeps the paired section between the two titles.
        addModels(pairedTitle, availableTitle);
        // hide
        pairedTitle.hide();
        availableTitle.hide();
    }

    public void setPairedDevices(PairedDao pairedDao) {
        // Reads from the dao passed as the argument, not from the field.
        List<ItemRecord> records = pairedDao.queryBuilder().list();
        for (ItemRecord record : records) {
            PairedDeviceModelBase model = new PairedDeviceModel(record);
            model.interceptLayout = interceptLayout;
            insertModelAfter(model, pairedTitle);
        }
        if (records.isEmpty()) {
            pairedTitle.hide();
        } else {
            pairedTitle.show();
            // The header count is the number of stored records.
            pairedTitle.devicesCount = records.size();
        }
        notifyModelsChanged();
    }

    public void clearAvailableDevices() {
        // Every model between the two titles is a paired row. Each one loses its scan result and
        // status, so it binds as offline and its actions post PAIRED_OFFLINE.
        List<EpoxyModel<?>> modelsToClear = getModelsBetween(pairedTitle, availableTitle);
        for (EpoxyModel<?> item : modelsToClear) {
            PairedDeviceModelBase model = (PairedDeviceModelBase) item;
            model.setScanResult(null);
            model.status = null;
        }
        // Then every available row after availableTitle is dropped and that header is hidden with
        // a count of zero.
        removeAllAfterModel(availableTitle);
        availableTitle.hide();
        availableTitle.devicesCount = 0;
        notifyModelsChanged();
    }

    public boolean isPairedDevice(BluetoothDeviceScanResult result) {
        // Paired models use the hash of the record's real address as their id. This match works
        // only when that address equals the scan's real address.
        EpoxyModel<?> model = findModelById((long) result.realAddress().hashCode());
        if (model == null) {
            return false;
        } else if (model instanceof PairedDeviceModelBase) {
            return true;
        }
        return false;
    }

    public EpoxyModel<?> addScanResult(BluetoothDeviceScanResult result) {
        Log.d("DevicesAdapter", "addScanResult: add "
                + result.realAddress() + " use time " + (System.currentTimeMillis() - result.createTime()) + "ms");
        // Three cases follow. With no row yet, an available row is added. An existing available
        // row gets its device replaced only if the new result differs, so an identical report
        // causes no rebind. A paired row gets the result attached, which marks it online.
        EpoxyModel<?> existing = findModelById((long) result.realAddress().hashCode());
        if (existing == null || existing instanceof AvailableDeviceModel) {
            AvailableDeviceModel model = (AvailableDeviceModel) existing;
            if (model == null) {
                existing = addAvailableDevice(result);
            } else {
                if (!model.device.equals(result)) {
                    model.device = result;
                    notifyModelChanged(existing);
                }
            }
        } else {
            PairedDeviceModelBase base = (PairedDeviceModelBase) existing;
            if (base.scanResult == null || !base.scanResult.equals(result)) {
                base.setScanResult(result);
                // The scanned name overwrites the stored name and is saved, so the paired
                // row shows the device's current name.
                if (!base.data.getName().equals(result.name())) {
                    base.data.setName(result.name());
                    pairedDao.update(base.data);
                }
                notifyModelChanged(base);
            }
        }
        // Returns the row that now represents the device, whether newly created or existing.
        return existing;
    }

    private AvailableDeviceModel addAvailableDevice(BluetoothDeviceScanResult result) {
        AvailableDeviceModelBuilder model = new AvailableDeviceModelBuilder(result);
        insertModelAfter(model, availableTitle);
        List<EpoxyModel<?>> available = getAllModelsAfter(availableTitle);
        // Sorts the list of models after availableTitle by signal, and the list's size becomes the
        // header count; three available rows show a count of 3.
        Collections.sort(available, signalComparator);
        availableTitle.show();
        availableTitle.devicesCount = available.size();
        notifyModelChanged(availableTitle);
        notifyModelsChanged();
        return model;
    }

    public void removePairedDevice(PairedDeviceModelBase paired) {
        removeModel(paired);
        // if has no paired, just hide
        List<EpoxyModel<?>> remaining = getModelsBetween(pairedTitle, availableTitle);
        if (remaining.isEmpty()) {
            pairedTitle.hide();
            pairedTitle.devicesCount = 0;
        } else {
            pairedTitle.devicesCount = remaining.size();
        }
        notifyModelChanged(pairedTitle);
        // put paired back to available
        if (paired.scanResult != null) {
            addAvailableDevice(paired.scanResult);
        }
    }

    public ArrayList<PairedDeviceModelBase> getPairedDevices() {
        // Casts every model between the titles, which relies on that section holding only paired
        // rows. A new list is built on each call.
        List<EpoxyModel<?>> models = getModelsBetween(pairedTitle, availableTitle);
        ArrayList<PairedDeviceModelBase> pairedDevices = new ArrayList<>();
        for (EpoxyModel<?> model : models) {
            pairedDevices.add((PairedDeviceModelBase) model);
        }
        return pairedDevices;
    }


}
