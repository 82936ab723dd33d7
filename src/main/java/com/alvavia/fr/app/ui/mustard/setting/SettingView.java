/*
 * Contract for the settings screen's view, extending BaseView. It has methods to show alerts,
 * confirmation dialogs and progress indicators, and setters that push storage figures, media
 * counts, account names, avatar, wallpaper and connection flags into the screen.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import android.app.Activity;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.models.FrontRowStatus;

import java.io.File;

public interface SettingView extends BaseView {
    void showAlert(int titleResId,String messageText);

    /**
     * Both confirm variants take the confirm action as a Runnable and share one signature, so they
     * differ only by method name.
     */
    void showConfirmDialog(int titleResId,String messageText, Runnable confirmRunnable);
    void showConfirmDialogWithCancelButton(int titleResId,String messageText, Runnable confirmRunnable);

    void setStorageInfo(long used, long total,long remainVideoMinutes);

    void resetSettingData(int type);

    void showUnbindingProgress();

    void hideUnbindingProgress();

    void setActivityResult(int resultCode);

    void setFrontRowStatus(FrontRowStatus frontRowStatus);

    /**
     * The parameters are boxed Integers, so callers can pass null and implementations have to
     * allow for it.
     */
    void setMediaCount(Integer liveCount,Integer videoCount,Integer photoCount);

    void setHasBoundDevice(boolean hasBoundDevice);

    void setFindDeviceItemEnabled(boolean itemEnabled);

    void setYiZhiboAccount(String yizhiboAccount);

    void setAvatar(String avatar);

    void setDeviceConnected(boolean deviceConnected);

    /**
     * A wallpaper can arrive either as raw bytes here or as a File below.
     */
    void setWallpaperData(byte[] data);

    void setWallpaperFile(File file);

    void setAvatarPlatform(int iconRes);

    void setFacebookAccount(String facebookAccount);

    void setTwitterAccount(String twitterAccount);

    void setYoutubeAccount(String youtubeAccount);

    /**
     * Gives the Android Activity that hosts this view.
     */
    Activity getHostActivity();

    void updateUsingStorage();

    void setLivestreamWatermarkOn(boolean isOn);

    void setConnectFTM(boolean isConnectFTM);

    void onFROSUpdateState(boolean hasNewVersion);

    void onConnecting();

    void showLiveLoginProgress();

    void hideLiveLoginProgress();
}
