/*
 * Shows a drop-down popup listing camera resolutions for one of three modes (story, video,
 * time-lapse) and passes the tapped choice to the CameraPresenter. showResolutionMenu checks and
 * stores the mode, then rebuilds one row per resolution from the presenter's LLSettingInfo. Each
 * row shows a label, any remaining time, and the selected color if active, and carries its raw
 * resolution as its view tag. onClick reads the tag back, calls the setter for the stored mode and
 * dismisses the popup.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.models.LLLeftRecordingTime;
import com.alvavia.fr.models.LLLeftTimeLapseTime;
import com.alvavia.fr.models.LLSettingInfo;

import java.util.ArrayList;
import java.util.List;

class ResolutionSettingWindow extends AbstractLifecycle implements View.OnClickListener {
    /**
     * Mode values accepted by showResolutionMenu; the stored mode picks both the data read in
     * populateResolutions and the setter called in onClick.
     */
    private static final int MODE_VIDEO = 1;
    private static final int MODE_STORY = 0;
    private static final int MODE_TIMER_LAPSE = 2;

    private PopupWindow popupWindow;
    private CameraPresenter settings;
    private Context context;
    private int mode;

    @Bind(R.id.llResolutionsContainer)
    LinearLayout llResolutionsContainer;

    /**
     * Per-row view references; resolution holds the raw value, which create also stores as the
     * row's tag so onClick can recover it from the clicked view.
     */
    private static class ResolutionItemHolder {
        View itemView;
        TextView nameView;
        TextView remainTimeView;
        View dividerView;
        String resolution;

        static ResolutionItemHolder create(Context context, String resolution, ViewGroup parent) {
            ResolutionItemHolder holder = new ResolutionItemHolder();
            holder.resolution = resolution;
            // Inflating against parent without attaching gives the row its parent's layout params;
            // populateResolutions attaches it later with addView.
            holder.itemView = LayoutInflater.from(context).inflate(R.layout.fr_mustard_camera_resolution_item, parent, false);
            holder.nameView = (TextView) holder.itemView.findViewById(R.id.tvResolution);
            holder.remainTimeView = (TextView) holder.itemView.findViewById(R.id.tvRemainTime);
            holder.dividerView = holder.itemView.findViewById(R.id.vDivider);
            holder.itemView.setTag(resolution);
            return holder;
        }

        public void applySelection(boolean isSelected) {
            nameView.setTextColor(nameView.getResources().getColor(isSelected ? R.color.camera_menus_selected : R.color.camera_menus_normal));
        }
    }

    ResolutionSettingWindow(Context context, CameraPresenter settings) {
        this.context = context;
        this.settings = settings;
        View popView = LayoutInflater.from(this.context).inflate(R.layout.fr_mustard_camera_resolution_menu, null);
        ButterKnife.bind(this, popView);

        // The final true makes the popup focusable; with outside touch enabled and a background
        // drawable set, a tap outside the popup dismisses it.
        popupWindow = new PopupWindow(popView, WRAP_CONTENT, WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    public void showResolutionMenu(View anchor, int mode) {
        if (mode != MODE_VIDEO && mode != MODE_STORY && mode != MODE_TIMER_LAPSE) {
            throw new IllegalArgumentException("Invalid mode");
        }

        // The popup is shown before rows are built, and mode is assigned before loadResolutions
        // because populateResolutions reads it; a call with mode 3 throws before anything is
        // shown.
        int extraOffset = context.getResources().getDimensionPixelSize(R.dimen.mustard_live_privacy_offset);
        popupWindow.showAsDropDown(anchor, 0, extraOffset);
        this.mode = mode;
        loadResolutions();
    }

    private void loadResolutions() {
        LLSettingInfo info = settings.getSettingInfo();
        populateResolutions(info);
    }

    private void populateResolutions(LLSettingInfo info) {
        // The supported video list serves video mode; story and time-lapse modes replace it below.
        // A null list returns before the container is cleared.
        List<String> resolutions = BaseDeviceBean.getSupportedVideoResolution(info);
        if (resolutions == null) {
            return;
        }

        List<LLLeftRecordingTime> timeAllRes = null;
        String activeResolution = null;
        if (this.mode == MODE_VIDEO) {
            timeAllRes = info.leftVideoRecordingTimeAllRes;
            activeResolution = info.currentVideoResolution;
        } else if (this.mode == MODE_STORY) {
            timeAllRes = info.leftStoryRecordingTimeAllRes;
            if (timeAllRes != null) {
                // Story mode takes its row list from the remaining-time entries, in their order,
                // so a null entry list yields no rows.
                resolutions = new ArrayList<>(timeAllRes.size());
                for (LLLeftRecordingTime timeInfo : timeAllRes) {
                    resolutions.add(timeInfo.resolution);
                }
            } else {
                resolutions = null;
            }
            activeResolution = info.storyParams != null ? info.storyParams.storyResolution : null;
        } else if (this.mode == MODE_TIMER_LAPSE) {
            resolutions = info.supportedTimeLapseResolution;
            // Time-lapse entries are copied into LLLeftRecordingTime objects so the one matching
            // loop below reads remaining time for every mode.
            timeAllRes = new ArrayList<>();
            if (info.leftTimeLapseTimeAllRes != null) {
                for (LLLeftTimeLapseTime timeInfo : info.leftTimeLapseTimeAllRes) {
                    timeAllRes.add(new LLLeftRecordingTime(timeInfo.time, timeInfo.resolution));
                }
            }
            activeResolution = info.currentTimeLapseResolution;
        } else {
            resolutions = null;
        }

        boolean isFrontCamera = settings.isUsingFrontCamera();
        // Old rows are removed on every call that gets this far, so reopening the menu rebuilds
        // the list instead of appending to it.
        llResolutionsContainer.removeAllViews();
        if (resolutions == null) {
            return;
        }

        // 4K is not offered in this state, so an active 4K is shown as 2K
        if (isFrontCamera && "4K".equals(activeResolution)) {
            activeResolution = "2K";
        }

        for (int i = 0; i < resolutions.size(); i++) {
            String resolution = resolutions.get(i);
            // On the front camera no 4K row is built, so an active 4K remapped above lands on the
            // 2K row.
            if (isFrontCamera && "4K".equals(resolution)) {
                continue;
            }

            ResolutionItemHolder holder = ResolutionItemHolder.create(context, resolution, llResolutionsContainer);
            // Replacements run in this order, so "2k" becomes "2.7K" and "4k" becomes "4K
            // 4:3(Beta)"; the 2.7K label holds no "4K" to be replaced again. The tag keeps the raw
            // value.
            String text = resolution.toUpperCase().replace("2K", "2.7K").replace("4K", "4K 4:3(Beta)");
            holder.nameView.setText(text);
            if (timeAllRes != null) {
                for (LLLeftRecordingTime timeInfo : timeAllRes) {
                    if (TextUtils.equals(resolution, timeInfo.resolution)) {
                        // remaining time is given in minutes
                        long minutes = timeInfo.time != null ? timeInfo.time : 0;
                        // Example: 90 minutes becomes 90 * 60 * 1000 = 5,400,000 ms, and a null
                        // time shows as 0. Only the first entry with an equal resolution is used.
                        holder.remainTimeView.setText(DurationFormatter.formatDuration(context, minutes * 60 * 1000, true));
                        break;
                    }
                }
            }
            llResolutionsContainer.addView(holder.itemView);

            // The divider is hidden, keeping its space, only for the last index of the resolutions
            // list.
            holder.dividerView.setVisibility(i == resolutions.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setOnClickListener(this);

            boolean isSelected = TextUtils.equals(resolution, activeResolution);
            holder.applySelection(isSelected);
        }
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlResolutionItem: {
                // The tag is the raw resolution set in ResolutionItemHolder.create, not the
                // displayed label; the popup is dismissed whether or not a setter was called.
                Object resolution = v.getTag();
                if (resolution instanceof String) {
                    if (mode == MODE_VIDEO) {
                        settings.setVideoResolution((String) resolution);
                    } else if (mode == MODE_STORY) {
                        settings.setStoryResolution((String) resolution);
                    } else if (mode == MODE_TIMER_LAPSE) {
                        settings.setTimeLapseResolution((String) resolution);
                    }
                }
                popupWindow.dismiss();
                break;
            }
        }
    }
}
