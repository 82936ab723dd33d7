// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.MultiImageObject (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.api;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class MultiImageObject extends BaseMediaObject {

    private ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }

    @Override
    void writeTo(Bundle bundle) {
        bundle.putParcelableArrayList("imageList", imageList);
    }

    @Override
    void readFrom(Bundle bundle) {
        imageList = bundle.getParcelableArrayList("imageList");
    }
}
