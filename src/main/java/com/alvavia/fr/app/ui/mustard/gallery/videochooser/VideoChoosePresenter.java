package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

/**
 * Presenter contract: loadVideos fills the view with candidate records, and submitSelection
 * converts the user's picks.
 */
public  interface VideoChoosePresenter {

    /**
     * 从数据库中查询和可以导入的的视频
     */
    void loadVideos();

    /**
     * 提交用户选择的内容
     */
    void submitSelection(List<LocalActivity> videos);

}
