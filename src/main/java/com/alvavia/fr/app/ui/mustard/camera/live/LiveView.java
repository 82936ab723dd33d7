/*
 * Runs the live-streaming overlay on the camera screen: it shows one of several state panels,
 * forwards taps to a LivePresenter, and lets that presenter drive the widgets through the
 * LiveViewContract methods. An instance comes from inflateInstance, which stores the host
 * activity, camera host, chosen platform and saved bundle before the view is attached.
 * onFinishInflate binds the widgets, onAttachedToWindow creates and starts the presenter, and
 * onDetachedFromWindow stops and drops it. displayState records which panel the main flipper
 * shows, so repeated show calls do nothing until pause resets it. The typed live title is written
 * out in saveInstanceState and restored from the bundle on attach.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.q42.android.scrollingimageview.ScrollingImageView;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils;
import com.alvavia.fr.app.ui.mustard.camera.CameraView;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

/**
 * The package-level widget fields are written by the generated binder. presenter,
 * inputMethodManager, clipboardManager and deviceConfig are first set in onAttachedToWindow, and
 * presenter is cleared again on detach, so methods that use them assume the view is attached.
 */
public class LiveView extends FrameLayout implements LiveViewContract {
    @Bind(R.id.rlNoAccountNewUI)
    View vNoAccountNewUI;
    @Bind(R.id.llLiveIdle)
    View vLiveIdle;
    /**
     * The show methods pick the no-account, idle, preparing and ongoing panels in this flipper by
     * indexOfChild rather than a fixed index, so reordering the layout's children does not break
     * them.
     */
    @Bind(R.id.vfLiveViews)
    ViewFlipper vfLiveViews;

    @Bind(R.id.vLiveOngoing)
    View vLiveOngoing;

    @Bind(R.id.flPrepairing)
    View vPrepairing;

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.ivAvatarPlatform)
    ImageView ivAvatarPlatform;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.tvPrepairing)
    TextView tvPrepairing;
    @Bind(R.id.tvPrivacy)
    TextView tvPrivacy;

    @Bind(R.id.tvOngoingTitle)
    TextView tvOngingTitle;
    @Bind(R.id.tvLiveShutterButton)
    TextView tvLiveShutterButton;

    @Bind(R.id.flLiveShutter)
    FrameLayout flLiveShutter;

    @Bind(R.id.ivRightButtonFlip)
    ImageView ivRightButtonFlip;
    @Bind(R.id.ivRightButtonShare)
    ImageView ivRightButtonShare;
    @Bind(R.id.vfRightButton)
    ViewFlipper vfRightButton;
    @Bind(R.id.vEmptyButton)
    View vEmptyButton;

    @Bind(R.id.ivLiveMic)
    ImageView ivLiveMic;

    @Bind(R.id.vgLiveControls)
    ViewGroup vgLiveControls;

    @Bind(R.id.vfLivePreload)
    ViewFlipper vfLivePreload;
    @Bind(R.id.vgLivePreloading)
    ViewGroup vgLivePreloading;
    @Bind(R.id.vgLivePreloadFailed)
    ViewGroup vgLivePreloadFailed;
    @Bind(R.id.sivPreloadingBackground)
    ScrollingImageView sivPreloadingBackground;

    @Bind(R.id.lvComments)
    ListView lvComments;

    @Bind(R.id.flNetWeakRetrying)
    FrameLayout flNetWeakRetrying;
    @Bind(R.id.tvLiveNetworkWeakRetrying)
    TextView tvLiveNetworkWeakRetrying;
    @Bind(R.id.sivWeakOrRetryBackground)
    ScrollingImageView sivWeakOrRetryBackground;

    @Bind(R.id.ivPlatform)
    ImageView ivPlatform;
    @Bind(R.id.tvPlatformTitle)
    TextView tvPlatformTitle;
    @Bind(R.id.rlInfos)
    View rlInfos;
    @Bind(R.id.rlLiveTitleGroup)
    View rlLiveTitleGroup;

    @Bind(R.id.tvViewers)
    TextView tvViewers;
    @Bind(R.id.fbrvReactions)
    FacebookReactionView fbrvReactions;

    @Bind(R.id.tvLiveFinishTitle)
    TextView tvLiveFinishTitle;
    @Bind(R.id.tvLiveFinishUsername)
    TextView tvLiveFinishUsername;
    @Bind(R.id.tvLiveFinishDuration)
    TextView tvLiveFinishDuration;
    @Bind(R.id.tvLiveFinishViewer)
    TextView tvLiveFinishViewer;
    @Bind(R.id.vLiveFinish)
    View vLiveFinish;
    @Bind(R.id.vLiveFinishInfoDivider)
    View vLiveFinishInfoDivider;
    @Bind(R.id.llLiveFinishViewerGroup)
    View llLiveFinishViewerGroup;
    @Bind(R.id.tvLivePreloadFailTitle)
    TextView tvLivePreloadFailTitle;
    @Bind(R.id.tvLivePreloadFailMessage)
    TextView tvLivePreloadFailMessage;


    @Bind(R.id.vLiveOngoingMenu)
    View vLiveOngoingMenu;

    @Bind(R.id.llLiveIdleRtmp)
    View llLiveIdleRtmp;
    @Bind(R.id.etRtmpKey)
    EditText etRtmpKey;
    @Bind(R.id.tvRtmpTitle)
    TextView tvRtmpTitle;
    @Bind(R.id.tvRtmpUrl)
    TextView tvRtmpUrl;

    @Bind(R.id.llRtmpKeyInputHint)
    View llRtmpKeyInputHint;

    @Bind(R.id.tvBtnLiveShare)
    TextView tvBtnLiveShare;
    @Bind(R.id.ivLiveFinishShare)
    ImageView ivLiveFinishShare;

    @Bind(R.id.tvBtnLiveAccountLogin)
    TextView tvBtnLiveAccountLogin;

    @Bind(R.id.rlNetworkRetrying)
    View rlNetworkRetrying;

    @Bind(R.id.tvBtnLiveFlip)
    View tvBtnLiveFlip;

    @Bind(R.id.tvLiveLayout)
    TextView tvLiveLayout;

    /**
     * Created anew on every attach and set to null on detach. Public methods that may run outside
     * that window check it for null first.
     */
    private LivePresenter presenter;
    private CameraView liveViewHost;
    private BaseDialogActivity activity;
    private AccountManageWindow accountManageWindow;
    private PrivacySelectWindow privacySelectWindow;
    private LiveLayoutSelectWindow liveLayoutSelectWindow;
    private InputMethodManager inputMethodManager;
    private ClipboardManager clipboardManager;
    private DeviceFeatureSupport deviceConfig;

    /**
     * Bundle from inflateInstance, passed to the presenter constructor on attach and read for the
     * saved live title. It is never cleared, so a later reattach reuses the same bundle.
     */
    private Bundle savedInstanceState;
    /**
     * Which panel was last shown: -1 for none yet or reset by pause, 0 for no account, 1 for idle,
     * 2 for preparing, 3 for ongoing. The is...State queries read it.
     */
    private int displayState = -1;
    /**
     * Platform given to inflateInstance, -1 until then. On attach it goes to the presenter as the
     * pending platform and sets the login panel's icon and texts; the account-login button also
     * branches on it.
     */
    private int platform = -1;

    public LiveView(Context context) {
        super(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick({R.id.tvPrivacy, R.id.ivLiveMic, R.id.ivRightButtonFlip, R.id.ivRightButtonShare,
            R.id.tvBtnSetupNetwork, R.id.tvBtnLiveShare, R.id.tvBtnRetry, R.id.tvBtnLiveFinishDone,
            R.id.tvRtmpKeyInputPaste, R.id.tvBtnLiveBack, R.id.rlRtmpGroup, R.id.tvBtnLiveAccountLogin,
            R.id.ivLiveFinishShare, R.id.ivAvatar, R.id.tvBtnLiveFlip, R.id.tvBtnRetryStop
    })
    void onClick(View v) {
        // One dispatcher for every click source listed in the annotation. It branches on the view
        // id, so a new clickable id needs both an entry in the list and a case here, or its clicks
        // do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tvPrivacy:
                showPrivacySelectWindow(v);
                break;
            case R.id.ivLiveFinishShare:
                presenter.share(ivLiveFinishShare, false);
                break;
            case R.id.ivLiveMic:
                liveViewHost.toggleMic();
                break;
            case R.id.ivRightButtonFlip:
                // The flip button doubles as a menu button. When selected, it opens the ongoing
                // menu. Otherwise, on a device passing supportsBuild918 with the back camera
                // active, it opens the layout picker; in every other case it switches camera.
                // updateRightButtons sets the icon matching each case.
                if (ivRightButtonFlip.isSelected()) {
                    setLiveMenuVisible(true);
                } else if (deviceConfig.supportsBuild918()
                        && presenter.isUsingBackCamera()) {
                    showLayoutSelectWindow();
                } else {
                    presenter.switchCamera();
                }
                break;
            case R.id.ivRightButtonShare:
            case R.id.tvBtnLiveShare:
                presenter.share(tvBtnLiveShare, true);
                break;
            case R.id.tvBtnSetupNetwork:
                presenter.showApList();
                break;
            case R.id.tvBtnRetry:
                presenter.refreshPreload();
                break;
            case R.id.tvBtnLiveFinishDone:
                hideLiveFinish();
                break;
            case R.id.tvRtmpKeyInputPaste:
                pasteRtmpKey();
                break;
            case R.id.rlRtmpGroup:
                presenter.openRtmpServerManager();
                break;
            case R.id.tvBtnLiveBack:
                setLiveMenuVisible(false);
                break;
            case R.id.tvBtnLiveAccountLogin:
                // Platform value 4 on a device passing supportsBuild790 goes to a dedicated
                // presenter call instead of setPlatformFromPicker. The same test in
                // onAttachedToWindow gave the button its matching label.
                if (platform == 4 && deviceConfig.supportsBuild790()) {
                    presenter.openYiZhiBo();
                } else {
                    presenter.setPlatformFromPicker(platform);
                }
                break;
            case R.id.ivAvatar:
                showAccountManageWindow(v);
                break;
            case R.id.tvBtnLiveFlip:
                presenter.switchCamera();
                break;
            case R.id.tvBtnRetryStop:
                presenter.stopLive();
                break;
        }
    }

    /**
     * The picker is built once and reused until detach, which dismisses it and sets it to null, so
     * the next attach builds one with the new presenter.
     */
    private void showLayoutSelectWindow() {
        if (liveLayoutSelectWindow == null) {
            liveLayoutSelectWindow = new LiveLayoutSelectWindow(getContext(), presenter);
        }
        liveLayoutSelectWindow.showAt(vfRightButton);
    }

    /**
     * Fills the key field from the first clipboard item and puts the cursor after the pasted text.
     * Nothing changes when there is no clip or its text is empty.
     */
    private void pasteRtmpKey() {
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            CharSequence key = clipData.getItemAt(0).getText();
            if (!TextUtils.isEmpty(key)) {
                etRtmpKey.setText(key);
                etRtmpKey.setSelection(key.length());
            }
        }
    }

    /**
     * With show, the shutter, right button and mic slide out and the ongoing menu slides in;
     * without it, the reverse happens. Each animation is given 300 ms.
     */
    private void setLiveMenuVisible(boolean show) {
        if (show) {
            ViewAnimations.hideInvisible(flLiveShutter, Techniques.SlideOutDown, 300);
            ViewAnimations.hideInvisible(vfRightButton, Techniques.SlideOutDown, 300);
            ViewAnimations.hideInvisible(ivLiveMic, Techniques.SlideOutDown, 300);
            ViewAnimations.show(vLiveOngoingMenu, Techniques.SlideInUp, 300);
            // The menu's flip entry is removed while the presenter reports picture-in-picture.
            tvBtnLiveFlip.setVisibility(presenter.isPicInPic() ? GONE : VISIBLE);
        } else {
            ViewAnimations.show(vfRightButton, Techniques.SlideInUp, 300);
            ViewAnimations.show(ivLiveMic, Techniques.SlideInUp, 300);
            ViewAnimations.show(flLiveShutter, Techniques.SlideInUp, 300);
            ViewAnimations.hideInvisible(vLiveOngoingMenu, Techniques.SlideOutDown, 300);
        }
    }

    /**
     * Does nothing while the presenter refuses a platform switch; otherwise the window is built on
     * first use and reused.
     */
    private void showAccountManageWindow(View v) {
        if (presenter.canSwitchPlatform()) {
            if (accountManageWindow == null) {
                accountManageWindow = new AccountManageWindow(getContext(), presenter);
            }
            accountManageWindow.show(v);
        }
    }

    private void showPrivacySelectWindow(View v) {
        if (privacySelectWindow == null) {
            privacySelectWindow = new PrivacySelectWindow(getContext(), presenter);
        }
        privacySelectWindow.show(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first because everything after it reads bound fields. In the layout
        // editor the method stops right after binding.
        ButterKnife.bind(this);
        if (isInEditMode()) {
            return;
        }

        etRtmpKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The paste hint is shown only while the key field is empty. It turns invisible,
                // keeping its space, once any text is present.
                llRtmpKeyInputHint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Both flippers cross-fade between children with the same in and out animations.
        vfLivePreload.setInAnimation(getContext(), R.anim.alpha_in);
        vfLivePreload.setOutAnimation(getContext(), R.anim.alpha_exit);
        vfLiveViews.setInAnimation(getContext(), R.anim.alpha_in);
        vfLiveViews.setOutAnimation(getContext(), R.anim.alpha_exit);

        // The weak-network text is formatted once here, with the current device model name filled
        // in.
        tvLiveNetworkWeakRetrying.setText(getResources().getString(
                R.string.live_net_weak, DeviceResources.getCurrentModelName(getContext())));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

        Timber.d("onAttachedToWindow, platform: %1$d", platform);

        // inflateInstance must have run first, since the presenter is built from the fields it
        // set. The presenter gets this view, then the pending platform, and is started only if it
        // is not already running.
        presenter = new LivePresenter(this.activity, this.liveViewHost, savedInstanceState);
        presenter.setView(this);
        presenter.setPendingPlatform(platform);
        if (!presenter.isStarted()) {
            presenter.start();
        }
        // These services and the device feature set are fetched only here. onClick, onTouchEvent
        // and updateRightButtons use them, so those rely on at least one attach having happened.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        deviceConfig = App.getAppComponent(getContext()).getDeviceFeatureSupport();

        lvComments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Dim the topmost visible comment
                for (int pos = firstVisibleItem; pos < firstVisibleItem + visibleItemCount; pos++) {
                    View itemView = ViewUtils.getViewAtPosition(view, pos);
                    if (itemView != null) {
                        // Every other visible row is reset to full opacity, because a row that was
                        // dimmed while on top can later appear lower down when reused by the list.
                        itemView.setAlpha(pos == firstVisibleItem ? 0.5f : 1);
                    }
                }
            }
        });

        // The login panel's icon and title come from the platform chosen at inflation, not from
        // any later setPlatform call.
        ivPlatform.setImageResource(LiveResourceMapper.getPlatformAccountIcon(platform));
        if (platform == 4 && deviceConfig.supportsBuild790()) {
            tvPlatformTitle.setText(getContext().getString(R.string.live_yizhibo_scan_login, DeviceResources.getCurrentModelName(getContext())));
            tvBtnLiveAccountLogin.setText(R.string.live_goto_yizhibo);
            tvBtnLiveAccountLogin.setAllCaps(false);
            tvBtnLiveAccountLogin.setBackgroundResource(R.drawable.mustard_live_shutter_bg_yizhibo);
        } else {
            tvPlatformTitle.setText(LiveResourceMapper.getPlatformLiveLabel(platform));
            tvBtnLiveAccountLogin.setText(R.string.account_prompt_login);
            tvBtnLiveAccountLogin.setAllCaps(true);
            tvBtnLiveAccountLogin.setBackgroundResource(R.drawable.mustard_live_shutter_bg_disabled);
        }

        Timber.d("onAttachedToWindow, savedInstance: %1$s", savedInstanceState);

        // A restored title is written into the field on attach. showNoAccount, showPreparing and
        // showOngoing clear the field again when they switch to a different panel.
        if (savedInstanceState != null) {
            String liveTitle = savedInstanceState.getString("live_title");
            Timber.d("live_title: %1$s", liveTitle);
            etTitle.setText(liveTitle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        // The presenter is stopped and detached before the reference is dropped. The account and
        // privacy windows are dismissed but kept, while the layout picker is dismissed and set to
        // null.
        presenter.stop();
        presenter.detachView();
        presenter = null;
        if (accountManageWindow != null) {
            accountManageWindow.dismissIfShowing();
        }
        if (privacySelectWindow != null) {
            privacySelectWindow.dismissIfShowing();
        }
        if (liveLayoutSelectWindow != null) {
            liveLayoutSelectWindow.dismiss();
            liveLayoutSelectWindow = null;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Activity launches requested through the contract go through the camera host. Their
        // results have to be passed back through handleActivityResult to reach the presenter.
        liveViewHost.startActivityForResult(intent, requestCode);
    }

    @Override
    public void exit() {

    }

    @Override
    public void exit2() {

    }

    public static LiveView inflateInstance(BaseDialogActivity activity,
                                           CameraView liveViewHost,
                                           ViewGroup container,
                                           int platform,
                                           Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, so the caller adds it to a
        // parent later, and only that attach starts the presenter. The cast requires the layout's
        // root to be a LiveView.
        LiveView instance = (LiveView) LayoutInflater.from(activity).inflate(R.layout.fr_mustard_live_view, container, false);
        instance.activity = activity;
        instance.liveViewHost = liveViewHost;
        instance.platform = platform;
        Timber.d("inflateInstance, savedInstanceState: %1$s", savedInstanceState);
        instance.savedInstanceState = savedInstanceState;
        return instance;
    }

    public void resume() {
        // Restarts a presenter that pause stopped. Before attach or after detach, presenter is
        // null and nothing happens.
        if (presenter != null && !presenter.isStarted()) {
            presenter.start();
        }
    }

    public void pause() {
        if (presenter != null && presenter.isStarted()) {
            presenter.stop();
        }
        // Besides stopping the presenter, pause puts the main flipper back on its first child and
        // resets displayState to -1. The next show call therefore always switches panels, even if
        // it names the panel shown before pausing.
        vfLiveViews.setDisplayedChild(0);
        displayState = -1;
    }

    @Override
    public void showNoAccount() {
        // Returning early when this panel is already shown keeps the flipper from replaying its
        // fade and keeps the title field from being cleared again.
        if (displayState == 0) {
            return;
        }
        vfLiveViews.setDisplayedChild(vfLiveViews.indexOfChild(vNoAccountNewUI));
        // The title is cleared when entering this panel, as in showPreparing and showOngoing but
        // not showIdle, so the idle panel keeps what the user typed.
        etTitle.setText("");
        displayState = 0;
    }

    @Override
    public void showIdle() {
        if (displayState == 1) {
            return;
        }
        vfLiveViews.setDisplayedChild(vfLiveViews.indexOfChild(vLiveIdle));
        displayState = 1;
    }

    @Override
    public void showPreparing() {
        if (displayState == 2) {
            return;
        }
        vfLiveViews.setDisplayedChild(vfLiveViews.indexOfChild(vPrepairing));
        etTitle.setText("");
        displayState = 2;
    }

    @Override
    public void showOngoing() {
        if (displayState == 3) {
            return;
        }
        vfLiveViews.setDisplayedChild(vfLiveViews.indexOfChild(vLiveOngoing));
        etTitle.setText("");
        displayState = 3;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setAvatar(String url) {
        // Loads the avatar cropped to a circle, showing the default avatar drawable while loading
        // and when the load fails.
        Glide.with(getContext())
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .placeholder(R.drawable.mustard_avatar_default)
                .error(R.drawable.mustard_avatar_default)
                .into(ivAvatar);
    }

    @Override
    public void setNickName(String nickName) {
        tvName.setText(nickName);
    }

    @Override
    public void setPlatform(int platform) {
        ivAvatarPlatform.setImageResource(LiveResourceMapper.getPlatformAccountSmallIcon(platform));
        // The privacy picker is offered only for platform value 1. For a custom platform, the info
        // row and title field are hidden and the server-and-key panel is shown instead; the
        // presenter, not the argument, decides that.
        tvPrivacy.setVisibility(platform == 1 ? View.VISIBLE : GONE);

        rlInfos.setVisibility(presenter.isCustomPlatform() ? View.GONE : View.VISIBLE);
        etTitle.setVisibility(presenter.isCustomPlatform() ? View.GONE : View.VISIBLE);
        llLiveIdleRtmp.setVisibility(presenter.isCustomPlatform() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.flLiveShutter})
    public void onShutterClicked() {
        presenter.toggleLive();
    }

    @Override
    public String getLiveTitle() {
        // Returned trimmed, so a title made only of spaces reads as empty.
        return etTitle.getText().toString().trim();
    }

    @Override
    public void setPreparingMessage(String msg) {
        tvPrepairing.setVisibility(View.VISIBLE);
        tvPrepairing.setText(msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch that reaches this view without being consumed by a child hides the keyboard
            // opened from the title field. The event is still passed to the superclass.
            inputMethodManager.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void hidePreparingMessage() {
        tvPrepairing.setVisibility(View.GONE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // tvPrepairing can still be null here if visibility changes before onFinishInflate has
        // bound it.
        if (visibility != View.VISIBLE && tvPrepairing != null) {
            tvPrepairing.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPrivacyText(String text, int drawableRes) {
        tvPrivacy.setText(text);
        // The given icon goes at the start and a fixed arrow at the end.
        tvPrivacy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableRes),
                null,
                getResources().getDrawable(R.drawable.ic_live_visibility_arrow),
                null);
    }

    @Override
    public void setOngoingTitle(LLLiveStream.LiveStreamType platform, String title) {
        tvOngingTitle.setText(title);
    }

    @Override
    public void showLiveHint(int background, int resId, int drawableRes) {
        // Values of zero or less mean no resource. A missing background keeps the current one,
        // while missing text or a missing drawable clears it.
        if (background > 0) {
            flLiveShutter.setBackgroundResource(background);
        }
        if (resId > 0) {
            tvLiveShutterButton.setText(resId);
        } else {
            tvLiveShutterButton.setText(null);
        }
        if (drawableRes > 0) {
            tvLiveShutterButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableRes), null, null, null);
        } else {
            tvLiveShutterButton.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setLiveControlsVisible(boolean visible) {
        vgLiveControls.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setControlPosition(boolean isRightSide) {
        // The delayed transition must begin before the layout params change so the move of the
        // shutter, right button and mic is animated from their old positions.
        TransitionManager.beginDelayedTransition(vgLiveControls);

        FrameLayout.LayoutParams params = (LayoutParams) flLiveShutter.getLayoutParams();
        // On the right side, the shutter is centred vertically at the right edge with no bottom
        // margin, uses live_shutter_width and is rotated 270 degrees. Otherwise it sits
        // bottom-right, unrotated, with the ongoing width and margins.
        params.gravity = isRightSide ? (Gravity.RIGHT | Gravity.CENTER_VERTICAL) :
                (Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = getResources().getDimensionPixelSize(
                isRightSide ?
                        R.dimen.live_shutter_margin_right_newui :
                        R.dimen.live_shutter_margin_right_ongoing);
        params.bottomMargin = isRightSide ? 0 : getResources().getDimensionPixelSize(R.dimen.live_shutter_margin_bottom);
        params.height = getResources().getDimensionPixelSize(R.dimen.live_shutter_height);
        params.width = getResources().getDimensionPixelSize(
                isRightSide ? R.dimen.live_shutter_width : R.dimen.live_shutter_width_ongoing);
        flLiveShutter.setLayoutParams(params);
        flLiveShutter.setRotation(isRightSide ? 90 + 180 : 0);

        params = (LayoutParams) vfRightButton.getLayoutParams();
        params.gravity = isRightSide ? (Gravity.TOP | Gravity.RIGHT) :
                (Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = getResources().getDimensionPixelSize(
                isRightSide ?
                        R.dimen.live_flip_margin_right_newui :
                        R.dimen.live_flip_margin_right_ongoing);
        params.bottomMargin = isRightSide ? 0 : getResources().getDimensionPixelSize(R.dimen.live_flip_margin_bottom);
        vfRightButton.setLayoutParams(params);

        params = (LayoutParams) ivLiveMic.getLayoutParams();
        // The mic always stays bottom-right; only its margins change with the side.
        params.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = isRightSide ?
                getResources().getDimensionPixelSize(R.dimen.live_flip_margin_right_newui) :
                getResources().getDimensionPixelSize(R.dimen.live_share_margin_right_ongoing);
        params.bottomMargin = getResources().getDimensionPixelSize(
                isRightSide ?
                        R.dimen.live_control_margin_when_at_ride_side :
                        R.dimen.live_flip_margin_bottom);
        ivLiveMic.setLayoutParams(params);
    }

    @Override
    public void setPreloadVisible(boolean visible) {
        vfLivePreload.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPreloading() {
        vfLivePreload.setDisplayedChild(vfLivePreload.indexOfChild(vgLivePreloading));
        // The scrolling background runs only while the preloading child is shown, and
        // showPreloadFailed stops it when the failure child replaces it.
        sivPreloadingBackground.start();
    }

    @Override
    public void showPreloadFailed() {
        vfLivePreload.setDisplayedChild(vfLivePreload.indexOfChild(vgLivePreloadFailed));
        sivPreloadingBackground.stop();
    }

    @Override
    public void setCommentListAdapter(LivePresenter.CommentAdapter adapter) {
        lvComments.setAdapter(adapter);
    }

    @Override
    public void scrollCommentsToBottom() {
        // Needs an adapter already set through setCommentListAdapter. With 10 comments, it scrolls
        // smoothly to position 9.
        lvComments.smoothScrollToPosition(lvComments.getAdapter().getCount() - 1);
    }

    @Override
    public void setNetWeakVisible(boolean visible) {
        // INVISIBLE keeps the banner's space. Its background scrolls only while the banner is
        // visible.
        flNetWeakRetrying.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            sivWeakOrRetryBackground.start();
        } else {
            sivWeakOrRetryBackground.stop();
        }
    }

    @Override
    public void onCameraClientStateChanged() {
        // Camera client changes and layout changes both rebuild the right button from the
        // presenter's current flip-and-menu flag.
        updateRightButtons(presenter.isFlipAndMenuSelected());
    }

    @Override
    public void setLiveLayout(LiveLayoutType liveLayout) {
        // A null layout, or one whose tiny icon is 0, hides the label but keeps its space.
        int drawable = liveLayout == null ? 0 : LiveResourceMapper.getLayoutTinyIcon(liveLayout);
        if (drawable == 0) {
            tvLiveLayout.setVisibility(INVISIBLE);
        } else {
            tvLiveLayout.setVisibility(VISIBLE);
            tvLiveLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    getResources().getDrawable(drawable),
                    null);
            tvLiveLayout.setText(LiveResourceMapper.getLayoutLabel(liveLayout));
        }
    }

    @Override
    public void onLiveLayoutChanged() {
        updateRightButtons(presenter.isFlipAndMenuSelected());
    }

    public boolean isNoAccountState() {
        return displayState == 0;
    }

    @Override
    public boolean isOngoingState() {
        return displayState == 3;
    }

    @Override
    public boolean isIdleState() {
        return displayState == 1;
    }

    @Override
    public void setViewrCount(int viewers) {
        tvViewers.setText(String.valueOf(viewers));
        // The count becomes visible on its first update and stays visible afterwards.
        if (tvViewers.getVisibility() != View.VISIBLE) {
            tvViewers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addReaction(final String event, final String reaction) {
        fbrvReactions.addReaction(event, reaction);
    }

    @Override
    public String getNickName() {
        return tvName.getText().toString();
    }

    @Override
    public void showLiveFinish(String title, int viewers, String username, long duration) {
        tvLiveFinishTitle.setText(title);
        tvLiveFinishUsername.setText(username);
        tvLiveFinishDuration.setText(DurationFormatter.formatClock(duration));

        // A negative viewer count hides the divider and viewer group, so the finish card shows
        // only title, user and duration. A count of 0 or more is shown as a number.
        if (viewers >= 0) {
            vLiveFinishInfoDivider.setVisibility(View.VISIBLE);
            llLiveFinishViewerGroup.setVisibility(View.VISIBLE);
            tvLiveFinishViewer.setText(String.valueOf(viewers));
        } else {
            vLiveFinishInfoDivider.setVisibility(View.GONE);
            llLiveFinishViewerGroup.setVisibility(View.GONE);
        }
        ViewAnimations.fadeIn(vLiveFinish);
    }

    private void hideLiveFinish() {
        ViewAnimations.fadeOut(vLiveFinish);
    }

    public boolean handleBackPressed() {
        // Back closes the finish card first and reports the press as handled. Otherwise it returns
        // false and leaves the press to the caller.
        if (vLiveFinish.getVisibility() == View.VISIBLE) {
            hideLiveFinish();
            return true;
        }
        return false;
    }

    @Override
    public void showPreloadFailInfo(int errorRes, int messageRes) {
        tvLivePreloadFailTitle.setText(errorRes);
        tvLivePreloadFailMessage.setText(messageRes);
    }

    public void saveInstanceState(Bundle outState) {
        String title = etTitle.getText().toString();
        Timber.d("saveInstanceState, title: %1$s", title);
        // Stored under the live_title key that onAttachedToWindow reads, and not trimmed, unlike
        // getLiveTitle. The presenter's own state is added only while a presenter is attached.
        outState.putString("live_title", title);
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    public void setMicOn(boolean micOn) {
        ivLiveMic.setImageResource(micOn ? R.drawable.ic_live_mic_on : R.drawable.ic_live_mic_off);
    }

    @Override
    public void setFlipAndMenuSelected(boolean selected) {
        // The selected state marks the flip button as the menu opener; onClick reads it to decide
        // what a tap does.
        ivRightButtonFlip.setSelected(selected);
        updateRightButtons(selected);
    }

    /**
     * Chooses what the right-hand flipper shows. When menuFlipped is set, picture-in-picture or a
     * device failing isNotSidekick gets the share button, and others get the flip button with the
     * menu icon. When it is not set, a device passing isNotSidekick gets the flip button with
     * either the layout icon (supportsBuild918 and back camera, as in onClick) or the flip-camera
     * icon. Any other device gets the empty placeholder.
     */
    void updateRightButtons(boolean menuFlipped) {
        if (menuFlipped) {
            if (presenter.isPicInPic() || !deviceConfig.isNotSidekick()) {
                vfRightButton.setDisplayedChild(vfRightButton.indexOfChild(ivRightButtonShare));
            } else {
                vfRightButton.setDisplayedChild(vfRightButton.indexOfChild(ivRightButtonFlip));
                ivRightButtonFlip.setImageResource(R.drawable.ic_live_menu);
            }
        } else {
            if (deviceConfig.isNotSidekick()) {
                vfRightButton.setDisplayedChild(vfRightButton.indexOfChild(ivRightButtonFlip));
                if (deviceConfig.supportsBuild918() && presenter.isUsingBackCamera()) {
                    ivRightButtonFlip.setImageResource(presenter.getLayoutMenuIcon());
                } else {
                    ivRightButtonFlip.setImageResource(R.drawable.fr_mustard_flip_camera);
                }
            } else {
                vfRightButton.setDisplayedChild(vfRightButton.indexOfChild(vEmptyButton));
            }
        }
    }

    @Override
    public void hideLiveMenu() {
        // Acts only while the menu is visible, so the other controls' slide-in is not replayed on
        // every call.
        if (vLiveOngoingMenu.getVisibility() == VISIBLE) {
            setLiveMenuVisible(false);
        }
    }

    @Override
    public String getRtmpKey() {
        return etRtmpKey.getText().toString().trim();
    }

    @Override
    public void setSelectedRtmpServer(RtmpServerItem server) {
        if (server == null) {
            tvRtmpTitle.setText(R.string.rtmp_no_server_selected);
            tvRtmpUrl.setText(R.string.rtmp_click_to_select);
        } else {
            tvRtmpTitle.setText(server.getTitle());
            tvRtmpUrl.setText(server.getUrl());
        }
    }

    @Override
    public void setRtmpKey(String key) {
        etRtmpKey.setText(key);
    }

    public boolean isCustomPlatform() {
        // Reads from the presenter, so it needs the view to be attached.
        return presenter.isCustomPlatform();
    }

    @Override
    public void setShareEnabled(boolean enabled) {
        // Disabled share buttons turn half transparent. The finish card's share icon is hidden
        // instead, keeping its space.
        tvBtnLiveShare.setEnabled(enabled);
        tvBtnLiveShare.setAlpha(enabled ? 1.0f : 0.5f);
        ivLiveFinishShare.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);

        ivRightButtonShare.setEnabled(enabled);
        ivRightButtonShare.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void setLiveTime(final Long time) {

    }

    @Override
    public void setLiveRetryingVisible(boolean visible) {
        if (visible) {
            // Fades the retry overlay in or out over 300 ms.
            ViewAnimations.show(rlNetworkRetrying, Techniques.FadeIn, 300);
        } else {
            ViewAnimations.hide(rlNetworkRetrying, Techniques.FadeOut, 300);
        }
    }

    public void handleActivityIntent(Intent intent) {
        if (presenter != null) {
            presenter.onNewIntent(intent);
        }
    }

    /**
     * Lines overlay pieces up with a camera preview centred vertically in this view, where
     * (getHeight() - height) / 2 is the empty band above it. For example, a 1920 px view and a
     * 1440 px preview give a band of 240. The layout label then sits at
     * live_layout_icon_margin_top + 240 and the weak-network banner at 240. Only portrait
     * orientation changes anything.
     */
    public void handlePreviewSizeChanged(final int width, final int height) {
        Timber.d("handlePreviewSizeChanged: %1$dx%2$d", width, height);
        if (getHeight() > 0) {
            Configuration configuration = getContext().getResources().getConfiguration();

            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                FrameLayout.LayoutParams params = (LayoutParams) tvLiveLayout.getLayoutParams();
                int topMargin = getResources().getDimensionPixelSize(R.dimen.live_layout_icon_margin_top);
                int top = topMargin + (getHeight() - height) / 2;
                int fixTop = getResources().getDimensionPixelSize(R.dimen.live_layout_icon_margin_top_min);
                // If the label would sit above live_layout_icon_margin_top_min, it is clamped
                // there and moved to the title's start margin instead of its own.
                if (top < fixTop) {
                    top = fixTop;
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.live_ongoing_title_margin_start);
                } else {
                    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.live_layout_icon_margin_start);
                }
                params.topMargin = top;
                tvLiveLayout.setLayoutParams(params);

                params = (LayoutParams) flNetWeakRetrying.getLayoutParams();
                params.topMargin = (getHeight() - height) / 2;
                flNetWeakRetrying.setLayoutParams(params);

                // The idle rows start at the preview's top edge, below the title bar that
                // CameraActivity puts just above the preview, and never above their own padding.
                vLiveIdle.setPadding(vLiveIdle.getPaddingLeft(), Math.max(getResources().getDimensionPixelSize(R.dimen.live_idle_padding_top),
                        (getHeight() - height) / 2), vLiveIdle.getPaddingRight(), vLiveIdle.getPaddingBottom());
            }
        } else {
            // Before the first layout the height is 0 and every offset would be wrong, so the call
            // is retried from a global layout listener. Passes with height 0 leave the listener
            // registered; it removes itself after the first pass with a real height.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getHeight() > 0) {
                        handlePreviewSizeChanged(width, height);
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }
}
