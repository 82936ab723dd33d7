/*
 * Drives the chooser. loadVideos reads the stored db tag, queries DaoVideoSource and hands the
 * records straight to the view on the calling thread. submitSelection turns the picked records
 * into VideoInfo objects on an io thread and delivers the whole list to the view on the main
 * thread.
 */
package com.alvavia.fr.app.ui.mustard.gallery.videochooser.presenter;

import android.text.TextUtils;

import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfoExtractor;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoChoosePresenter;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoChooseView;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.VideoSource;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoChoosePresenterImpl implements VideoChoosePresenter {

    private VideoChooseView view;
    private VideoSource videoSource;


    public VideoChoosePresenterImpl(VideoChooseView view) {
        this.view = view;
        this.videoSource = new DaoVideoSource();
    }

    @Override
    public void loadVideos() {
        String dbTag = SharedPrefsHelper.getDbTag(view.getContext());
        // With an empty db tag nothing is queried and the view is never called, so the grid stays
        // empty.
        if (!TextUtils.isEmpty(dbTag)) {
            List<LocalActivity> localActivities = videoSource.queryVideos(dbTag);
            view.loadVideoSuccess(localActivities);
        }
    }

    @Override
    public void submitSelection(List<LocalActivity> videos) {
        // Each picked record is converted from its cachePath, and toList gathers the results into
        // one list in selection order, so an empty selection still reaches the success callback
        // with an empty list.
        Observable.from(videos)
                .map(new Func1<LocalActivity, VideoInfo>() {
                    @Override
                    public VideoInfo call(LocalActivity localActivity) {
                        VideoInfo videoInfo = VideoInfoExtractor.extractVideoInfo(localActivity.getCachePath());
                        // Enabled is true only for VIDEO_RECORD; a VIDEO_DIARY pick comes back
                        // with enabled set to false.
                        videoInfo.setEnabled(localActivity.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue());
                        return videoInfo;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoInfo>>() {
                    @Override
                    public void call(List<VideoInfo> videoInfos) {
                        view.loadVideoInfoSuccess(videoInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If any extraction throws, the whole batch is discarded, and the view
                        // gets an empty list through the same callback used on success.
                        view.loadVideoInfoSuccess(new ArrayList<VideoInfo>());
                    }
                });
    }
}
