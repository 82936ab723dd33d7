/*
 * Shows a paged list of locally cached live stream activities. onStart resets paging, applies the
 * keyword saved in shared preferences as the repository filter, and loads the first page. reload
 * then fetches the next page from the shared offset. An empty or null page tells the view there is
 * nothing more to load. A click tags the tapped view with a transition name before opening the
 * detail screen.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.view.View;

import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.ActivityCacheModel;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.List;

class LivePagesPresenter extends LifecyclePresenter<LivePagesView> {
    /**
     * Filled in by the members injector after construction, so it must be set before setView or
     * onStart.
     */
    LivePagesAdapter adapter;
    private ActivityCacheModel repository;
    private int offset;

    LivePagesPresenter(LocalActivityDao dao) {
        repository = new ActivityCacheModel(dao);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Offset goes back to zero together with the cleared adapter, so a restart lists from the
        // top instead of appending.
        offset = 0;
        adapter.clear();
        adapter.notifyDataSetChanged();

        String keyword = SharedPrefsHelper.getDbTag(getContext());
        // The filter is applied before the first fetch so that page already respects the stored
        // keyword.
        setFilter(keyword);

        fetchPage();
    }

    @Override
    public void setView(LivePagesView view) {
        super.setView(view);
        getView().setListAdapter(adapter);
    }

    private void fetchPage() {
        // loads the next page of 20 live stream activities
        List<LocalActivity> temp = repository.queryActivities(offset, 20,
                LLActivityListItem.LLActivityType.LIVE_STREAM);

        int size = 0;
        if (temp != null) {
            size = temp.size();
        }

        if (size > 0) {
            adapter.addItems(temp);
            adapter.notifyDataSetChanged();
            // Offset advances by the rows actually returned, so a short page of 7 moves it from 40
            // to 47.
            offset = offset + size;
        } else {
            // A null result also ends up here, because size stays 0.
            getView().showNoMore();
        }
    }

    public void setFilter(String filter) {
        repository.setKeyword(filter);
    }

    void reload() {
        fetchPage();
    }

    void onItemClick(int position, View view) {
        LocalActivity record = adapter.getItem(position);

        // setTransitionName only exists on Lollipop and later.
        if (SdkVersion.isLollipopOrLater()) {
            view.setTransitionName(getTransitionName(record));
        }

        GalleryUtils.startDetailActivity(getContext(), position, 6, 0, GalleryUtils.hasLocalPreview(record), view);
    }

    private String getTransitionName(LocalActivity record) {
        String result;
        if (GalleryUtils.isVideoRecordOrDiary(record)) {
            // ActivityId 1000 gives "1000video" for video or diary records and "1000" otherwise.
            result = String.valueOf(record.getActivityId() + "video");
        } else {
            result = String.valueOf(record.getActivityId());
        }
        return result;
    }
}
