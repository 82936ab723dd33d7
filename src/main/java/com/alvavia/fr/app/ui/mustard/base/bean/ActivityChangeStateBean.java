package com.alvavia.fr.app.ui.mustard.base.bean;

import android.text.TextUtils;

import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a change type plus raw items. getList builds fresh BookRecords from them on every call.
 */
public class ActivityChangeStateBean extends BaseBean {
    private LLActivityListChangeResponse.LLActivityChangeType type;
    private List<LLActivityListItem> medias;

    public ActivityChangeStateBean(LLActivityListChangeResponse.LLActivityChangeType type, List<LLActivityListItem> medias) {
        this.type = type;
        this.medias = medias;
    }

    public LLActivityListChangeResponse.LLActivityChangeType getType() {
        return type;
    }

    public LLActivityListItem.LLActivityType getActivityType() {
        // Returns null for a null or empty list. Otherwise only the first item's type is reported.
        if (medias == null || medias.size() == 0) {
            return null;
        }
        return medias.get(0).type;
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Fields land in
     * differently named columns, and readers must follow the same mapping. For example, previewUrl
     * goes into cover, which isFacebook and isYoutube inspect.
     */
    public static List<BookRecord> convert(List<LLActivityListItem> list) {
        List<BookRecord> convertlt = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (LLActivityListItem base : list) {
                if (!checkActivitListItem(base))
                    continue;
                BookRecord met = new BookRecord();
                // intValue narrows the id, so values above Integer.MAX_VALUE wrap.
                met.setTimestamp(base.activityId.intValue());
                met.setStatus(base.type.getValue());
                met.setOwnerId(base.startTime);
                met.setSortOrder(base.duration);
                met.setTitle(base.thumbImage);
                met.setAuthor(base.title);
                met.setCover(base.previewUrl);
                met.setUrl(base.location.toString());
                met.setFavorite(base.isFavorite);
                met.setSummary(base.thumbPrefix);
                // New records start not downloaded with a page count of 0, which getShowAmin and
                // getRetryTime read as false and 0.
                met.setDownloaded(false);
                met.setPageCount(0);
                met.setLocked(base.miniVideoGenerated);

                // Null sizes, dimensions and live type are stored as 0.
                met.setUpdatedAt(base.lowQualityVideoFileSize == null ? 0L : base.lowQualityVideoFileSize);
                met.setCreatedAt(base.fileSize == null ? 0L : base.fileSize);

                met.setProgress(base.videoWidth == null ? 0 : base.videoWidth);
                met.setRating(base.videoHeight == null ? 0 : base.videoHeight);
                met.setPath(base.user_id);
                met.setFormat(base.user_name);
                met.setVersion(base.liveType == null ? 0 : base.liveType.getValue());
                met.setChecksum(base.live_user_id);
                met.setNote(base.live_user_name);
                convertlt.add(met);
            }
        }
        return convertlt;
    }

    /**
     * Items with a null or empty thumbImage are dropped.
     */
    private static boolean checkActivitListItem(LLActivityListItem base) {
        if (TextUtils.isEmpty(base.thumbImage))
            return false;
        return true;
    }

    public static String getDurationTime(BookRecord metaDao) {
        // The sort order is divided by 1000 in integer math. For example, 2500 formats as 2, and
        // anything below 1000 shows "00:01".
        if (metaDao.getSortOrder() / 1000 > 0) {
            return BaseFunc.formatDuration(metaDao.getSortOrder() / 1000);
        } else {
            return "00:01";

        }
    }

    public static boolean isFacebook(BookRecord metaDao) {
        // The match is case-insensitive, but indexOf > 0 ignores a match at the very start.
        // "facebook.com" gives false, while "m.facebook.com" gives true.
        return !TextUtils.isEmpty(metaDao.getCover()) && metaDao.getCover().toLowerCase().indexOf("facebook") > 0;
    }

    public static boolean isYoutube(BookRecord metaDao) {
        return !TextUtils.isEmpty(metaDao.getCover()) && metaDao.getCover().toLowerCase().indexOf("youtube") > 0;
    }

    public static boolean getShowAmin(BookRecord met) {
        // A null downloaded flag counts as false.
        return met != null && met.isDownloaded() != null && met.isDownloaded();
    }

    public static int getRetryTime(BookRecord met) {
        // A null page count gives 0.
        if (met != null && met.getPageCount() != null)
            return met.getPageCount();
        return 0;
    }

    public List<BookRecord> getList() {
        return convert(medias);
    }

}
