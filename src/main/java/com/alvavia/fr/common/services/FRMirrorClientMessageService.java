/*
 * Callback contract for mirror session messages with type codes 0x01 to 0x07; only the info and
 * start-failure handlers receive a model, the close events carry none, and the request and video
 * frame codes have no handler here.
 */
package com.alvavia.fr.common.services;

import android.support.annotation.Keep;

import com.alvavia.fr.models.MirrorInfoMessage;
import com.alvavia.fr.models.MirrorStartFailedMessage;

@Keep
public interface FRMirrorClientMessageService {
    int TYPE_MIRROR_REQUEST = 0x01;

    int TYPE_MIRROR_INFO = 0x02;

    int TYPE_MIRROR_VIDEO_FRAME = 0x03;

    int TYPE_MIRROR_CLOSE_FOR_NEW_CONNECTION = 0x04;

    int TYPE_MIRROR_CLOSE_FOR_UNBOUND = 0x05;

    int TYPE_MIRROR_START_MIRROR_FAILED = 0x06;

    int TYPE_MIRROR_CLOSE_BY_LOCAL_UI = 0x07;


    void onMirrorInfoMessage(MirrorInfoMessage message);

    void onMirrorCloseForNewConnectionMessage();

    void onMirrorCloseForUnboundMessage();

    void onMirrorStartFailedMessage(MirrorStartFailedMessage message);

    void onMirrorClosedByLocalUI();
}
