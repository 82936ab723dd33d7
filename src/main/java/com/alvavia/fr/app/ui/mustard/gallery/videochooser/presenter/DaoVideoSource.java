/*
 * Loads the video records for one db tag and keeps only those whose cached video file is still on
 * disk. The query runs through the app component's LocalActivityDao, and then each result's
 * cachePath is checked against the file system.
 */
package com.alvavia.fr.app.ui.mustard.gallery.videochooser.presenter;

import android.text.TextUtils;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoSource;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.models.LLActivityListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DaoVideoSource implements VideoSource {

    private final String tag = getClass().getSimpleName();

    private LocalActivityDao dao;

    public DaoVideoSource() {
        // The dao comes from the app component when the source is built, so the component must be
        // ready by then.
        dao = App.getAppComponent().getLocalActivityDao();
    }

    @Override
    public List<LocalActivity> queryVideos(String dbTag) {
        // Conditions are combined with AND: same dbTag, cachePath not null, and activityType either
        // VIDEO_DIARY or VIDEO_RECORD.
        List<LocalActivity> localActivities = dao.queryBuilder()
                .where(LocalActivityDao.Properties.DbTag.eq(dbTag))
                .where(LocalActivityDao.Properties.CachePath.isNotNull())
                .whereOr(LocalActivityDao.Properties.ActivityType.eq(LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()), LocalActivityDao.Properties.ActivityType.eq(LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()))
                .list();

        List<LocalActivity> availableLocalActivities = new ArrayList<>();

        // keep only entries whose video file still exists
        if (localActivities != null) {
            for (LocalActivity localActivity : localActivities) {
                String videoPath = localActivity.getCachePath();
                // An empty path is skipped before the file check; a record whose file was deleted
                // is dropped here even though the query matched it.
                if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                    availableLocalActivities.add(localActivity);
                }
            }
        }
        // Only the filtered copy leaves this method; the raw query list is emptied.
        localActivities.clear();
        return availableLocalActivities;
    }
}
