/*
 * Caches activity records in a greenDAO table and pages through them in memory. Writes stamp each
 * record with a tag and then insert-or-replace it. Reads filter by tag, sort by ActivityId in
 * descending order, load every matching row, and then cut out the window from offset to
 * offset+limit. queryActivities filters by the keyword field, so setKeyword must run first for the
 * intended tag to apply. queryActivitiesByUser takes its tag from shared preferences instead.
 */
package com.alvavia.fr.app.ui.mustard.home;

import android.content.Context;

import com.alvavia.fr.app.ui.mustard.base.BaseMarker;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class ActivityCacheModel extends BaseMarker {
    /**
     * Tag that queryActivities filters on; if it is still null, an empty string is used in its
     * place.
     */
    private String keyword;
    private LocalActivityDao dao;

    public ActivityCacheModel(LocalActivityDao dao) {
        this.dao = dao;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stamps every record with dbTag through setDbTag, then passes it to the DAO, one call per
     * record. An empty list does nothing.
     */
    public void updateActivities(List<LocalActivity> localActivities, String dbTag, String activityType) {
        LocalActivity localActivity = null;
        for (int i = 0; i < localActivities.size(); i++) {
            localActivity = localActivities.get(i);
            localActivity.setDbTag(dbTag);
            dao.insertOrReplace(localActivity);
        }
    }

    /**
     * Matches tag and activity type, then pages. For example, 25 matching rows with offset 20 and
     * limit 10 give end 30, clipped to 25, so rows 20 to 24 (five items) come back. With offset
     * 25, the result is an empty list.
     */
    public List<LocalActivity> queryActivities(int offset, int limit, LLActivityListItem.LLActivityType type) {
        int end = offset + limit;
        List<LocalActivity> list = dao.queryBuilder()
                .where(LocalActivityDao.Properties.DbTag.eq(keyword == null ? "" : keyword),
                        new WhereCondition[]{LocalActivityDao.Properties.ActivityType.eq(Integer.valueOf(type.getValue()))})
                .orderDesc(LocalActivityDao.Properties.ActivityId)
                .list();
        // Covers a negative offset, a negative limit (offset 5 with limit -1 gives end 4 < 5), and
        // an offset past the last row. All three return a new empty list instead of letting
        // subList throw.
        if (offset < 0 || offset > end || offset >= list.size()) {
            list = new ArrayList<>();
        } else {
            // subList returns a view over the fully loaded list, not a copy, so all rows stay in
            // memory while the page is held.
            list = list.subList(offset, end > list.size() ? list.size() : end);
        }
        return list;
    }

    /**
     * Same paging as queryActivities, but with no activity-type filter, and with the tag read from
     * SharedPrefsHelper.getDbTag for the given context.
     */
    List<LocalActivity> queryActivitiesByUser(Context ctx, int offset, int limit) {
        int end = offset + limit;
        List<LocalActivity> list = dao.queryBuilder().where(LocalActivityDao.Properties.DbTag.eq(SharedPrefsHelper.getDbTag(ctx)))
                .orderDesc(LocalActivityDao.Properties.ActivityId)
                .list();
        if (offset < 0 || offset > end || offset >= list.size()) {
            list = new ArrayList<>();
        } else {
            list = list.subList(offset, end > list.size() ? list.size() : end);
        }
        return list;
    }

    /**
     * Wraps the single record in a one-element list so it takes the same tag-stamping and
     * insert-or-replace path as a batch.
     */
    void updateActivity(LocalActivity localActivity, String dbTag, String activityType) {
        List<LocalActivity> list = new ArrayList<>();
        list.add(localActivity);
        updateActivities(list, dbTag, activityType);
    }

    /**
     * Deletes row by row using the primary key, logging each id before its delete.
     */
    void deleteActivities(List<Long> activityIds) {
        for (Long activityId : activityIds) {
            TraceLog.logInfo("ActivityCacheModel", "syncActivity deleteBeanList:%s", activityId);
            dao.deleteByKey(activityId);
        }
    }
}
