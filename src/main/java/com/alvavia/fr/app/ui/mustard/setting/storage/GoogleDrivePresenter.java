/*
 * Runs the Google Drive backup settings screen: it signs the user into Google through a login
 * platform tied to the hosting Activity, then sends bind, unbind, enable and upload-scope requests
 * to the device behind the Bluetooth-first bridge, and reads back auth and state info to draw
 * status. The shared fields authInfo and stateInfo are read together by handleAuthInfoChanged and
 * updateStatusUI to decide detail visibility, the account and space line, and the status title,
 * colour and icon. setView must run before connecting so an Activity exists for the login
 * platform, and onActivityResult must be forwarded for sign-in to finish. loadStateInfo starts a
 * stream that stopLoadingStateInfo cancels, and detachView closes the login platform.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.thirdlogin.GoogleLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.cmpts.util.UnboxUtils;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FSGoogleDriveAuthInfo;
import com.alvavia.fr.models.FSGoogleDriveEnable;
import com.alvavia.fr.models.FSGoogleDriveStateInfo;
import com.alvavia.fr.models.FSGoogleDriveSyncInfo;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoogleDrivePresenter extends BasePresenter<GoogleDriveStorageView> {
	/**
	 * Holds only the state stream started by loadStateInfo so stopLoadingStateInfo can cancel it;
	 * each call to loadStateInfo replaces it.
	 */
	private Subscription subscription;
	/**
	 * Created lazily by getLoginPlatform, so it stays null until the first connect; detachView and
	 * onActivityResult check for that.
	 */
	private GoogleLoginPlatform loginPlatform;
	private Activity activity;

	/**
	 * Last successful state response; while null, updateStatusUI draws nothing and
	 * handleAuthInfoChanged shows the email without space usage.
	 */
	private FSGoogleDriveStateInfo stateInfo;
	/**
	 * Null means no account is bound; this decides whether the detail section is visible.
	 */
	private FSGoogleDriveAuthInfo authInfo;
	/**
	 * Becomes true once the auth-info request returns any response, including the not-exists code,
	 * but not on a transport error.
	 */
	private boolean authInfoLoaded;

	/**
	 * Source of the bridge that every device request here goes through.
	 */
	FRMultiTextClientManager textClientManager;

	DevicePreference deviceManager;

	/**
	 * Used only for the login failure toast.
	 */
	ToastHelper toaster;

	GoogleDrivePresenter(){

	}

	/**
	 * Rejects non-Activity contexts because the Google login platform is built from the stored
	 * Activity; failing here exposes misuse at attach time rather than at the first connect.
	 */
	@Override
	public void setView(GoogleDriveStorageView view) {
		super.setView(view);
		Context context = getContext();
		if (!(context instanceof Activity)){
			throw new IllegalStateException("This presenter should only be used in Activity context");
		}
		activity = (Activity) context;
	}

	@Override
	public void detachView() {
		super.detachView();
		if (loginPlatform != null){
			loginPlatform.close();
		}
	}

	/**
	 * Lets the view tell "not yet known" apart from "no account", since hasAuthInfo is false in
	 * both cases.
	 */
	public boolean isAuthInfoLoaded() {
		return authInfoLoaded;
	}

	public boolean hasAuthInfo(){
		return authInfo != null;
	}
	/**
	 * Two phases share one dialog text: the login callbacks show it during sign-in, then the
	 * device request shows it again while the bind info is sent.
	 */
	public void connectGoogleDrive() {
		getLoginPlatform().login(new LoginPlatform.ProgressLoginCallback() {

			@Override
			public void onStart() {
				runIfAttached(() -> getView().showProgressDialog(R.string.google_drive_connecting));
			}

			@Override
			public void onFinish() {
				runIfAttached(() -> getView().hideProgressDialog());
			}

			@Override
			public void onSuccess(final LoginPlatform.LoginPlatformResult result) {
				timber.log.Timber.d("onSuccess");
				// Builds a BIND request from the login result; the email is only added when the
				// result is the Google-specific subtype.
				FSGoogleDriveSyncInfo.FSGoogleDriveSyncInfoBuilder infoBuilder = new FSGoogleDriveSyncInfo.FSGoogleDriveSyncInfoBuilder()
						.setAction(FSGoogleDriveSyncInfo.Action.BIND)
						.setAvatar(result.avatarUrl)
						.setToken(result.access_token)
						.setRefreshToken(result.refresh_token)
						.setName(result.accountName)
						.setUserId(result.openId);
				if (result instanceof GoogleLoginPlatform.GoogleLoginPlatformResult){
					infoBuilder.setEmail(((GoogleLoginPlatform.GoogleLoginPlatformResult)result).email);
				}

				final FSGoogleDriveSyncInfo syncInfo = infoBuilder.buildInfo();

				// Sends on the first bridge emission only; this chain is subscribed directly
				// rather than through addSubscription.
				textClientManager.getBluetoothFirstBridge().first().toSingle()
						.flatMap(api -> api.setGoogleDriveSyncInfo(syncInfo))
						.subscribeOn(Schedulers.io())
						.doOnSubscribe(() -> runIfAttached(() -> getView().showProgressDialog(R.string.google_drive_connecting)))
						.observeOn(AndroidSchedulers.mainThread())
						.doAfterTerminate(() -> runIfAttached(() -> getView().hideProgressDialog()))
						.subscribe(new SingleSubscriber() {
							@Override
							public void onSuccess(Object o) {
								handleResponse((Response) o);
							}

							public void handleResponse(Response<Void> response) {
								timber.log.Timber.d("connectGoogleDrive, fs_setGoogleDriveSyncInfo success");
								// Only a success response creates local authInfo, copied from the
								// values just sent rather than re-read from the device; a failure
								// response leaves the previous state unchanged with no message.
								if (response.isSuccess()){
									authInfo = new FSGoogleDriveAuthInfo.AuthInfoBuilder()
											.setAvatar(syncInfo.avatar)
											.setEmail(syncInfo.email)
											.setName(syncInfo.name)
											.setRefreshToken(syncInfo.refresh_token)
											.setToken(syncInfo.token)
											.setUserId(syncInfo.user_id)
											.buildInfo();
									handleAuthInfoChanged();
								}
							}

							@Override
							public void onError(Throwable e) {
								timber.log.Timber.e(e, "connectGoogleDrive, fs_setGoogleDriveSyncInfo fail");
							}
						});
			}

			@Override
			public void onCancel() {
				// A cancelled sign-in just hides the dialog, with no toast.
				timber.log.Timber.d("onCancel");
				runIfAttached(() -> getView().hideProgressDialog());
			}

			@Override
			public void onError(ThirdLoginException e) {
				timber.log.Timber.e(e, "Cannot login into GoogleDrive");
				runIfAttached(() -> getView().hideProgressDialog());
				// The toast goes out even when the view is detached, since it is not wrapped in
				// runIfAttached.
				toaster.showToastRes(R.string.google_drive_login_fail);
			}
		});
	}

	/**
	 * UNBIND carries no account fields; the local account is cleared on any response, since
	 * isSuccess is not checked here.
	 */
	public void disconnectGoogleDrive() {
		final FSGoogleDriveSyncInfo syncInfo = new FSGoogleDriveSyncInfo.FSGoogleDriveSyncInfoBuilder()
				.setAction(FSGoogleDriveSyncInfo.Action.UNBIND)
				.buildInfo();
		textClientManager.getBluetoothFirstBridge().first().toSingle()
				.flatMap(api -> api.setGoogleDriveSyncInfo(syncInfo))
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(() -> runIfAttached(() -> getView().showProgressDialog(R.string.google_drive_disconnecting)))
				.observeOn(AndroidSchedulers.mainThread())
				.doAfterTerminate(() -> runIfAttached(() -> getView().hideProgressDialog()))
				.subscribe(new SingleSubscriber() {
					@Override
					public void onSuccess(Object o) {
						handleResponse((Response) o);
					}

					public void handleResponse(Response<Void> response) {
						timber.log.Timber.d("disconnectGoogleDrive, fs_setGoogleDriveSyncInfo success");
						clearAuthInfo();
					}

					@Override
					public void onError(Throwable e) {
						timber.log.Timber.e(e, "disconnectGoogleDrive, fs_setGoogleDriveSyncInfo fail");
					}
				});
	}

	/**
	 * The enable flag is always sent as true and only the scope varies; the switch is disabled
	 * while the request runs and re-enabled when it terminates, success or error.
	 */
	public void setOnlyFavorite(boolean onlyFavorite) {
		final FSGoogleDriveEnable googleDriveEnable = new FSGoogleDriveEnable(
				true,
				onlyFavorite ? FSGoogleDriveEnable.Scope.UPLOAD_FAVORITE : FSGoogleDriveEnable.Scope.UPLOAD_ALL);
		addSubscription(textClientManager.getBluetoothFirstBridge().toSingle()
				.flatMap(api -> api.setGoogleDriveEnable(googleDriveEnable))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> runIfAttached(() -> getView().setGoogleDriveOnlyFavoriteEnabled(false)))
				.doAfterTerminate(() -> runIfAttached(() -> getView().setGoogleDriveOnlyFavoriteEnabled(true)))
				.subscribe(new SingleSubscriber(){
					@Override
					public void onSuccess(Object o) {
						handleResponse((Response) o);
					}

					public void handleResponse(Response<Void> response) {
						timber.log.Timber.d("setOnlyFavorite success: %1$s", response);
					}

					@Override
					public void onError(Throwable e) {
						timber.log.Timber.e(e, "setOnlyFavorite fail");
					}
				}));
	}

	/**
	 * The 2 is passed through as given to the platform constructor.
	 */
	private GoogleLoginPlatform getLoginPlatform(){
		if (loginPlatform == null){
			loginPlatform = new GoogleLoginPlatform(activity, 2);
		}
		return loginPlatform;
	}

	/**
	 * Fetches auth info once, then requests state for every bridge emission, since there is no
	 * first() here; each state response reconciles local auth with the device token.
	 */
	public void loadStateInfo() {
		loadAuthInfo();
		subscription = textClientManager.getBluetoothFirstBridge()
				.flatMap(CameraServiceApi::getGoogleDriveState)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					Log.d("GoogleDrivePresenter", String.format("fs_getGoogleDriveStateInfo, code: %1$s", response.code));
					if (response.isSuccess() && response.data != null) {
						stateInfo = response.data;

						// A device token without local auth triggers a reload; no token with local
						// auth clears it. If this state response arrives before the first auth
						// reply, a second auth request is made.
						if (authInfo == null && !TextUtils.isEmpty(response.data.token)) {
							loadAuthInfo();
						} else if (authInfo != null && TextUtils.isEmpty(response.data.token)) {
							clearAuthInfo();
						}
						// A reload started just above is asynchronous, so on that pass authInfo is
						// still null and the status line waits for a later state response.
						if (hasAuthInfo()){
							updateStatusUI();
						}
					}
				}, e -> timber.log.Timber.e(e, "fs_getGoogleDriveStateInfo fail"));
	}

	/**
	 * Leaves authInfoLoaded as it is, so the view still treats the account as known to be absent.
	 */
	void clearAuthInfo(){
		authInfo = null;
		handleAuthInfoChanged();
	}

	/**
	 * Picks status in priority order: server unreachable, space full by the checker, space full
	 * reported by the device, then queue state; colour starts as normal.
	 */
	private void updateStatusUI() {
		runIfAttached(() -> {
            if (stateInfo != null) {
                getView().setGoogleDriveOnlyFavorite(UnboxUtils.unboxOrDefault(stateInfo.upload_only_favorite));
                String statusTitle = null;
                Drawable statusDrawable = null;
                int statusColor = getContext().getResources().getColor(R.color.backups_status_normal);
                int imageId = R.drawable.ic_dropbox_full;
                // A null reachability flag counts as reachable; only an explicit false shows the
                // unreachable state.
                if (stateInfo.is_sever_can_access != null && !stateInfo.is_sever_can_access) {
					imageId = R.drawable.ic_backups_server_unreachable;
					statusColor = getContext().getResources().getColor(R.color.backups_status_unreachable);
                    statusTitle = getContext().getString(R.string.storage_backups_cannot_connect);
				} else if (SpaceFullChecker.isSpaceFull(stateInfo.total_space, stateInfo.remain_space)) {
					statusTitle = getContext().getString(R.string.storage_backups_space_full, getContext().getString(R.string.common_google_drive));
					statusColor = getContext().getResources().getColor(R.color.backups_status_unreachable);
				} else if (BaseFunc.isTrue(stateInfo.is_space_full)) {
					statusTitle = getContext().getString(R.string.storage_backups_space_full_uploading_task, getContext().getString(R.string.common_google_drive));
					statusColor = getContext().getResources().getColor(R.color.backups_status_unreachable);
				} else {
                    switch (stateInfo.queue_state) {
                        case UPLOAD_ONGOING:
                            imageId = R.drawable.ic_dropbox_syncing_animate;
							if (UnboxUtils.unboxOrDefault(stateInfo.total) > 0){
								long totalSize = UnboxUtils.unboxOrDefault(stateInfo.total_size);
								// A zero total size gives progress 0, avoiding division by zero;
								// e.g. 50 of 200 bytes gives 0.25, passed as 25.
								float progress = totalSize > 0 ? UnboxUtils.unboxOrDefault(stateInfo.has_upload_size) / ((float) totalSize) : 0;
                                // Remaining count is total minus index plus one, e.g. total 10 and
                                // index 3 gives 8; it is clamped at 0.
                                statusTitle = getContext().getString(R.string.dropbox_backing_up_template, 100f * progress, Math.max(UnboxUtils.unboxOrDefault(stateInfo.total) - UnboxUtils.unboxOrDefault(stateInfo.index) + 1, 0));
							} else {
                                statusTitle = getContext().getString(R.string.storage_backups_preparing_uploading);
							}
                            break;
                        case UPLOAD_FAILED:
                        case UPLOAD_IDLE:
                        case UPLOAD_COMPLETE:

                            // With no total, the title stays null, so no icon is loaded and the
                            // status is set empty.
                            if (stateInfo.total != null && stateInfo.total > 0) {
                                imageId = R.drawable.ic_dropbox_complete;
                                statusTitle = getContext().getString(R.string.dropbox_backup_complete_template, stateInfo.total);
                                if (stateInfo.last_upload_date != null) {
                                    statusTitle += (" " + FriendlyTimeFormatter.formatFully(getContext(), stateInfo.last_upload_date));
                                }
                            }
                            break;
                    }
                }
				// The icon is loaded only when a title exists.
				if (!TextUtils.isEmpty(statusTitle)) {
					statusDrawable = getContext().getResources().getDrawable(imageId);
				}

				getView().setGoogleDriveStatus(statusTitle, statusDrawable, statusColor);
				// Refreshes the account line too, since the space usage in it depends on the new
				// state.
				handleAuthInfoChanged();
			}
		});
	}

	/**
	 * Code 299 is treated as no account; any other failure code keeps the previous authInfo but
	 * still marks auth as loaded.
	 */
	void loadAuthInfo(){
		addSubscription(textClientManager.getBluetoothFirstBridge().first().toSingle()
				.flatMap(CameraServiceApi::getGoogleDriveAuthInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber() {
					@Override
					public void onSuccess(Object o) {
						handleResponse((Response) o);
					}

					public void handleResponse(Response<FSGoogleDriveAuthInfo> response) {
						Log.d("GoogleDrivePresenter", "fs_getGoogleDriveAuthInfo success: " + response.code);
						if (response.isSuccess()){
							authInfo = response.data;
						} else if (response.code == 299){ // authInfo not exists
							authInfo = null;
						}else {
							handleError(response.exception());
						}
						authInfoLoaded = true;
						handleAuthInfoChanged();
					}

					@Override
					public void onError(Throwable e) {
						handleError(e);
					}

					private void handleError(Throwable e){
						Log.e("GoogleDrivePresenter", "fs_getGoogleDriveAuthInfo fail", e);
					}
				}));
	}

	/**
	 * Appends space usage only when the state has both sizes and the checker says not full; a
	 * total of zero reads as unlimited.
	 */
	private void handleAuthInfoChanged(){
		timber.log.Timber.d("handleAuthInfoChanged: %1$s", authInfo != null);
		runIfAttached(() -> {
			getView().setGoogleDriveDetailVisible(authInfo != null);
			if (authInfo != null){
				String email = authInfo.email;
				if (stateInfo != null && stateInfo.remain_space != null && stateInfo.total_space != null &&
						!SpaceFullChecker.isSpaceFull(stateInfo.total_space, stateInfo.remain_space)){
					String spaceInfo;
					if (stateInfo.total_space == 0){
						spaceInfo = getContext().getString(R.string.storage_backups_unlimit);
					} else {
						// Used is total minus remaining, e.g. total 1000 and remaining 400 gives
						// 600 bytes, each formatted as a short file size.
						String used = Formatter.formatShortFileSize(getContext(), stateInfo.total_space - stateInfo.remain_space);
						String total = Formatter.formatShortFileSize(getContext(), stateInfo.total_space);
						// Spaces become non-breaking so the usage text is not wrapped in the
						// middle.
						spaceInfo = getContext().getString(R.string.dropbox_usage_template, used, total).replace(" ", "\u00a0");
					}
					// With no email, the line shows only the usage text.
					if (TextUtils.isEmpty(email)){
						email = spaceInfo;
					} else {
						email = email + " " + spaceInfo;
					}
				}
				getView().setGoogleDriveInfo(email);
			}
		});
	}

	/**
	 * Cancels only the loadStateInfo stream; the other requests are held through addSubscription.
	 */
	public void stopLoadingStateInfo(){
		RxUtils.unsubscribeQuietly(subscription);
	}

	/**
	 * Forwards the sign-in result so the login callbacks can fire; ignored if the platform was
	 * never created.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (loginPlatform != null){
			loginPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setGoogleDriveEnabled(boolean enabled) {
		// A null scope sends only the flag; the result is only logged and the view is not changed.
		final FSGoogleDriveEnable googleDriveEnable = new FSGoogleDriveEnable(enabled, null);
		addSubscription(textClientManager.getBluetoothFirstBridge().toSingle()
				.flatMap(api -> api.setGoogleDriveEnable(googleDriveEnable))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber(){
					@Override
					public void onSuccess(Object o) {
						handleResponse((Response) o);
					}

					public void handleResponse(Response<Void> response) {
						timber.log.Timber.d("setGoogleDriveEnabled success: %1$s", response);
					}

					@Override
					public void onError(Throwable e) {
						timber.log.Timber.e(e, "setGoogleDriveEnabled fail");
					}
				}));
	}
}
