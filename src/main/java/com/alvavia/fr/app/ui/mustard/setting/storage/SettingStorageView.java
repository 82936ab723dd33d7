/*
 * Declares what a storage settings screen must show: Dropbox account text, status and visibility,
 * the only-favorite toggle, a progress dialog, and an alert whose ok and cancel choices run the
 * given Runnables.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.graphics.drawable.Drawable;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

public interface SettingStorageView extends BaseView {

    void setDropboxInfo(String info);

    void setDropboxDetailVisible(boolean visible);

    void setDropboxOnlyFavoriteEnabled(boolean enabled);

    void setOnlyFavoriteOn(boolean onlyFavorite);

    void updateDropboxArrowAndInfoLayout(boolean connected);

    void setDropboxStatus(String status, Drawable icon, int textColor);

    void showProgressDialog(int messageRes);

    void hideProgressDialog();

    void showAlertDialog(int alertTitleRes, String message, int okRes, Runnable okAction, int cancelRes, Runnable cancelAction);

}
