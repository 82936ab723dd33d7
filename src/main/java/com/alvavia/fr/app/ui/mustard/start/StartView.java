/*
 * Lets StartPresenter swap the start screen's child fragment and reveal its settings entry, on top
 * of BaseView.
 */
package com.alvavia.fr.app.ui.mustard.start;

import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.BaseView;

interface StartView extends BaseView {
    void showChildFragment(BaseFragment f);

    void showSetting();
}
