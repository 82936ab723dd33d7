/*
 * Lets a signed-in user set or change the account password. startActivity opens the screen for a
 * result and passes whether an old password exists. onCreate binds the views, injects the
 * presenter and toast helper, lets init hide the old-password widgets when there is none, and
 * blocks to read the username from the session. Save in the menu and Done on the confirm field
 * both run checkInput and, only when it passes, updatePassword, which chains a length check, a
 * session fetch, a login check and the presenter call behind a progress dialog. On result code 1
 * it marks the cached profile as having a password, returns RESULT_OK and finishes; failures go to
 * dispatchError, and apiError turns known server codes into toasts.
 */
package com.alvavia.fr.app.ui.login.profile.password;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.login.model.Profile;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.helper.UsernameValidator;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.common.ToastHelper;

import java.util.concurrent.ExecutionException;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class UpdatePasswordActivity extends BaseDialogActivity {

    /**
     * Intent extra key written by startActivity and read in init; when the extra is missing,
     * mHasOldPassword keeps its default false.
     */
    public static final String HAS_PASSWORD = "UpdatePasswordActivity.password";

    /**
     * Both are assigned during the inject step in onCreate and are null before it.
     */
    UpdatePasswordPresenter mPresenter;
    ToastHelper mAppToast;

    @Bind(R.id.oldPwd)
    EditText mOldPwd;
    @Bind(R.id.newPwd)
    EditText mNewPwd;
    @Bind(R.id.checkPwd)
    EditText mCheckPwd;
    @Bind(R.id.errorHint)
    TextView mErrorHint;
    @Bind(R.id.divide1)
    View mDivide1;
    @Bind(R.id.ivOldPwdError)
    View ivOldPwdError;
    @Bind(R.id.tvForgetPassword)
    TextView tvForgetPassword;
    /**
     * Username from the current session, or null when none could be read; equalsIgnoreCase against
     * null is false, so the username rule in checkInput then never fires.
     */
    private String mUserName;
    /**
     * True when the account already has a password; gates the old-password rule and the
     * same-as-old comparison.
     */
    private boolean mHasOldPassword;

    /**
     * hasPassword says whether the account already has a password; false hides the old-password
     * field and skips its check.
     */
    public static void startActivity(Activity activity, int requestCode, boolean hasPassword) {
        // Started for a result so the caller learns of success through the RESULT_OK that
        // updatePassword sets just before finishing.
        Intent intent = new Intent(activity.getApplicationContext(), UpdatePasswordActivity.class);
        intent.putExtra(HAS_PASSWORD, hasPassword);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnFocusChange({R.id.oldPwd, R.id.newPwd, R.id.checkPwd})
    void onEditFocusChanged(boolean hasFocus) {
        // Only gaining focus clears the hint; leaving a field keeps whatever text is shown.
        if (hasFocus) {
            clearErrorHint();
        }
    }

    private void clearErrorHint() {
        mErrorHint.setText(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fr_login_activity_update_password);
        // Order matters: the layout must be set before binding looks up its views, and binding and
        // injection must be done before init and the later callbacks use the views and mAppToast.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        init();
        try {
            // Blocks the main thread until the session source emits; on interruption or failure
            // the stack trace is printed and mUserName stays null.
            final Session session = SessionManager.getSessionObservable().toBlocking().toFuture().get();
            if (null != session) {
                mUserName = session.profile().getUsername();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Without the extra nothing is hidden; the default true given to getBooleanExtra is never
        // used because hasExtra was checked first.
        if (getIntent().hasExtra(HAS_PASSWORD)) {
            mHasOldPassword = getIntent().getBooleanExtra(HAS_PASSWORD, true);
            if (!mHasOldPassword) {
                mOldPwd.setVisibility(View.GONE);
                mDivide1.setVisibility(View.GONE);
                ivOldPwdError.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.GONE);
                mNewPwd.requestFocus();
                // With the old-password row gone, the new-password field is pinned to the parent's
                // top and its below-rule is removed.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewPwd.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.removeRule(RelativeLayout.BELOW);
                mNewPwd.setLayoutParams(params);
            }
        }

        // Done on the confirm field acts like Save: hide the keyboard, validate, and submit only
        // if every rule passes. Returning false leaves the editor's default handling of the action
        // in place.
        mCheckPwd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(this, mCheckPwd);
                if (checkInput()) {
                    updatePassword();
                }
            }
            return false;
        });
    }

    /*--------------------ActionBar Start--------------------*/

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.fr_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The Save item is consumed even when validation fails, so the event never reaches the
        // superclass.
        if (item.getItemId() == R.id.menu_save) {
            if (checkInput()) {
                updatePassword();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*--------------------ActionBar End--------------------*/

    private boolean checkInput() {
        // Rules run in order, and the first failure moves focus, shows a toast and returns false.
        // All inputs are trimmed, so "  abcdef " counts as six characters. oldPwd stays null when
        // the account has no password, which skips the same-as-old rule.
        String oldPwd = null;

        if (mHasOldPassword) {
            oldPwd = mOldPwd.getText().toString().trim();

            if (TextUtils.isEmpty(oldPwd)) {
                mAppToast.showToast(getString(R.string.account_error_input_old_pwd));
                mOldPwd.requestFocus();
                return false;
            }
        }

        final String newPwd = mNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            mNewPwd.requestFocus();
            mAppToast.showToast(getString(R.string.account_error_input_new_pwd));
            return false;
        }
        // Length is checked on the trimmed text, with 6 to 100 inclusive allowed: 5 characters
        // fail here, 6 and 100 pass, and 101 fails at the next check.
        if (newPwd.length() < 6) {
            mNewPwd.requestFocus();
            mAppToast.showToastRes(R.string.account_error_too_short);

            return false;
        }
        if (newPwd.length() > 100) {
            mNewPwd.requestFocus();
            mAppToast.showToastRes(R.string.account_error_too_long);
            return false;
        }
        // Only inner spaces can remain after trimming, so "abc def" fails here while " abcdef "
        // does not.
        if (newPwd.contains(" ")) {
            mNewPwd.requestFocus();
            mAppToast.showToastRes(R.string.account_error_pwd_has_spaces);
            return false;
        }
        // Case is ignored: with username Alice123, a new password of alice123 is rejected.
        if (newPwd.equalsIgnoreCase(mUserName)) {
            mNewPwd.requestFocus();
            mAppToast.showToastRes(R.string.account_error_pwd_user_same);
            return false;
        }

        // Runs only when an old password was entered, and compares case-sensitively, unlike the
        // username rule.
        if (!TextUtils.isEmpty(oldPwd) && newPwd.equals(oldPwd)) {
            mCheckPwd.requestFocus();
            mAppToast.showToastRes(R.string.fr_login_error_password_same);
            return false;
        }

        final String confirmPwd = mCheckPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            mCheckPwd.requestFocus();
            mAppToast.showToast(getString(R.string.account_error_confirm_new_pwd));
            return false;
        } else if (!confirmPwd.equals(newPwd)) {
            mCheckPwd.requestFocus();
            mAppToast.showToastRes(R.string.fr_login_error_password_different);
            return false;
        } else if (!UsernameValidator.isValidUsername(newPwd)) {
            mNewPwd.requestFocus();
            mAppToast.showToastRes(R.string.account_error_password_illegal);
            return false;
        }

        return true;
    }

    private void updatePassword() {
        // Values are read again from the fields, so they equal what checkInput just validated;
        // oldPwd is read even when its field is hidden.
        final String newPwd = mNewPwd.getText().toString().trim();
        final String oldPwd = mOldPwd.getText().toString().trim();

        // The length check only starts the chain, and its value is replaced by the current
        // session. If ensureLoggedIn rejects the session, the chain completes without emitting, so
        // only the completion callback runs and hides the dialog. The outer subscribeOn sets where
        // subscription happens, so the progress dialog is shown on the main thread. Errors go to
        // dispatchError.
        addSubscription(RegisterValidator
            .isPasswordLengthValid(newPwd)
            .subscribeOn(Schedulers.immediate())
            .map(v -> SessionManager.getSession())
            .filter(session -> LoginDialogs.ensureLoggedIn(session, this))
            .flatMap(session -> mPresenter.changePassword(oldPwd, newPwd, session))
            .doOnSubscribe((Action0) this::showProgressDialog)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                // Hidden before branching, so neither the success nor the failure path leaves the
                // dialog up.
                hideProgressDialog();
                // A result code of 1 is the only success; any other code goes to dispatchError.
                if (result.getCode() == 1) {
                    mAppToast.showToastRes(R.string.fr_login_prompt_update_password_success);
                    // The cached profile is updated asynchronously and its errors are ignored, so
                    // the screen finishes without waiting for it.
                    SessionManager.getSessionObservable().subscribe(new SingleSubscriber<Session>() {
                        @Override
                        public void onSuccess(Session session) {
                            updateLocalProfile(session);
                        }

                        public void updateLocalProfile(Session session) {
                            UserProfile profile = session.profile();
                            // Changes only an account that had no password: a copy of its profile
                            // with havePassword set to true is saved, and a normal change leaves
                            // the profile untouched.
                            if (profile != null && !profile.getHavePassword()) {
                                Profile update = Profile.builder()
                                    .copyFrom(profile)
                                    .setHavePassword(true)
                                    .build();
                                SessionManager.updateProfile(UpdatePasswordActivity.this, update);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // ignore
                        }
                    });
                    ViewUtils.hideKeyboard(this, mCheckPwd);
                    // Tells the caller that started this screen through startActivity that the
                    // password was saved.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    dispatchError(result);
                }
            }, (Action1<Throwable>) this::dispatchError, (Action0) this::hideProgressDialog));
    }

    @Override
    protected void apiError(ApiError error) {
        // Known server result codes map to specific toasts; any other code shows nothing here.
        switch (error.getResultCode()) {
            case 110000:
                mAppToast.showToastRes(R.string.fr_login_error_old_password);
                break;
            case 110002:
                mAppToast.showToastRes(R.string.account_error_password_short);
                break;
            case 110003:
                mAppToast.showToastRes(R.string.account_error_password_long);
                break;
            case 110004:
                mAppToast.showToastRes(R.string.account_error_password_illegal);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown so it does not stay open after the screen closes.
        ViewUtils.hideKeyboard(this, mCheckPwd);
        super.onDestroy();
    }

    @OnClick(R.id.tvForgetPassword)
    void clickForgetpassword() {
        // Opens the forgot-password page from UrlConfig in whatever app handles the link; if none
        // does, a toast is shown instead of crashing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(UrlConfig.getForgotPasswordUrl(this)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            mAppToast.showToastRes(R.string.account_no_browser);
        }
    }

    @Override
    public boolean checkUpgrade() {
        // Both hooks are switched off for this screen.
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }
}
