/*
 * A draggable floating window that keeps showing one upload task's progress after
 * MediaUploadActivity is minimized. create inflates it and sets the task id and
 * FloatingWindowService. Attaching to a window registers it with MediaUploadManager as an
 * UploadListener, and detaching unregisters it. Progress, failure and success callbacks are posted
 * to the main thread and ignored once the window is detached. After failure or success, or on a
 * single tap that reopens the activity, the window removes itself from the service.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadTask;
import com.alvavia.fr.app.cmpts.devices.mediaupload.UploadListener;
import com.alvavia.fr.app.ui.base.floatingwindow.DraggableFramelayoutFloatingWindow;
import com.alvavia.fr.app.ui.base.floatingwindow.FloatingWindowService;
import com.alvavia.fr.app.ui.base.widget.CircleProgressBar;
import com.alvavia.fr.app.ui.mustard.share.WxShareActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.library.common_io.base.Result;
import timber.log.Timber;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;


public class MediaUploadProgressFloatingWindow extends DraggableFramelayoutFloatingWindow implements UploadListener {
    private int taskId;
    private FloatingWindowService floatingService;
    private MediaUploadManager uploadManager;
    private ToastHelper toast;
    private ClipboardManager clipboardManager;
    @Bind(R.id.cpbUploadingProgress) CircleProgressBar cpbUploadingProgress;
    @Bind(R.id.tvUploadProgress) TextView tvUploadProgress;
    /**
     * Posting through a main-looper handler runs the view updates on the UI thread, whatever
     * thread the manager calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MediaUploadProgressFloatingWindow(Context context) {
        super(context);
        initServices();
    }

    public MediaUploadProgressFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initServices();
    }

    public MediaUploadProgressFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initServices();
    }


    /**
     * Services come from the app component rather than injection. Each constructor calls this, so
     * whichever one inflation uses leaves the fields set.
     */
    private void initServices() {
        uploadManager = App.getAppComponent(getContext()).getMediaUploadManager();
        toast = App.getAppComponent(getContext()).getToastHelper();
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The layout's root must be this class, or the cast fails. taskId and floatingService are set
     * after inflation but before the view is attached. onAttachedToWindow needs both, since it
     * registers by taskId and may remove the window through floatingService.
     */
    public static MediaUploadProgressFloatingWindow create(Context context, int taskId, FloatingWindowService floatingService) {
        MediaUploadProgressFloatingWindow instance = (MediaUploadProgressFloatingWindow) LayoutInflater.from(context)
                .inflate(R.layout.media_uploading_floating_window, null);
        instance.taskId = taskId;
        instance.floatingService = floatingService;
        return instance;
    }


    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the views are bound here rather than in
        // the constructors.
        ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Result<Boolean> result = uploadManager.addListener(taskId, this);
        Timber.i("Add listener for taskId: %1$d, result: %2$s", taskId, result);
        // An unknown task id removes the window again instead of leaving an idle progress ring on
        // screen.
        if (!result.hasValue()) {
            floatingService.removeWindow(this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with addListener in onAttachedToWindow, so a detached window is no longer called
        // back.
        uploadManager.removeListener(taskId, this);
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        handler.post(() -> {
            // A post can run after the window was removed, so a detached window is left untouched.
            if (!isAttachedToWindow()) {
                return;
            }
            // Same rule as the activity: 300 of 600 bytes gives 50, and 600 of 600 gives 100,
            // which is capped to 99 until onSuccess sets 100.
            int uploadingProgress = (int) (uploadedSize * 100 / totalSize);
            uploadingProgress = Math.min(99, uploadingProgress);
            setProgressAndText(uploadingProgress);
        });
    }

    private void setProgressAndText(int uploadingProgress) {
        cpbUploadingProgress.setProgress(uploadingProgress);
        tvUploadProgress.setText(uploadingProgress + "%");
    }

    @Override
    public void onFailed(Throwable e) {
        handler.post(() -> {
            if (!isAttachedToWindow()) {
                return;
            }
            toast.showToastRes(R.string.upload_activity_upload_failed);
            floatingService.removeWindow(this);
        });
    }

    /**
     * For share actions the intent is not started here. It is wrapped in a PendingIntent behind a
     * notification. FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request
     * code, and the fixed notification id replaces any earlier notification, so only the latest
     * link is offered. If no NotificationManager is returned, the share step is skipped but the
     * window is still removed.
     */
    @Override
    public void onSuccess(String link, boolean alreadyUploaded, MediaUploadTask.FinishAction finishAction, boolean isAuto) {
        handler.post(() -> {
            if (!isAttachedToWindow()) {
                return;
            }
            setProgressAndText(100);
            Context context = getContext();
            if (finishAction == MediaUploadTask.FinishAction.COPY_LINK) {
                ClipData clipData = ClipData.newPlainText("FrontRow Media link", link);
                clipboardManager.setPrimaryClip(clipData);
                toast.showToast(context.getString(R.string.upload_activity_copy_successfully));
            } else {
                Intent intent = WxShareActivity.getShareLinkToWxIntent(context, link, isAuto,
                        finishAction == MediaUploadTask.FinishAction.SHARE_TO_WX_CHAT
                                ? SendMessageToWX.Req.WXSceneSession
                                : SendMessageToWX.Req.WXSceneTimeline);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    int requestCode = 100023;
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                    Notification notification = new Notification.Builder(context)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.upload_finish_notification_title))
                            .setContentText(context.getString(R.string.upload_finish_notification_continue_share))
                            .setPriority(android.app.Notification.PRIORITY_HIGH)
                            .build();

                    nm.notify(R.id.notification_id_media_share_to_wx, notification);
                }
            }

            // Reached after either branch, so a finished upload always takes the window off
            // screen.
            floatingService.removeWindow(this);
        });
    }

    /**
     * Resets the ring and text to 0%.
     */
    @Override
    public void onTaskStart() {
        setProgressAndText(0);
    }

    /**
     * Reopens the full upload screen for the same task and removes this window.
     * startUploadActivity adds FLAG_ACTIVITY_NEW_TASK only when this view's context is not an
     * Activity.
     */
    @Override
    protected void onSingleTap() {
        super.onSingleTap();
        MediaUploadActivity.startUploadActivity(getContext(), taskId, null);
        floatingService.removeWindow(this);
    }

    /**
     * The starting position comes from dimension resources, here the horizontal offset.
     */
    @Override
    protected int getInitialX() {
        Resources res = getContext().getResources();
        return res.getDimensionPixelSize(R.dimen.media_upload_mini_init_x);
    }

    /**
     * Vertical starting offset, read from its dimension resource the same way.
     */
    @Override
    protected int getInitialY() {
        Resources res = getContext().getResources();
        return res.getDimensionPixelSize(R.dimen.media_upload_mini_init_y);

    }
}
