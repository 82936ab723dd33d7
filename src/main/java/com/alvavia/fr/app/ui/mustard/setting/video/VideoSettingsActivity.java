/*
 * Shows and edits video capture settings as the view half of a presenter pairing. User actions (a
 * resolution choice and three toggles) go to VideoSettingsPresenter. The presenter, in turn, calls
 * the setters here to change visibility, checked states, the resolution list and the
 * remaining-recording text. onCreate must run layout, binding, injection, listener setup and
 * setView in that order. onStart and onStop start and stop the presenter, and onDestroy detaches
 * it.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.ui.SlideChoiceBar;

import java.util.ArrayList;
import java.util.List;

public class VideoSettingsActivity extends BaseDialogActivity
        implements SlideChoiceBar.OnItemChoosenListener, VideoSettingsView {

    private static final String TAG = "VideoSettingsActivity";

    @Bind(R.id.scbVideoResolution)
    SlideChoiceBar scbVideoResolution;
    @Bind(R.id.rlWideAngleItem)
    View rlWideAngleItem;
    @Bind(R.id.rlPictureWatermarkItem)
    View rlPictureWatermarkItem;
    @Bind(R.id.rlVideoWatermarkItem)
    View rlVideoWatermarkItem;
    @Bind(R.id.tbWideAngle)
    ToggleButton tbWideAngle;
    @Bind(R.id.tbPictureWatermark)
    ToggleButton tbPictureWatermark;
    @Bind(R.id.tbVideoWatermark)
    ToggleButton tbVideoWatermark;
    @Bind(R.id.tvRemainRecordTime)
    TextView tvRemainRecordTime;

    /**
     * Package-private so VideoSettingsInjector can assign it; every presenter call below assumes
     * onCreate has injected it.
     */
    VideoSettingsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);

        // mPresenter stays null until injectActivity returns, so this must come after binding and
        // before setView. The module instance is only null-checked by the builder.
        DaggerVideoSettingsComponent.builder()
                .appComponent(App.getAppComponent(this))
                .videoSettingsModule(new VideoSettingsModule())
                .build()
                .injectActivity(this);

        // Registered only after binding, since the choice bar field is null before
        // ButterKnife.bind.
        scbVideoResolution.setOnItemChoosenListener(this);

        mPresenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView runs after super.onDestroy; starting and stopping are handled separately in
        // onStart and onStop.
        mPresenter.detachView();
    }

    @Override
    public void onChoosenItemChanged(int newChoosenIndex, boolean isFromUser) {
        timber.log.Timber.d("onChoosenItemChanged, index: %d, fromUser: %s", newChoosenIndex, isFromUser);
        // Changes flagged as not from the user are only logged, so they do not trigger another
        // selectVideoResolution.
        if (isFromUser) {
            mPresenter.selectVideoResolution(newChoosenIndex);
        }
    }

    @Override
    public void setCurrentVideoResolution(int index) {
        // Out-of-range indexes are logged and ignored. For example, with 3 entries, an index of 3
        // or -1 leaves the bar unchanged. The second argument is true only when an item is already
        // chosen, meaning getChoosenItemIndex() is 0 or more.
        if (index >= 0 && index < scbVideoResolution.getItemCount()) {
            scbVideoResolution.setSelectedItem(index, scbVideoResolution.getChoosenItemIndex() >= 0);
        } else {
            Log.w(TAG, "Invalid video resolution index");
        }
    }

    @Override
    public void setWideAngleVisible(boolean visible) {
        rlWideAngleItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWideAngleOn(boolean wideAngleOn) {
        tbWideAngle.setChecked(wideAngleOn);
    }

    @Override
    public void setVideoWatermarkVisible(boolean visible) {
        rlVideoWatermarkItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPictureWatermarkOn(boolean pictureWatermarkOn) {
        tbPictureWatermark.setChecked(pictureWatermarkOn);
    }

    @Override
    public void setVideoWatermarkOn(boolean watermarkOn) {
        tbVideoWatermark.setChecked(watermarkOn);
    }

    @Override
    public void setRemainRecordingVisible(boolean visible) {
        tvRemainRecordTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRemainRecordTime(String msg) {
        tvRemainRecordTime.setText(msg);
    }

    @Override
    public void setPhotoWatermarkVisible(boolean visible) {
        rlPictureWatermarkItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoResolutionEnabled(boolean enabled) {
        scbVideoResolution.setEnabled(enabled);
    }

    @OnClick({R.id.tbWideAngle, R.id.tbPictureWatermark, R.id.tbVideoWatermark})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tbWideAngle:
                mPresenter.setWideAngleOn(tbWideAngle.isChecked());
                break;
            case R.id.tbPictureWatermark:
                mPresenter.setPictureWatermarkOn(tbPictureWatermark.isChecked());
                break;
            case R.id.tbVideoWatermark:
                mPresenter.setVideoWatermarkOn(tbVideoWatermark.isChecked());
        }
    }

    @Override
    public void setSupportedVideoResolutions(List<String> resList) {
        // Device resolution names are mapped to the labels shown in the choice bar
        List<String> entries = new ArrayList<>(resList.size());
        // Example: ["1080p", "2k", "4K"] becomes ["1080P", "2.7K", "4K 4:3(Beta)"]. Matches ignore
        // case, and every other name is upper-cased.
        for (String res : resList) {
            if ("2K".equalsIgnoreCase(res)) {
                entries.add("2.7K");
            } else if ("4K".equalsIgnoreCase(res)) {
                entries.add("4K 4:3(Beta)");
            } else {
                entries.add(res.toUpperCase());
            }
        }
        // Order is kept, so an index chosen in the bar matches the same position in resList when
        // passed to selectVideoResolution.
        scbVideoResolution.setEntries(entries);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        makeVisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        makeInvisible();
    }

    /**
     * makeVisible and makeInvisible are public, so code other than onStart and onStop can also
     * start or stop the presenter.
     */
    public void makeVisible() {
        mPresenter.start();
    }

    public void makeInvisible() {
        mPresenter.stop();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    /**
     * Empty. An instance goes only to the builder, which null-checks it and discards it. As a
     * non-static inner class it needs an enclosing activity, which onCreate supplies.
     */
    public class VideoSettingsModule {

        public VideoSettingsModule() {
        }
    }

    /**
     * Extends App.AppComponent, which is why the implementing component must forward every root
     * getter; injectActivity is the only method it adds.
     */
    public interface VideoSettingsComponent extends App.AppComponent {
        void injectActivity(VideoSettingsActivity activity);
    }
}
