package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import android.content.Context;

import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

/**
 * Callbacks the presenter uses to hand back candidate records and converted picks, plus the
 * Context it needs to read the stored db tag.
 */
public interface VideoChooseView {
    /**
     * 展示数据库中查到的视频列表
     */
    void loadVideoSuccess(List<LocalActivity> localActivities);

    /**
     * 选择的就视频开始转换成我们需要的数据
     */
    void loadVideoInfoSuccess(List<VideoInfo> videoInfos);

    /**
     * 返回当前视图的上下文
     */
    Context getContext();
}
