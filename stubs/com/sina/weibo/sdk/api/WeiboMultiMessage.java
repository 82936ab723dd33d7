// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.WeiboMultiMessage (4.x is not served; the served 11.x has another API).
// The parts of one share; it goes into and comes out of a Bundle.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
    public BaseMediaObject mediaObject;

    public Bundle toBundle(Bundle bundle) {
        put(bundle, "_weibo_message_text", textObject);
        put(bundle, "_weibo_message_image", imageObject);
        put(bundle, "_weibo_message_multi_image", multiImageObject);
        put(bundle, "_weibo_message_video_source", videoSourceObject);
        put(bundle, "_weibo_message_media", mediaObject);
        if (mediaObject != null) {
            bundle.putString("_weibo_message_media_class", mediaObject.getClass().getSimpleName());
        }
        return bundle;
    }

    public WeiboMultiMessage toObject(Bundle bundle) {
        textObject = get(bundle, "_weibo_message_text", new TextObject());
        imageObject = get(bundle, "_weibo_message_image", new ImageObject());
        multiImageObject = get(bundle, "_weibo_message_multi_image", new MultiImageObject());
        videoSourceObject = get(bundle, "_weibo_message_video_source", new VideoSourceObject());
        String mediaClass = bundle.getString("_weibo_message_media_class");
        if ("WebpageObject".equals(mediaClass)) {
            mediaObject = get(bundle, "_weibo_message_media", new WebpageObject());
        } else if ("TextObject".equals(mediaClass)) {
            mediaObject = get(bundle, "_weibo_message_media", new TextObject());
        } else if ("ImageObject".equals(mediaClass)) {
            mediaObject = get(bundle, "_weibo_message_media", new ImageObject());
        } else {
            mediaObject = null;
        }
        return this;
    }

    private static void put(Bundle bundle, String key, BaseMediaObject object) {
        if (object != null) {
            Bundle part = new Bundle();
            object.writeTo(part);
            bundle.putBundle(key, part);
        }
    }

    private static <T extends BaseMediaObject> T get(Bundle bundle, String key, T object) {
        Bundle part = bundle.getBundle(key);
        if (part == null) {
            return null;
        }
        object.readFrom(part);
        return object;
    }
}
