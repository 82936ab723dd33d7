/*
 * Callbacks for a screen that lists cached activities and reports low storage or a need for a TCP
 * connection.
 */
package com.alvavia.fr.app.ui.mustard.home;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

public interface HomeActivityListView extends BaseView {
    void onActivityList(boolean total, List<LocalActivity> activities);

    void onNoEnoughSpace();

    void onNeedTcpOn();

}
