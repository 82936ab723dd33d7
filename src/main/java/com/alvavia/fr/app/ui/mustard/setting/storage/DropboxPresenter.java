/*
 * Drives the Dropbox backup section of the storage settings screen, keeping the camera device, the
 * locally stored token and the view in step. State arrives through fetchDropboxState into
 * handleStateChange, which reconciles the token, then updateStatusView and updateDropboxInfo
 * render the status line, account email and space usage. Binding runs the Dropbox login flow and
 * then sends a BIND request to the device, and the token is saved locally only once the device
 * accepts it; unbinding sends UNBIND and clears the token on success. Being bound always means a
 * non-empty token in DevicePreference. The fields stateInfo, email and emailRequested are shared
 * by all these paths. Device calls run on the io scheduler and report back on the main thread.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.dropbox2.DropboxAccount;
import com.alvavia.fr.app.cmpts.login.thirdlogin.DropboxLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLDropBoxAuthInfo;
import com.alvavia.fr.models.LLDropBoxEnable;
import com.alvavia.fr.models.LLDropBoxStateInfo;
import com.alvavia.fr.models.LLDropBoxSyncInfo;


import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class DropboxPresenter extends BasePresenter<SettingStorageView> {

    /**
     * Collaborators used by every request; the constructor leaves them unset, so they must be
     * assigned before any other method is called.
     */
    DevicePreference deviceSettings;
    FRMultiTextClientManager clientManager;
    ToastHelper toaster;
    DropboxAccountApi accountService;

    private Subscription subscription;
    /**
     * Last state reported by the device; it stays null until the first successful fetch, which
     * makes confirmUnbind a no-op and makes updateDropboxInfo skip the info text.
     */
    private LLDropBoxStateInfo stateInfo;
    /**
     * Bound to the main looper, so the posted email lookup runs on the UI thread after the current
     * update returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cached account email for the info line; it is filled from the login result, the device's
     * auth info or the account API, and cleared together with the binding.
     */
    private String email;
    /**
     * Limits the account API lookup to one attempt per token; it is reset when the device reports
     * a different token.
     */
    private boolean emailRequested = false;
    private DropboxLoginPlatform loginPlatform;

    DropboxPresenter() {

    }

    /**
     * Works as a toggle for the Dropbox row: when unbound it starts the login, and when bound it
     * asks for confirmation before unbinding.
     */
    void confirmUnbind() {
        if (stateInfo == null) {
            return;
        }

        if (!isBound()) {
            bind();
        } else {
            getView().showAlertDialog(R.string.storage_logout_dropbox_title,
                    getContext().getString(R.string.dropbox_unbind_message),
                    android.R.string.ok, this::unbind,
                    android.R.string.cancel, null);
        }
    }

    public boolean hasStateInfo() {
        return stateInfo != null;
    }

    /**
     * Binding is judged only from the locally stored token, not from stateInfo, so it changes as
     * soon as a new token is applied.
     */
    public boolean isBound() {
        return !TextUtils.isEmpty(deviceSettings.getDropboxToken());
    }

    /**
     * Tells the device to drop its Dropbox binding; the local token is kept unless the device
     * answers with success, so a failed request leaves the screen bound.
     */
    public void unbind() {
        LLDropBoxSyncInfo info = new LLDropBoxSyncInfo.Builder()
                .setAction(LLDropBoxSyncInfo.Action.UNBIND)
                .build();
        clientManager.getBluetoothFirstBridge().toSingle().flatMap(api -> api.setDropBoxSyncInfo(info))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    getView().showProgressDialog(R.string.storage_logout_dropbox);
                })
                .doAfterTerminate(() -> runIfAttached(() -> {
                    getView().hideProgressDialog();
                }))
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if (response.isSuccess()) {
                            Timber.d("Success disconnectDropbox Dropbox");
                            clearDropboxBinding();
                        } else {
                            // A delivered but unsuccessful response is handled the same way as a
                            // transport error: it is logged and nothing is shown to the user.
                            onUnbindError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onUnbindError(e);
                    }
                });
    }

    /**
     * The context must be an Activity because the login platform is built from it; the same
     * platform instance is reused for later logins and by cancelLogin.
     */
    public void bind() {
        if (loginPlatform == null) {
            loginPlatform = new DropboxLoginPlatform((Activity) getContext());
        }

        loginPlatform.login(new LoginPlatform.ProgressLoginCallback() {
            @Override
            public void onStart() {
                runIfAttached(() -> {
                    getView().showProgressDialog(R.string.storage_signin_dropbox);
                });
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final LoginPlatform.LoginPlatformResult result) {
                // Credentials from the login flow are forwarded to the device along with the BIND
                // action.
                LLDropBoxSyncInfo.Builder builder = new LLDropBoxSyncInfo.Builder()
                        .setAction(LLDropBoxSyncInfo.Action.BIND)
                        .setUserId(result.openId)
                        .setToken(result.access_token)
                        .setName(result.accountName)
                        .setAvatar(result.avatarUrl);

                // Only the Dropbox-specific result carries an email; caching it here lets
                // updateDropboxInfo show it without a later lookup.
                if (result instanceof DropboxLoginPlatform.DropboxLoginResult) {
                    DropboxLoginPlatform.DropboxLoginResult dropboxResult
                            = (DropboxLoginPlatform.DropboxLoginResult) result;
                    builder.setEmail(dropboxResult.email);
                    Log.d("DropboxPresenter", "Login into dropbox, email: " + dropboxResult.email);
                    DropboxPresenter.this.email = dropboxResult.email;
                }

                LLDropBoxSyncInfo info = builder.build();

                clientManager.getBluetoothFirstBridge().toSingle()
                        .flatMap(api -> api.setDropBoxSyncInfo(info))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            runIfAttached(() -> {
                                getView().showProgressDialog(R.string.storage_signin_dropbox);
                            });
                        })
                        .doAfterTerminate(() -> runIfAttached(() -> {
                            getView().hideProgressDialog();
                        }))
                        .subscribe(new SingleSubscriber<Response<Void>>() {
                            @Override
                            public void onSuccess(Response<Void> response) {
                                if (response.isSuccess()) {
                                    Timber.d("Success signing into Dropbox");
                                    // The token is stored only after the device confirms the BIND,
                                    // so isBound stays false if the device rejects it.
                                    deviceSettings.setDropboxToken(result.access_token);
                                    deviceSettings.applyChanges();
                                    updateDropboxInfo();
                                } else {
                                    onBindError(response.exception());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                onBindError(e);
                            }
                        });
            }

            @Override
            public void onCancel() {
                toaster.showToastRes(R.string.dropbox_login_cancelled);
                // Unlike the device callbacks, these hide the dialog without runIfAttached, so
                // they expect the view to still be attached.
                getView().hideProgressDialog();
            }

            @Override
            public void onError(ThirdLoginException e) {
                toaster.showToastRes(R.string.dropbox_login_fail);
                getView().hideProgressDialog();
            }
        });
    }

    private void onBindError(Throwable e) {
        Timber.e(e, "Error signing into Dropbox");
    }

    private void onUnbindError(Throwable e) {
        Timber.e(e, "Error logout Dropbox");
    }

    /**
     * Unlike the one-shot requests, this keeps the bridge stream open and handles each state it
     * emits until unsubscribe is called.
     */
    public void fetchDropboxState() {
        subscription = clientManager.getBluetoothFirstBridge()
                .flatMap(CameraServiceApi::getDropBoxState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        handleStateChange(response.data);
                    } else {
                        Timber.e(response.exception(), "Error get Dropbox state");
                    }
                }, throwable -> {
                    Timber.e(throwable, "Error get Dropbox state");
                });
    }

    /**
     * Cancels only the state stream; the bind, unbind and setting requests are not tracked here.
     */
    public void unsubscribe() {
        RxUtils.unsubscribeQuietly(subscription);
    }

    private void handleStateChange(final LLDropBoxStateInfo newInfo) {
        stateInfo = newInfo;
        if (stateInfo != null) {
            Log.d("DropboxPresenter", String.format("handleDropBoxStateChange: %1$s", stateInfo));

            // A null token means the device sent none, and the local token is kept; an empty token
            // means the device is unbound, so the local binding is cleared and rendering stops
            // here.
            String token = stateInfo.token;
            if (token != null) {
                if (token.isEmpty()) {
                    clearDropboxBinding();
                    return;
                }

                // Adopting a new token from the device resets emailRequested, so the account API
                // may be asked again for that token.
                if (!token.equals(deviceSettings.getDropboxToken())) {
                    deviceSettings.setDropboxToken(token);
                    deviceSettings.applyChanges();
                    emailRequested = false;
                }
            }

            if (stateInfo.upload_only_favorite != null) {
                boolean booleanValue = stateInfo.upload_only_favorite;
                runIfAttached(() -> getView().setOnlyFavoriteOn(booleanValue));
            }

            updateStatusView();
        }

        // With a token but no cached email, the device's auth info is tried first.
        // updateDropboxInfo runs after that request ends, whatever the outcome, and it falls back
        // to the account API if the email is still missing.
        if (isBound() && TextUtils.isEmpty(email)) {
            clientManager.getTcpFirstBridge()
                    .toSingle()
                    .flatMap(CameraServiceApi::getDropBoxAuthInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        Timber.d("local_getDropBoxAuthInfo doAfterTerminate");
                        updateDropboxInfo();
                    })
                    .subscribe(new SingleSubscriber<Response<LLDropBoxAuthInfo>>() {
                        @Override
                        public void onSuccess(Response<LLDropBoxAuthInfo> r) {
                            Timber.d("local_getDropBoxAuthInfo success: %1$s", r);
                            if (r.isSuccess()) {
                                LLDropBoxAuthInfo info = r.data;
                                if (info != null && !TextUtils.isEmpty(info.email)) {
                                    email = info.email;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "local_getDropBoxAuthInfo failed");
                        }
                    });
        } else {
            updateDropboxInfo();
        }
    }

    private void clearDropboxBinding() {
        deviceSettings.setDropboxToken(null);
        deviceSettings.applyChanges();
        email = null;
        updateDropboxInfo();
        runIfAttached(() -> getView().setDropboxDetailVisible(false));
    }

    /**
     * Picks the status line in order of precedence: unreachable server first, then nearly full by
     * the byte counts, then the device's own space-full flag, and only then the upload queue
     * state. It is called only after stateInfo has been set.
     */
    private void updateStatusView() {
        int color = getContext().getResources().getColor(R.color.backups_status_normal);
        int iconRes = R.drawable.ic_dropbox_full;
        String statusText = null;
        boolean isBound = isBound();
        // When unbound, the text and icon are cleared but the normal color is still passed.
        if (!isBound) {
            getView().setDropboxStatus(null, null, color);
            return;
        }

        if (stateInfo.is_sever_can_access != null && !stateInfo.is_sever_can_access) {
            iconRes = R.drawable.ic_backups_server_unreachable;
            statusText = getContext().getString(R.string.storage_backups_cannot_connect);
            color = getContext().getResources().getColor(R.color.backups_status_unreachable);
        } else if (SpaceFullChecker.isSpaceFull(stateInfo.total_space, stateInfo.remain_space)) {
            statusText = getContext().getString(R.string.storage_backups_space_full,
                    getContext().getString(R.string.common_dropbox));
            color = getContext().getResources().getColor(R.color.backups_status_unreachable);
        } else if (BaseFunc.isTrue(stateInfo.is_space_full)) {
            statusText = getContext()
                    .getString(R.string.storage_backups_space_full_uploading_task,
                            getContext().getString(R.string.common_dropbox));
            color = getContext().getResources().getColor(R.color.backups_status_unreachable);
        } else {
            switch (stateInfo.queue_state) {
                case UPLOAD_ONGOING:
                    iconRes = R.drawable.ic_dropbox_syncing_animate;
                    // For example, with 10 items queued and index 3, 10 - 3 + 1 = 8 items remain;
                    // with 50 MB uploaded of 200 MB the ratio is 0.25, shown as 25. A zero
                    // total_size gives 0 instead of dividing by zero, and the remaining count
                    // never goes below 0.
                    if (NullableDefaults.unboxOrDefault(stateInfo.total) > 0) {
                        float progressRatio;
                        long totalSize = NullableDefaults.unboxOrDefault(stateInfo.total_size);
                        if (totalSize > 0) {
                            progressRatio = (float) NullableDefaults.unboxOrDefault(stateInfo.has_upload_size) / totalSize;
                        } else {
                            progressRatio = 0f;
                        }

                        statusText = getContext().getString(R.string.dropbox_backing_up_template,
                                progressRatio * 100f,
                                Math.max(NullableDefaults.unboxOrDefault(stateInfo.total)
                                        - NullableDefaults.unboxOrDefault(stateInfo.index) + 1, 0)
                        );
                    } else {
                        statusText = getContext().getString(R.string.storage_backups_preparing_uploading);
                    }
                    break;
                case UPLOAD_FAILED:
                case UPLOAD_IDLE:
                case UPLOAD_COMPLETE:
                    // Finished, failed and idle queues all show the completed count when any item
                    // was counted; with no items, both the text and the icon are cleared.
                    if (stateInfo.total != null && stateInfo.total > 0) {
                        iconRes = R.drawable.ic_dropbox_complete;
                        statusText = getContext().getString(R.string.dropbox_backup_complete_template,
                                stateInfo.total);

                        if (stateInfo.last_upload_date != null) {
                            statusText = statusText + " " + FriendlyTimeFormatter.formatFully(getContext(), stateInfo.last_upload_date);
                        }
                    } else {
                        iconRes = 0;
                        statusText = null;
                    }
                    break;
            }
        }

        // The drawable is loaded only when there is text, so the iconRes of 0 from the no-items
        // case is never resolved.
        Drawable icon = null;
        if (!TextUtils.isEmpty(statusText)) {
            icon = getContext().getResources().getDrawable(iconRes);
        }

        getView().setDropboxStatus(statusText, icon, color);
    }

    /**
     * Looks up the account with the stored token and uses only its first emission; the email is
     * kept only if it is non-empty, and it is then shown through updateDropboxInfo.
     */
    private void fetchDropboxEmail() {
        accountService.getCurrentAccount(deviceSettings.getDropboxToken())
                .take(1)
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<DropboxAccount>() {
                    @Override
                    public void onSuccess(DropboxAccount account) {
                        Timber.d("Success get dropbox email: %1$s", account);
                        if (account != null) {
                            String accountEmail = account.getEmail();
                            if (!TextUtils.isEmpty(accountEmail)) {
                                email = accountEmail;
                                updateDropboxInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Fail to get dropbox email");
                    }
                });
    }

    /**
     * Builds the info line as the email followed by space usage. It falls back to a disconnect
     * text when bound but neither is known, and to a connect text when unbound.
     */
    private void updateDropboxInfo() {
        Log.d("DropboxPresenter", "updateDropboxInfo");
        runIfAttached(() -> getView().setDropboxDetailVisible(isBound()));

        if (stateInfo != null) {
            String info = null;
            if (isBound()) {
                if (!TextUtils.isEmpty(email)) {
                    info = email;
                } else if (!emailRequested) {
                    // Set before posting, so repeated updates request the email only once; the
                    // fetch runs later on the main looper.
                    emailRequested = true;
                    handler.post(this::fetchDropboxEmail);
                }

                // Usage is left out when storage is nearly full, since updateStatusView's status
                // line reports that case.
                if (stateInfo.remain_space != null && stateInfo.total_space != null
                        && !SpaceFullChecker.isSpaceFull(stateInfo.total_space, stateInfo.remain_space)) {
                    String spaceStr;
                    // A total of 0 means unlimited, as in SpaceFullChecker. Otherwise used is
                    // total minus remaining, e.g. 2,000,000,000 - 1,500,000,000 = 500,000,000
                    // bytes, and the spaces are made non-breaking.
                    if (stateInfo.total_space == 0) {
                        spaceStr = getContext().getString(R.string.storage_backups_unlimit);
                    } else {
                        String usedSizeStr = Formatter.formatShortFileSize(getContext(),
                                stateInfo.total_space - stateInfo.remain_space);
                        String totalSizeStr = Formatter.formatShortFileSize(getContext(),
                                stateInfo.total_space);
                        // non-breaking spaces keep the usage text from wrapping
                        spaceStr = getContext().getString(R.string.dropbox_usage_template,
                                usedSizeStr, totalSizeStr).replace(" ", "\u00A0");
                    }
                    if (TextUtils.isEmpty(info)) {
                        info = spaceStr;
                    } else {
                        info = info + " " + spaceStr;
                    }
                }

                if (TextUtils.isEmpty(info)) {
                    info = getContext().getString(R.string.dropbox_disconnect);
                }
            } else {
                info = getContext().getString(R.string.dropbox_connect);
            }

            getView().setDropboxInfo(info);
        }
        // The arrow layout follows the binding even before any state has arrived.
        getView().updateDropboxArrowAndInfoLayout(isBound());
    }

    public void setUploadFavoriteOnly(boolean uploadFavoriteOnly) {
        // Always sends enable=true; the checkbox only picks the upload scope, favorites or all.
        LLDropBoxEnable enableInfo = new LLDropBoxEnable.Builder()
                .setEnable(true)
                .setUploadScope(uploadFavoriteOnly
                        ? LLDropBoxEnable.Scope.UPLOAD_FAVORITE
                        : LLDropBoxEnable.Scope.UPLOAD_ALL)
                .build();

        clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.setDropBoxEnable(enableInfo))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The toggle is disabled while the request runs and re-enabled on any outcome;
                    // a failure is only logged, and the toggle is not set back.
                    runIfAttached(() -> getView().setDropboxOnlyFavoriteEnabled(false));
                })
                .doAfterTerminate(() -> {
                    runIfAttached(() -> getView().setDropboxOnlyFavoriteEnabled(true));
                })
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        Timber.d("local_setDropboxEnable onSuccess, success: " + response.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "local_setDropboxEnable error");
                    }
                });
    }


    /**
     * Does nothing unless bind has created a login platform.
     */
    public void cancelLogin() {
        if (loginPlatform != null) {
            loginPlatform.checkLoginResult();
        }
    }
}
