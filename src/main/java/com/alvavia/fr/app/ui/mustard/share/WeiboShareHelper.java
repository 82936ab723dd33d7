/*
 * Sends content to Weibo by building a WeiboMultiMessage for an image, a video, plain text or a
 * web page and handing it to WeiboShareActivity. The constructor installs the Weibo SDK and
 * registers a WbShareHandler. The hosting activity then forwards new intents to onNewIntent, where
 * that handler turns a share result into calls on the shared callback. Every share method attaches
 * the share text as a TextObject beside its media and ends in sendMessage, which fires
 * onMessageSent as soon as the activity has been started.
 */
package com.alvavia.fr.app.ui.mustard.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import timber.log.Timber;
public class WeiboShareHelper {

    private WbShareHandler shareHandler;
    /**
     * May be null; sendMessage and the error path of shareImage check for that before calling it.
     */
    private WeiboShareCallback shareCallback;
    private Activity activity;

    /**
     * Adds onMessageSent, fired when a message has been handed off, to the SDK's result callbacks
     * that arrive through onNewIntent.
     */
    public interface WeiboShareCallback extends WbShareCallback {

        void onMessageSent();

    }

    /**
     * Installs the SDK first, then creates and registers the handler that later reads share
     * results.
     */
    WeiboShareHelper(Activity activity, WeiboShareCallback shareCallback) {
        WbSdk.install(activity, new AuthInfo(activity,
            "YOUR_WEIBO_APP_KEY",
            "https://api.weibo.com/oauth2/default.html",
            "email"));
        this.shareCallback = shareCallback;
        this.activity = activity;

        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    public void onNewIntent(Intent intent) {
        Timber.d("onActivityNewIntent: %1$s", intent);
        shareHandler.doResultIntent(intent, shareCallback);
    }

    void shareImage(String imagePath, String shareText) {
        WeiboMultiMessage message = new WeiboMultiMessage();

        try {
            // A missing file is thrown into the catch below, so the caller sees onWbShareFail
            // instead of an exception.
            if (!FileUtils.fileExists(imagePath)) {
                throw new FileNotFoundException();
            }
            boolean supportMultiImage = WbSdk.supportMultiImage(activity);
            Timber.d("Share image, supportMultiImage: %1$s", supportMultiImage);
            // When the client supports multiple images, a one-item URI list is sent; otherwise the
            // JPEG bytes are loaded into the message itself.
            if (supportMultiImage) {
                message.multiImageObject = new MultiImageObject();
                ArrayList<Uri> images = new ArrayList<>();
                images.add(FileUtils.getFileUri(activity, imagePath));
                message.multiImageObject.setImageList(images);
            } else {
                message.imageObject = new ImageObject();
                message.imageObject.imageData = BitmapUtils.loadJpegFromFile(imagePath, 1024 * 1000);
            }
            message.textObject = new TextObject();
            message.textObject.text = shareText;

            sendMessage(message);

        } catch (Exception e) {
            Timber.e(e, "Error share image");
            if (shareCallback != null) {
                shareCallback.onWbShareFail();
            }
        }
    }

    void shareVideo(String videoPath, String shareText, String coverPath, long duration) {
        Timber.d("shareVideo, coverPath: %1$s", coverPath);
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.videoSourceObject = new VideoSourceObject();
        message.videoSourceObject.videoPath = FileUtils.getFileUri(activity, videoPath);
        // An empty or null cover path, and a duration of zero or less, leave those fields unset
        // rather than sending blanks.
        if (!TextUtils.isEmpty(coverPath)) {
            message.videoSourceObject.coverPath = FileUtils.getFileUri(activity, coverPath);
        }
        if (duration > 0) {
            message.videoSourceObject.during = duration;
        }
        message.textObject = new TextObject();
        message.textObject.text = shareText;

        sendMessage(message);
    }

    void shareText(String shareText) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = shareText;
        sendMessage(message);
    }

    void shareWebpage(String url, String title, byte[] thumbData, String shareText) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        WebpageObject webpage = new WebpageObject();
        webpage.title = title;
        webpage.actionUrl = url;
        webpage.thumbData = thumbData;
        message.mediaObject = webpage;
        message.textObject = new TextObject();
        message.textObject.text = shareText;

        sendMessage(message);
    }


    /**
     * Serialises the message into a Bundle and starts WeiboShareActivity with it. The callback is
     * then notified through onMessageSent.
     */
    private void sendMessage(WeiboMultiMessage message) {
        Bundle msgBundle = new Bundle();
        message.toBundle(msgBundle);
        WeiboShareActivity.sendWeiboMessage(activity, msgBundle);
        // This does not wait for Weibo; the outcome reaches shareCallback only when a result
        // intent is passed to onNewIntent.
        if (shareCallback != null) {
            shareCallback.onMessageSent();
        }
    }

}
