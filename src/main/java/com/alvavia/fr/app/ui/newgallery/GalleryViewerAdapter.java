package com.alvavia.fr.app.ui.newgallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alvavia.fr.app.ui.newgallery.item.GalleryViewerItemFragment;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

/**
 * One pager page per LocalActivity in the list. The list is held by reference, so callers must call
 * notifyDataSetChanged after changing it, or getCount and getItem disagree with the pager.
 */
public class GalleryViewerAdapter extends FragmentStatePagerAdapter {
    private List<LocalActivity> mShowingActvityes;

    private GalleryViewerItemFragment mCurrentFragment;


    GalleryViewerAdapter(FragmentManager fragmentManager, List<LocalActivity> showingActvityes) {
        super(fragmentManager);
        mShowingActvityes = showingActvityes;
    }

    @Override
    public Fragment getItem(int position) {
        LocalActivity record = mShowingActvityes.get(position);
        GalleryViewerItemFragment fragment =
                GalleryViewerItemFragment.newInstance(record.getActivityId());
        return fragment;
    }

    @Override
    public int getCount() {
        return mShowingActvityes.size();
    }

    GalleryViewerItemFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Matches activityId against each record's activityId. Returns -1 when no record matches.
     */
    private int getPositionByActivityId(long activityId) {
        for (int i = 0; i < mShowingActvityes.size(); i++) {
            if (mShowingActvityes.get(i).getActivityId() == activityId) return i;
        }
        return -1;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only ever creates GalleryViewerItemFragment pages.
        mCurrentFragment = ((GalleryViewerItemFragment) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page be rebuilt on each data change, so removed or
        // reordered records never show a stale fragment.
        return POSITION_NONE;
    }
}
