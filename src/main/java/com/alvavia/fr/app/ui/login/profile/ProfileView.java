/*
 * Marker view type for the profile screen that adds nothing to BaseView.
 */
package com.alvavia.fr.app.ui.login.profile;

import com.alvavia.fr.app.ui.login.presenter.BaseView;

interface ProfileView extends BaseView {
}
