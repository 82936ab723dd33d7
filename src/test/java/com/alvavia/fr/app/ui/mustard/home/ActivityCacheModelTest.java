package com.alvavia.fr.app.ui.mustard.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.DaoMaster;
import com.alvavia.fr.models.LLActivityListItem.LLActivityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home screen's local activity cache: records are stamped with the account's db tag, and a
 * page holds only that tag's activities of one type, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityCacheModelTest {
    private ActivityCacheModel model;

    @Before
    public void openDatabase() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), null, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        model = new ActivityCacheModel(new DaoMaster(helper.getWritableDatabase()).newSession().getLocalActivityDao());
        List<LocalActivity> mine = new ArrayList<>();
        for (long id = 1; id <= 5; id++) {
            mine.add(record(id, LLActivityType.VIDEO_RECORD));
        }
        mine.add(record(6, LLActivityType.PHOTO));
        model.updateActivities(mine, "user-a", null);
        model.updateActivities(Arrays.asList(record(7, LLActivityType.VIDEO_RECORD)), "user-b", null);
        model.setKeyword("user-a");
    }

    private static LocalActivity record(long id, LLActivityType type) {
        LocalActivity localActivity = new LocalActivity();
        localActivity.setActivityId(id);
        localActivity.setActivityType(type.getValue());
        return localActivity;
    }

    private static List<Long> ids(List<LocalActivity> localActivities) {
        List<Long> ids = new ArrayList<>();
        for (LocalActivity localActivity : localActivities) {
            ids.add(localActivity.getActivityId());
        }
        return ids;
    }

    @Test
    public void pageHoldsOnlyTheTagsActivitiesOfTheTypeNewestFirst() {
        assertEquals(Arrays.asList(5L, 4L), ids(model.queryActivities(0, 2, LLActivityType.VIDEO_RECORD)));
        // The last page is cut at the end of the list.
        assertEquals(Arrays.asList(1L), ids(model.queryActivities(4, 2, LLActivityType.VIDEO_RECORD)));
        assertEquals(Arrays.asList(6L), ids(model.queryActivities(0, 10, LLActivityType.PHOTO)));
    }

    @Test
    public void offsetPastTheEndOrNegativeGivesAnEmptyPage() {
        assertTrue(model.queryActivities(5, 2, LLActivityType.VIDEO_RECORD).isEmpty());
        assertTrue(model.queryActivities(-1, 2, LLActivityType.VIDEO_RECORD).isEmpty());
        assertTrue(model.queryActivities(2, -3, LLActivityType.VIDEO_RECORD).isEmpty());
    }
}
