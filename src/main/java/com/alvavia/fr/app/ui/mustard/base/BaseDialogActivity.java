/*
 * Base activity that gives subclasses one reusable progress dialog, one reusable confirm dialog
 * and a single error path. Each dialog is created lazily once. Every call reapplies its text and
 * cancel settings and shows it only if it is not already showing, so repeated calls update the
 * visible dialog instead of stacking new ones. Both dialogs are dismissed in onPause. Errors given
 * as result values, throwables or ApiError objects all pass through dispatchError, which hides the
 * progress dialog and then routes to sysError, a login prompt or the apiError hook for subclasses.
 */
package com.alvavia.fr.app.ui.mustard.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.base.ui.LoadingDialog;
import com.alvavia.fr.common.ToastHelper;
import timber.log.Timber;


public abstract class BaseDialogActivity extends BaseActivity {

    private static final boolean USE_SYSTEM_DIALOG = false;

    private AlertDialog mAlertDialog;
    private ConfirmDialog mMustardAlertDialog;
    private LoadingDialog mProgressDialog;

    /**
     * Taken from the app component in onCreate; sysError uses it, so error dispatch relies on
     * onCreate having run.
     */
    private ToastHelper mAppToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppToast = App.getAppComponent(this).getToastHelper();
    }

    public final void showProgressDialog() {
        // A resource of 0 means no message, so the dialog shows without text.
        showProgressDialog(0);
    }

    public final void showProgressDialog(CharSequence message, boolean isCancelable, boolean isFullscreen) {
        // Skipped once the activity is destroyed, since the dialog would have no live window to
        // attach to.
        if (isDestroyed()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        mProgressDialog.setCancelable(isCancelable);
        // isFullscreen is applied only as cancel-on-touch-outside; nothing else in this method
        // uses it.
        mProgressDialog.setCanceledOnTouchOutside(isFullscreen);
        // Empty or null text is stored as null, so a message left from an earlier call is cleared.
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setMessage(message);
        } else {
            mProgressDialog.setMessage(null);
        }
        // When already visible, the new message and flags take effect on the showing dialog and
        // show() is not called again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public final void showProgressDialog(CharSequence message) {
        // Cancelable by back press and by touching outside.
        showProgressDialog(message, true, true);
    }

    public final void showProgressDialog(int messageRes) {
        showProgressDialog(messageRes != 0 ? getString(messageRes) : null);
    }

    public final void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public final void showAlertDialog(int title,
                                      CharSequence message,
                                      int ok,
                                      final Runnable okAction,
                                      int cancel,
                                      final Runnable cancelAction,
                                      boolean isCancelable,
                                      boolean isFullscreen) {
        // Passes null as cancelListener, so any listener left from an earlier call is cleared.
        showAlertDialog(title, message, ok, okAction, cancel, cancelAction, null, isCancelable, isFullscreen);
    }

    public final void showAlertDialog(int title,
                                      CharSequence message,
                                      int ok,
                                      final Runnable okAction,
                                      int cancel,
                                      final Runnable cancelAction,
                                      final Runnable cancelListener,
                                      boolean isCancelable,
                                      boolean isFullscreen) {
        // A title resource of 0 becomes a null title.
        showAlertDialog(
                title != 0 ? getString(title) : null,
                message,
                ok, okAction, cancel, cancelAction, cancelListener, isCancelable, isFullscreen);
    }

    public final void showAlertDialog(CharSequence title,
                                      CharSequence message,
                                      int ok,
                                      final Runnable okAction,
                                      int cancel,
                                      final Runnable cancelAction,
                                      final Runnable cancelListener,
                                      boolean isCancelable,
                                      boolean isFullscreen) {
        if (isDestroyed()) {
            return;
        }
        if (mMustardAlertDialog == null) {
            mMustardAlertDialog = new ConfirmDialog(this);
        }

        // Button label resources of 0 become null; each action is handed to ConfirmDialog together
        // with its label.
        mMustardAlertDialog.setup(
                title,
                message,
                ok != 0 ? BaseDialogActivity.this.getString(ok) : null,
                okAction,
                cancel != 0 ? BaseDialogActivity.this.getString(cancel) : null,
                cancelAction
        );
        // The listener is replaced on each call, and cleared when none is given.
        if(cancelListener != null) {
            // Runs when the dialog is cancelled, such as by back press while cancelable, or by an
            // outside touch when isFullscreen is true.
            mMustardAlertDialog.setOnCancelListener(dialog -> {
                Timber.d("OnCancelListener called");
                cancelListener.run();
            });
        } else {
            mMustardAlertDialog.setOnCancelListener(null);
        }
        mMustardAlertDialog.setCancelable(isCancelable);
        mMustardAlertDialog.setCanceledOnTouchOutside(isFullscreen);
        if (!mMustardAlertDialog.isShowing()) {
            mMustardAlertDialog.show();
        }
    }

    public final void showSimpleAlertDialog(int title, CharSequence message) {
        // OK button with no action; 0 gives a null cancel label.
        showAlertDialog(title, message, android.R.string.ok, null, 0, null, null, true, true);
    }

    public final void showSimpleConfirmDialogWithCancelButton(int title,
                                                              CharSequence message, Runnable okAction) {
        // The cancel button gets no action.
        showAlertDialog(title, message, android.R.string.ok, okAction, android.R.string.cancel, null, null, true, true);
    }

    public final void showSimpleConfirmDialogWithCancelButton(int title,
                                                              CharSequence message,
                                                              Runnable okAction,
                                                              int ok,
                                                              int cancel) {
        showAlertDialog(title, message, ok, okAction, cancel, null, null, true, true);
    }

    public final void showSimpleConfirmDialogWithCancelAction(int title,
                                                              CharSequence message,
                                                              Runnable okAction,
                                                              final Runnable cancelAction) {
        // Passes 0 for the cancel label, and cancelAction goes in as the cancel listener, so it
        // runs when the dialog is cancelled by back or outside touch, not from a button.
        showAlertDialog(title, message, android.R.string.ok, okAction, 0, null, cancelAction, true, true);
    }

    /**
     * Dismisses only the reusable confirm dialog; the login prompt built in dispatchError is not
     * held in a field and is not closed here.
     */
    public void hideAlertDialog() {
        if (mMustardAlertDialog != null && mMustardAlertDialog.isShowing()) {
            mMustardAlertDialog.dismiss();
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        hideAlertDialog();
        hideProgressDialog();
    }

    public void dispatchError(GenericValue genericValue) {
        dispatchError(new ApiError(genericValue));
    }

    public void dispatchError(Throwable e) {
        dispatchError(new ApiError(e));
    }

    public void dispatchError(ApiError apiError) {
        // The progress dialog is hidden first so it never stays up behind an error.
        hideProgressDialog();

        // Routing: a type other than -2 goes to sysError; type -2 with result code -10 shows the
        // login prompt; any other type -2 goes to apiError. For example, type -2 with code 7
        // reaches apiError.
        if (apiError.getErrorType() != -2) {
            sysError(apiError);
        } else {
            if (apiError.getResultCode() == -10) {
                // Built fresh on each call; setCancelable(false) means only its two buttons can
                // close it.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.fr_login_error_user_expired)
                        .setPositiveButton("Login", (dialog, which) -> {
                            // The LoginActivity result comes back through onActivityResult with
                            // request code 103.
                            startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 103);
                            dialog.dismiss();
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                            // Declining login ends this activity.
                            finish();
                        })
                        .setCancelable(false)
                        .show();
                return;
            }
            apiError(apiError);
        }
    }

    protected void sysError(ApiError apiError) {
        // Types -1 and -3 show the same network toast; any other type reaching here, such as -4,
        // shows nothing.
        if (apiError.getErrorType() == -1) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
        } else if (apiError.getErrorType() == -3) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
        }
    }

    /**
     * Hook for type -2 errors other than result code -10; does nothing unless overridden.
     */
    protected void apiError(ApiError apiError) {

    }

}
