/*
 * Stores the UserApi it is constructed with, for the email screen, and declares no methods.
 */
package com.alvavia.fr.app.ui.login.profile.email;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

public final class UpdateEmailPresenter  {
    private UserApi service;

    UpdateEmailPresenter(UserApi service) {
        this.service = service;
    }
}
