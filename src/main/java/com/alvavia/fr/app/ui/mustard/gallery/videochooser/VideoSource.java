package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import com.alvavia.fr.greendao.BookRecord;

import java.util.List;

/**
 * Returns the stored records that belong to one dbTag.
 */
public interface VideoSource {
    /**
     * 查询本地数据库中的符合条件的数据
     *
     * @param dbTag 传入的db的tag
     * @return 返回BookRecord的列表
     */
    List<BookRecord> queryVideos(String dbTag);
}
