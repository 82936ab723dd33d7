/*
 * Shows the progress of one media upload task in a dialog-style activity and lets the user cancel
 * it or shrink it into a floating window. onCreate reads the task id from the intent and registers
 * the activity with MediaUploadManager as an UploadListener. The progress, failure, success and
 * start callbacks then update the views on the UI thread. finish is overridden so that leaving
 * while the task is neither FAILED nor SUCCESS first asks for confirmation. Minimizing needs the
 * overlay permission on Marshmallow and later; it binds FloatingWindowService, hands the task to a
 * MediaUploadProgressFloatingWindow and closes without that confirmation.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadTask;
import com.alvavia.fr.app.cmpts.devices.mediaupload.UploadListener;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.floatingwindow.FloatingWindowService;
import com.alvavia.fr.app.ui.base.widget.CircleProgressBar;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.share.WxShareActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.library.common_io.base.Result;
import timber.log.Timber;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;


public class MediaUploadActivity extends BaseDialogActivity implements UploadListener {
    /**
     * Intent extra carrying the task id; onCreate closes the screen when it is absent.
     */
    private static final String KEY_TASK_ID = "task_id";
    /**
     * Request code that ties the overlay-permission settings result back to onActivityResult.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1567;
    MediaUploadManager mMediaUploadManager;
    ToastHelper mAppToast;
    private ClipboardManager mClipboardManager;
    @Bind(R.id.cpbUploadingProgress) CircleProgressBar cpbUploadingProgress;
    @Bind(R.id.tvProgress) TextView tvProgress;
    @Bind(R.id.tvUploadedSize) TextView tvUploadedSize;
    @Bind(R.id.tbBtnCancel) TextView tbBtnCancel;
    private int mTaskId;
    private ServiceConnection mFloatingWindowServiceConn;

    /**
     * Set only after addListener accepts the task id. finish and onDestroy use it to skip task
     * lookups and listener removal when the task was never registered.
     */
    private boolean mTaskAvailable = false;
    /**
     * Set once the floating window has taken over the task, so finish closes at once instead of
     * asking to cancel the upload.
     */
    private boolean mGotoMinimized = false;

    /**
     * Starts the screen for taskId. A non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added in that case. A null options value passes a null bundle.
     */
    public static void startUploadActivity(Context context, int taskId, ActivityOptionsCompat options) {
        Intent intent = new Intent(context, MediaUploadActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityCompat.startActivity(context, intent, options == null ? null : options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.alpha_in_long, R.anim.alpha_exit);
        // The window feature is requested before super.onCreate and setContentView, since a window
        // feature cannot be requested once content has been added.
        if (SdkVersion.isLollipopOrLater()) {
            supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_uploading);
        ButterKnife.bind(this);

        // Injection fills mMediaUploadManager and mAppToast. The checks below use both, so this
        // has to come before them.
        MediaUploadActivityComponent.builder()
                .appComponent(App.getAppComponent(this))
                .mediaUploadModule(new MediaUploadModule())
                .build()
                .inject(this);

        setFinishOnTouchOutside(false);
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_TASK_ID)) {
            mAppToast.showToast("Please speficy task id");
            finish();
            return;
        }

        // The -1 default is not reached here, because the extra was checked to exist above.
        mTaskId = intent.getIntExtra(KEY_TASK_ID, -1);
        // Registering doubles as validation. A Result without a value means the manager does not
        // know the id, and the screen closes with mTaskAvailable still false.
        Result<Boolean> result = mMediaUploadManager.addListener(mTaskId, this);
        if (!result.hasValue()) {
            mAppToast.showToast("Invalid task id");
            finish();
            return;
        }
        mTaskAvailable = true;
    }


    @OnClick({R.id.tbBtnCancel, R.id.tvBtnMinimize}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tbBtnCancel:
                finish();
                break;
            case R.id.tvBtnMinimize:
                checkPermissionAndMinimize();
                break;
        }
    }

    /**
     * Below Marshmallow no runtime overlay grant is needed, so it minimizes at once. Otherwise, if
     * the permission is missing, a dialog offers to open the system settings page for this
     * package, and the outcome comes back in onActivityResult.
     */
    private void checkPermissionAndMinimize() {
        if (SdkVersion.isMarshmallowOrLater()) {
            if (Settings.canDrawOverlays(this)) {
                minimize();
            } else {
                showSimpleConfirmDialogWithCancelButton(R.string.upload_activity_minimize_permission_title,
                        getString(R.string.upload_activity_minimize_permission_msg), () -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                        });
            }
        } else {
            minimize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the permission itself is checked again after returning from
        // settings.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE && SdkVersion.isMarshmallowOrLater()) {
            if (Settings.canDrawOverlays(this)) {
                minimize();
            } else {
                mAppToast.showToastRes(R.string.upload_activity_no_permission_to_minimize);
            }
        }
    }

    /**
     * A non-null connection means a bind is already under way, so repeated taps start and bind the
     * service only once. The service is started before binding, so it keeps running after this
     * activity unbinds in onDestroy.
     */
    private void minimize() {
        if (mFloatingWindowServiceConn != null) {
            return;
        }
        FloatingWindowService.start(this);
        mFloatingWindowServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The floating window is created for the same task id and added to the service.
                // Setting mGotoMinimized before finish makes finish skip the cancel confirmation;
                // the window registers its own listener once attached.
                FloatingWindowService floatingService = ((FloatingWindowService.FloatingWindowServiceBinder)service).getService();
                MediaUploadProgressFloatingWindow floatWindow = MediaUploadProgressFloatingWindow.create(MediaUploadActivity.this, mTaskId, floatingService);
                floatingService.addWindow(floatWindow);
                mGotoMinimized = true;
                finish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field lets a later minimize bind again.
                mFloatingWindowServiceConn = null;
            }
        };
        bindService(new Intent(this, FloatingWindowService.class), mFloatingWindowServiceConn, BIND_AUTO_CREATE);
    }

    /**
     * Closes at once in four cases: the task was never registered, the floating window has taken
     * over, the manager has no status for the task, or the task is FAILED or SUCCESS. For any
     * other status only the dialog's confirm action removes the task from the manager and closes
     * the screen.
     */
    @Override public void finish() {
        if (!mTaskAvailable || mGotoMinimized) {
            superFinish();
            return;
        }
        Result<MediaUploadTask.TaskStatus> statusResult = mMediaUploadManager.getTaskStatus(mTaskId);
        if (!statusResult.hasValue()) {
            superFinish();
            return;
        }
        MediaUploadTask.TaskStatus status = statusResult.getOrThrow();
        // An upload still in progress is only cancelled after the user confirms
        if (status != MediaUploadTask.TaskStatus.FAILED && status != MediaUploadTask.TaskStatus.SUCCESS) {
            showSimpleConfirmDialogWithCancelButton(android.R.string.cancel,
                    getString(R.string.upload_activity_exit_msg),
                    () -> {
                        mMediaUploadManager.removeTask(mTaskId);
                        superFinish();
                    },
                    R.string.upload_activity_cancel_anyway, R.string.upload_activity_continue_upload);
        } else {
            superFinish();
        }
    }

    /**
     * Bypasses the status check in finish. The exit transition is set here so every way out of the
     * screen uses the same exit animation.
     */
    private void superFinish() {
        overridePendingTransition(0, R.anim.alpha_exit);
        super.finish();
    }

    @Override public boolean checkUpgrade() {
        return false;
    }

    /**
     * The listener is removed only if onCreate registered it, and the service is unbound only if
     * minimize bound it. An attached floating window keeps its own listener, so the task stays
     * observed after this screen is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mTaskAvailable) {
            mMediaUploadManager.removeListener(mTaskId, this);
        }
        if (mFloatingWindowServiceConn != null) {
            unbindService(mFloatingWindowServiceConn);
        }
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        // Callbacks may arrive off the UI thread, so after an early exit for a destroyed screen
        // the view updates are posted with runOnUiThread.
        if (destroyed()) {
            return;
        }
        runOnUiThread(() -> {
            // The percentage is capped at 99, so 100 appears only in onSuccess. For example, 512
            // of 2,048 bytes gives 25, and 1,000 of 1,000 gives 100, which is shown as 99.
            int uploadingProgress = (int) (uploadedSize * 100 / totalSize);
            uploadingProgress = Math.min(99, uploadingProgress);
            cpbUploadingProgress.setProgress(uploadingProgress);
            tvProgress.setText(getString(R.string.upload_activity_uploading_progress_template, uploadingProgress));
            tvUploadedSize.setText(getString(R.string.update_progress_template,
                    com.alvavia.fr.app.cmpts.util.FileUtils.formatFileSize(uploadedSize),
                    com.alvavia.fr.app.cmpts.util.FileUtils.formatFileSize(totalSize)));
        });
    }

    /**
     * finish then runs its status check; if the manager already reports FAILED, the screen closes
     * without the dialog.
     */
    @Override
    public void onFailed(Throwable e) {
        if (destroyed()) {
            return;
        }
        runOnUiThread(() -> {
            mAppToast.showToast(getString(R.string.upload_activity_upload_failed));
            finish();
        });
    }

    /**
     * When alreadyUploaded is true the progress views are left as they are. COPY_LINK puts the
     * link on the clipboard; any other action opens the share screen. SHARE_TO_WX_CHAT picks the
     * session scene and every other action the timeline scene. Either way finish follows, and with
     * a SUCCESS status it closes without asking.
     */
    @Override
    public void onSuccess(String link, boolean alreadyUploaded, MediaUploadTask.FinishAction finishAction, boolean isAuto) {
        if (destroyed()) {
            return;
        }
        Timber.i("onSuccess, link: %1$s", link);
        runOnUiThread(() -> {
            if (!alreadyUploaded) {
                cpbUploadingProgress.setProgress(100);
                tvProgress.setText(R.string.upload_activity_successfully);
            }
            if (finishAction == MediaUploadTask.FinishAction.COPY_LINK) {
                ClipData clipData = ClipData.newPlainText("FrontRow Media link", link);
                mClipboardManager.setPrimaryClip(clipData);
                mAppToast.showToast(getString(R.string.upload_activity_copy_successfully));
                finish();
            } else {
                startActivity(WxShareActivity.getShareLinkToWxIntent(this, link, isAuto,
                        finishAction == MediaUploadTask.FinishAction.SHARE_TO_WX_CHAT
                                ? SendMessageToWX.Req.WXSceneSession
                                : SendMessageToWX.Req.WXSceneTimeline));
                finish();
            }
        });
    }

    /**
     * Resets the views when the task starts, leaving the size text empty until the first progress
     * callback.
     */
    @Override
    public void onTaskStart() {
        if (destroyed()) {
            return;
        }
        runOnUiThread(() -> {
            cpbUploadingProgress.setProgress(0);
            tvProgress.setText(R.string.common_preparing);
            tvUploadedSize.setText("");
        });
    }

    /**
     * Instance passed to the component builder in onCreate; it declares no members.
     */
    public class MediaUploadModule {
    }

    /**
     * Component type adding an inject method for this activity on top of App.AppComponent.
     */
    public interface MediaUploadComponent extends App.AppComponent {
        void inject(MediaUploadActivity activity);
    }

}
