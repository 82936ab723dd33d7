/*
 * Callback contract for messages coming to the client, pairing an integer type code with each
 * message kind and listing the screen values that an OS active screen change can carry. Each
 * handler takes the decoded model for its type, except onTransferClicked, which takes none. @Keep
 * holds the interface back from code shrinking.
 */
package com.alvavia.fr.common.services;

import android.support.annotation.Keep;

import com.alvavia.fr.models.DownloadFileMessage;
import com.alvavia.fr.models.ForegroundActivityChangedMessage;
import com.alvavia.fr.models.HeartBeatPongMessage;
import com.alvavia.fr.models.MirrorBridgeClientRequestMessage;
import com.alvavia.fr.models.OSActiveScreenChangedMessage;

@Keep
public interface FRClientMessageApiService {
    @Deprecated
    int TYPE_HEART_BEAT_PONG = 0x01;

    int TYPE_DOWNLOAD_FILE_MESSAGE = 0x02;

    int TYPE_EXIT_CLICKED = 0x03;

    int TYPE_ACTIVITY_CHANGED = 0x04;

    int TYPE_TRANSFERRED_CLICKED = 0x05;

    int TYPE_MIRROR_BRIDGE_CLIENT_REQUEST = 0x06;

    int TYPE_OS_ACTIVE_SCREEN_CHANGED = 0x07;


    /**
     * Screen codes form a set separate from the TYPE_ codes above, so equal numbers such as 0x01
     * mean different things in the two sets.
     */
    int OS_ACTIVE_SCREEN_OTHERS = 0x00;

    int OS_ACTIVE_SCREEN_LIVE_STREAM = 0x01;

    int OS_ACTIVE_SCREEN_APPS = 0x02;

    int OS_ACTIVE_SCREEN_GALLERY = 0x03;

    int OS_ACTIVE_SCREEN_CAMERA = 0x04;

    int OS_ACTIVE_SCREEN_SETTINGS = 0x05;

    int OS_ACTIVE_SCREEN_TIME_LAPSE = 0x06;



    void onHeartBeatPong(HeartBeatPongMessage pongMessage);

    void onDownloadFileEvent(DownloadFileMessage message);

    void onExitClicked(ForegroundActivityChangedMessage message);

    void onActivityChanged(ForegroundActivityChangedMessage message);

    void onTransferClicked();

    void onMirrorBridgeClientRequest(MirrorBridgeClientRequestMessage message);

    void onOSActiveScreenChanged(OSActiveScreenChangedMessage message);
}
