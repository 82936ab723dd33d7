/*
 * Puts a live-stream control over the camera view. The user taps the live button, picks a platform
 * in a popup, and logs in first if that platform has no bound account. Once an account is bound,
 * the view asks a LivePresenter to toggle the stream and updates the button, timer and preparing
 * panel as the presenter calls back. The view is meant to be built by create, which sets the
 * activity, host and live mode that onAttachedToWindow hands to the presenter. Bind-status updates
 * from the presenter decide whether a pending platform choice may start the live, and an optional
 * LiveListener hears start and stop.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.director.SharePlatformPopup;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.ui.CountDownView;
import com.alvavia.fr.app.ui.mustard.camera.CameraView;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLLiveAccount;

/**
 * Live-stream control shown over the camera view. viewState is 0 when idle, 1 while the
 * account-login panel is shown, and 3 while live; isLive checks only for 3.
 */
public class DirectorLiveView extends SimpleLiveView implements SharePlatformPopup.PlatformListener, LivePresenter.LivePresenterCallback {
    public static final String TAG = "DirectorLiveView";

    private BaseDialogActivity activity;
    private CameraView host;
    private SharePlatformPopup accountPopup;

    private LivePresenter presenter;
    private int screenWidth;
    /**
     * Platform id; -1 means none chosen. The popup callbacks map Facebook to 1, YouTube to 2,
     * Twitter to 3 and Yizhibo to 4.
     */
    private int platform;
    /**
     * Set only by create, and read on attach to choose between the ongoing and idle layouts.
     */
    private boolean isLiveMode;

    /**
     * Whether bindStatus holds an account for the current platform; onBindStatusChanged acts only
     * when this value flips.
     */
    private boolean hasBoundAccount;
    /**
     * True after a platform was picked with no bound account; the next bind update that finds an
     * account starts the live and clears it.
     */
    private boolean awaitingBind = false;
    /**
     * Latest status from the presenter, null until its first callback, and handed to the popup
     * each time it opens.
     */
    private LLBindStatus bindStatus;

    private LiveListener liveListener;

    public DirectorLiveView(Context context) {
        super(context);
    }

    public DirectorLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectorLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Launches go through the host rather than this view; handleActivityResult is the path that
     * passes results on to the presenter.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    @Bind(R.id.rlPrepairing)
    View rlPrepairing;
    @Bind(R.id.tvPrepairing)
    TextView tvPrepairing;
    @Bind(R.id.fl_account)
    FrameLayout fl_account;
    @Bind(R.id.ivPlatform)
    ImageView ivPlatform;
    @Bind(R.id.tvPlatformTitle)
    TextView tvPlatformTitle;
    @Bind(R.id.iv_live)
    ImageView iv_live;
    @Bind(R.id.tv_time)
    TextView tv_time; // 直播计时
    @Bind(R.id.count_down_to_capture)
    CountDownView vCountdown;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here, once the layout's children exist, so all fields are set before
        // onAttachedToWindow touches them.
        ButterKnife.bind(this);
        if (isInEditMode()) return;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;

        // presenter exists only between attach and detach. selectPlatform, stopLive, resetAccount
        // and the click handlers use it without a null check, so they must only run while
        // attached.
        presenter = new LivePresenter(activity, host, null);
        presenter.setView(this);
        presenter.setViewCallback(this);
        presenter.start();
        // Restoring the ongoing layout also fires onStartLive, so a listener must be set before
        // attach to hear that restored live.
        if (isLiveMode) {
            viewState = 3;
            updateOngoingLayout();
        } else {
            viewState = 0;
            showIdleState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) return;

        presenter.stop();
        presenter.detachView();
        presenter = null;
        // The popup is dismissed here so its window does not stay up after the view has left the
        // screen.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }


    /**
     * The argument is stored as the platform, not as viewState. With no bound account this shows
     * the login panel and waits for binding; otherwise the live starts at once.
     */
    public void selectPlatform(int platformId) {
        this.platform = platformId;
        presenter.setPendingPlatform(platform);
        // Uses the last bindStatus received, so a choice made before the first presenter callback
        // is checked against a null status.
        hasBoundAccount = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, this.platform) != null;
        refreshAccountView();
        // refreshAccountView may already have changed platform. For selectPlatform(4) with no
        // account, it calls resetAccount, which sets platform to -1, so awaitingBind is computed
        // as false.
        if (hasBoundAccount == false) {
            awaitingBind = platform != -1;
        } else {
            presenter.toggleLive();
        }
    }

    void showIdleState() {
        iv_live.setImageResource(R.drawable.ic_shutter_video_normal);
        tv_time.setVisibility(View.GONE);
    }

    @Override
    void updateOngoingLayout() {
        if (liveListener != null) {
            liveListener.onStartLive();
        }
        rlPrepairing.setVisibility(View.GONE);
        iv_live.setImageResource(R.drawable.ic_shutter_video_stop);
        tv_time.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isOngoingState() {
        return viewState == 3;
    }

    @Override
    public void setPreparingMessage(String msg) {
        rlPrepairing.setVisibility(View.VISIBLE);
        tvPrepairing.setText(msg);
    }

    public void startCountdown() {
        rlPrepairing.setVisibility(View.GONE);
        vCountdown.start(3, false);
    }

    /**
     * Inflates without attaching, so the caller adds the view to parent. In live mode the account
     * is taken as bound, so no login panel appears.
     */
    public static DirectorLiveView create(BaseDialogActivity activity
            , CameraView host, ViewGroup parent, boolean isLiveMode, int platform) {
        DirectorLiveView view = (DirectorLiveView) LayoutInflater.from(activity).inflate(R.layout.fr_mustard_director_live_view, parent, false);
        view.activity = activity;
        view.host = host;
        view.screenWidth = DisplayUtils.getScreenWidth(activity);
        view.isLiveMode = isLiveMode;
        if (isLiveMode) {
            view.platform = platform;
            view.hasBoundAccount = true;
        }
        return view;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Guarded because a result may arrive while the view is detached and presenter is null.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.tvBtnLiveAccountLogin)
    public void onLiveAccountLogin() {
        presenter.setPlatformFromPicker(platform);
    }


    @OnClick(R.id.iv_live)
    public void onLiveButtonClicked() {
        // While live, a tap stops the stream: the presenter toggles first, then local state and
        // the UI reset. Any other state opens the platform picker.
        if (viewState == 3) {
            presenter.toggleLive();
            stopLive();
        } else {
            showAccountPopup();
        }
    }

    /**
     * Clears the chosen platform both here and in the presenter, returns to idle and notifies the
     * listener.
     */
    void stopLive() {
        platform = -1;
        presenter.setPendingPlatform(platform);
        viewState = 0;
        showIdleState();
        if (liveListener != null) {
            liveListener.onStopLive();
        }
    }

    /**
     * Unlike stopLive, this leaves the button, timer and listener untouched; it only drops the
     * platform, hides the login panel and cancels a pending bind.
     */
    public void resetAccount() {
        platform = -1;
        presenter.setPendingPlatform(platform);
        if (fl_account.getVisibility() == View.VISIBLE) {
            fl_account.setVisibility(View.GONE);
        }
        viewState = 0;
        awaitingBind = false;
    }

    public int getCurrentViewStatus() {
        return viewState;
    }


    public void stopAll() {
        // The countdown is cancelled here because stopLive alone leaves it running.
        vCountdown.cancel();
        stopLive();
    }

    @Override
    public void onBindStatusChanged(LLBindStatus status) {
        this.bindStatus = status;
        // Looked up for the current platform, so only a binding for the platform the user picked
        // can start the live.
        LLLiveAccount account = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, platform);
        boolean isBound = account != null;
        boolean shouldRefresh = false;
        // The view acts only on a change. For example, with hasBoundAccount false and awaitingBind
        // true, a status that now holds an account hides the panel, toggles the live and clears
        // the flag. Repeating the same status does nothing.
        if (hasBoundAccount != isBound) {
            hasBoundAccount = isBound;
            shouldRefresh = true;
        }
        if (shouldRefresh) {
            refreshAccountView();
            if (hasBoundAccount && awaitingBind) {
                presenter.toggleLive();
                awaitingBind = false;
            }
        }
    }

    private void refreshAccountView() {
        if (hasBoundAccount) {
            fl_account.setVisibility(View.GONE);
        } else {
            // With no platform chosen the panel defaults to platform 1, so it always has an icon
            // and label to show.
            if (platform == -1) {
                platform = 1;
            } else if (platform == 4) {
                // this platform can only be bound on the device itself
                App.getAppComponent(getContext()).getToastHelper().showToast(getResources().getString(R.string.setting_live_account_please_bind_on_device, DeviceResources.getCurrentModelName(getContext())));
                resetAccount();
                return;
            }

            // Showing the login panel is what puts the view in state 1.
            viewState = 1;
            ivPlatform.setImageResource(LiveResourceMapper.getPlatformAccountIcon(platform));
            tvPlatformTitle.setText(LiveResourceMapper.getPlatformLiveLabel(platform));

            fl_account.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLiveTime(Long timeInSecond) {
        tv_time.setText(BaseDeviceBean.getCountingTimeStr(timeInSecond));
    }

    @Override
    public void onFacebookClick() {
        selectPlatform(1);
    }

    @Override
    public void onYizhiboClick() {
        selectPlatform(4);
    }

    @Override
    public void onYoutubeClick() {
        selectPlatform(2);
    }

    @Override
    public void onTwitterClick() {
        selectPlatform(3);
    }

    @Override
    public void onDismiss() {
        // Brings back the live button that showAccountPopup hid.
        iv_live.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlatformChanged(int platform) {

    }

    @Override
    public void refreshList() {

    }

    private void showAccountPopup() {
        // The popup is created once and reused; only its bind status is refreshed on each show.
        if (accountPopup == null) {
            accountPopup = new SharePlatformPopup(getContext());
            accountPopup.setListener(this);
        }
        accountPopup.updateBindStatus(bindStatus);

        // The live button stays hidden while the popup is up; onDismiss brings it back.
        iv_live.setVisibility(View.GONE);
        accountPopup.showAtLocation(this, Gravity.START | Gravity.BOTTOM, 0, 0);
    }

    public void setLiveListener(LiveListener listener) {
        liveListener = listener;
    }

    public interface LiveListener{
        void onStartLive();
        void onStopLive();
    }
}
