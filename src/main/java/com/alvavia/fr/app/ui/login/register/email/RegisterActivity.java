/*
 * Runs the sign-up screen. Username, email and password are validated when each field loses focus,
 * and again in order on sign-up; a per-field icon and a shared popup show the errors. Validators
 * emit integers where 0 means valid, and toggleError routes each one to showError or hideError,
 * which update the icon, the stored message and the bitFlag bit. Sign-up and four third-party
 * logins go through presenters attached in onCreate and detached in onDestroy. A third-party
 * success goes to mPresenter.tdLogin, whose failure opens ThirdRegisterActivity with request code
 * 100; a successful register callback or an OK result from that activity sets RESULT_OK and
 * finishes.
 */
package com.alvavia.fr.app.ui.login.register.email;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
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
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.ui.login.bean.LoginError;
import com.alvavia.fr.app.ui.login.login.FacebookLoginPresenter;
import com.alvavia.fr.app.ui.login.login.FacebookLoginView;
import com.alvavia.fr.app.ui.login.login.GoogleLoginPresenter;
import com.alvavia.fr.app.ui.login.login.GoogleLoginView;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.alvavia.fr.app.ui.login.login.WeiboLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WeiboLoginView;
import com.alvavia.fr.app.ui.login.login.WxLoginPresenter;
import com.alvavia.fr.app.ui.login.login.WxLoginView;
import com.alvavia.fr.app.ui.login.register.AccountErrorMessages;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterActivity;
import com.alvavia.fr.app.ui.login.wiget.ErrorHintPopup;
import com.alvavia.fr.app.ui.mustard.util.TouchAreaUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.ViewHelper;
import com.alvavia.fr.common.ToastHelper;


import org.apache.log4j.Logger;
import timber.log.Timber;

/**
 * Serves as the view for five presenters at once: the email presenter plus the Weibo, Wx, Facebook
 * and Google login presenters, each calling back into the matching methods below.
 */
public class RegisterActivity extends BaseDialogActivity implements WeiboLoginView, WxLoginView, FacebookLoginView, GoogleLoginView, RegisterEmailView {
    private static final String TAG = "RegisterActivity";
    /**
     * Views shown for Chinese locales; btnWx and spacer1 also belong to loginViewsForWx, which
     * initLoginView applies afterwards.
     */
    @Bind({ R.id.btnFacebook, R.id.btnGoogle, R.id.btnWeibo, R.id.btnWx, R.id.spacer1, R.id.spacer2, R.id.spacer3 })
    View[] loginViewsForZh;
    /**
     * Row shown for every other locale.
     */
    @Bind({R.id.flBtnFacebook, R.id.spacer4, R.id.flBtnGoogle})
    View[] loginViewsForRow;
    @Bind({R.id.btnWx, R.id.spacer1})
    View[] loginViewsForWx;
    @Bind(R.id.contentRoot)
    View mRoot;
    @Bind(R.id.tvAgreeTerms)
    TextView tvAgreeTerms;
    @Bind(R.id.username)
    EditText mUsername;
    @Bind(R.id.email)
    EditText mEmail;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.signUp)
    TextView mSignUp;
    @Bind(R.id.passwordToggle)
    CheckableImageButton mPasswordToggle;
    @Bind(R.id.usernameError)
    ImageButton mUsernameError;
    @Bind(R.id.emailError)
    ImageButton mEmailError;
    @Bind(R.id.passwordError)
    ImageButton mPasswordError;
    /**
     * Created on first use by getErrorPopupMenu and reused for all three fields, so every hint
     * goes through the same popup instance.
     */
    private ErrorHintPopup mErrorPopup;

    EmailPresenter mPresenter;

    WeiboLoginPresenter mWeiboLoginPresenter;

    WxLoginPresenter mWxLoginPresenter;
    FacebookLoginPresenter mFaceBookPresenter;
    GoogleLoginPresenter mGooglePresenter;
    RegisterValidator mRegisterValidator;

    RegisterUserHolder mUserHolder;
    LoginPrefs mAccountPrefs;
    ToastHelper mAppToast;

    /**
     * True when LoginActivity started this screen for result; gotoLoginIn then finishes instead of
     * starting a new LoginActivity.
     */
    private boolean mCallingFromLogin;
    private boolean showPwd = false;
    // One bit per field (username, email, password) that currently has an error
    private int bitFlag = 7;
    /**
     * Bit masks 1, 2 and 4 for username, email and password; the starting value 7 has all three
     * set, and clearing email gives 7 & ~2 = 5.
     */
    private int userFlag = 1;
    private int emailFlag = 2;
    private int pwdFlag = 4;
    /**
     * Last message shown for each field, replayed when its error icon is tapped while its bit is
     * set.
     */
    private String usernameError;
    private String emailError;
    private String passwordError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before ButterKnife.bind looks up ids, and
        // initLoginView and init both use the bound views.
        setContentView(R.layout.fr_login_activity_register);
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        initLoginView();
        // Presenters get this view only after binding, so callbacks find the fields already bound.
        mPresenter.attachView(this);
        mFaceBookPresenter.attachView(this);
        mGooglePresenter.attachView(this);
        mWxLoginPresenter.attachView(this);
        mWeiboLoginPresenter.attachView(this);
        // getCallingActivity is non-null only when the caller used startActivityForResult, so a
        // plain startActivity from LoginActivity leaves this false.
        mCallingFromLogin = getCallingActivity() != null && LoginActivity.class.getName().equals(getCallingActivity().getClassName());
        Timber.d("mCallingFromLogin: %1$s", mCallingFromLogin);
        init();

        // Enlarges the tappable area of the login link by 30 on each side.
        TouchAreaUtils.expandTouchArea(findViewById(R.id.login), 30, 30, 30, 30);
    }

    private void initLoginView() {
        if (LocaleUtils.isChineseLocale(this)) {
            ViewHelper.setVisibilityAll(loginViewsForZh, View.VISIBLE);
            ViewHelper.setVisibilityAll(loginViewsForRow, View.GONE);
            // Runs after the Zh call, so when the Wx app is not installed btnWx and spacer1 are
            // hidden again even though loginViewsForZh made them visible.
            ViewHelper.setVisibilityAll(loginViewsForWx, App.getApp(this).getWxApi().isWXAppInstalled() ? View.VISIBLE : View.GONE);
        } else {
            ViewHelper.setVisibilityAll(loginViewsForZh, View.GONE);
            ViewHelper.setVisibilityAll(loginViewsForRow, View.VISIBLE);
        }
        String privacyText = getString(R.string.account_prompt_policy);
        String termsText = getString(R.string.account_prompt_policy_temrs);
        // The clickable span covers only termsText: it starts at privacyText.length() + 1 to skip
        // the joining space, so with an 8-character privacyText it spans index 9 to the end.
        SpannableString agreeText = new SpannableString(privacyText + " " + termsText);
        agreeText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseFunc.openTermsOfService(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fr_mustard_light_blue));
                ds.setUnderlineText(false);

            }
        }, privacyText.length() + 1, agreeText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreeTerms.setText(agreeText);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        tvAgreeTerms.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void init() {

        mPasswordToggle.setOnClickListener(v -> {
            // XOR with true flips the flag.
            showPwd ^= true;
            // The cursor's end position is saved before switching the transformation and restored
            // after it, so the caret keeps its place.
            int pos = mPassword.getSelectionEnd();
            if (showPwd) {
                // A null transformation shows the password as plain text.
                mPassword.setTransformationMethod(null);
            } else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mPasswordToggle.setChecked(showPwd);
            mPassword.setSelection(pos);
        });

        mRoot.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(this, mRoot);
        });

        // Validation runs when focus leaves the field; the trimmed name goes to the validator, and
        // its integer result goes to toggleError as type 1, where 0 clears the error.
        mUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String username = mUsername.getText().toString().trim();
                addSubscription(
                        mRegisterValidator
                                .checkUsername(username)
                                .subscribe(result -> {
                                    toggleError(1, result);
                                }, throwable -> {
                                    Log.e("TAG", "error :" + throwable.getMessage());
                                })
                );
            }
        });
        mEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String email = mEmail.getText().toString().trim();
                addSubscription(
                        mRegisterValidator
                                .checkEmail(email)
                                .subscribe(result -> {
                                    toggleError(2, result);
                                }, throwable -> {
                                    Log.e("TAG", "error :" + throwable.getMessage());
                                })
                );
            }
        });
        // The password check also receives the username; both are passed as typed, without trim,
        // and the result is reported as type 3.
        mPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                addSubscription(
                        RegisterValidator.checkPassword(mUsername.getText().toString(), mPassword.getText().toString())
                                .subscribe(result -> {
                                    toggleError(3, result);
                                }, throwable -> {
                                    Log.e("TAG", "error :" + throwable.getMessage());
                                })
                );
            }
        });

        // Tapping the icon re-shows the stored message only while the username bit in bitFlag is
        // set; once hideError clears it, the icon shows the pass drawable and a tap does nothing.
        mUsernameError.setOnClickListener(v -> {
            if ((bitFlag & userFlag) != 0) {
                showError(1, usernameError);
            }
        });

        mEmailError.setOnClickListener(v -> {
            if ((bitFlag & emailFlag) != 0) {
                showError(2, emailError);
            }
        });

        mPasswordError.setOnClickListener(v -> {
            if ((bitFlag & pwdFlag) != 0) {
                showError(3, passwordError);
            }
        });
        // Done on the keyboard submits the form; returning false still lets the keyboard perform
        // its default handling of the action.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signUp();
            }
            return false;
        });
    }

    private void signUp() {
        String username = mUsername.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        String pwd = mPassword.getText().toString().trim();

        // Checks run strictly in order: each result is shown through toggleError, and filter stops
        // the chain on the first non-zero code. For example, a valid username (0) and email code 2
        // show the email error, never run the password check and never call register.
        addSubscription(
                mRegisterValidator
                        .checkUsername(username)
                        .filter(integer -> {
                            toggleError(1, integer);
                            return integer == 0;
                        })
                        .flatMap(integer -> mRegisterValidator.checkEmail(email))
                        .filter(integer -> {
                            toggleError(2, integer);
                            return integer == 0;
                        })
                        .flatMap(integer -> RegisterValidator.checkPassword(username, pwd))
                        .filter(integer -> {
                            // The password check uses the trimmed pwd, the same value register
                            // receives.
                            toggleError(3, integer);
                            return integer == 0;
                        })
                        .subscribe(integer -> {
                            // Only reached when all three checks returned 0.
                            ViewUtils.hideKeyboard(this, mPassword);
                            mPresenter.register(username, email, pwd);
                        }, throwable -> {
                            Log.e("TAG", "error :" + throwable.getMessage());
                        })
        );

    }

    @Override
    public void registerSuccess(Session session) {
        Timber.i("register success");
        // The session is stored even when null; the last username is saved only when the session,
        // its profile and a non-empty username are all present.
        mUserHolder.setUser(session);
        if (session != null) {
            UserProfile profile = session.profile();
            if (profile != null) {
                String username = profile.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    mAccountPrefs.saveLastUsername(username);
                }
            }
        }
        // The caller receives RESULT_OK after a successful registration.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void registerFail(ApiError error) {
        // Error type -1 shows the network toast, -2 maps the server result code onto a field
        // error, and any other type is only logged.
        if (error.getErrorType() == -1) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
        } else if (error.getErrorType() == -2) {
            Timber.e("Api error : %d, msg: %s", error.getResultCode(), error.getMessage());
            // Mapping: 100000 and 100001 give email codes 1 and 2, 100002 and 100003 give username
            // codes 2 and 1, and 100004 to 100006 give password code 1; any other code is only
            // logged above.
            switch (error.getResultCode()) {
                case 100000:
                    showError(2, 1);
                    break;
                case 100001:
                    showError(2, 2);
                    break;
                case 100002:
                    showError(1, 2);
                    break;
                case 100003:
                    showError(1, 1);
                    break;
                case 100004:
                case 100005:
                case 100006:
                    showError(3, 1);
                    break;
            }
        } else {
            Timber.e(error.getMessage());
        }
    }


    /**
     * type selects the field (1 username, 2 email, 3 password); errorType 0 means valid and clears
     * that field's error.
     */
    private void toggleError(int type, int errorType) {
        if (errorType == 0) {
            hideError(type);
        } else {
            showError(type, errorType);
        }

    }

    /**
     * Turns a validator code into localized text for the field; a type outside 1 to 3 does
     * nothing.
     */
    private void showError(int type, int errorType) {
        if (type == 1) {
            showError(type, AccountErrorMessages.getUsernameErrorMessage(this, errorType));
        } else if (type == 2) {
            showError(type, AccountErrorMessages.getEmailErrorMessage(this, errorType));
        } else if (type == 3) {
            showError(type, AccountErrorMessages.getPasswordErrorMessage(this, errorType));
        }
    }

    /**
     * For username and email the icon is made visible, switched to the error drawable and used as
     * the popup anchor, then the message and bit are stored; the password icon is shown only while
     * that field has an error.
     */
    private void showError(int type, String errorMessage) {
        if (type == 1) {
            checkVisible(1);
            mUsernameError.setImageResource(R.drawable.fr_login_ic_error);
            getErrorPopupMenu().showHint(mUsernameError, errorMessage);
            usernameError = errorMessage;
            bitFlag |= userFlag;
        } else if (type == 2) {
            checkVisible(2);
            mEmailError.setImageResource(R.drawable.fr_login_ic_error);
            getErrorPopupMenu().showHint(mEmailError, errorMessage);
            bitFlag |= emailFlag;
            emailError = errorMessage;
        } else if (type == 3) {
            if (mPasswordError.getVisibility() != View.VISIBLE) {
                mPasswordError.setVisibility(View.VISIBLE);
                // Wait for the icon to be laid out before anchoring the popup to it
                mPasswordError.post(() -> {
                    getErrorPopupMenu().showHint(mPasswordError, errorMessage);
                });
            } else {
                // Already visible and laid out, so the hint is shown at once.
                getErrorPopupMenu().showHint(mPasswordError, errorMessage);
            }
            bitFlag |= pwdFlag;
            passwordError = errorMessage;
        }
    }

    /**
     * Username and email icons stay visible with the pass drawable, while the password icon is
     * removed with GONE; each branch clears its own bit.
     */
    private void hideError(int type) {
        if (type == 1) {
            checkVisible(1);
            mUsernameError.setImageResource(R.drawable.fr_login_ic_pass);
            bitFlag &= ~userFlag;
        } else if (type == 2) {
            checkVisible(2);
            mEmailError.setImageResource(R.drawable.fr_login_ic_pass);
            bitFlag &= ~emailFlag;
        } else if (type == 3) {
            bitFlag &= ~pwdFlag;
            if (mPasswordError.getVisibility() != View.GONE) {
                mPasswordError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles only types 1 and 2; showError manages the password icon's visibility itself.
     */
    private void checkVisible(int type) {
        if (type == 1 && mUsernameError.getVisibility() != View.VISIBLE) {
            mUsernameError.setVisibility(View.VISIBLE);
        } else if (type == 2 && mEmailError.getVisibility() != View.VISIBLE) {
            mEmailError.setVisibility(View.VISIBLE);
        }
    }


    private ErrorHintPopup getErrorPopupMenu() {
        if (mErrorPopup == null) {
            mErrorPopup = new ErrorHintPopup(this);
        }
        return mErrorPopup;
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled before the default back handling finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ViewUtils.hideKeyboard(this, mBack);
        // All five presenters are detached, mirroring the attachView calls in onCreate.
        mPresenter.detachView();
        mGooglePresenter.detachView();
        mFaceBookPresenter.detachView();
        mWxLoginPresenter.detachView();
        mWeiboLoginPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Finishing returns to the LoginActivity that started this screen for result; otherwise a new
     * LoginActivity starts on top and this activity is not finished.
     */
    private void gotoLoginIn() {
        if (mCallingFromLogin) {
            finish();
        } else {
            startActivity(new Intent(this.getApplicationContext(), LoginActivity.class));
        }
    }

    @OnClick({R.id.btnGoogle, R.id.btnFacebook, R.id.btnWeibo, R.id.btnWx, R.id.signUp, R.id.login, R.id.flBtnFacebook, R.id.flBtnGoogle})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFacebook:
            case R.id.flBtnFacebook:
                mFaceBookPresenter.login(this);
                break;
            case R.id.btnGoogle:
            case R.id.flBtnGoogle:
                mGooglePresenter.performLogin(this);
                break;
            case R.id.btnWeibo:
                mWeiboLoginPresenter.performLogin(this);
                break;
            case R.id.btnWx:
                mWxLoginPresenter.performLogin(this);
                break;
            case R.id.login:
                gotoLoginIn();
                break;
            case R.id.signUp:
                signUp();
                break;
        }
    }

    /**
     * A third-party profile is sent to the email presenter's tdLogin; if it fails there,
     * tdLoginFail below takes over.
     */
    @Override
    public void facebookLoginSuccess(ProfileBody profileBody) {
        Timber.i("facebook login success : %s", profileBody.toString());
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordFacebook(this, "Success");
    }

    @Override
    public void facebookLoginFail(LoginError error) {
        Timber.e("facebook login fail : %s", error.toString());
        mAppToast.showToastRes(R.string.account_error_facebook_login_fail);
        // Statistics record the outcome as Success, Cancelled, or Failed_ followed by the error
        // message, here and in the other provider callbacks.
        LoginStatistics.recordFacebook(this, "Failed_" + error.getMessage());
    }

    @Override
    public void showLoadView() {
        showProgressDialog(R.string.account_signing_in);
    }

    @Override
    public void hideLoadView() {
        hideProgressDialog();
    }

    @Override
    public void tdLoginFail(ProfileBody profileBody) {
        // Hands the third-party profile to ThirdRegisterActivity under keys prefixed with its
        // class name; request code 100 is how onActivityResult recognises its answer.
        Intent intent = new Intent(this.getApplicationContext(), ThirdRegisterActivity.class);
        intent.putExtra("ThirdRegisterActivity.avatar", profileBody.getAvatar());
        intent.putExtra("ThirdRegisterActivity.email", profileBody.getEmail());
        intent.putExtra("ThirdRegisterActivity.username", profileBody.getUsername());
        intent.putExtra("ThirdRegisterActivity.openId", profileBody.getOpenId());
        intent.putExtra("ThirdRegisterActivity.token", profileBody.getToken());
        intent.putExtra("ThirdRegisterActivity.channel", profileBody.getType());
        startActivityForResult(intent, 100);
    }

    @Override
    public void googleLoginSuccess(ProfileBody profileBody) {
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordGoogle(this, "Success");
    }

    @Override
    public void googleLoginFail(ThirdLoginException e) {
        Logger.getLogger(TAG).error("google login fail: " + e);
        // A non-empty human-readable message from the exception takes priority over the generic
        // string resource.
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_sign_with_google_fail);
        }
        LoginStatistics.recordGoogle(this, "Failed_" + e.getMessage());
    }

    public void deviceNotSupportGoogleService() {
        mAppToast.showToastRes(R.string.google_login_google_service_not_available);
    }

    @Override
    public void googleLoginCanceled() {
        LoginStatistics.recordGoogle(this, "Cancelled");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the ThirdRegisterActivity result: OK is passed on to this screen's caller
        // and the screen finishes, while anything else logs out of the Facebook LoginManager.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                LoginManager.getInstance().logOut();
            }
        } else {
            // Other codes are offered to the Facebook, Google and Weibo presenters in turn; the Wx
            // presenter is not included.
            mFaceBookPresenter.onActivityResult(requestCode, resultCode, data);
            mGooglePresenter.onActivityResult(requestCode, resultCode, data);
            mWeiboLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void wxLoginCancelled() {
        LoginStatistics.recordWx(this, "Cancelled");
    }

    @Override
    public void wxLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("wx login fail: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_sign_with_google_fail);
        }
        LoginStatistics.recordWx(this, "Failed_" + e.getMessage());
    }

    @Override
    public void wxLoginSuccess(ProfileBody profileBody) {
        mPresenter.tdLogin(profileBody);
        LoginStatistics.recordWx(this, "Success");
    }

    @Override
    public void weiboLoginCancelled() {
        LoginStatistics.recordWeibo(this, "Cancelled");
    }

    @Override
    public void weiboLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("weibo login fail: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_sign_with_google_fail);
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

}
