/*
 * Assigns an UpdateEmailActivity's presenter field, casting the given Object to
 * UpdateEmailPresenter.
 */
package com.alvavia.fr.app.ui.login.profile.email;

public final class UpdateEmailMembersInjector {

  public static void setPresenter(UpdateEmailActivity instance, Object presenter) {  
    instance.mPresenter = (UpdateEmailPresenter) presenter;
  }
}
