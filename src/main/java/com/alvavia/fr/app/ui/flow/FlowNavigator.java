/*
 * Moves the injected Activity's Flow history to device-setup screens for a scanned Bluetooth
 * device. Every navigation method ends in setScreen, which always passes a new DevicesScreen ahead
 * of the target screen to the library's FlowNavigator.goTo, together with a direction. Both fields
 * must be set through FlowNavigatorInjector before any method is called.
 */
package com.alvavia.fr.app.ui.flow;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.flow.security.setup.SetupSecurityScreen;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;

import flow.Direction;
import flow.Flow;

public class FlowNavigator {

  Activity activity;
  PairedDao pairedDao;



  /**
   * A device that reports security gets the check screen, and any other device gets the setup
   * screen; both use REPLACE.
   */
  public void showSecurityScreen(BluetoothDeviceScanResult result, SecurityScreenMode mode) {
    replaceScreen(result.hasSecurity() ? new CheckSecurityScreen(result, mode) : new SetupSecurityScreen(result, mode));
  }

  public void showMirrorScreen(BluetoothDeviceScanResult result) {
    // The paired record is looked up by the scan result's real address; when no record matches,
    // greenDAO's unique() gives null, and that null goes to CameraUrlBuilder as is.
    ItemRecord itemRecord = pairedDao.queryBuilder().where(PairedDao.Properties.RealAddress.eq(result.realAddress())).unique();
    replaceScreen(new MirrorBlueprint(new CameraUrlBuilder(itemRecord), result));
  }

  public void replaceScreen(Object screen) {
    setScreen(screen, Direction.REPLACE);
  }

  public void setScreen(Object screen, Direction direction) {
    com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(activity), direction, new DevicesScreen(), screen);
  }

  public void showChooseNetworkScreen(BluetoothDeviceScanResult result, ChooseNetworkScreen.Mode mode, Direction direction) {
    setScreen(new ChooseNetworkScreen(result, mode), direction);
  }

  /**
   * Same as showChooseNetworkScreen with the direction fixed to BACKWARD.
   */
  public void showChooseNetworkScreenBackward(BluetoothDeviceScanResult result, ChooseNetworkScreen.Mode mode) {
    setScreen(new ChooseNetworkScreen(result, mode), Direction.BACKWARD);
  }
}
