package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

/**
 * Returns the stored records that belong to one dbTag.
 */
public interface VideoSource {
    /**
     * 查询本地数据库中的符合条件的数据
     *
     * @param dbTag 传入的db的tag
     * @return 返回LocalActivity的列表
     */
    List<LocalActivity> queryVideos(String dbTag);
}
