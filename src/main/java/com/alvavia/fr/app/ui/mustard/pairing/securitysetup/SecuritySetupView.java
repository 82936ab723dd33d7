package com.alvavia.fr.app.ui.mustard.pairing.securitysetup;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

/**
 * Callbacks the presenter drives while the new pattern is set on the device.
 */
interface SecuritySetupView extends BaseView {

    void showSettingPattern();

    /**
     * msg is ready-to-show text already resolved by the presenter.
     */
    void showSettingPatternFailed(String msg);
}
