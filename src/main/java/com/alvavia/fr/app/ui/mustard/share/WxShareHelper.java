/*
 * Builds WeChat SendMessageToWX requests for text, links, videos and images and sends them through
 * the supplied IWXAPI. Each share method wraps its media object in a WXMediaMessage and ends in
 * sendRequest. sendRequest stamps a transaction id, sends the request and calls onShareSuccess
 * right after sendReq, whatever sendReq returns. A missing image or video file sends nothing;
 * instead a WxShareError with code 2 is posted on the default EventBus, and the callback is not
 * called.
 */
package com.alvavia.fr.app.ui.mustard.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.util.ShareTextFormatter;

import de.greenrobot.event.EventBus;

import java.io.Closeable;

import timber.log.Timber;
public class WxShareHelper implements Closeable {

    private IWXAPI api;

    public interface WxShareCallback {

        void onShareSuccess();

    }

    private WxShareCallback callback;

    public WxShareHelper(IWXAPI api, final WxShareCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    public void shareText(String shareText, int wxSceneType) {
        WXTextObject textObject = new WXTextObject(shareText);
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = shareText;

        sendRequest(wxSceneType, message, "TextShare_");
    }

    void shareLink(String url, String title, byte[] thumbData, int scene) {
        Timber.d("shareLink, link: %1$s, title: %2$s, scene: %3$d", url, title, scene);
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.thumbData = thumbData;
        // The description is derived from the URL, not from the title.
        msg.description = ShareTextFormatter.format(url);
        sendRequest(scene, msg, "LinkShare_");
    }

    private static String buildTransaction(final String type) {
        // The id is the prefix followed by the millisecond clock, for example "LinkShare_" plus
        // the digits. A null prefix leaves the digits alone, and two calls with the same prefix in
        // the same millisecond get the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    void shareVideo(final String videoPath, String title, int scene, byte[] thumbData) {
        if (!FileUtils.fileExists(videoPath)) {
            postError(new Exception("Video file not exists"));
            return;
        }
        WXMediaMessage.IMediaObject mediaObject;
        // Only the timeline scene, on a WeChat whose reported API level meets the threshold below,
        // gets a native video object; every other case sends the video as a plain file.
        if (scene == SendMessageToWX.Req.WXSceneTimeline && isVideoSupported()) {
            WXVideoFileObject video = new WXVideoFileObject();
            mediaObject = video;
            video.filePath = videoPath;
        } else {
            mediaObject = new WXFileObject(videoPath);
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.thumbData = thumbData;
        sendRequest(scene, msg, "VideoShare_");
    }

    private boolean isVideoSupported() {
        int wxSupportedApiLevel = api.getWXAppSupportAPI();
        // Compares the installed WeChat's reported support level with a fixed minimum.
        return wxSupportedApiLevel >= 0x25010000;
    }

    void shareImage(String filePath, int sceneType) {
        if (!FileUtils.fileExists(filePath)) {
            postError(new Exception("Image file not exists"));
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = filePath;

        WXMediaMessage message = new WXMediaMessage(imageObject);
        sendRequest(sceneType, message, "ImageShare_");
    }

    private void sendRequest(final int scene, WXMediaMessage msg, String transactionPrefix) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction(transactionPrefix);
        req.scene = scene;
        api.sendReq(req);
        if (callback != null) {
            callback.onShareSuccess();
        }
    }

    private void postError(Exception e) {
        EventBus.getDefault().post(new WxShareError(2, e));
    }

    @Override
    public void close() {

    }

    /**
     * Event posted on the default EventBus; postError always uses code 2, and the one-argument
     * constructor leaves exception null.
     */
    public static class WxShareError {

        public int errorCode;
        public Exception exception;

        public WxShareError(int errorCode) {
            this.errorCode = errorCode;
        }

        public WxShareError(int errorCode, Exception exception) {
            this.errorCode = errorCode;
            this.exception = exception;
        }

    }
}
