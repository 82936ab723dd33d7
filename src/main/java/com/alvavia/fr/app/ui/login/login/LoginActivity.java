/*
 * Runs the login screen: username and password login plus Facebook, Google, WeChat and Weibo
 * sign-in, each driven by its own presenter that calls back into this activity through the view
 * interfaces it implements. Third-party successes are passed to the main presenter's tdLogin for a
 * server login. The activity finishes with RESULT_OK once a session exists, at start or after
 * login or registration, and with RESULT_CANCELED on back. Views are bound in onCreate before
 * presenters are injected and attached, and onDestroy copes with the early-finish path where
 * neither happened.
 */
package com.alvavia.fr.app.ui.login.login;

import timber.log.Timber;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.ui.login.bean.LoginError;
import com.alvavia.fr.app.ui.login.register.email.RegisterActivity;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterActivity;
import com.alvavia.fr.app.ui.login.wiget.ErrorHintPopup;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.util.TouchAreaUtils;
import com.alvavia.fr.common.ToastHelper;

import org.apache.log4j.Logger;

public class LoginActivity extends BaseDialogActivity implements LoginView, WeiboLoginView, WxLoginView,
        FacebookLoginView, GoogleLoginView {
    private static final String TAG = "LoginActivity";

    @Bind(R.id.username)
    EditText mUsername;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.signUp)
    TextView mSignUp;

    @Bind(R.id.passwordToggle)
    CheckableImageButton mPasswordToggle;
    @Bind(R.id.login)
    TextView mLogin;
    @Bind(R.id.usernameError)
    ImageButton mUsernameError;


    /**
     * These collaborators carry no annotations here but are filled by
     * getActivityComponent().inject(this) in onCreate; they stay null if onCreate returns early,
     * which is why onDestroy checks each presenter for null.
     */
    LoginPrefs mAccountPrefs;
    LoginPresenter mPresenter;
    FacebookLoginPresenter mFaceBookPresenter;
    GoogleLoginPresenter mGooglePresenter;
    ToastHelper mAppToast;
    UserHolder mUserHolder;
    WxLoginPresenter mWxLoginPresenter;
    WeiboLoginPresenter mWeiboLoginPresenter;
    private ErrorHintPopup mErrorPopup;
    private boolean showPwd = false;
    /**
     * Records whether ButterKnife.bind ran, so onDestroy unbinds only after a real bind; the
     * early-return path in onCreate never binds.
     */
    private boolean mButterKnifeBound = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // An existing session means the user is already logged in: report RESULT_OK and finish
        // before any layout, binding or injection happens.
        if (SessionManager.getSession() != null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        setContentView(R.layout.fr_login_activity_login);
        // Binding must precede initLoginView, which reads the bound view arrays, and the username
        // prefill below.
        ButterKnife.bind(this);
        mButterKnifeBound = true;
        initLoginView();

        // Injection runs before the presenters are attached; attaching gives each presenter this
        // activity as the view it calls back into.
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        mFaceBookPresenter.attachView(this);
        mGooglePresenter.attachView(this);
        mWxLoginPresenter.attachView(this);
        mWeiboLoginPresenter.attachView(this);
        // Prefills the last saved username and places the cursor at its end, e.g. a saved name of
        // length 5 gives selection 5.
        String lastUserName = mAccountPrefs.getLastUsername();
        if (!TextUtils.isEmpty(lastUserName)) {
            mUsername.setText(lastUserName);
            mUsername.setSelection(lastUserName.length());
        }


        // The keyboard's done action on the password field submits the form; returning false
        // leaves the event unconsumed so default editor handling still happens.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performLogin();
            }
            return false;
        });
        // Enlarges the sign-up link's tappable area by 30 on each of its four sides.
        TouchAreaUtils.expandTouchArea(mSignUp, 30, 30, 30, 30);
    }

    @Bind({R.id.btnFacebook, R.id.btnGoogle, R.id.btnWeibo,
            R.id.btnWx, R.id.spacer1, R.id.spacer2, R.id.spacer3})
    View[] loginViewsForZh;

    @Bind({R.id.flBtnFacebook, R.id.spacer4, R.id.flBtnGoogle})
    View[] loginViewsForRow;
    @Bind({R.id.btnWx, R.id.spacer1})
    View[] loginViewsForWx;

    /**
     * In a Chinese locale the Facebook, Google, Weibo and WeChat buttons with their spacers are
     * shown and the separate Facebook and Google row hidden; otherwise the reverse. The WeChat
     * pair is applied last so it overrides the visibility just given to btnWx and spacer1, hiding
     * them when the WeChat app is not installed; outside a Chinese locale they stay hidden with
     * the rest of their group.
     */
    private void initLoginView() {
        boolean chinese = LocaleUtils.isChineseLocale(this);
        if (chinese) {
            com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils.setVisibilityAll(loginViewsForZh, View.VISIBLE);
            com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils.setVisibilityAll(loginViewsForRow, View.GONE);
            com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils.setVisibilityAll(loginViewsForWx, App.getApp(this).getWxApi().isWXAppInstalled() ? View.VISIBLE : View.GONE);
        } else {
            com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils.setVisibilityAll(loginViewsForZh, View.GONE);
            com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils.setVisibilityAll(loginViewsForRow, View.VISIBLE);
        }


    }

    /**
     * Accepts a username whose trimmed length is at least 2; for example " a " trims to "a" and
     * fails. On failure the field takes focus and an error is logged.
     */
    private boolean isUsernameValid() {
        boolean valid = true;
        String userName = mUsername.getText().toString().trim();
        if (userName.length() < 2) {
            valid = false;
            mUsername.requestFocus();
        }
        if (!valid) {
            Timber.e("username validate fail");
        }
        return valid;
    }

    /**
     * Same rule for the password with a minimum trimmed length of 6, so "abc12" fails and "abc123"
     * passes.
     */
    private boolean isPwdValid() {
        boolean valid = true;
        String password = mPassword.getText().toString().trim();
        if (password.length() < 6) {
            valid = false;
            mPassword.requestFocus();
        }
        if (!valid) {
            Timber.e("password validate fail");
        }
        return valid;
    }

    /**
     * Presenters may be null after the early-finish path in onCreate, so each is detached only
     * when present; unbinding likewise depends on mButterKnifeBound.
     */
    @Override
    protected void onDestroy() {
        if (mBack != null) {
            ViewUtils.hideKeyboard(this, mBack);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mGooglePresenter != null) {
            mGooglePresenter.detachView();
        }
        if (mFaceBookPresenter != null) {
            mFaceBookPresenter.detachView();
        }
        if (mWxLoginPresenter != null) {
            mWxLoginPresenter.detachView();
        }
        if (mWeiboLoginPresenter != null) {
            mWeiboLoginPresenter.detachView();
        }
        if (mButterKnifeBound) {
            ButterKnife.unbind(this);
            mButterKnifeBound = false;
        }
        super.onDestroy();
    }
    //--------------------- presenter callback

    @Override
    public void loginSuccess(Session session) {
        Timber.i("Login success");
        mUserHolder.storeLoginData(session);
        UserProfile profile = session.profile();
        if (profile != null) {
            mAccountPrefs.saveLastUsername(profile.getUsername());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFail(ApiError error) {
        Timber.e(error.getMessage());
        int resultCode = error.getResultCode();
        // error type -1 means the request did not reach the server
        if (error.getErrorType() == -1) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
            return;
        }
        // Result code 102000 marks the username field with the error icon and hint popup, 102001
        // shows the login-password error toast, and any other code falls back to the unknown-error
        // toast.
        switch (resultCode) {
            case 102000:
                showError(1);
                break;
            case 102001:
                mAppToast.showToastRes(R.string.account_error_login_password);
                break;
            default:
                mAppToast.showToast(getString(R.string.account_login_error_unknown));
                break;
        }
    }

    //------------------------ Method for click listener
    private void googleLogin() {
        mGooglePresenter.performLogin(this);
    }

    /**
     * Both the email and the third-party registration screens are launched with request code 100:
     * success finishes this activity with the same result, anything else logs out of the Facebook
     * SDK session. Other request codes go to the Facebook, Google and Weibo presenters in turn
     * with the same arguments; the WeChat presenter is not among them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: returning from a registration screen
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                LoginManager.getInstance().logOut();
            }


        } else {
            if (mFaceBookPresenter != null) {
                mFaceBookPresenter.onActivityResult(requestCode, resultCode, data);
            }
            if (mGooglePresenter != null) {
                mGooglePresenter.onActivityResult(requestCode, resultCode, data);
            }
            if (mWeiboLoginPresenter != null) {
                mWeiboLoginPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Both this pair and showLoginProgress/hideLoginProgress show or hide the same signing-in
     * progress dialog.
     */
    @Override
    public void showLoadView() {
        showProgressDialog(R.string.account_signing_in);
    }

    @Override
    public void hideLoadView() {
        hideProgressDialog();
    }

    /**
     * Opens the third-party registration screen with the profile's avatar, email, username, open
     * id, token and channel type as extras, and waits for its result under request code 100.
     */
    @Override
    public void tdLoginFail(ProfileBody profile) {
        Intent intent = new Intent(getApplicationContext(), ThirdRegisterActivity.class);
        intent.putExtra("ThirdRegisterActivity.avatar", profile.getAvatar());
        intent.putExtra("ThirdRegisterActivity.email", profile.getEmail());
        intent.putExtra("ThirdRegisterActivity.username", profile.getUsername());
        intent.putExtra("ThirdRegisterActivity.openId", profile.getOpenId());
        intent.putExtra("ThirdRegisterActivity.token",
                profile.getToken());
        intent.putExtra("ThirdRegisterActivity.channel", profile.getType());
        startActivityForResult(intent, 100);
    }

    @Override
    public void showLoginProgress() {
        showProgressDialog(R.string.account_signing_in);
    }

    @Override
    public void hideLoginProgress() {
        hideProgressDialog();
    }

    /**
     * Passes the Facebook profile to the main presenter for a server login and records a success
     * event.
     */
    @Override
    public void facebookLoginSuccess(ProfileBody profile) {
        Timber.i("facebook login success : %s", profile.toString());
        mPresenter.tdLogin(profile);
        LoginStatistics.recordFacebook(this, "Success");
    }

    /**
     * Logs through both Timber and log4j, shows a fixed toast, and records the label "Failed_"
     * plus the exception message; a null message gives "Failed_null".
     */
    @Override
    public void facebookLoginFail(LoginError loginException) {
        Timber.e("facebook login fail : %s", loginException.toString());
        Logger.getLogger(TAG).error("facebook login fail ", loginException);
        mAppToast.showToastRes(R.string.account_error_facebook_login_fail);
        LoginStatistics.recordFacebook(this, "Failed_" + loginException.getMessage());
    }

    @Override
    public void googleLoginSuccess(ProfileBody profileBody) {
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordGoogle(this, "Success");
    }

    /**
     * Prefers the exception's human-readable message for the toast and falls back to the Google
     * failure string when it is null or empty.
     */
    @Override
    public void googleLoginFail(ThirdLoginException e) {
        Logger.getLogger(TAG).error("google login fail: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordGoogle(this, "Failed_" + e.getMessage());
    }

    /**
     * Shows a toast that Google services are unavailable on this device.
     */
    public void deviceNotSupportGoogleService() {
        mAppToast.showToastRes(R.string.google_login_google_service_not_available);
    }

    @Override
    public void googleLoginCanceled() {
        LoginStatistics.recordGoogle(this, "Cancelled");
    }

    /**
     * Only error code 1, the username error, is handled: the icon becomes visible and the hint
     * popup, created on first use, is anchored to it. Other codes do nothing.
     */
    private void showError(int error) {
        switch (error) {
            case 1:
                mUsernameError.setVisibility(View.VISIBLE);
                getErrorPopupMenu().showHint(mUsernameError, getString(R.string.account_error_username_invalidate));
                break;
        }
    }

    /**
     * Touches that reach the activity, i.e. not consumed by a child view, hide the keyboard and
     * are reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewUtils.hideKeyboard(this, mUsername);
        return true;
    }

    /**
     * Uses INVISIBLE rather than GONE so the icon keeps its space and the layout does not shift.
     */
    private void hideError(int error) {
        switch (error) {
            case 1:
                mUsernameError.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * create hint error menu for field
     *
     * @return ErrorHintPopup
     */
    private ErrorHintPopup getErrorPopupMenu() {
        // Lazy creation means mErrorPopup stays null until showError first runs, which onClick
        // relies on.
        if (mErrorPopup == null) {
            mErrorPopup = new ErrorHintPopup(this);
        }
        return mErrorPopup;
    }

    //---------------------- Listener for view callback

    @Override
    public void onBackPressed() {
        // Reports cancellation explicitly before the default back handling finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick({R.id.tvForgetPassword, R.id.flBtnFacebook, R.id.btnFacebook, R.id.btnGoogle, R.id.flBtnGoogle, R.id.btnWeibo, R.id.btnWx,
            R.id.signUp, R.id.passwordToggle, R.id.login, R.id.usernameError})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.signUp:
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.usernameError: {
                // The hint is shown again only while the error icon is visible and a popup already
                // exists from showError.
                if (mUsernameError.getVisibility() == View.VISIBLE) {
                    if (mErrorPopup != null) {
                        mErrorPopup.showHint(view, getString(R.string.account_error_username_invalidate));
                    }
                }
                break;
            }
            case R.id.btnFacebook:
            case R.id.flBtnFacebook: {
                mFaceBookPresenter.login(this);
                break;
            }
            case R.id.tvForgetPassword:
                clickForgetpassword();
                break;
            case R.id.login:
                performLogin();
                break;
            case R.id.passwordToggle:
                showPwd = !showPwd;
                // The cursor position is saved and restored because switching the transformation
                // method can reset it; the toggle's checked state mirrors showPwd.
                int selectionEnd = mPassword.getSelectionEnd();
                if (showPwd) {
                    mPassword.setTransformationMethod(null);
                } else {
                    mPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                mPasswordToggle.setChecked(showPwd);
                mPassword.setSelection(selectionEnd);
                break;
            case R.id.btnGoogle:
            case R.id.flBtnGoogle: {
                googleLogin();
                break;
            }
            case R.id.btnWx: {
                mWxLoginPresenter.performLogin(this);
                break;
            }
            case R.id.btnWeibo: {
                mWeiboLoginPresenter.performLogin(this);
                break;
            }
        }
    }

    /**
     * Both fields are read trimmed and the trimmed values are sent to the presenter. Username is
     * checked before password and the first failure returns with its own toast, so at most one
     * message appears per attempt.
     */
    private void performLogin() {
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        boolean valid = isUsernameValid();
        if (!valid) {
            mAppToast.showToastRes(R.string.account_error_username_illegal);
            return;
        }
        valid = isPwdValid();
        if (!valid) {
            mAppToast.showToastRes(R.string.account_error_password_illegal);
            return;
        }
        ViewUtils.hideKeyboard(this, mPassword);
        mPresenter.login(username, password);
    }

    private void clickForgetpassword() {
        // Opens the forgot-password page in an external browser as a new task; a device with no
        // handler for the URL gets a toast instead of a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(UrlConfig.getForgotPasswordUrl(this));
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mAppToast.showToastRes(R.string.account_no_browser);
        }
    }

    @Override
    public void wxLoginCancelled() {
        LoginStatistics.recordWx(this, "Cancelled");
    }

    /**
     * Same handling as the Google failure path, including its fallback string resource, with
     * events recorded under WeChat statistics.
     */
    @Override
    public void wxLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("wx login fail: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordWx(this, "Failed_" + e.getMessage());
    }

    @Override
    public void wxLoginSuccess(ProfileBody profileBody) {
        Timber.d("wxLoginSuccess: %1$s", profileBody);
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordWx(this, "Success");
    }

    @Override
    public void weiboLoginCancelled() {
        LoginStatistics.recordWeibo(this, "Cancelled");
    }


    /**
     * Mirrors wxLoginError for Weibo, reusing the same fallback string resource.
     */
    @Override
    public void weiboLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("weibo login fail: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordWeibo(this, "Failed_" + e.getMessage());
    }

    @Override
    public void weiboLoginSuccess(ProfileBody profileBody) {
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordWeibo(this, "Success");
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
