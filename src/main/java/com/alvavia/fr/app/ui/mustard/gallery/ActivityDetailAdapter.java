/*
 * Pages through a list of LocalActivity records, creating one ActivityDetailFragment per position.
 * Each fragment gets the preview URL, activity id, video source, duration, and the live-stream
 * image and title derived from its record. The adapter tracks the current primary page and the set
 * of pages shown and still alive, which callers read through getCurrentFragment and
 * getShownFragments. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds
 * the live pages from the list.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import timber.log.Timber;

import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ActivityDetailAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "ActivityDetailAdapter";
    private List<LocalActivity> mDataToShow;
    private ActivityDetailFragment mCurrentFragment;

    private Set<ActivityDetailFragment> mShownFragments;

    ActivityDetailAdapter(FragmentManager fm, List<LocalActivity> results, String type) {
        super(fm);
        // The list is kept by reference, so changes the caller makes show up in getCount and
        // getItem after notifyDataSetChanged.
        this.mDataToShow = results;
        mShownFragments = new HashSet<>();
    }

    @Override
    public Fragment getItem(int position) {
        // videoUrl stays "" unless the record is a video or diary; imageUrl and username are set
        // only for live streams.
        String videoUrl = "";
        String username = null;
        String imageUrl = null;
        Timber.d("getItem, position: %1$d", position);
        LocalActivity record = mDataToShow.get(position);
        // Live streams pass their preview image and title to the fragment and keep the empty
        // videoUrl.
        if (record.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
            imageUrl = record.getPreviewUrl();
            username = record.getTitle();
        } else if (GalleryUtils.isVideoRecordOrDiary(record)) {
            // A non-empty local cache path wins over any remote URL.
            if (!TextUtils.isEmpty(record.getCachePath())) {
                videoUrl = record.getCachePath();
            } else {
                // A null miniVideoGenerated counts as false. True uses the 240p file: prefix plus
                // thumb prefix "abc" gives prefix + "abc.240p.mp4"; false uses prefix + previewUrl.
                boolean hasLowQuality = record.isMiniVideoGenerated() != null && record.isMiniVideoGenerated();
                if (!hasLowQuality) {
                    videoUrl = GalleryUtils.getUrlPrefix() + record.getPreviewUrl();
                } else {
                    videoUrl = GalleryUtils.getUrlPrefix() + record.getThumbPrefix() + ".240p.mp4";
                }
                Log.e(TAG, "videoUrl=" + videoUrl + " hasLowQuality=" + hasLowQuality);
            }
        }


        // The activity id passes through an int cast. The preview URL comes from GalleryUtils with
        // both flags true.
        return ActivityDetailFragment.newInstance(GalleryUtils.getPreviewUrl(record, true, true), (int) record.getActivityId(), videoUrl, record.getDuration(), imageUrl, username);
    }

    @Override
    public int getCount() {
        return mDataToShow.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataToShow.get(position).getTitle();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only returns ActivityDetailFragment instances. Each page
        // made primary joins mShownFragments, and the set ignores duplicates.
        mCurrentFragment = (ActivityDetailFragment) object;
        mShownFragments.add(mCurrentFragment);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing on destroy limits mShownFragments to pages the pager still holds.
        if (object instanceof ActivityDetailFragment) {
            mShownFragments.remove(object);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Null until the pager first sets a primary item.
     */
    ActivityDetailFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    Set<ActivityDetailFragment> getShownFragments() {
        return mShownFragments;
    }

    @Override
    public void notifyDataSetChanged() {
        Timber.d("notifyDataSetChanged");
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
