package com.alvavia.fr.app.ui.mustard.base.bean;

import android.text.TextUtils;

import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a change type plus raw items. getList builds fresh LocalActivity records from them on every call.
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
     * Always returns a new list, which is empty for null or empty input. Each field lands in the
     * column of the same name. For example, previewUrl goes into previewUrl, which isFacebook and
     * isYoutube inspect.
     */
    public static List<LocalActivity> convert(List<LLActivityListItem> list) {
        List<LocalActivity> convertlt = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (LLActivityListItem base : list) {
                if (!checkActivitListItem(base))
                    continue;
                LocalActivity met = new LocalActivity();
                // intValue narrows the id, so values above Integer.MAX_VALUE wrap.
                met.setActivityId(base.activityId.intValue());
                met.setActivityType(base.type.getValue());
                met.setStartTime(base.startTime);
                met.setDuration(base.duration);
                met.setThumbImage(base.thumbImage);
                met.setTitle(base.title);
                met.setPreviewUrl(base.previewUrl);
                met.setLocation(base.location.toString());
                met.setFavorite(base.isFavorite);
                met.setThumbPrefix(base.thumbPrefix);
                // New records start with showAmin false and a retryTime of 0, which getShowAmin and
                // getRetryTime read as false and 0.
                met.setShowAmin(false);
                met.setRetryTime(0);
                met.setMiniVideoGenerated(base.miniVideoGenerated);

                // Null sizes, dimensions and live type are stored as 0.
                met.setLowQualityVideoFileSize(base.lowQualityVideoFileSize == null ? 0L : base.lowQualityVideoFileSize);
                met.setFileSize(base.fileSize == null ? 0L : base.fileSize);

                met.setVideoWidth(base.videoWidth == null ? 0 : base.videoWidth);
                met.setVideoHeight(base.videoHeight == null ? 0 : base.videoHeight);
                met.setUserId(base.user_id);
                met.setUserName(base.user_name);
                met.setLiveType(base.liveType == null ? 0 : base.liveType.getValue());
                met.setLiveUserId(base.live_user_id);
                met.setLiveUserName(base.live_user_name);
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

    public static String getDurationTime(LocalActivity metaDao) {
        // The duration is divided by 1000 in integer math. For example, 2500 formats as 2, and
        // anything below 1000 shows "00:01".
        if (metaDao.getDuration() / 1000 > 0) {
            return BaseFunc.formatDuration(metaDao.getDuration() / 1000);
        } else {
            return "00:01";

        }
    }

    public static boolean isFacebook(LocalActivity metaDao) {
        // The match is case-insensitive, but indexOf > 0 ignores a match at the very start.
        // "facebook.com" gives false, while "m.facebook.com" gives true.
        return !TextUtils.isEmpty(metaDao.getPreviewUrl()) && metaDao.getPreviewUrl().toLowerCase().indexOf("facebook") > 0;
    }

    public static boolean isYoutube(LocalActivity metaDao) {
        return !TextUtils.isEmpty(metaDao.getPreviewUrl()) && metaDao.getPreviewUrl().toLowerCase().indexOf("youtube") > 0;
    }

    public static boolean getShowAmin(LocalActivity met) {
        // A null showAmin flag counts as false.
        return met != null && met.isShowAmin() != null && met.isShowAmin();
    }

    public static int getRetryTime(LocalActivity met) {
        // A null retryTime gives 0.
        if (met != null && met.getRetryTime() != null)
            return met.getRetryTime();
        return 0;
    }

    public List<LocalActivity> getList() {
        return convert(medias);
    }

}
