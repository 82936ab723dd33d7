/*
 * Shows a three-column grid of local video records whose aspect ratio matches the first video
 * passed in, and returns the user's picks as VideoInfo objects. The presenter fills the grid
 * through loadVideoSuccess. After done is tapped, it converts the picks and calls
 * loadVideoInfoSuccess, which sets RESULT_OK and finishes. Selection changes reported by the
 * adapter enable or dim the done button.
 */
package com.alvavia.fr.app.ui.mustard.gallery.videochooser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.adapter.VideoChooseAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.videochooser.presenter.VideoChoosePresenterImpl;
import com.alvavia.fr.greendao.LocalActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoChooseActivity extends BaseDialogActivity implements VideoChooseView {
    /**
     * Key under which loadVideoInfoSuccess puts the chosen VideoInfo list in the result intent.
     */
    public static final String EXTRA_KEY_SELECTED_VIDEO = "selected_video";
    @Bind(R.id.video_choose_recyclerView)
    RecyclerView mVideoRecyclerView;
    @Bind(R.id.tv_done)
    TextView mDone;

    private VideoChooseAdapter mVideoChooseItemAdapter;
    private List<LocalActivity> mLocalActivities;
    private VideoChoosePresenter mVideoChoosePresenter;
    private ArrayList<VideoInfo> mVideoInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_choose);
        ButterKnife.bind(this);
        // initData must run before setupView, because it creates the adapter that setupView
        // attaches, and its loadVideos call can already fill the list through loadVideoSuccess.
        initData();
        setupView();
        initListener();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public void loadVideoSuccess(List<LocalActivity> localActivities) {
        Log.e("VideoChooseActivity", "size = " + localActivities.size() + ";localActivities=" + App.getAppComponent(this).getGson().toJson(localActivities));
        // Needs at least one entry in video_infos; the first entry sets the reference aspect
        // ratio. For example, 1920 by 1080 gives 1.78. A record with video width 1280 and height 720
        // also gives 1.78 and is kept. One with 1080 and 1920 gives 0.56 and is dropped.
        float ratio = mVideoInfos.get(0).getWidth() / ((float) mVideoInfos.get(0).getHeight());

        // only keep videos whose aspect ratio matches the first given video
        for (LocalActivity localActivity : localActivities) {
            int width = localActivity.getVideoWidth();
            int height = localActivity.getVideoHeight();
            // A zero height yields Infinity, or NaN when the width is also zero; both fail the
            // check below, so such records are dropped.
            float itemRatio = width / ((float) height);

            // The tolerance is 0.1 in absolute ratio: against 1.78, a 1.70 record passes
            // (difference 0.08), while 1.33 fails.
            if (Math.abs(itemRatio - ratio) < 0.1F) {
                mLocalActivities.add(localActivity);
            }
        }

        // The adapter holds this same list object, so appending to mLocalActivities and then
        // notifying is enough to show the new rows.
        mVideoChooseItemAdapter.notifyDataSetChanged();

    }


    @Override
    public void loadVideoInfoSuccess(List<VideoInfo> videoInfos) {
        Intent intent = new Intent();
        // Copies the list into an ArrayList for the extra. On a failed conversion the presenter
        // passes an empty list, so the caller still receives RESULT_OK.
        intent.putExtra(EXTRA_KEY_SELECTED_VIDEO, new ArrayList<>(videoInfos));
        setResult(RESULT_OK, intent);
        finish();
        hideProgressDialog();
    }

    private void initData() {
        mVideoInfos = getIntent().getParcelableArrayListExtra("video_infos");

        mVideoChoosePresenter = new VideoChoosePresenterImpl(this);

        // Created before the adapter and before loadVideos, because loadVideoSuccess appends to
        // this same list object.
        mLocalActivities = new ArrayList<>();

        //VideoInfo 作为数据合法检查

        mVideoChooseItemAdapter = new VideoChooseAdapter(mLocalActivities, mVideoInfos);

        //dao查询
        mVideoChoosePresenter.loadVideos();
    }

    private void setupView() {
        // Done starts dimmed and unclickable; the selection listener from initListener switches it
        // on once something is selected.
        mDone.setClickable(false);
        mDone.setTextColor(getResources().getColor(R.color.color_7fffffff));

        // Three columns, matching the adapter, which sizes each cell to a third of the screen
        // width.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mVideoRecyclerView.setLayoutManager(mLayoutManager);
        mVideoRecyclerView.setAdapter(mVideoChooseItemAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_done:
                chooseDone();
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initListener() {
        mVideoChooseItemAdapter.setSelectionListener(localActivities -> {
            if (localActivities.size() > 0) {
                Log.e("VideoChooseItemAdapter", "localActivities size=" + localActivities.size());
                mDone.setClickable(true);
                mDone.setTextColor(getResources().getColor(R.color.fr_pure_white));
            } else {
                Log.e("VideoChooseItemAdapter", "localActivities size=" + 0);
                mDone.setClickable(false);
                mDone.setTextColor(getResources().getColor(R.color.color_7fffffff));
            }
        });
    }

    /**
     * The progress dialog shown here is hidden in loadVideoInfoSuccess, which the presenter calls
     * on both success and error.
     */
    private void chooseDone() {
        showProgressDialog();
        List<LocalActivity> localActivities = mVideoChooseItemAdapter.getSelectedItems();
        mVideoChoosePresenter.submitSelection(localActivities);
    }

}
