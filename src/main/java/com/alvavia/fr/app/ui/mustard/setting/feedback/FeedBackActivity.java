/*
 * Screen where the user picks a category, writes a note and submits them with the app's log files.
 * On creation it dumps logcat into the log directory, and keeps submit disabled until that ends.
 * On submit it first sends the note over the device bridge without waiting for the result. It then
 * zips every file in the log directory, asks the feedback server for an upload slot, posts the zip
 * to the returned endpoint and calls the returned success URL. A result code of 1 closes the
 * screen. The chooser dialog's click handler sets mSelectedCategory, which both requests read.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.log.LogcatRecorder;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.ZipCompressor;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLFeedbackInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the click listener for the category chooser dialog, through onClick at
 * the end.
 */
public class FeedBackActivity extends BaseDialogActivity implements DialogInterface.OnClickListener {

    private static final String TAG = "FeedBackActivity";

    // categories
    public static final String CATEGORY_ACCOUNT = "Account";
    /**
     * These fixed values are sent to the server as the feedback type, whatever the localized label
     * the user saw.
     */
    public static final String CATEGORY_CONNECT = "Connect";
    public static final String CATEGORY_LIVE = "Live";
    public static final String CATEGORY_MEDIA = "Media";
    public static final String CATEGORY_OTHER = "Other";
    public static final String CATEGORY_PAIR = "Pair";
    public static final String CATEGORY_RECORD = "Record";
    public static final String CATEGORY_STORY = "Story";

    private ToastHelper mAppToast;
    private FeedBackApi mFeedBackApi;
    private DevicePreference mDevicePrefs;

    /**
     * Used only to hide the soft keyboard when the user taps outside the input.
     */
    private InputMethodManager manager;

    // category
    private String[] mCategories;
    /**
     * Maps each localized label from string resources to its fixed category constant, so a
     * translated label still sends the same type.
     */
    private Map<String, String> mCategoryMap;
    /**
     * Built on first open and then reused, so the dialog keeps the last checked item between
     * openings.
     */
    private AlertDialog mCategoryChooseDialog;
    /**
     * Submissions use Other until the user picks something.
     */
    private String mSelectedCategory = CATEGORY_OTHER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it;
        // setSubmitButtonEnabled below needs btSubmit to be bound.
        setContentView(R.layout.mustard_setting_feedback);
        ButterKnife.bind(this);

        mFeedBackApi = new FeedBackApi(this);
        mAppToast = App.getAppComponent(this).getToastHelper();
        mDevicePrefs = App.getAppComponent(this).getDevicePreference();

        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The order of this array gives the dialog's item order; onClick uses the clicked index to
        // pick from it.
        mCategories = getResources().getStringArray(R.array.feedback_category_array);
        mCategoryMap = new HashMap<>();
        mCategoryMap.put(getString(R.string.feedback_category_account), CATEGORY_ACCOUNT);
        mCategoryMap.put(getString(R.string.feedback_category_connect), CATEGORY_CONNECT);
        mCategoryMap.put(getString(R.string.feedback_category_live), CATEGORY_LIVE);
        mCategoryMap.put(getString(R.string.feedback_category_media), CATEGORY_MEDIA);
        mCategoryMap.put(getString(R.string.feedback_category_other), CATEGORY_OTHER);
        mCategoryMap.put(getString(R.string.feedback_category_pair), CATEGORY_PAIR);
        mCategoryMap.put(getString(R.string.feedback_category_record), CATEGORY_RECORD);
        mCategoryMap.put(getString(R.string.feedback_category_story), CATEGORY_STORY);

        // the submit button stays disabled until the logcat dump has been written
        setSubmitButtonEnabled(false);
        // The dump goes to logcat.log inside the same directory that sendMessage later zips, so it
        // is part of the upload. doAfterTerminate runs on success, on error and on the 4-second
        // timeout, so a failed dump still lets the user submit.
        addSubscription(LogcatRecorder.recordLogcat(FileUtils.logDir + "logcat.log", 3000L)
                .timeout(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> setSubmitButtonEnabled(true))
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        Log.d(TAG, "RxLogcatReader.onSuccess");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "RxLogcatReader.onError", error);
                    }
                }));
    }

    /**
     * Disabled shows the button at half opacity with the saving-log text; enabled restores full
     * opacity and the submit text.
     */
    private void setSubmitButtonEnabled(boolean enabled) {
        btSubmit.setEnabled(enabled);
        btSubmit.setAlpha(enabled ? 1f : .5f);
        btSubmit.setText(enabled ? R.string.feedback_submit : R.string.feedback_saving_log);
    }

    @Override
    protected boolean shouldMakeStatusBarIconDark() {
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Nulls the bound view fields before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Bind(R.id.feedback_test)
    EditText feedbackTest;
    @Bind(R.id.tvCategory)
    TextView tvCategory;
    @Bind(R.id.btSubmit)
    TextView btSubmit;

    /**
     * A single handler serves both bound ids and picks the action by the clicked view's id.
     */
    @OnClick({R.id.btSubmit, R.id.llCategoryChooser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSubmit:
                sendMessage();
                break;
            case R.id.llCategoryChooser:
                showCategoryChooseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 is checked when the dialog is first built; after that the dialog shows whatever was
     * last checked.
     */
    private void showCategoryChooseDialog() {
        if (mCategoryChooseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.feedback_category_choose_title);
            builder.setSingleChoiceItems(mCategories, 0, this);
            mCategoryChooseDialog = builder.create();
        }
        mCategoryChooseDialog.show();
    }

    /**
     * Activity.onTouchEvent only gets touches that no view consumed, so a tap on empty space hides
     * the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null &&
                    this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }


    /**
     * Checks the network, starts the bridge send, collects and zips the logs, then runs the server
     * upload chain. The progress dialog shown here is hidden on the no-files return or when the
     * chain ends.
     */
    private void sendMessage() {

        // Returns before the progress dialog is shown, so nothing needs to be undone.
        if (!isNetworkAvailable()) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
            return;
        }

        showProgressDialog();
        String note = feedbackTest.getText().toString();
        Session currentSession = SessionManager.getCurrentSession();
        // With no session the user id is sent as an empty string.
        String userId = currentSession != null ? String.valueOf(currentSession.userId()) : "";
        LLFeedbackInfo feedback = new LLFeedbackInfo.Builder()
                .setFrom(LLFeedbackInfo.From.ANDROID)
                .setNote(note)
                .setType(mSelectedCategory)
                .buildFeedbackInfo();
        // Fire-and-forget: this result does not affect the log upload or the toast shown, and
        // errors are only logged.
        addSubscription(App.getAppComponent(FeedBackActivity.this)
                .getMultiTextClientManager().getBluetoothFirstBridge().toSingle()
                .flatMap(service -> service.sendFeedback(feedback))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> voidResponse) {

                    }

                    @Override
                    public void onError(Throwable error) {
                        org.apache.log4j.Logger.getLogger("FeedBackActivity").error("Fail to submitFeedback", error);
                    }
                }));

        // upload the zipped logs files

        FileUploadRequestInfo requestInfo = new FileUploadRequestInfo(userId, mDevicePrefs.getDeviceUniqueId(),
                mSelectedCategory, note, mDevicePrefs.getClientUniqueId());
        // Only regular files directly in the log directory are collected; subdirectories are
        // skipped, and listFiles can return null on an I/O error.
        ZipCompressor zipCompressor = new ZipCompressor();
        List<File> files = new ArrayList<>();
        File logDir = new File(FileUtils.logDir);
        if (logDir.exists() && logDir.isDirectory()) {
            File[] logFiles = logDir.listFiles();
            if (logFiles != null && logFiles.length > 0) {
                for (File logFile : logFiles) {
                    if (logFile.isFile()) {
                        files.add(logFile);
                    }
                }
            }
        }
        // By this point the note has already gone out over the bridge; only the server submission
        // is skipped.
        if (files.isEmpty()) {
            mAppToast.showToast(getString(R.string.feedback_no_log_files));
            hideProgressDialog();
            return;
        }

        // The zip is named with the current milliseconds and written inside the log directory. The
        // success and error handlers delete it, because a leftover zip would be listed as a log
        // file next time.
        File zipFile = new File(FileUtils.logDir + "fr_logs_" + System.currentTimeMillis() + ".zip");
        // Zipping, submitFeedback and the upload steps run on io threads; the final observeOn puts
        // the result handlers on the main thread.
        addSubscription(zipCompressor.zipFiles(files, zipFile.getAbsolutePath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(success -> mFeedBackApi.submitFeedback(requestInfo))
                .flatMap(result -> {
                    // The server's reply must carry data; otherwise the chain fails with the
                    // server's msg, which reaches the error handler below.
                    if (result != null && result.data != null) {
                        String uploadEndpoint;
                        try {
                            // upload_endpoint arrives URL-encoded; for example "a%2Fb" decodes to
                            // "a/b".
                            uploadEndpoint = URLDecoder.decode(result.data.upload_endpoint, "utf-8");
                            // The server-supplied form fields and the zip go into one multipart
                            // POST at the decoded endpoint.
                            return mFeedBackApi.uploadLogFileNew(uploadEndpoint, zipFile, result.data.form_data)
                                    .flatMap(response -> {
                                        // isSuccessful means an HTTP 2xx status. Only then is the
                                        // success callback URL fetched, and its BaseResult goes on
                                        // to the subscriber.
                                        if (response != null && response.isSuccessful()) {
                                            return mFeedBackApi.uploadLogFileSuccess(result.data.succ_callback);
                                        } else {
                                            // A non-2xx reply becomes an error carrying the HTTP
                                            // status message.
                                            return Observable.error(new Exception(response != null ? response.message() : "response is null"));
                                        }
                                    });
                        } catch (UnsupportedEncodingException e) {
                            return Observable.error(e);
                        }
                    }
                    // Reached when the result or its data is missing.
                    return Observable.error(new NullPointerException("error: " + (result != null ? result.msg : "result is null")));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // The user may have closed the screen while the upload ran, so the dialog is
                    // hidden only if the activity still exists.
                    if (!isDestroyed()) {
                        hideProgressDialog();
                    }
                })
                .subscribe(s -> {
                    // Only a callback code of 1 counts as success. Any other code leaves the
                    // screen open with an error toast so the user can try again.
                    if (s != null && s.code == 1) {
                        zipFile.delete();
                        Toasts.show(FeedBackActivity.this,
                                getString(R.string.feedback_success));
                        finish();
                    } else {
                        Toasts.show(FeedBackActivity.this,
                                getString(R.string.feedback_error));
                    }
                }, throwable -> {
                    // Catches a failure at any stage: zipping, submitFeedback, decoding, upload or
                    // callback.
                    throwable.printStackTrace();
                    zipFile.delete();
                    Toasts.show(FeedBackActivity.this,
                            getString(R.string.feedback_error));
                }));

    }


    /**
     * True when an active network exists and reports itself available. It does not check that the
     * server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null &&
                connMgr.getActiveNetworkInfo().isAvailable();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the clicked item, in the same order as mCategories.
        if (dialog == mCategoryChooseDialog) {
            String category = mCategories[which];
            tvCategory.setText(category);
            // A label not among the eight mapped strings falls back to Other.
            if (mCategoryMap.containsKey(category)) {
                mSelectedCategory = mCategoryMap.get(category);
            } else {
                mSelectedCategory = CATEGORY_OTHER;
            }
            dialog.dismiss();
        }
    }
}
