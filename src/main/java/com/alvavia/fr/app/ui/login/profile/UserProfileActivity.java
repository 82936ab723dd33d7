/*
 * Shows the signed-in user's profile and lets the user change avatar, nickname and password, log
 * out, and link or unlink Facebook, Google, Weibo and WeChat accounts. Profile data starts from
 * the cached session, is refreshed through ProfilePresenter, written back with
 * SessionManager.updateProfile and drawn by updateProfile, which also rebuilds the bit flags that
 * decide whether tapping a platform row unlinks or logs in. Avatar changes run album or camera,
 * then a square crop, then upload, each step chained through onActivityResult by request code.
 * Four login presenters are attached in onCreate and detached in onDestroy, and their success
 * callbacks all end in bind.
 */
package com.alvavia.fr.app.ui.login.profile;

import timber.log.Timber;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.login.model.ThirdPartyAccount;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.statistics.LoginStatistics;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.cmpts.util.RxUtils;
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
import com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknameActivity;
import com.alvavia.fr.app.ui.login.profile.password.UpdatePasswordActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.common.ToastHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the view for each third-party login presenter and for ProfileView, so presenter
 * callbacks such as googleLoginSuccess or showLoadView land here.
 */
public class UserProfileActivity extends BaseDialogActivity implements WeiboLoginView, WxLoginView, FacebookLoginView, GoogleLoginView, ProfileView {
    private static final String TAG = "UserProfileActivity";

    /**
     * Request codes 1 to 3 chain the avatar flow; the literals 103 (login screen) and 104
     * (nickname and password screens) are used directly elsewhere and must not collide with these.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Crop output name inside the cache directory; every crop reuses and overwrites the same file,
     * and onDestroy deletes it.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Bundle key for mImageUri, so the camera target survives the activity being recreated while
     * the camera app is in front.
     */
    private static final String STATE_IMAGE_URI = "UserProfileActivity.imageUri";

    @Bind(R.id.avatar)
    ImageView mAvatar;

    @Bind(R.id.facebookName)
    TextView mFacebookName;

    @Bind(R.id.googleName)
    TextView mGoogleName;

    @Bind(R.id.weiboName)
    TextView weiboName;

    @Bind(R.id.wxName)
    TextView wxName;

    @Bind(R.id.logout)
    TextView mLogout;

    @Bind(R.id.username)
    TextView mUsername;

    @Bind(R.id.nickname)
    TextView mNickname;

    @Bind(R.id.email)
    TextView mEmail;

    @Bind(R.id.rlWeiboItem)
    View rlWeiboItem;

    @Bind(R.id.rlWxItem)
    View rlWxItem;

    @Bind(R.id.pwdTitle)
    TextView pwdTitle;




    /**
     * MediaStore URI the camera writes into; set in fromCamera and read back in onActivityResult
     * when the camera returns.
     */
    private Uri mImageUri;

    /**
     * Last crop output file, kept only so onDestroy can delete it.
     */
    private File mTempFile;

    @Inject
    ProfilePresenter mPresenter;

    @Inject
    FacebookLoginPresenter mFaceBookPresenter;

    @Inject
    GoogleLoginPresenter mGooglePresenter;

    @Inject
    ToastHelper mAppToast;

    @Inject
    WeiboLoginPresenter mWeiboLoginPresenter;

    @Inject
    WxLoginPresenter mWxLoginPresenter;

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private ConfirmDialog mConfirmDialog;
    private AlertDialog mPhotoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the camera URI before anything else lets a camera result that arrives after
        // recreation still find its image.
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }
        setContentView(R.layout.fr_login_activity_user_profile);
        // Views must be bound before init, which sets visibility on rlWeiboItem and rlWxItem right
        // away.
        ButterKnife.bind(this);

        // Injection fills the presenter fields, so it has to happen before attachView is called on
        // them.
        getActivityComponent().inject(this);

        mFaceBookPresenter.attachView(this);
        mGooglePresenter.attachView(this);
        mWeiboLoginPresenter.attachView(this);
        mWxLoginPresenter.attachView(this);

        // Loads the profile, or sends the user to the login screen when there is no session.
        init();

    }

    @OnClick({R.id.logout, R.id.rlAvatarItem, R.id.rlFacebookItem, R.id.rlGoogleItem,
            R.id.rlPwdItem, R.id.rlNickName,R.id.rlWeiboItem,R.id.rlWxItem})
        /* 使用DebouncingOnClickListener 防止重复点击事件 */
    void onItemClicked(View view) {
        // Runs for every click routed by the view binder; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.logout: {
                // Logs out only after the user confirms; finish closes this screen because there
                // is no longer a profile to show.
                showConfirmAlertDialog(getString(R.string.account_logout_confirm_title), null, () -> {
                    SessionManager.logout(getApplicationContext());
                    finish();
                });
                break;
            }
            case R.id.rlAvatarItem: {
                showPhotoDialog();
                break;
            }
            case R.id.rlFacebookItem: {
                // The bit is set by updateProfile when the profile lists a Facebook account; for
                // example a flag of 0x05 (Facebook and WeChat) makes this row offer unlinking
                // while the Google row starts a login.
                if ((mThirdPlatformBindFlag & FLAG_FACEBOOK) != 0) {
                    showConfirmAlertDialog(getString(R.string.account_action_unbind),
                            getString(R.string.profile_third_party_unbind_template, getString(R.string.common_facebook)), () -> {
                                // Platform codes passed to unbind are the same ones updateProfile
                                // reads from the profile: 2 Facebook, 3 Google, 5 Weibo, 6 WeChat.
                                unbind(2);
                            });
                } else {
                    // A successful login comes back through facebookLoginSuccess, which links the
                    // account with bind.
                    mFaceBookPresenter.login(this);
                }
                break;
            }
            case R.id.rlGoogleItem: {
                if ((mThirdPlatformBindFlag & FLAG_GOOGLE) != 0) {
                    showConfirmAlertDialog(getString(R.string.account_action_unbind),
                            getString(R.string.profile_third_party_unbind_template, getString(R.string.common_google)), () -> {
                                unbind(3);
                            });
                } else {
                    mGooglePresenter.performLogin(this);
                }
                break;
            }
            case R.id.rlNickName: {
                Intent intent = new Intent(getApplicationContext(), UpdateNicknameActivity.class);
                // Passes the current nickname so the editor opens pre-filled; a RESULT_OK under
                // 104 makes onActivityResult reload the profile.
                intent.putExtra("UpdateNicknameActivity.username", mNickname.getText().toString());
                startActivityForResult(intent, 104);
                break;
            }
            case R.id.rlPwdItem: {
                // Shares request code 104 with the nickname editor, so either one reloads the
                // profile when it returns RESULT_OK.
                UpdatePasswordActivity.startActivity(this, 104, SessionManager.isSessionVerified());
                break;
            }
            case R.id.rlWeiboItem: {
                if ((mThirdPlatformBindFlag & FLAG_WEIBO) != 0) {
                    showConfirmAlertDialog(getString(R.string.account_action_unbind),
                            getString(R.string.profile_third_party_unbind_template, getString(R.string.common_weibo)), () -> {
                                unbind(5);
                            });
                } else {
                    mWeiboLoginPresenter.performLogin(this);
                }
                break;
            }
            case R.id.rlWxItem: {
                if ((mThirdPlatformBindFlag & FLAG_WX) != 0) {
                    showConfirmAlertDialog(getString(R.string.account_action_unbind),
                            getString(R.string.profile_third_party_unbind_template, getString(R.string.common_wx)), () -> {
                                unbind(6);
                            });
                } else {
                    mWxLoginPresenter.performLogin(this);
                }
                break;
            }
        }
    }

    /**
     * The single dialog is set up again on every call, so the previous title, message and OK
     * action are replaced; Cancel has no action and just closes it.
     */
    private void showConfirmAlertDialog(CharSequence title, CharSequence message, Runnable r) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }

        mConfirmDialog.setup(title, message,
                getString(android.R.string.ok), r,
                getString(android.R.string.cancel), null);
        mConfirmDialog.show();
    }

    /**
     * Takes the session current at call time, drops it when ensureLoggedIn rejects it, and
     * otherwise asks the presenter to unlink the given platform code; the load view shown at
     * subscription is hidden by the completion handler even when the filter lets nothing through.
     */
    private void unbind(int code) {
        addSubscription(Observable.just(SessionManager.getSession())
                .filter(session -> LoginDialogs.ensureLoggedIn(session, this))
                .flatMap(session -> mPresenter.unbindAccount(code, session))
                .doOnSubscribe(this::showLoadView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadView();
                    // Only result code 1 is handled as success; any other code goes to
                    // dispatchError.
                    if (result.getCode() == 1) {
                        UserProfile profile = result.getValue().profile();
                        // If the new profile cannot be stored in the session, init rebuilds the
                        // screen from the session and a fresh server fetch instead of from this
                        // result.
                        if (SessionManager.updateProfile(this, profile)) {
                            Timber.i("update profile success");
                            updateProfile(profile);
                        } else {
                            Timber.e("update profile fail");
                            init();
                        }
                        // After unlinking Facebook (code 2), the Facebook SDK login is also
                        // cleared, so the next tap on that row starts a fresh Facebook login.
                        if(code == 2) {
                            LoginManager.getInstance().logOut();
                        }
                    } else {
                        dispatchError(result);
                    }
                }, this::dispatchError, this::hideLoadView));
    }

    @Override
    protected void apiError(ApiError error) {
        // Only the listed result codes produce a reaction here; any other code is ignored by this
        // method.
        switch (error.getResultCode()) {
            case 111000: {
                // 绑定三方平台时发生未知错误
                mAppToast.showToastRes(R.string.fr_login_error_bind_third_part);
                break;
            }

            case 111001: {
                //  三方账号已被其他账号绑定
                mAppToast.showToastRes(R.string.fr_login_error_bind_third_part_already_bound);
                break;
            }

            case 111002: {
                //  绑定三方平台时发生未知错误
                mAppToast.showToastRes(R.string.fr_login_error_bind_third_part_error);
                break;
            }

            case 112000: {
                // 账号解绑第三方已竟发生未知错误
                mAppToast.showToastRes(R.string.fr_login_error_unbind);
                break;
            }

            case 0: {
                //  登录后do 其他操作导致Session验证失败；
                hideLoadView();
                // Same request code as in init, so cancelling the login screen finishes this
                // activity and a successful login reloads the profile.
                startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class),
                        103);
                break;
            }
        }
    }

    private void bind(ProfileBody profileBody) {
        // Links the platform account described by profileBody to the current session; unlike
        // unbind there is no logged-in filter and no completion handler, so this method hides the
        // load view only on result code 1.
        addSubscription(mPresenter.bindAccount(profileBody, SessionManager.getSession())
                .doOnSubscribe(this::showLoadView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 1) {
                        hideLoadView();
                        UserProfile profile = result.getValue().profile();
                        if (SessionManager.updateProfile(this, profile)) {
                            Timber.i("update profile success");
                            updateProfile(profile);
                        } else {
                            Timber.e("update profile fail");
                            init();
                        }
                    } else {
                        dispatchError(result);
                    }
                }, this::dispatchError));
    }

    private void init() {
        // first() takes one session value and ends, so later session changes do not redraw through
        // this subscription; a null session sends the user to the login screen.
        addSubscription(SessionManager.getSessionSubject()
                .first()
                .subscribe(session -> {
                    if (session == null) {
                        startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class),
                                103);
                    } else {
                        if (session.profile() != null) {
                            // Shows the cached profile at once, before the network refresh below
                            // replaces it.
                            updateProfile(session.profile());
                        }

                        addSubscription(mPresenter.refreshProfile(session)
                                .compose(RxUtils.applySchedulers())
                                .subscribe(result -> {
                                    if (result.getCode() == 1) {
                                        UserProfile profile = result.getValue().profile();
                                        SessionManager.updateProfile(UserProfileActivity.this, profile);
                                        // The refresh can finish after the activity is gone; the
                                        // session is still updated, but views are only touched
                                        // while the activity is alive.
                                        if (!isDestroyed()) {
                                            updateProfile(profile);
                                        }
                                    } else {
                                        dispatchError(result);
                                    }
                                }, e -> Log.e(TAG, "Error get profile", e)));
                    }
                }, e -> Log.e(TAG, "Error init user info", e)));
        // Weibo and WeChat rows are shown only for a Chinese locale; this runs right away,
        // independent of the session subscription above.
        rlWeiboItem.setVisibility(LocaleUtils.isChineseLocale(this) ? View.VISIBLE : View.GONE);
        rlWxItem.setVisibility(LocaleUtils.isChineseLocale(this) ? View.VISIBLE : View.GONE);

    }

    /**
     * One bit per platform, OR-ed together in mThirdPlatformBindFlag.
     */
    private final int FLAG_FACEBOOK = 0x01;
    private final int FLAG_GOOGLE = 0x02;
    private final int FLAG_WX = 0x04;
    private final int FLAG_WEIBO = 0x08;

    /**
     * Bit set of the platforms linked in the last profile drawn; read by onItemClicked to choose
     * between unlinking and logging in.
     */
    private int mThirdPlatformBindFlag = 0;

    /**
     * Draws the avatar as a circle, falling back to the default drawable while loading and on
     * error, then fills the text fields and rebuilds the linked-platform flags.
     */
    private void updateProfile(UserProfile profile) {
        Glide.with(this)
                .load(profile.getAvatar())
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .placeholder(R.drawable.mustard_avatar_default)
                .error(R.drawable.mustard_avatar_default)
                .into(mAvatar);
        mNickname.setText(profile.getNickname());
        mUsername.setText(profile.getUsername());
        String email = profile.getEmail();
        mEmail.setText(email);
        // Reset first so a platform unlinked since the last draw loses its bit.
        mThirdPlatformBindFlag = 0;
        ThirdPartyAccount[] authInfos = profile.getTps();
        if (authInfos == null) {
            mFacebookName.setText("");
            mGoogleName.setText("");
            weiboName.setText("");
            wxName.setText("");
        } else {
            // Each known code sets its bit and shows that account's email; unknown codes are
            // skipped, and a repeated code keeps the last email. Example: codes 3 and 6 give 0x02
            // | 0x04 = 0x06, so Google and WeChat show emails.
            for (ThirdPartyAccount authInfo : authInfos) {
                if (authInfo.code() == 2) {
                    mThirdPlatformBindFlag |= FLAG_FACEBOOK;
                    mFacebookName.setText(authInfo.email());
                } else if (authInfo.code() == 3) {
                    mThirdPlatformBindFlag |= FLAG_GOOGLE;
                    mGoogleName.setText(authInfo.email());
                }else if ( authInfo.code() == 5) {
                    mThirdPlatformBindFlag |= FLAG_WEIBO;
                    weiboName.setText(authInfo.email());
                }else if ( authInfo.code() == 6) {
                    mThirdPlatformBindFlag |= FLAG_WX;
                    wxName.setText(authInfo.email());
                }
            }

            // Clears the name of every platform absent from the list, so text left from an earlier
            // profile does not remain.
            if ((mThirdPlatformBindFlag & FLAG_GOOGLE) == 0) {
                mGoogleName.setText("");
            }

            if ((mThirdPlatformBindFlag & FLAG_FACEBOOK) == 0) {
                mFacebookName.setText("");
            }
            if ((mThirdPlatformBindFlag & FLAG_WEIBO) == 0) {
                weiboName.setText("");
            }
            if ((mThirdPlatformBindFlag & FLAG_WX) == 0) {
                wxName.setText("");
            }


        }
    }

    void showPhotoDialog() {
        // Built only once; the item handler runs each time the dialog is shown.
        if (mPhotoDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(R.array.fr_login_pick_photo_array, (d, wich) -> {
                if (wich == 0) { // camera
                    // Camera capture needs the camera permission, so this path goes through
                    // ProfilePermissionHelper instead of calling fromCamera directly.
                    ProfilePermissionHelper.checkCameraPermission(this);
                } else if (wich == 1) { // album
                    fromAlbum();
                }
                d.dismiss();
            });
            builder.setCancelable(true);
            mPhotoDialog = builder.create();
        }

        // Prevents a second show call while the dialog is already visible.
        if (!mPhotoDialog.isShowing()) {
            mPhotoDialog.show();
        }
    }

    void fromAlbum() {
        // When no installed app handles ACTION_PICK for images, startActivityForResult throws and
        // the user sees a toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } catch (ActivityNotFoundException noGallery) {
            mAppToast.showToastRes(R.string.profile_album_no_gallery);
        }
    }

    void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The MediaStore entry is created before launch so the camera has a place to write the
        // full image and crop can read it later.
        mImageUri = createImageUri();
        // Lets the camera app read and write the MediaStore URI it was handed.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera URI; onCreate restores it.
        outState.putParcelable(STATE_IMAGE_URI, mImageUri);
    }

    private void crop(Uri uri) {
        // Crop output goes to the fixed cache file, so a new crop replaces the previous output.
        mTempFile = new File(getCacheDir(), PHOTO_FILE_NAME);
        Uri resultUri = Uri.fromFile(mTempFile);
        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri, resultUri);
        // 1:1 ratio and a 600 by 600 maximum at JPEG quality 80 give a small square avatar for
        // upload.
        uCrop.withAspectRatio(1f, 1f);

        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setActiveWidgetColor(getResources().getColor(R.color.fr_login_accent));
        options.setStatusBarColor(getResources().getColor(R.color.fr_login_primaryDark));
        options.setToolbarColor(getResources().getColor(R.color.fr_login_accent));
        options.withMaxResultSize(600, 600);
        options.setCompressionQuality(80);

        uCrop.withOptions(options);
        // The result comes back under PHOTO_REQUEST_CUT, with RESULT_OK on success and otherwise
        // handled by handleCropError.
        uCrop.start(this, PHOTO_REQUEST_CUT);
    }

    // Call super class
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook presenter gets the first look; when it consumes the result the method
        // returns at once, skipping everything below including the super call. Otherwise Google
        // and Weibo see every result before the local request codes are checked.
        if (mFaceBookPresenter.onActivityResult(requestCode, resultCode, data)) {
            return;
        } else {
            if (mGooglePresenter != null) {
                mGooglePresenter.onActivityResult(requestCode, resultCode, data);
            }
            if(mWeiboLoginPresenter != null) {
                mWeiboLoginPresenter.onActivityResult(requestCode, resultCode, data);

            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY: {
                    if (data != null) {
                        // The picked image URI is cropped directly; a null Intent only logs an
                        // error.
                        Uri uri = data.getData();
                        // Send uri to com.yalantis.ucrop
                        crop(uri);
                    } else {
                        Timber.e("get from gallery error");
                    }
                    break;
                }

                case PHOTO_REQUEST_CAMERA: {
                    // The camera returns the image through mImageUri rather than in the Intent, so
                    // data is not read here.
                    crop(mImageUri);
                    break;
                }

                case PHOTO_REQUEST_CUT: {
                    handleCropResult(data);
                    break;
                }

                case 103:
                case 104: {
                    // Login success (103) or a changed nickname or password (104) reloads the
                    // profile from the session and server.
                    init();
                    break;
                }
            }
        } else if (requestCode == 103) {
            // Leaving the login screen without success finishes this activity, since it cannot
            // show a profile without a session.
            finish();
        } else {
            // handle crop error
            if (requestCode == PHOTO_REQUEST_CUT) {
                // Only a failed or cancelled crop is reported; other non-OK results are ignored.
                handleCropError(data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(File file) {
        // Same session check as unbind, but with no load view; on code 1 the new profile is stored
        // and only the avatar image is reloaded, the other fields stay as drawn.
        addSubscription(Observable.just(SessionManager.getSession()).filter(s -> LoginDialogs.ensureLoggedIn(s, this))
                .flatMap(s -> mPresenter.uploadAvatar(file, s))
                .subscribe(result -> {
                    if (result.getCode() == 1) {
                        String url = result.getValue().profile().getAvatar();
                        SessionManager.updateProfile(this, result.getValue().profile());
                        Glide.with(this)
                                .load(url)
                                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool()))
                                .into(mAvatar);
                    } else {
                        Timber.e(result.getName());
                        mAppToast.showToastRes(R.string.account_error_upload_avatar);
                    }
                }, e -> {
                    Timber.e(e);
                    mAppToast.showToastRes(R.string.account_error_upload_avatar);
                }));
    }

    //----- Begin check permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to ProfilePermissionHelper, the same helper that
        // started the camera permission check.
        ProfilePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showDeniedPermission() {
        Timber.e("showDeniedPermission");

    }

    void permissionNeverAsk() {
        Timber.e("permissionNeverAsk");
        // The Settings button opens the app settings page so the user can grant the camera
        // permission by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.account_prompt_require_permission);
        builder.setMessage(R.string.account_prompt_camera_permission);
        builder.setNegativeButton(R.string.account_action_deny, (d, wich) -> d.dismiss());
        builder.setPositiveButton(R.string.account_action_setting, (d, wich) -> BaseFunc.openAppSettings(this));
        builder.show();
    }

    //----- End

    @Override
    protected void onDestroy() {
        // Detaches every presenter attached in onCreate and removes the crop output file before
        // the activity is destroyed.
        mFaceBookPresenter.detachView();
        mGooglePresenter.detachView();
        mWeiboLoginPresenter.detachView();
        mWxLoginPresenter.detachView();

        if (mTempFile != null) {
            // noinspection ResultOfMethodCallIgnored
            mTempFile.delete();
        }
        super.onDestroy();
    }

    @Override
    public void showLoadView() {
        // Called from the doOnSubscribe steps in bind and unbind.
        showProgressDialog();
    }

    @Override
    public void hideLoadView() {
        hideProgressDialog();
    }

    @Override
    public void googleLoginSuccess(ProfileBody profileBody) {
        Timber.d("googleLoginSuccess: %s", profileBody);
        // A Google login here does not sign in again; the returned account data is linked to the
        // current session through bind.
        bind(profileBody);
        LoginStatistics.recordGoogle(this,"Success");
    }

    @Override
    public void googleLoginFail(ThirdLoginException e) {
        Logger.getLogger(TAG).error("google login fail: " + e);
        // Shows the exception's readable message when there is one, otherwise a fixed string
        // resource.
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordGoogle(this,"Failed_" + e.getMessage());
    }

    public void deviceNotSupportGoogleService() {
        mAppToast.showToastRes(R.string.google_login_google_service_not_available);
    }

    @Override
    public void googleLoginCanceled() {
        LoginStatistics.recordGoogle(this,"Cancelled");
    }

    @Override
    public void facebookLoginSuccess(ProfileBody profileBody) {
        bind(profileBody);
        LoginStatistics.recordFacebook(this,"Success");
    }

    @Override
    public void facebookLoginFail(LoginError error) {
        mAppToast.showToastRes(R.string.account_error_facebook_login_fail);
        LoginStatistics.recordFacebook(this,"Failed_" + error.getMessage());
    }

    private void handleCropResult(Intent data) {
        // The output URI points at mTempFile, so getPath yields the local path of the cropped JPEG
        // to upload.
        Uri uri = com.yalantis.ucrop.UCrop.getOutput(data);
        if (uri != null) {
            uploadAvatar(new File(uri.getPath()));
        } else {
            Toast.makeText(getApplicationContext(), "can't resolve this image", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {

        // No Intent means there is no error to read, so nothing is shown.
        if (result == null) return;

        final Throwable cropError = com.yalantis.ucrop.UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getApplicationContext(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "can't resolve this image", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri createImageUri() {
        ContentResolver contentResolver = getContentResolver();
        ContentValues cv = new ContentValues();
        // Titles the new image entry with the current time in the pattern yyyyMMdd_HHmmss,
        // formatted in the default locale.
        cv.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    @Override
    public void wxLoginCancelled() {
        LoginStatistics.recordWx(this,"Cancelled");

    }

    @Override
    public void wxLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("wxLoginError: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordWx(this,"Failed_" + e.getMessage());

    }

    @Override
    public void wxLoginSuccess(ProfileBody profileBody) {
        Timber.d("wxLoginSuccess: %s", profileBody);
        bind(profileBody);
        LoginStatistics.recordWx(this,"Success");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reads the session once and sets the password row title to modify or set up
        // depending on getHavePassword; a null session or profile leaves the title unchanged and
        // errors are ignored.
        SessionManager.getSessionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber() {
            @Override
            public void onSuccess(Object o) {
                updatePwdTitle((Session)o);
            }

            @Override
            public void onError(Throwable error) {

            }

            public void updatePwdTitle(Session session) {
                if(session!=null){
                    UserProfile userProfile = session.profile();
                    if(userProfile!=null){
                        pwdTitle.setText((userProfile.getHavePassword())?R.string.profile_modify_password:R.string.profile_setup_password);
                    }
                }
            }
        });
    }

    @Override
    public void weiboLoginCancelled() {
        LoginStatistics.recordWeibo(this,"Cancelled");

    }

    @Override
    public void weiboLoginError(ThirdLoginException e) {
        Logger.getLogger(TAG).error("weiboLoginError: " + e);
        if (!TextUtils.isEmpty(e.getHumanReadableMessage())) {
            mAppToast.showToast(e.getHumanReadableMessage());
        } else {
            mAppToast.showToastRes(R.string.account_error_google_login_fail);
        }
        LoginStatistics.recordWeibo(this,"Failed_" + e.getMessage());
    }

    @Override
    public void weiboLoginSuccess(ProfileBody profileBody) {
        Timber.d("weiboLoginSuccess: %s", profileBody);
        bind(profileBody);
        LoginStatistics.recordWeibo(this,"Success");

    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public boolean isNeedReturnHome() {
        return false;
    }
}
