/*
 * Builds HTTP request URLs and local file paths for one camera record. URLs come from the camera's
 * last known IP and port plus its access key, and file names are prefixed with the camera's
 * address with its colons removed.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.greendao.ItemRecord;

import java.io.File;
import java.net.URLEncoder;

public class CameraUrlBuilder {

    private ItemRecord camera;

    public CameraUrlBuilder(ItemRecord camera) {
        this.camera = camera;
    }

    public ItemRecord getCamera() {
        return camera;
    }

    public String getBaseUrl() {
        return "http://" + camera.getLastIp() + ":" + camera.getLastPort();
    }

    public String buildUrl(String cmd, String... kvs) {
        StringBuffer url = new StringBuffer();
        url.append(getBaseUrl());
        url.append(cmd);
        url.append("?");
        url.append("access_key");
        url.append("=");
        url.append(camera.getAccessKey());
        for (int i = 0; i < kvs.length; i += 2) {
            url.append("&");
            url.append(kvs[i]);
            url.append("=");
            url.append(URLEncoder.encode(kvs[i + 1]));
        }
        // the access key stays out of the log
        Log.d("Test", "getUrl: " + getBaseUrl() + cmd);
        return url.toString();
    }

    public boolean hasValidHost() {
        return !TextUtils.isEmpty(camera.getLastIp())
            && !"0.0.0.0".equals(camera.getLastIp())
            || camera.getLastTcpTextPort() == 0;
    }

    public String getCameraId() {
        return camera.getRealAddress();
    }

    public String getPictureFilePath(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "FrontRow/" + getCameraId().replace(":", "") + "-" + fileName).getAbsolutePath();
    }

    public String getShareFilePath(Context context, String fileName) {
        return new File(context.getExternalCacheDir(),
            "Share/" + getCameraId().replace(":", "") + "-" + fileName).getAbsolutePath();
    }
}
