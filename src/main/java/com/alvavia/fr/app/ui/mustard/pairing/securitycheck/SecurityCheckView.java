/*
 * Declares the callbacks SecurityCheckPresenter uses to show checking progress and failure.
 */
package com.alvavia.fr.app.ui.mustard.pairing.securitycheck;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

interface SecurityCheckView extends BaseView {

    void showCheckingPattern();

    void showCheckingPatternFailed(String msg);
}
