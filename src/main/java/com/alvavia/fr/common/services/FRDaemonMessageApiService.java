/*
 * Deprecated callback contract for messages handled on the daemon side, pairing type codes 0x01 to
 * 0x08 with handler methods that each take a decoded model or a plain value, such as a transfer
 * count.
 */
package com.alvavia.fr.common.services;

import android.support.annotation.Keep;

import com.alvavia.fr.models.HeartBeatPingMessage;
import com.alvavia.fr.models.MirrorBridgeClientResponseMessage;
import com.alvavia.fr.models.MultiTouchMessage;
import com.alvavia.fr.models.RunAppMessage;
import com.alvavia.fr.models.ShowLauncherMessage;

@Deprecated
@Keep
public interface FRDaemonMessageApiService {
    int TYPE_HEART_BEAT_PING = 0x01;

    int TYPE_MULTI_TOUCH_EVENT = 0x02;

    int TYPE_SHARE_ACTION_SUCCESS = 0x03;

    int TYPE_TRANSFERRING_COUNT = 0x04;

    int TYPE_MIRROR_BRIDGE_CLIENT_RESPONSE = 0x05;

    int TYPE_RUN_APP = 0x06;

    int TYPE_SHOW_LAUNCHER = 0x07;

    int TYPE_RUN_PREDEFINED_APP = 0x08;

    /**
     * The APP_ codes reuse the numbers of the TYPE_ codes but form their own set, and
     * runPredefinedApp takes a plain int.
     */
    int APP_LAUNCHER_LIVE_STREAM = 0x01;

    int APP_LAUNCHER_APPS = 0x02;

    int APP_TIME_LAPSE = 0x03;

    int APP_GALLERY = 0x04;


    void onHeartBeatPing(HeartBeatPingMessage pingMessage);

    void onMultiTouchEvent(MultiTouchMessage touchMessage);

    void onShareActionSuccessEvent();

    void onTransferringCountEvent(int count);

    void onMirrorClientResponse(MirrorBridgeClientResponseMessage responseMessage);

    void onRunApp(RunAppMessage runAppMessage);

    @Deprecated
    void showLauncher(ShowLauncherMessage showLauncherMessage);

    void runPredefinedApp(int type);
}
