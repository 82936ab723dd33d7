/*
 * Screen operations the pairing presenter calls: replace the shown fragment and set the activity
 * result.
 */
package com.alvavia.fr.app.ui.mustard.pairing;

import android.support.v4.app.Fragment;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

interface PairingView extends BaseView {
    void showFragment(final Fragment fragment);
    void setActivityResult(int resultCode);
}
