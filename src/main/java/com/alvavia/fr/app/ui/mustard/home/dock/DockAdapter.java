/*
 * Builds the dock's list of mode entries and keeps a clock and progress widget in the story entry
 * in step with story recording. The constructor builds the list from the device feature flags and
 * fast transfer mode. The update and ensure methods later add or remove single entries, and the
 * update methods repost themselves to the main looper. One static ClockUpdater and a static
 * currentStatus are shared by every instance. The first view holder that has both clock views
 * creates the updater, and until then updateStatus only clears the status. updateStatus starts the
 * once-a-second refresh loop, and release stops it.
 */
package com.alvavia.fr.app.ui.mustard.home.dock;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.ui.base.widget.CircleProgressBar;
import com.alvavia.fr.app.ui.base.widget.ClockBoardView;
import com.alvavia.fr.app.ui.base.widget.ClockView;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.models.LCVideoDiary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;
public class DockAdapter extends RecyclerView.Adapter<DockAdapter.DockViewHolder> {
    /**
     * Static and bound to the main looper, so reposted updates, the clock loop and delayed hides
     * all run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the first holder whose layout has both clock views, and cleared only by release.
     * Later holders never replace it, so it keeps driving that first holder's views.
     */
    private static ClockUpdater clockUpdater;
    /**
     * Null means no status is tracked. updateStatus compares against it to ignore a repeated
     * status, and ClockUpdater reads it on every run.
     */
    private static LCVideoDiary.Status currentStatus;
    private final int viewTypeItem = 0;
    private final int viewTypeStory = 1;
    /**
     * The start angles are captured just before the hand animation, and the target angles are
     * written when it starts; the update listener reads both.
     */
    private float startHourRot;
    private float startMinuteRot;
    private float startSecondRot;
    private float targetHourRot;
    private float targetMinuteRot;
    private float targetSecondRot;
    private Context context;
    /**
     * A position in this list is the adapter position, so each add or remove shifts every later
     * entry.
     */
    public List<DockItem> items = new ArrayList<>();

    public DockAdapter(Context context) {
        this.context = context;
        buildItems();
    }

    // Item types: 0 facebook, 1 camera, 2 story, 3 youtube, 5 custom live, 6 yizhibo, 7 director, 8 timelapse
    private void buildItems() {
        // Clearing first makes a rebuild start from an empty list instead of appending duplicates.
        items.clear();
        DeviceFeatureSupport deviceFeatureSupport = App.getAppComponent(context).getDeviceFeatureSupport();
        // In fast transfer mode, types 0, 3, 5, 6 and 7 get their disabled icons; camera, story
        // and timelapse always keep their normal icons.
        boolean offlineMode = App.getAppComponent(context).getDeviceStateManager().isFastTransferMode();
        items.add(new DockItem(0, offlineMode ? R.drawable.dock_facebook_disabled : R.drawable.dock_facebook, context.getString(R.string.fr_mustard_facebook_live)));
        items.add(new DockItem(1, R.drawable.dock_camera, context.getString(R.string.camera_mode_camera)));
        // Story always lands at index 2 because the first three entries are fixed. getItemViewType
        // and updateStatus both rely on that index.
        items.add(new DockItem(2, R.drawable.dock_story, context.getString(R.string.camera_mode_story)));
        // At build time timelapse sits right after story, but updateTimelapseItem appends it at
        // the end instead.
        if (deviceFeatureSupport.isTimelapseSupported()) {
            addTimelapseItem();
        }
        items.add(new DockItem(3, offlineMode ? R.drawable.dock_youtube_disabled : R.drawable.dock_youtube, context.getString(R.string.fr_mustard_youtube_live)));
        if (deviceFeatureSupport.isCustomLiveSupported()) {
            addCustomLiveItem(offlineMode);
        }
        // Director is also added when the debug setting enables it, even if the device reports no
        // support.
        if (deviceFeatureSupport.isDirectorSupported() || App.getAppComponent(context).getDebugSettings().isDirectorEnabled()) {
            addDirectorItem(offlineMode);
        }

        if (deviceFeatureSupport.isYizhiboSupported()) {
            addYizhiboItem(offlineMode);
        }
    }

    private void addCustomLiveItem(boolean offlineMode) {
        items.add(new DockItem(5, offlineMode ? R.drawable.dock_custom_live_disabled : R.drawable.dock_custom_live, context.getString(R.string.fr_mustard_custom_live)));
    }


    private void addDirectorItem(boolean offlineMode) {
        items.add(new DockItem(7, offlineMode ? R.drawable.dock_director_disabled : R.drawable.dock_director, context.getString(R.string.fr_mustard_director)));
    }

    private void addTimelapseItem() {
        items.add(new DockItem(8, R.drawable.dock_timelapse, context.getString(R.string.fr_mustard_timelapse)));
    }

    /**
     * Appends a type 5 item only when none exists, so repeated calls add no duplicate. Unlike the
     * update methods, this one is not moved to the main looper when called from another thread.
     */
    public void ensureCustomLiveItem() {
        // Stops at the first type 5 entry, so an existing entry is left as it is.
        for (int i = 0, n = items.size(); i < n; i++) {
            DockItem item = items.get(i);
            if (item.type == 5) {
                return;
            }
        }
        // The new entry is appended at the end of the list, with its icon chosen from the current
        // fast transfer mode.
        addCustomLiveItem(App.getAppComponent(context).getDeviceStateManager().isFastTransferMode());
        notifyDataSetChanged();
    }

    public void updateDirectorItem(boolean isDirectorSupport) {
        // An off-main call is reposted with the same argument, so the list is only read and
        // changed on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> updateDirectorItem(isDirectorSupport));
            return;
        }
        boolean updated = false;
        // Only the first type 7 entry is removed; the loop breaks right after removing it.
        if (!isDirectorSupport) { //need to hide this button
            Iterator<DockItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().type == 7) {
                    iterator.remove();
                    updated = true;
                    break;
                }
            }
        } else {
            // Returning here when the entry already exists keeps a second director entry out of
            // the list, and nothing is notified.
            for (int i = 0, n = items.size(); i < n; i++) {
                DockItem item = items.get(i);
                if (item.type == 7) {
                    return;
                }
            }
            addDirectorItem(App.getAppComponent(context).getDeviceStateManager().isFastTransferMode());
            updated = true;
        }
        if (updated) {
            // The list is changed and notified on the main looper. Nothing is notified when the
            // list did not change.
            notifyDataSetChanged();
        }
    }

    private void addYizhiboItem(boolean offlineMode) {
        items.add(new DockItem(6, offlineMode ? R.drawable.dock_yizhibo_disabled : R.drawable.dock_yizhibo, context.getString(R.string.fr_mustard_yizhibo_live)));
    }

    public void updateYizhiboItem(boolean isYizhiboSupport) {
        // Same pattern as updateDirectorItem, applied to type 6.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> updateYizhiboItem(isYizhiboSupport));
            return;
        }
        boolean updated = false;
        if (!isYizhiboSupport) { //need to hide this button
            Iterator<DockItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().type == 6) {
                    iterator.remove();
                    updated = true;
                    break;
                }
            }
        } else {
            for (int i = 0, n = items.size(); i < n; i++) {
                DockItem item = items.get(i);
                if (item.type == 6) {
                    return;
                }
            }
            addYizhiboItem(App.getAppComponent(context).getDeviceStateManager().isFastTransferMode());
            updated = true;
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    public void updateTimelapseItem(boolean isTimelapseSupport) {
        // Same pattern again for type 8. Its icon does not depend on fast transfer mode, so no
        // mode is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> updateTimelapseItem(isTimelapseSupport));
            return;
        }
        boolean updated = false;
        if (!isTimelapseSupport) { //need to hide this button
            Iterator<DockItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().type == 8) {
                    iterator.remove();
                    updated = true;
                    break;
                }
            }
        } else {
            for (int i = 0, n = items.size(); i < n; i++) {
                DockItem item = items.get(i);
                if (item.type == 8) {
                    return;
                }
            }
            addTimelapseItem();
            updated = true;
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }

    /**
     * Both getters index items directly, so an out-of-range position throws.
     */
    public String getTitle(int position) {
        return items.get(position).title;
    }

    public int getType(int position) {
        return items.get(position).type;
    }

    @Override
    public DockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Any view type other than 0 gets the story layout, which is where the clock and progress
        // views come from.
        if (viewType == viewTypeItem) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mustard_item_dock, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mustard_item_dock_story, parent, false);
        }
        return new DockViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DockViewHolder holder, int position) {
        // Only the icon is bound here. The clock and progress views are driven by ClockUpdater,
        // not by rebinding.
        holder.icon.setImageResource(items.get(position).iconRes);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The story layout depends only on position 2, not on the entry's type.
        if (position == 2) {
            return viewTypeStory;
        }
        return viewTypeItem;
    }

    public static class DockViewHolder extends RecyclerView.ViewHolder {
        public ClockView clockView;
        public ClockBoardView clockBoardView;
        public CircleProgressBar progressBar;
        public ImageView icon;

        public DockViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            clockView = (ClockView) view.findViewById(R.id.clockView);
            clockBoardView = (ClockBoardView) view.findViewById(R.id.clockBoardView);
            progressBar = (CircleProgressBar) view.findViewById(R.id.cpbStoryGenerating);
            // findViewById returns null when a layout lacks a view, so only a story-layout holder
            // can create the shared updater.
            if (clockView != null && clockBoardView != null) {
                if (clockUpdater == null)
                    clockUpdater = new ClockUpdater(this);
            }
        }
    }

    /**
     * Each run reads currentStatus and the device state, updates the holder's views, and reposts
     * itself after 1000 ms. It stops when the status is IDLE or GENERATED, when currentStatus is
     * null, or when holder is null.
     */
    private static class ClockUpdater implements Runnable {
        private DockViewHolder holder;

        public ClockUpdater(DockViewHolder holder) {
            this.holder = holder;
        }

        public ClockView getClockView() {
            return holder != null ? holder.clockView : null;
        }

        @Override
        public void run() {
            if (holder == null) {
                currentStatus = null;
                return;
            }
            if (currentStatus != null) {

                Timber.d("UpdateClockRunnable run, status: %1$s", currentStatus);

                MustardDeviceState state = App.getAppComponent(holder.itemView.getContext()).getDeviceStateManager().getDeviceState();
                if (currentStatus == LCVideoDiary.Status.RECORDING) {
                    if (holder.clockBoardView.getVisibility() != View.VISIBLE)
                        holder.clockBoardView.setVisibility(View.VISIBLE);

                    // The device reports whole seconds. For example, 90 s becomes 90000 ms, so the
                    // board is given a start time of now minus 90000 and a duration of 90000.
                    long recordingTime = state.getStoryRecordingTime() * 1000L;
                    holder.clockBoardView.setClockTimes(System.currentTimeMillis() - recordingTime, recordingTime);
                    holder.clockView.postInvalidate();
                }

                if (currentStatus == LCVideoDiary.Status.GENERATING && holder.progressBar != null) {
                    if (holder.progressBar.getVisibility() != View.VISIBLE)
                        holder.progressBar.setVisibility(View.VISIBLE);
                    int percentInt = BaseDeviceBean.getOngoingStoryGeneratingProgress(state.keyFunc);
                    // The hide is scheduled only on the step to 100. A reading of 99 followed by
                    // 100 schedules it once, while 100 followed by 100 does not schedule it again.
                    if (holder.progressBar.getProgress() != 100 && percentInt == 100) {
                        scheduleHide();
                    }
                    holder.progressBar.setProgress(percentInt);
                }
                // If generation finishes while the bar is still showing, the bar is forced to 100
                // and hidden shortly after.
                if (currentStatus == LCVideoDiary.Status.GENERATED && holder.progressBar != null && holder.progressBar.getVisibility() == View.VISIBLE) {
                    if (holder.progressBar.getProgress() < 100) {
                        holder.progressBar.setProgress(100);
                    }
                    scheduleHide();
                }
                // Returning before the repost below ends the loop, so no further runs happen until
                // something posts the updater again.
                if (currentStatus == LCVideoDiary.Status.IDLE || currentStatus == LCVideoDiary.Status.GENERATED) {
                    holder.clockBoardView.setVisibility(View.GONE);
                    holder.clockView.setRecording(false);
                    holder.clockView.postInvalidate();
                    return;
                }

                // Removing first keeps at most one pending run of the updater in the queue.
                handler.removeCallbacks(clockUpdater);
                handler.postDelayed(clockUpdater, 1000L);

            } else {
                holder.clockBoardView.setVisibility(View.GONE);
                holder.clockView.setRecording(false);
                holder.clockView.postInvalidate();
            }
        }

        private void scheduleHide() {
            // The 500 ms delay lets the full bar stay visible briefly before it disappears.
            handler.postDelayed(() -> {
                if (holder != null && holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }, 500L);
        }
    }

    public void updateStatus(LCVideoDiary.Status status, RecyclerView recyclerView) {
        // With no status or no clock view, tracking is reset and nothing is animated or posted.
        if (status == null || clockUpdater == null || clockUpdater.getClockView() == null) {
            currentStatus = null;
            return;
        }
        if (currentStatus == null || currentStatus.getValue() != status.getValue()) {
            // Both branches reduce to one case: the new status is RECORDING and differs from the
            // tracked one, including when nothing is tracked.
            if (currentStatus == null && status.getValue() == LCVideoDiary.Status.RECORDING.getValue() || currentStatus != null && currentStatus.getValue() != status.getValue() && status.getValue() == LCVideoDiary.Status.RECORDING.getValue()) {
                // Scrolls to the story entry so its clock is on screen for the animation.
                recyclerView.scrollToPosition(2);

                startHourRot = clockUpdater.getClockView().getHourRot();
                startMinuteRot = clockUpdater.getClockView().getMinuteRot();
                startSecondRot = clockUpdater.getClockView().getSecondRot();

                // Runs 0 to 1 linearly over one second; each frame moves the hands toward the
                // target by that fraction.
                ValueAnimator va = ObjectAnimator.ofFloat(new float[]{0, 1});
                va.setDuration(1000L);
                va.setInterpolator(new LinearInterpolator());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (clockUpdater == null || clockUpdater.getClockView() == null) return;

                        float progress = (Float) animation.getAnimatedValue();
                        // The hands always turn forward. For a start of 350 and a target of 10,
                        // the span is 360 - 350 + 10 = 20, so at progress 0.5 the angle is 360,
                        // wrapped to 0. Equal start and target give a full 360 turn.
                        float curHourRot = startHourRot + (targetHourRot > startHourRot ? (targetHourRot - startHourRot) : (360.0f - startHourRot + targetHourRot)) * progress;
                        float curMinuteRot = startMinuteRot + (targetMinuteRot > startMinuteRot ? (targetMinuteRot - startMinuteRot) : (360.0f - startMinuteRot + targetMinuteRot)) * progress;
                        float curSecondRot = startSecondRot + (targetSecondRot > startSecondRot ? (targetSecondRot - startSecondRot) : (360.0f - startSecondRot + targetSecondRot)) * progress;
                        curHourRot = curHourRot % 360;
                        curMinuteRot = curMinuteRot % 360;
                        curSecondRot = curSecondRot % 360;

                        clockUpdater.getClockView().setRotations(curHourRot, curMinuteRot, curSecondRot);
                    }
                });
                va.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (clockUpdater == null || clockUpdater.getClockView() == null) return;

                        clockUpdater.getClockView().setInAnimation(true);

                        Calendar calendar = Calendar.getInstance();
                        int currentHour = calendar.get(Calendar.HOUR);
                        int currentMinute = calendar.get(Calendar.MINUTE);
                        int currentSecond = calendar.get(Calendar.SECOND);

                        // Calendar.HOUR runs 0–11 and each hour is 30 degrees. At 3:15:30, hour =
                        // (3 + 0.25 + 0.0083) × 30 ≈ 97.75, minute = 15.5 × 6 = 93, and second =
                        // 31 × 6 = 186. The second hand aims one second ahead, which matches the
                        // one-second animation.
                        targetHourRot = (currentHour + currentMinute / 60f + currentSecond / 3600f) * 30f;
                        targetMinuteRot = (currentMinute + currentSecond / 60f) * 6f;
                        targetSecondRot = (currentSecond + 1) * 6f;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (clockUpdater == null || clockUpdater.getClockView() == null) return;

                        // Once the hands reach the current time, recording mode is switched on and
                        // the once-a-second loop starts immediately.
                        clockUpdater.getClockView().setRecording(true);
                        clockUpdater.getClockView().setInAnimation(false);
                        handler.post(clockUpdater);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                va.start();
            } else if (status.getValue() == LCVideoDiary.Status.GENERATING.getValue()) {
                handler.removeCallbacks(clockUpdater);
                handler.post(clockUpdater);
            }
            // Stored only when the value changed. The animation ends after this point, so the
            // first loop run already sees RECORDING.
            currentStatus = status;
        }
    }

    public void release() {
        // Pending updater runs are removed, and clearing the statics lets the next holder with
        // clock views create a fresh updater.
        handler.removeCallbacks(clockUpdater);
        currentStatus = null;
        clockUpdater = null;
    }

    public boolean isSelectable(int position) {
        int type = getType(position);
        // Camera (1), story (2), director (7) and timelapse (8) entries report false.
        return (type == 0 || type == 4 || type == 3 || type == 5 || type == 6);
    }

    /**
     * The type identifies the entry for the update methods and isSelectable; iconRes is what
     * onBindViewHolder shows, and title is read through getTitle.
     */
    private static class DockItem {
        public int iconRes;
        public String title;
        public int type;

        public DockItem(int type, int iconRes, String title) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
        }
    }
}
