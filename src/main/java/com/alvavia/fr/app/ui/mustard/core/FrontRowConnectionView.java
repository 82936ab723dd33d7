/*
 * View contract: the connection presenter calls only refresh.
 */
package com.alvavia.fr.app.ui.mustard.core;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

interface FrontRowConnectionView extends BaseView {
   void refresh();
}
