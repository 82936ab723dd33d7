/*
 * Shows a bottom popup that lists the device's Wi-Fi networks, asks for passwords, and walks the
 * user through joining the device's own hotspot in fast-transfer or guest mode. The window
 * implements NetworkView, so NetworkPresenter pushes the network list, status changes, hotspot
 * events and connect results back into it, while AplistAdapter reports row taps through
 * onAplistAction. One ViewFlipper holds the pages (list, password input, connecting, establishing,
 * fast-transfer mode); switchView records the page on screen in currentView, and the dismiss
 * listener reads it to decide whether the device hotspot must be turned off. Calls follow a fixed
 * order: construct once, call show() for each display, have the host forward onActivityResult, and
 * call destroy() last.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.CheckableImageButton;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.KeyboardUtils;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.bean.LastConnectedWifi;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.HotspotManager;
import com.alvavia.fr.app.ui.mustard.base.lib.SpannableColorHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.ui.PullToRefreshPinnedHeaderListView;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.fasttransfer.ConnectDeviceApActivity;
import com.alvavia.fr.app.ui.mustard.network.adapter.AplistAdapter;
import com.alvavia.fr.app.ui.mustard.network.listener.WifiSelectionListener;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiListItem;


import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

import timber.log.Timber;
/**
 * The anchor view's context is cast to Activity in several places (hiding the keyboard, opening
 * tether settings, starting ConnectDeviceApActivity), so the window must be created with a view
 * that lives in an Activity.
 */
public class AplistWindow
        implements AplistAdapter.AplistActionListener, NetworkView, PullToRefreshBase.OnRefreshListener {

    private PopupWindow popupWindow;
    @Bind(R.id.listView)
    PullToRefreshPinnedHeaderListView listView;
    @Bind(R.id.llListView)
    LinearLayout llListView;
    @Bind(R.id.llInput)
    LinearLayout llInput;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.llPwd)
    LinearLayout llPwd;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tvConnect)
    TextView tvConnect;
    @Bind(R.id.passwordToggle)
    CheckableImageButton passwordToggle;
    @Bind(R.id.rlConnecting)
    RelativeLayout rlConnecting;
    @Bind(R.id.tvConnectingStatus)
    TextView tvConnectingStatus;
    @Bind(R.id.tvDeviceApSSID)
    TextView tvDeviceApSSID;
    @Bind(R.id.tvDeviceApSSIDEstablish)
    TextView tvDeviceApSSIDEstablish;
    @Bind(R.id.rlFastTransferMode)
    RelativeLayout rlFastTransferMode;
    @Bind(R.id.flApListWindowView)
    ViewFlipper flApListWindowView;
    /**
     * currentView stays null until the first page switch, so that first switch is never animated.
     */
    private View currentView;
    private Context context;

    @Bind(R.id.tvApConnectedAp)
    TextView tvApConnectedAp;

    @Bind(R.id.tvEstabishGuide)
    TextView tvEstabishGuide;

    @Bind(R.id.tvEstablishStatus)
    TextView tvEstablishStatus;

    @Bind(R.id.tvBtnConnect)
    TextView tvBtnConnect;
    @Bind(R.id.rlEstablishing)
    View rlEstablishing;
    /**
     * A single Runnable instance is kept so that removeCallbacks in the dismiss listener can
     * cancel any exit that was posted with a delay.
     */
    private Runnable exitRunnable = () -> exit();

    @Bind(R.id.btnConnectDeviceAp)
    View btnConnectDeviceAp;

    @Bind(R.id.tvMode)
    TextView tvMode;
    @Bind(R.id.tvDisconnectTip)
    TextView tvDisconnectTip;
    @Bind(R.id.ivApIcon)
    ImageView ivApIcon;
    /**
     * fastTransferShown is reset to false in show() and set to true after the first fast-transfer
     * state callback, which tells the first reported state apart from later changes.
     */
    private boolean fastTransferShown = false;
    private Subscription subscription;
    private View anchorView;
    private NetworkPresenter networkPresenter;
    /**
     * wifiOn holds the last known Wi-Fi state; onStatusUpdated compares it with a fresh value and
     * reacts only when the two differ.
     */
    private boolean wifiOn;

    private AplistAdapter aplistAdapter;

    private WifiSelectionListener wifiSelectionListener;
    private WriteSettingsListener writeSettingsListener;
    /**
     * pendingItem is the network waiting for a password; submitPassword does nothing while it is
     * null.
     */
    private WiFiListItem pendingItem;
    private ConfirmDialog disconnectDialog;
    private ConfirmDialog disableFastTransferDialog;
    private ConfirmDialog forgetDialog;
    private HotspotManager hotspotManager;
    private ToastHelper toastHelper;
    /**
     * connected holds the result of the last connect attempt and is passed to setSelectionCleared
     * when a selection is finished.
     */
    private boolean connected;
    /**
     * guestMode is read once in the constructor and decides, for the whole life of the window,
     * which connecting page, status text and hotspot behaviour are used.
     */
    private final boolean guestMode;
    private VpnDialog vpnDialog;
    private FRMultiTextClientManager textClientManager;
    private DevicePreference devicePreference;
    private Handler mainHandler;

    /**
     * ButterKnife.bind must run before any view field is touched. initListView comes last because
     * it calls networkPresenter, which is created only just before it.
     */
    public AplistWindow(View anchorView, WriteSettingsListener writeSettingsListener) {
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        this.writeSettingsListener = writeSettingsListener;
        this.hotspotManager = new HotspotManager(context);

        App.AppRootComponent component = App.getAppComponent(context);
        toastHelper = component.getToastHelper();
        textClientManager = component.getMultiTextClientManager();
        devicePreference = component.getDevicePreference();
        guestMode = component.getMultiTextClientManager().isGuestMode();
        mainHandler = new Handler(Looper.getMainLooper());

        View contentView = View.inflate(context, R.layout.fr_mustard_aplist_window, null);
        ButterKnife.bind(this, contentView);
        // Both status lines start hidden; later setConnectingStatus only changes their text.
        tvConnectingStatus.setVisibility(View.GONE);
        tvEstablishStatus.setVisibility(View.GONE);

        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // Page heights are scaled against a reference screen height of 667
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Multiplying before dividing keeps integer precision. For example, in portrait with a
        // height of 1334 px, the establishing page gets 463*1334/667 = 926 px.
        int establishRlHeight = (isPortrait ? 463 : 650) * screenHeight / 667;
        int listViewHeight = (isPortrait ? 463 : 550) * screenHeight / 667;
        llListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listViewHeight));
        llInput.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listViewHeight));
        rlEstablishing.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, establishRlHeight));
        // The connecting page reuses the fast-transfer page height. For example, in landscape with
        // a height of 750 px, this gives 400*750/667 = 449 px after integer division.
        int rlFastTransferModeHeight = (isPortrait ? 263 : 400) * screenHeight / 667;
        rlConnecting.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rlFastTransferModeHeight));
        rlFastTransferMode.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rlFastTransferModeHeight));

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is needed on older platform versions for outside touches to
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The input method is allowed, and the window resizes, so the password field stays visible
        // when the keyboard opens.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
        // The dismiss listener runs on every close, whether from dismiss() or an outside touch. It
        // stops the refresh spinner, drops the fast-transfer subscription, and cancels any pending
        // delayed exit so that it cannot close a later show.
        popupWindow.setOnDismissListener(() -> {
            com.alvavia.fr.app.cmpts.gesture.ViewUtils.hideKeyboard((Activity) context, etPwd);
            listView.onRefreshComplete();
            RxUtils.unsubscribeQuietly(subscription);
            // Closing the window while on either hotspot page (connecting or establishing) turns
            // off the device hotspot that those pages requested.
            boolean needDisconnect = (currentView == rlConnecting || currentView == rlEstablishing);
            if (needDisconnect) {
                networkPresenter.disableDeviceAp();
            }
            mainHandler.removeCallbacks(exitRunnable);
        });

        // The dismiss listener above refers to networkPresenter, but only when it runs, by which
        // time this assignment has already happened.
        networkPresenter = new NetworkPresenter(component.getMultiTextClientManager(), component.getDeviceStateManager(),
                component.getDevicePreference(), component.getDeviceFeatureSupport(), hotspotManager);
        networkPresenter.setView(this);

        initListView();
    }

    private void initListView() {
        aplistAdapter = new AplistAdapter(context);
        aplistAdapter.setActionListener(this);
        // Only pulling down from the top starts a refresh, and that pull arrives in onRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.getRefreshableView().setPinHeaders(false);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setAdapter(aplistAdapter);
        progressBar.setVisibility(View.INVISIBLE);
        tvConnect.setEnabled(true);
        etPwd.setEnabled(true);
        passwordToggle.setVisibility(View.VISIBLE);

        llInput.setVisibility(View.INVISIBLE);
        llListView.setVisibility(View.VISIBLE);
        rlConnecting.setVisibility(View.INVISIBLE);
        rlEstablishing.setVisibility(View.INVISIBLE);
        networkPresenter.subscribeStatus();
        networkPresenter.observeDeviceStatus();
        // Pressing Done on the keyboard submits the password just like tvConnect. Returning false
        // leaves the editor's default Done handling in place.
        etPwd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPassword();
            }
            return false;
        });
    }

    public void show() {
        show(false);
    }

    /**
     * useRxWifiManager only affects which page the first fast-transfer callback picks when fast
     * transfer is off.
     */
    public void show(boolean useRxWifiManager) {
        wifiOn = networkPresenter.isWifiOn();
        // The previous list is cleared so that stale networks are not shown while a new list
        // loads.
        aplistAdapter.setWifiList((List<WiFiListItem>) null);
        boolean isDeviceInApMode = networkPresenter.isDeviceInApMode();
        // If Wi-Fi is off and the device is not in hotspot mode, Wi-Fi is turned on first;
        // onWifiToggled then refreshes once it reports success.
        if (wifiOn || isDeviceInApMode) {
            onRefresh(listView);
        } else {
            networkPresenter.toggleWifi(true);
        }

        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        BaseFunc.dimBehind(popupWindow);
        // The flag is reset before subscribing so that the first callback of this show counts as
        // the initial state.
        fastTransferShown = false;
        subscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFastTransferState(FastTransferState fastTransferState) {
                super.onFastTransferState(fastTransferState);
                Timber.d("onMustardFastTransferMode: %1$s", fastTransferState);
                // While establishing or on, the fast-transfer page is shown. If this is a later
                // change and another page was visible, the window also closes itself after 1500
                // ms.
                if (fastTransferState == FastTransferState.ESTABLISHING || fastTransferState == FastTransferState.ON) {
                    if (fastTransferShown && currentView != rlFastTransferMode) {
                        mainHandler.postDelayed(exitRunnable, 1500);
                    }
                    switchTo(rlFastTransferMode);
                } else if (fastTransferShown || (!useRxWifiManager && !networkPresenter.isDeviceInApMode())) {
                    switchTo(llListView);
                } else {
                    showConnectingState();
                }
                fastTransferShown = true;
            }
        });
    }

    @Override
    public void onWifiToggled(boolean success, boolean on) {
        Timber.d("onTurnWifiResult, responsed: %1$s, on: %2$s", success, on);
        // The list is refreshed only when the toggle both succeeded and left Wi-Fi on.
        if (on && success) {
            onRefresh(listView);
        }
    }

    @Override
    public void onWifiForgotten(String ssid, boolean result) {
        // The list is refreshed whether or not forgetting succeeded, so it always shows the
        // device's current saved state.
        onRefresh(listView);
    }

    @Override
    public void showWifiList(List<WiFiListItem> list) {
        aplistAdapter.setWifiList(list);
        listView.onRefreshComplete();
        // This clears the header flag that loadWifiList set when the request started.
        aplistAdapter.setHeaderChecked(false);
    }

    @Override
    public void onStatusUpdated(FrontRowStatus status) {
        boolean newWifiOn = networkPresenter.isWifiOn();
        if (newWifiOn != wifiOn) {
            wifiOn = newWifiOn;
            // Connect actions are turned back on here after onHeaderToggled disabled them while
            // the toggle was in progress.
            aplistAdapter.setConnectEnabled(true);
            if (!wifiOn) {
                aplistAdapter.setWifiList((List<WiFiListItem>) null);
            } else {
                onRefresh(listView);
            }
        }

        // Once there is no selected SSID, or the device reports a Wi-Fi connection, a selected row
        // is finished: it is cleared using the last result and the window closes after 1000 ms.
        if (TextUtils.isEmpty(getSelectedSsid()) || BaseDeviceBean.isWifiConnected(status)) {
            if (aplistAdapter.hasSelectedItem()) {
                aplistAdapter.setSelectionCleared(connected);
                mainHandler.postDelayed(exitRunnable, 1000);
            }
        }
        aplistAdapter.setStatus(status);
    }

    @Override
    public void showHotspotInfo(String ssid, String password) {
        handleDeviceApPrepared(ssid, password);
    }

    @Override
    public void showHotspotError() {
        // On failure the error is shown on the page and as a toast, and then the flow returns to
        // the list with the hotspot disabled.
        String content = context.getString(R.string.aplist_create_device_wifi_failed, DeviceResources.getCurrentModelName(getContext()));
        setConnectingStatus(content);
        toastHelper.showToast(content);
        disconnectFastTransfer();
    }

    @Override
    public void showHotspotCreated(String hotspotName, String ssid, String psk) {
        setConnectingStatus(hotspotName);
        showApGuide(ssid, psk);
    }

    @Override
    public void showHotspotReady() {
        // Guest mode has no connect button label to update.
        if (guestMode) {
            return;
        }
        tvBtnConnect.setText(getContext().getString(R.string.aplist_creating_wifi, DeviceResources.getCurrentModelName(getContext())));
    }

    @Override
    public void onWifiConnectResult(boolean isSetDefaultWifi, WiFiListItem item, String password, NetworkModel.WiFiConnectResult result) {
        // These lines undo the locking that submitPassword did, whatever the result is.
        progressBar.setVisibility(View.INVISIBLE);
        tvConnect.setEnabled(true);
        etPwd.setEnabled(true);
        passwordToggle.setVisibility(View.VISIBLE);
        // The value stored here is used by onStatusUpdated when it later clears the selection.
        connected = (result == NetworkModel.WiFiConnectResult.SUCCESS);
        if (!connected) {
            aplistAdapter.setSelectionCleared(false);
        }
        if (wifiSelectionListener != null) {
            wifiSelectionListener.onSwitchChanged(result == NetworkModel.WiFiConnectResult.SUCCESS);
        }
        switch (result) {
            case SUCCESS:
                tvTips.setText("");
                etPwd.getText().clear();
                switchTo(llListView);
                // Remembers the network together with its password only after a successful
                // connection.
                App.getAppComponent(context).getDevicePreference().setLastConnectedWifi(new LastConnectedWifi(item, password));
                break;
            case TIME_OUT:
                // On timeout the input page stays open with the tip, so the user can try again.
                tvTips.setText(R.string.fr_mustard_tips_password_error_timeout);
                toastHelper.showToastRes(R.string.fr_mustard_tips_password_error_timeout);
                break;
            case WRONG_PASSWORD:
                toastHelper.showToastRes(R.string.fr_mustard_tips_password_error);
                // showPasswordInput clears the field and the tip and shows the input page again
                // for the same network.
                showPasswordInput(item);
                break;
            case UNKNOW:
                String errorMessage = context.getString(R.string.fr_mustard_tips_password_error_unknow_wifi, item.ssid);
                tvTips.setText(errorMessage);
                toastHelper.showToast(errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * This uses the phone's hotspot configuration that onRefresh cached in the adapter. If there
     * is no configuration, or saving it fails, the system tether settings are opened with a toast.
     */
    private void connectWithConfiguration() {
        WifiConfiguration hotspotConfig = aplistAdapter.getHotspotConfig();
        TraceLog.logInfo("Plucky", "WifiConfiguration onItemClick:%s",
                WifiManagerWrapper.describe(hotspotConfig));
        if (hotspotConfig != null) {
            WiFiListItem hotspotItem = aplistAdapter.getHotspotItem();
            // A null or empty pre-shared key becomes "", so an open hotspot is passed with an
            // empty password.
            String configPassword = TextUtils.isEmpty(hotspotConfig.preSharedKey) ? "" : hotspotConfig.preSharedKey;
            if (hotspotManager.isHotspotEnabled()) {
                // When the hotspot is already on, connectItem selects the row itself (selectNow
                // true).
                connectItem(hotspotItem, configPassword, true, true);
            } else {
                // When the hotspot is off, the row is selected first and the configuration is
                // saved; the connect call then runs with selectNow false so the row is not
                // selected twice.
                selectItem(hotspotItem);
                hotspotManager.saveApConfig(hotspotConfig)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> connectItem(hotspotItem, configPassword, true, false),
                                throwable -> {
                                    BaseFunc.openTetherSettings((Activity) context, 0);
                                    toastHelper.showToastRes(R.string.fr_mustard_tips_hotspot_exception);
                                });
            }
        } else {
            BaseFunc.openTetherSettings((Activity) context, 0);
            toastHelper.showToastRes(R.string.fr_mustard_tips_hotspot_exception);
        }
    }

    @TargetApi(23)
    public void connectWhenWritable() {
        if (Settings.System.canWrite(getContext())) {
            connectWithConfiguration();
        }
    }

    @Override
    public void onAplistAction(int what, WiFiListItem item) {
        // Every action needs a row item, so a null item is ignored.
        if (item == null) {
            return;
        }
        if (what == 17) {
            // connect to the item
            if (BaseFunc.isTrue(item.isSaved) || item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS) {
                connectItem(item, "", false, true);
            } else {
                showPasswordInput(item);
            }
        } else if (what == 18) {
            // use the phone's hotspot configuration
            if (SdkVersion.isMarshmallowOrLater()) {
                boolean canWrite = Settings.System.canWrite(getContext());
                if (canWrite) {
                    connectWithConfiguration();
                } else {
                    writeSettingsListener.needWriteSettingsPermission();
                }
            } else {
                connectWithConfiguration();
            }
        } else if (what == 16) {
            // forget the network
            if (!TextUtils.isEmpty(item.ssid)) {
                showForgetDialog(item.ssid);
            }
        } else if (what == 19) {
            // fast transfer
            if (App.getAppComponent(getContext()).getWifiManagerWrapper().isVpnActive()) {
                showVpnDialog();
            } else {
                showConnectingState();
            }
        }
    }

    private void showVpnDialog() {
        // The VPN dialog is created on first use and reused afterwards.
        if (vpnDialog == null) {
            vpnDialog = new VpnDialog(getContext());
        }
        vpnDialog.showError(true);
    }

    private void showPasswordInput(WiFiListItem item) {
        // pendingItem is stored before the page switch, so a submit from the new page always knows
        // which network it is for.
        pendingItem = item;
        String message = String.format(context.getString(R.string.fr_mustard_fmt_enter_pwd), item.ssid);
        tvTitle.setText(message);
        tvTips.setText("");
        etPwd.getText().clear();
        switchTo(llInput);
    }

    private void showConnectingState() {
        showConnectingPage();
        showDeviceApInfo();
    }

    private void showConnectingPage() {
        // rlConnecting and rlEstablishing are the two pages whose dismissal turns the device
        // hotspot off.
        if (guestMode) {
            switchTo(rlConnecting);
        } else {
            switchTo(rlEstablishing);
        }
    }

    private void showDeviceApInfo() {
        // If the device hotspot is already on, its credentials are shown at once. Otherwise
        // creation is requested and the connect button stays disabled until showHotspotInfo
        // re-enables it through handleDeviceApPrepared.
        if (networkPresenter.isDeviceInApMode()) {
            String hotspotSSID = networkPresenter.getWifiSsid();
            String hotspotPwd = networkPresenter.getApPassword();
            showApGuide(hotspotSSID, hotspotPwd);
            handleDeviceApPrepared(hotspotSSID, hotspotPwd);
        } else {
            networkPresenter.enableDeviceAp();
            btnConnectDeviceAp.setEnabled(false);
        }
    }

    /**
     * Guest mode only shows the SSID. Otherwise the guide text includes both SSID and password,
     * and each is highlighted in blue wherever it occurs.
     */
    private void showApGuide(String ssid, String password) {
        if (guestMode) {
            tvDeviceApSSID.setText(ssid);
        } else {
            String apGuideText = context.getString(R.string.aplist_fast_transfer_guide, ssid, password);
            SpannableString spannableString = new SpannableString(apGuideText);
            SpannableColorHelper.highlightText(spannableString, ssid, context.getResources().getColor(R.color.aplist_wifi_info_blue));
            SpannableColorHelper.highlightText(spannableString, password, context.getResources().getColor(R.color.aplist_wifi_info_blue));
            tvEstabishGuide.setText(spannableString);
            tvDeviceApSSIDEstablish.setText(ssid);
        }
    }

    private void handleDeviceApPrepared(String ssid, String password) {
        // In guest mode the phone tries to join the device hotspot itself. If that fails while the
        // window is still showing, the manual connect screen opens. The permission flag is only
        // logged.
        if (guestMode) {
            boolean isChangeWifiPermissionGranted = App.getAppComponent(context).getPermissionChecker().hasPermission("android.permission.CHANGE_WIFI_STATE");
            Timber.d("handleDeviceApPrepared, ssid: %1$s, pwd: %2$s, isChangeWifiPermissionGranted: %3$s", ssid, password, isChangeWifiPermissionGranted);
            setConnectingStatus("Connecting to " + ssid);
            hotspotManager.connectAp(ssid, password, (apConnected -> {
                Timber.d("connectAp result: %1$s", apConnected);
                if (!apConnected && isShowing()) {
                    showManualConnectDialog(ssid, password);
                }
            }));
        } else {
            // In non-guest mode this re-enables the button that showDeviceApInfo disabled while
            // the hotspot was being created.
            tvBtnConnect.setText(R.string.aplist_connect_now);
            btnConnectDeviceAp.setEnabled(true);
        }
    }

    /**
     * The status goes to the text view on whichever page matches the mode.
     */
    private void setConnectingStatus(String status) {
        if (guestMode) {
            tvConnectingStatus.setText(status);
        } else {
            tvEstablishStatus.setText(status);
        }
    }

    /**
     * This starts ConnectDeviceApActivity for a result instead of showing a dialog; the result
     * comes back through onActivityResult, matched by REQUEST_CODE.
     */
    public void showManualConnectDialog(String ssid, String password) {
        Timber.d("FTMDisconnect>> showMannuallyConnectDeviceApDialog");
        ConnectDeviceApActivity.start(((Activity) getContext()), ssid, password, REQUEST_CODE);
    }

    /**
     * The phone's Wi-Fi is turned on and the system Wi-Fi settings are opened, so the user joins
     * the device hotspot there.
     */
    private void enableWifiAndOpenSettings() {
        App.getAppComponent(context).getWifiManagerWrapper().setWifiEnabled(true);
        BaseFunc.openWifiSettings(context, 0);
    }

    /**
     * This path is used by the hotspot error, by OK in the fast-transfer dialog, and by a
     * cancelled manual connect screen.
     */
    private void disconnectFastTransfer() {
        Timber.d("FTMDisconnect>> disableDeviceApAndGoback");
        networkPresenter.disableDeviceAp();
        switchTo(llListView);
    }

    @OnClick({
            R.id.tvCancel, R.id.passwordToggle, R.id.btnApCancel, R.id.tvBtnApDisconnect, R.id.tvTitle,
            R.id.tvConnect,
            R.id.btnConnectDeviceAp, R.id.btnCancel, R.id.tvEstablishTitle, R.id.tvApTitle
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConnectDeviceAp:
                enableWifiAndOpenSettings();
                break;
            case R.id.passwordToggle:
                // The cursor position is saved because changing the transformation method resets
                // the selection.
                int start = etPwd.getSelectionEnd();
                // Checked means the password is shown as plain text: tapping while checked masks
                // it again and unchecks the button, and tapping while unchecked does the opposite.
                if (passwordToggle.isChecked()) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(null);
                }
                passwordToggle.setChecked(!passwordToggle.isChecked());
                etPwd.setSelection(start);
                break;
            case R.id.btnApCancel:
            case R.id.tvApTitle:
            case R.id.tvEstablishTitle:
                // The page switch happens before the hotspot is disabled. Because currentView is
                // then the list, a later dismiss will not disable the hotspot a second time.
                switchTo(llListView);
                networkPresenter.disableDeviceAp();
                break;
            case R.id.tvBtnApDisconnect:
                // isTcpFirst chooses the same mode that switchView uses for the page's labels:
                // when it is true, the general disconnect dialog is used; otherwise the
                // fast-transfer dialog is used.
                if (textClientManager.isTcpFirst()) {
                    showDisconnectDialog();
                } else {
                    showDisconnectFastTransferDialog();
                }
                break;
            case R.id.tvTitle:
                // From the password page, the title goes back to the list and leaves pendingItem
                // as it is.
                switchTo(llListView);
                break;
            case R.id.tvCancel:
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.tvConnect:
                submitPassword();
                break;
            default:
                break;
        }
    }

    private void showDisconnectDialog() {
        // The message is recomputed on every show because the paired device can change, while the
        // dialog itself is created only once.
        ItemRecord boundDevice = devicePreference.getPairedDevice();
        // Without a bound device or name, the generic message is used.
        String description = boundDevice != null ? boundDevice.getName() : null;
        String message;
        if (TextUtils.isEmpty(description)) {
            message = getContext().getString(R.string.setting_disconnect_message);
        } else {
            message = getContext().getString(R.string.setting_disconnect_message_template, description);
        }

        if (disconnectDialog == null) {
            disconnectDialog = new ConfirmDialog(context);
            disconnectDialog.setTitle(context.getString(R.string.setting_disconnect_title));
            // OK posts a NameHolder event on the app event bus and then closes this window.
            disconnectDialog.setOkButton(context.getString(android.R.string.ok), () -> {
                App.AppRootComponent appRootComponent = App.getAppComponent(context);
                appRootComponent.getEventBus().post(new NameHolder("Disconnect from aplist"));
                dismiss();
            });
            disconnectDialog.setCancelButton(context.getString(android.R.string.cancel), null);
        }
        disconnectDialog.setMessage(message);
        disconnectDialog.show();
    }

    private void showDisconnectFastTransferDialog() {
        if (disableFastTransferDialog == null) {
            disableFastTransferDialog = new ConfirmDialog(context);
            disableFastTransferDialog.setTitle(context.getString(R.string.aplist_disconnect_fast_transfer));
            disableFastTransferDialog.setOkButton(context.getString(android.R.string.ok), () -> disconnectFastTransfer());
            disableFastTransferDialog.setCancelButton(context.getString(android.R.string.cancel), null);
            disableFastTransferDialog.setMessage(null);
        }
        disableFastTransferDialog.show();
    }

    public void setWifiSelectionListener(WifiSelectionListener listener) {
        wifiSelectionListener = listener;
    }

    private void selectItem(WiFiListItem item) {
        // The list scrolls to the top before marking the row as selected.
        listView.getRefreshableView().smoothScrollToPosition(0);
        aplistAdapter.setSelectedItem(item);
    }

    private void connectItem(WiFiListItem item, String password, boolean finalPasswordInput, boolean selectNow) {
        boolean wifiEnabled = BaseFunc.isWifiEnabled(context);
        boolean hotspotEnabled = hotspotManager.isHotspotEnabled();
        // Example: a password submit (finalPasswordInput false) while the phone's Wi-Fi is off and
        // its hotspot is on also calls hotspotManager.connectAp before asking the presenter to
        // connect.
        boolean hotspotMode = !finalPasswordInput && !wifiEnabled && hotspotEnabled;
        if (hotspotMode) {
            hotspotManager.connectAp(item.ssid, password);
        }
        if (selectNow) {
            selectItem(item);
        }
        networkPresenter.connectWifi(item, password, finalPasswordInput);
        if (wifiSelectionListener != null) {
            wifiSelectionListener.onWifiSelected(item);
        }
    }

    private void showForgetDialog(String ssid) {
        // A new dialog is built for each call. Its OK button calls forgetWifi, and the result
        // returns through onWifiForgotten, which refreshes the list.
        forgetDialog = new ConfirmDialog(context);
        forgetDialog.setTitle(context.getString(R.string.aplist_forget_template, ssid));
        forgetDialog.setOkButton(context.getString(android.R.string.ok), () -> networkPresenter.forgetWifi(ssid));
        forgetDialog.setCancelButton(context.getString(android.R.string.cancel), null);
        forgetDialog.setMessage(null);
        forgetDialog.show();
    }

    private void submitPassword() {
        tvTips.setText("");
        if (pendingItem == null) {
            return;
        }
        int len = etPwd.length();
        // Passwords shorter than 8 characters are rejected on the spot. For example, 7 characters
        // shakes the field for 400 ms and shows the short-password tip, while 8 characters goes on
        // to connect.
        if (len < 8) {
            YoYo.with(Techniques.Shake).duration(400).playOn(llPwd);
            tvTips.setText(R.string.fr_mustard_tips_password_short);
            return;
        }
        // The input controls stay locked until onWifiConnectResult unlocks them.
        progressBar.setVisibility(View.VISIBLE);
        tvConnect.setEnabled(false);
        etPwd.setEnabled(false);
        passwordToggle.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(context, etPwd);
        connectItem(pendingItem, etPwd.getText().toString(), false, true);
    }

    public void dismiss() {
        com.alvavia.fr.app.cmpts.gesture.ViewUtils.hideKeyboard((Activity) context, etPwd);
        popupWindow.dismiss();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        Timber.d("onRefresh, device wifi on: %1$s", networkPresenter.isWifiOn());
        // Only before Oreo is the phone's hotspot configuration fetched into the adapter, where
        // connectWithConfiguration later reads it. A fetch error is only logged.
        if (SdkVersion.isBeforeOreo()) {
            hotspotManager.getApConfigObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(configuration -> aplistAdapter.setHotspotConfig(configuration),
                            throwable -> TraceLog.logDebug("Plucky", "getOrCreateHotspot:%s", throwable.getMessage()));
        } else {
            Timber.w("Hotspot auto configuration is not supported on Oreo or later");
        }
        if (wifiOn) {
            loadWifiList();
        } else {
            // With Wi-Fi off there is nothing to load, so the refresh ends at once.
            listView.onRefreshComplete();
            aplistAdapter.setHeaderChecked(false);
        }
    }

    private void loadWifiList() {
        networkPresenter.subscribeStatus();
        // The header flag set here is cleared again by showWifiList when the list arrives.
        aplistAdapter.setHeaderChecked(true);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void exit() {
        // exit() is safe to call even when the window is not showing; this covers exits posted
        // with a delay that fire after a manual close.
        if (isShowing()) {
            dismiss();
        }
    }

    public void destroy() {
        networkPresenter.detachView();
        aplistAdapter.unregisterPrefListener();
        // After destroy, popupWindow is null, so isShowing returns false and exit does nothing;
        // show and dismiss must not be called after this.
        popupWindow = null;
        RxUtils.unsubscribeQuietly(subscription);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onHeaderToggled(boolean checked) {
        // A checked header turns Wi-Fi off, and connect actions stay disabled until
        // onStatusUpdated sees the Wi-Fi state change.
        networkPresenter.toggleWifi(!checked);
        aplistAdapter.setConnectEnabled(false);
    }

    public boolean hasSelectedItem() {
        return aplistAdapter.hasSelectedItem();
    }

    public String getSelectedSsid() {
        return aplistAdapter.getSelectedSsid();
    }

    private void switchView(View view, boolean smooth) {
        // Switching to the page already on screen does nothing, so the fast-transfer labels are
        // not refilled.
        if (currentView == view) {
            return;
        }
        int index = flApListWindowView.indexOfChild(view);
        // The first switch, or a switch that is not smooth, happens without animation. Otherwise a
        // target with a higher child index slides in from the right and a lower one slides in from
        // the left.
        if (currentView == null || !smooth) {
            flApListWindowView.setInAnimation(null);
            flApListWindowView.setOutAnimation(null);
        } else {
            int currentIndex = flApListWindowView.indexOfChild(currentView);
            if (index > currentIndex) {
                flApListWindowView.setInAnimation(context, R.anim.aplist_in_from_right);
                flApListWindowView.setOutAnimation(context, R.anim.aplist_out_to_left);
            } else {
                flApListWindowView.setInAnimation(context, R.anim.aplist_in_from_left);
                flApListWindowView.setOutAnimation(context, R.anim.aplist_out_to_right);
            }
        }
        flApListWindowView.setDisplayedChild(index);
        currentView = view;

        // The fast-transfer page's icon, mode name and disconnect hint follow isTcpFirst, and it
        // shows the SSID that the device is connected to.
        if (view == rlFastTransferMode) {
            boolean tcpFirst = textClientManager.isTcpFirst();
            ivApIcon.setImageResource(tcpFirst ? R.drawable.ic_aplist_guest_mode : R.drawable.ic_fast_transfer);
            tvMode.setText(tcpFirst ? R.string.guest_mode : R.string.aplist_fast_transfer_mode);
            tvApConnectedAp.setText(App.getAppComponent(context).getDeviceStateManager().getDeviceState().getDeviceWifiSsid());
            tvDisconnectTip.setText(tcpFirst ? R.string.aplist_guest_mode_disconnect_guide : R.string.aplist_fast_transfer_disconnect_guide);
        }
    }

    private void switchTo(View view) {
        switchView(view, true);
    }

    /**
     * This passes the call straight to hotspotManager with the caller's callback.
     */
    public void connectAp(String ssid, String password, HotspotManager.ConnectCallback callback) {
        hotspotManager.connectAp(ssid, password, callback);
    }

    /**
     * Passed to ConnectDeviceApActivity.start and checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 9294;

    /**
     * The host activity must forward its results here. Only a cancelled manual connect screen
     * matters: it disables the device hotspot and returns to the list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("FTMDisconnect>> onActivityResult, requestCode: %1$d, resultCode: %2$d", requestCode, resultCode);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                disconnectFastTransfer();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }
}
