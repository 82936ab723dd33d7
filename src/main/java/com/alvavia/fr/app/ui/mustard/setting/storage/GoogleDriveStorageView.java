/*
 * Operations a Google Drive storage screen exposes: showing the detail section, a status title
 * with icon and color, account info text, the favorites-only switch and its enabled state, and a
 * progress dialog.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.graphics.drawable.Drawable;

import com.alvavia.fr.app.ui.mustard.base.BaseView;

public interface GoogleDriveStorageView extends BaseView{
    void setGoogleDriveDetailVisible(boolean visible);

    void setGoogleDriveStatus(String title,Drawable iconDrawable, int colorRes);

    void setGoogleDriveInfo(String title);

    void setGoogleDriveOnlyFavorite(boolean checked);

    void setGoogleDriveOnlyFavoriteEnabled(boolean enabled);

    void hideProgressDialog();

    void showProgressDialog(int resId);
}
