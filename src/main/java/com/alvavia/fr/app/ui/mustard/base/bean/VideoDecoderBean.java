/*
 * Builds video settings from a quality mode and a transport type through two factories, since the
 * constructor is private. The mode picks bitrate, key frame rate and frame height; "btc" or "rtc"
 * lowers the bitrate and sets 5 fps, any other type gets 30 fps. Width is then derived from
 * height, at 4:3 for getVideoBean and 16:9 for getCropVideoBean.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import android.text.TextUtils;

public class VideoDecoderBean {
    public int bitrate;
    public int key_frame_rate;
    public int frame_height;
    public int frame_width;
    public int frame_rate;
    public String protocal;

    private VideoDecoderBean() {
    }

    /**
     * Modes 0 to 6 each set height, key frame rate and bitrate; any other mode falls to the same
     * values as mode 0. Modes 0 and 1 share 480 height but mode 1 has a lower bitrate, and modes 5
     * and 6 share 240. For example, mode 3 with "rtc" gives bitrate 2620000, key frame rate 2,
     * height 720, 5 fps and width 960.
     */
    public static VideoDecoderBean getVideoBean(int mode, String type) {

        VideoDecoderBean videoDecoderBean = new VideoDecoderBean();

        switch (mode) {
            case 3:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 2620000;
                } else {
                    videoDecoderBean.bitrate = 3500000;
                }
                videoDecoderBean.key_frame_rate = 2;
                videoDecoderBean.frame_height = 720;
                break;
            case 4:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 4500000;
                } else {
                    videoDecoderBean.bitrate = 6000000;
                }
                videoDecoderBean.key_frame_rate = 1;
                videoDecoderBean.frame_height = 1080;
                break;
            case 0:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 750000;
                } else {
                    videoDecoderBean.bitrate = 1000000;
                }
                videoDecoderBean.key_frame_rate = 5;
                videoDecoderBean.frame_height = 480;
                break;
            case 2:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 1500000;
                } else {
                    videoDecoderBean.bitrate = 2000000;
                }
                videoDecoderBean.key_frame_rate = 3;
                videoDecoderBean.frame_height = 600;
                break;
            case 1:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 500000;
                } else {
                    videoDecoderBean.bitrate = 750000;
                }
                videoDecoderBean.key_frame_rate = 5;
                videoDecoderBean.frame_height = 480;
                break;
            case 5:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 187500;
                } else {
                    videoDecoderBean.bitrate = 250000;
                }
                videoDecoderBean.key_frame_rate = 5;
                videoDecoderBean.frame_height = 240;
                break;
            case 6:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 150000;
                } else {
                    videoDecoderBean.bitrate = 187500;
                }
                videoDecoderBean.key_frame_rate = 5;
                videoDecoderBean.frame_height = 240;
                break;
            default:
                if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
                    videoDecoderBean.bitrate = 750000;
                } else {
                    videoDecoderBean.bitrate = 1000000;
                }
                videoDecoderBean.key_frame_rate = 5;
                videoDecoderBean.frame_height = 480;
                break;
        }

        // The type is stored as given; a null type matches neither "btc" nor "rtc", so it gets the
        // higher bitrate and 30 fps.
        videoDecoderBean.protocal = type;
        if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
            videoDecoderBean.frame_rate = 5;
        } else {
            videoDecoderBean.frame_rate = 30;
        }

        //4:3
        videoDecoderBean.frame_width = (int) (videoDecoderBean.frame_height * 4 / 3 + 0.5);

        return videoDecoderBean;
    }

    /**
     * Uses a fixed 240 height and the mode-0 bitrates. Width uses integer division, so 240 * 16 /
     * 9 gives 426, and 426 + 0.5 is cast back to 426.
     */
    public static VideoDecoderBean getCropVideoBean(String type) {
        VideoDecoderBean videoDecoderBean = new VideoDecoderBean();
        if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
            videoDecoderBean.bitrate = 750000;
        } else {
            videoDecoderBean.bitrate = 1000000;
        }
        videoDecoderBean.key_frame_rate = 5;
        videoDecoderBean.frame_height = 240;

        videoDecoderBean.protocal = type;
        if (TextUtils.equals(type, "btc") || TextUtils.equals(type, "rtc")) {
            videoDecoderBean.frame_rate = 5;
        } else {
            videoDecoderBean.frame_rate = 30;
        }

        //16:9
        videoDecoderBean.frame_width = (int) (videoDecoderBean.frame_height * 16 / 9 + 0.5);

        return videoDecoderBean;
    }
}
