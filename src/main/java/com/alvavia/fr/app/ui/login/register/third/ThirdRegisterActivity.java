/*
 * Shows a sign-up form for an account coming from an external sign-in channel. The form is
 * prefilled from intent extras with username, email, avatar and a brand icon. Username and email
 * are checked by RegisterValidator when a field loses focus and again on submit, and a ThirdSignUp
 * is then passed to the presenter. Every validation result goes through toggleError, which
 * switches a per-field icon, shows a shared ErrorHintPopup and tracks error state in bitFlag. The
 * presenter answers through registerSuccess or registerFail. onCreate must bind views, inject,
 * attach the presenter, add listeners and only then read the extras.
 */
package com.alvavia.fr.app.ui.login.register.third;

import timber.log.Timber;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.ui.login.register.AccountErrorMessages;
import com.alvavia.fr.app.ui.login.register.RegisterValidator;
import com.alvavia.fr.app.ui.login.register.email.RegisterEmailView;
import com.alvavia.fr.app.ui.login.wiget.ErrorHintPopup;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.common.ToastHelper;

import rx.android.schedulers.AndroidSchedulers;

public class ThirdRegisterActivity extends BaseDialogActivity implements RegisterEmailView {
    private static final String TAG = "ThirdRegisterActivity";
    /**
     * Intent extra keys. initData throws unless all six are present.
     */
    public static final String USERNAME = "ThirdRegisterActivity.username";
    public static final String AVATAR = "ThirdRegisterActivity.avatar";
    public static final String EMAIL = "ThirdRegisterActivity.email";
    public static final String TOKEN = "ThirdRegisterActivity.token";
    public static final String OPEN_ID = "ThirdRegisterActivity.openId";
    public static final String CHANNEL = "ThirdRegisterActivity.channel";

    public static final int TYPE_USERNAME = 1;
    public static final int TYPE_EMAIL = 2;
    /**
     * Bit TYPE_USERNAME is set while a username error is recorded and bit TYPE_EMAIL while an
     * email error is; showError sets a bit, hideError clears it. Both bits start set.
     */
    private int bitFlag = TYPE_USERNAME | TYPE_EMAIL;
    /**
     * Masks equal to the type constants, tested against bitFlag by the error-icon click handlers.
     */
    private int userFlag = TYPE_USERNAME;
    private int emailFlag = TYPE_EMAIL;

    @Bind(R.id.avatar)
    ImageView mAvatar;
    @Bind(R.id.username)
    EditText mUsername;
    @Bind(R.id.email)
    EditText mEmail;
    @Bind(R.id.brandIcon)
    ImageView mBrandIcon;
    @Bind(R.id.signUp)
    TextView mSignUp;

    @Bind(R.id.userError)
    ImageButton mUserError;
    @Bind(R.id.emailError)
    ImageButton mEmailError;

    @Bind(R.id.contentRoot)
    View mRoot;
    @Bind(R.id.tvAgreeTerms)
    TextView tvAgreeTerms;

    /**
     * Built once in initData from the extras; signUp copies it and replaces only username and
     * email.
     */
    private ProfileBody mThirdInfo;

    /**
     * Package-private so ThirdRegisterInjector can assign them during
     * getActivityComponent().inject(this).
     */
    ThirdRegisterPresenter mPresenter;
    RegisterValidator mRegisterValidator;
    UserHolder mUserHolder;
    ToastHelper mAppToast;
    LoginPrefs mAccountPrefs;

    private ErrorHintPopup mErrorPopup;
    /**
     * Last message shown for each field, replayed when its error icon is tapped.
     */
    private String usernameError;
    private String emailError;
    private String passwordError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_login_activity_third_redister);
        ButterKnife.bind(this);
        initAgreeTerms();

        // Injection must come before attachView and the listeners, which use mPresenter and
        // mRegisterValidator.
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        initListener();
        initData(getIntent().getExtras());
    }

    private void initAgreeTerms() {
        String done = getString(R.string.account_prompt_policy_done);
        String temrs = getString(R.string.account_prompt_policy_temrs);
        // Text is "<done> <terms>"; the span runs from done.length() + 1 to the end, so only the
        // terms part is clickable. With a 5-character done string, for example, the span covers
        // index 6 to the end.
        SpannableString termsSpannableString = new SpannableString(done + " " + temrs);
        termsSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseFunc.openTermsOfService(ThirdRegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.fr_mustard_light_blue));
                ds.setUnderlineText(false);
            }
        }, done.length() + 1, termsSpannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreeTerms.setText(termsSpannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        tvAgreeTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        // On focus loss the trimmed username is checked. A result of 0 shows the pass icon; any
        // other code shows that code's message.
        mUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String user = mUsername.getText().toString().trim();
                addSubscription(mRegisterValidator.checkUsername(user).subscribe(
                        integer -> toggleError(TYPE_USERNAME, integer),
                        e -> Log.e(TAG, "error :" + e.getMessage())
                ));
            }
        });
        mEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String email = mEmail.getText().toString().trim();
                // This passes true, while signUp() passes false for the same field.
                addSubscription(mRegisterValidator.checkEmailAllowEmpty(email, true).subscribe(
                        integer -> toggleError(TYPE_EMAIL, integer),
                        e -> Log.e(TAG, "error :" + e.getMessage())
                ));
            }
        });

        mUserError.setOnClickListener(v -> {
            // The stored message is replayed only while the username bit is set, so tapping after
            // a pass shows nothing.
            if ((bitFlag & userFlag) != 0)
                showError(TYPE_USERNAME, usernameError);
        });

        mEmailError.setOnClickListener(v -> {
            if ((bitFlag & emailFlag) != 0) showError(TYPE_EMAIL, emailError);
        });

        // Tapping the background hides the soft keyboard.
        mRoot.setOnClickListener(v -> ViewUtils.hideKeyboard(ThirdRegisterActivity.this, mRoot));

        // Returning false leaves the Done action unconsumed. Unlike the sign-up button, this path
        // calls signUp() without debouncing.
        mEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                signUp();
            return false;
        });

    }

    private void initData(Bundle extras) {
        // A missing key throws, so the screen fails at start instead of registering with partial
        // data. If the intent carries no extras at all, getExtras() returns null and this line
        // fails first.
        if (!extras.containsKey(USERNAME)) throw new RuntimeException("require param username!");
        if (!extras.containsKey(AVATAR)) throw new RuntimeException("require param avatar!");
        if (!extras.containsKey(EMAIL)) throw new RuntimeException("require param email!");
        if (!extras.containsKey(TOKEN)) throw new RuntimeException("require param token!");
        if (!extras.containsKey(OPEN_ID)) throw new RuntimeException("require param openId!");
        if (!extras.containsKey(CHANNEL)) throw new RuntimeException("require param channel!");
        // Removes every space, not just leading and trailing ones. For example, "John Doe" becomes
        // "JohnDoe".
        String username = extras.getString(USERNAME, "").replaceAll(" ", "");
        String avatar = extras.getString(AVATAR, "");
        String email = extras.getString(EMAIL, "");
        String token = extras.getString(TOKEN, "");
        String openId = extras.getString(OPEN_ID, "");
        // Channel falls back to -1 when absent as an int.
        int channel = extras.getInt(CHANNEL, -1);
        mThirdInfo = ThirdSignUp.builder()
                .setEmail(email)
                .setUsername(username)
                .setAvatar(avatar)
                .setToken(token)
                .setOpenId(openId)
                .setType(channel)
                .build();
        mUsername.setText(username);
        mEmail.setText(email);
        // The avatar URL is loaded only when non-empty, center-cropped and then cut to a circle.
        if (avatar.length() > 0) {
            Glide.with(this)
                    .load(avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool())})
                    .into(mAvatar);
        }

        // Channel 2 selects the Facebook icon and 3 the Google icon; any other value leaves the
        // brand icon untouched.
        if (channel == 2) {
            mBrandIcon.setImageResource(R.drawable.fr_login_ic_circle_facebook);
        } else if (channel == 3) {
            mBrandIcon.setImageResource(R.drawable.fr_login_ic_circle_google);
        }
    }

    @OnClick(R.id.signUp)
    void signUp() {
        // Checks the username and, only if it returns 0, checks the email with empty not allowed;
        // only when both return 0 is the request sent. A nonzero code at either step shows that
        // field's error and ends the chain without reaching the subscriber.
        final String username = mUsername.getText().toString().trim();
        final String email = mEmail.getText().toString().trim();
        addSubscription(mRegisterValidator.checkUsername(username)
                .filter(integer -> {
                    toggleError(TYPE_USERNAME, integer);
                    if (integer != 0) hideLoadView();
                    return integer == 0;
                })
                .flatMap(integer -> mRegisterValidator.checkEmailAllowEmpty(email, false))
                .filter(integer -> {
                    toggleError(TYPE_EMAIL, integer);
                    // When both checks pass, any hint left from an earlier failure is dismissed
                    // before registering.
                    if (integer == 0 && mErrorPopup != null) mErrorPopup.dismiss();
                    if (integer != 0) hideLoadView();
                    return integer == 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadView)
                .subscribe(integer -> {
                    ViewUtils.hideKeyboard(ThirdRegisterActivity.this, mAvatar);
                    // Copying mThirdInfo keeps token, openId, avatar and channel type; only the
                    // edited username and email are replaced.
                    ThirdSignUp signUpInfo = ThirdSignUp.builder()
                            .copyFrom(mThirdInfo)
                            .setUsername(username)
                            .setEmail(email)
                            .build();
                    mPresenter.register(signUpInfo);
                }, e -> {
                    Log.e(TAG, "error :" + e.getMessage());
                    hideLoadView();
                }));
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and detaches the presenter before the base teardown.
        ViewUtils.hideKeyboard(this, mAvatar);
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void registerSuccess(Session session) {
        Log.i(TAG, String.format("register success: %s", session));

        // The session is stored first, so it has been handed over when the screen finishes with
        // RESULT_OK.
        mUserHolder.store(session);
        UserProfile user = session.profile();
        // The last username is saved only when the session carries a profile.
        if (user != null) mAccountPrefs.saveLastUsername(user.getUsername());

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void registerFail(ApiError error) {
        Log.e(TAG, String.format("Api error : %d, msg: %s", error.getResultCode(), error.getMessage()));

        // Error type -1 shows the network toast. Type -2 maps result codes 101000 and 101001 to
        // email codes 1 and 2, and 101002 to username code 2, through AccountErrorMessages. Every
        // other case shows the generic failure toast.
        if (error.getErrorType() == -1) {
            mAppToast.showToastRes(R.string.common_network_unavailable);
        } else if (error.getErrorType() == -2) {
            switch (error.getResultCode()) {
                case 101000:
                    showError(TYPE_EMAIL, 1);
                    break;
                case 101001:
                    showError(TYPE_EMAIL, 2);
                    break;
                case 101002:
                    showError(TYPE_USERNAME, 2);
                    break;
                default:
                    handleRegisterFailed();
            }
        } else {
            handleRegisterFailed();
        }
    }

    private void handleRegisterFailed() {
        mAppToast.showToastRes(R.string.account_sign_up_failed);
    }

    @Override
    public void tdLoginFail(ProfileBody profileBody) {

    }

    @Override
    public void showLoadView() {
        showProgressDialog(R.string.account_signing_in);
    }

    @Override
    public void hideLoadView() {
        hideProgressDialog();
    }

    /**
     * 0 means valid. For example, toggleError(TYPE_EMAIL, 0) shows the pass icon and clears the
     * email bit, while toggleError(TYPE_EMAIL, 2) shows the message for code 2.
     */
    private void toggleError(int type, int error) {
        Timber.d("toggleError: %1$d, %2$d", type, error);
        if (error == 0) {
            hideError(type);
        } else {
            showError(type, error);
        }
    }

    /**
     * Converts a numeric code to text for the matching field; a type other than the two constants
     * does nothing.
     */
    private void showError(int type, int error) {
        if (type == TYPE_USERNAME)
            showError(type, AccountErrorMessages.getUsernameErrorMessage(this, error));
        else if (type == TYPE_EMAIL)
            showError(type, AccountErrorMessages.getEmailErrorMessage(this, error));
    }

    /**
     * Shows the error icon, anchors the shared popup's hint to it, stores the message for replay
     * and sets the field's bit.
     */
    private void showError(int type, String error) {
        if (type == TYPE_USERNAME) {
            checkVisible(TYPE_USERNAME);
            mUserError.setImageResource(R.drawable.fr_login_ic_error);
            getErrorPopupMenu().showHint(mUserError, error);
            usernameError = error;
            bitFlag |= userFlag;
        } else if (type == TYPE_EMAIL) {
            checkVisible(TYPE_EMAIL);
            mEmailError.setImageResource(R.drawable.fr_login_ic_error);
            getErrorPopupMenu().showHint(mEmailError, error);
            bitFlag |= emailFlag;
            emailError = error;
        }
    }

    /**
     * Switches to the pass icon and clears the field's bit; an open popup is left as it is.
     */
    private void hideError(int type) {
        if (type == TYPE_USERNAME) {
            checkVisible(TYPE_USERNAME);
            mUserError.setImageResource(R.drawable.fr_login_ic_pass);
            bitFlag &= ~userFlag;
        } else if (type == TYPE_EMAIL) {
            checkVisible(TYPE_EMAIL);
            mEmailError.setImageResource(R.drawable.fr_login_ic_pass);
            bitFlag &= ~emailFlag;
        }
    }

    /**
     * Created lazily on first use; both fields then share this one popup.
     */
    private ErrorHintPopup getErrorPopupMenu() {
        if (mErrorPopup == null) {
            mErrorPopup = new ErrorHintPopup(this);
        }
        return mErrorPopup;
    }

    /**
     * Makes the field's icon visible on its first result and leaves it as it is after that.
     */
    private void checkVisible(int type) {
        if (type == TYPE_USERNAME && mUserError.getVisibility() != View.VISIBLE) {
            mUserError.setVisibility(View.VISIBLE);
        } else if (type == TYPE_EMAIL && mEmailError.getVisibility() != View.VISIBLE) {
            mEmailError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewUtils.hideKeyboard(this, mUsername);
        return true;
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
