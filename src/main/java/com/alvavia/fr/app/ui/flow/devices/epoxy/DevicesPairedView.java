/*
 * Implements one swipeable row for a paired device, with a pull-out menu (delete, rename, wifi)
 * and an inline rename editor inflated from a view stub. A mode field tracks whether the row is
 * idle, showing its menu, renaming, or waiting for a rename to be saved. While the menu or editor
 * is active, the row installs interceptCallback on the host given to setInterceptLayout, so a
 * touch elsewhere closes the menu or cancels the rename. User actions go out through a
 * PairedCallback, and the owner answers a submitted rename with restoreName or handleRenameError.
 * initSwipeListener must run before any method touches the bound views.
 */
package com.alvavia.fr.app.ui.flow.devices.epoxy;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.FRSwipeLayout;
import com.alvavia.fr.app.ui.base.KeyboardUtils;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.base.intercept.InterceptCallback;
import com.alvavia.fr.app.ui.base.intercept.InterceptHost;
import com.alvavia.fr.app.ui.flow.devices.BatteryStatusView;
import com.alvavia.fr.app.ui.flow.devices.RenameRetryException;
import com.alvavia.fr.common.util.ViewHitTest;
import com.alvavia.fr.models.FrontRowStatus;

public class DevicesPairedView extends FRSwipeLayout {
    private static final String TAG = "DevicesPairedView";

    /**
     * onTextChanged reports onNameLimit whenever the edited name is exactly this many characters
     * long.
     */
    private static final int MAX_LENGTH = 15;

    @Bind(R.id.tvName) TextView tvName;
    @Bind(R.id.slLayout) SwipeLayout slLayout;
    @Bind(R.id.tvDelete) ImageView tvDelete;
    @Bind(R.id.tvRename) ImageView tvRename;

    @Bind(R.id.tvWifi) ImageView tvWifi;

    @Bind(R.id.vStatus) View vStatus;
    @Bind(R.id.rlContent) View rlContent;

    @Bind(R.id.llMenu) View llMenu;

    @Bind(R.id.tvAddress) TextView tvAddress;
    @Bind(R.id.ivIcon) ImageView ivIcon;

    @Bind(R.id.bsBattery) BatteryStatusView bsBattery;
    @Bind(R.id.ivWiFi) ImageView ivWiFi;
    /**
     * Holds the last device status, so that showNormalMode can redraw battery and wifi after a
     * rename has hidden them.
     */
    private FrontRowStatus frontRowStatus;

    /**
     * nameEdit, submitView and progressBar are set only by the stub's inflate listener, so they
     * stay null until the stub is first shown.
     */
    ViewStubHolder renameViewStub;
    EditText nameEdit;
    ImageView submitView;
    ProgressBar progressBar;

    // Touch handling modes
    private static final int HANDLE_FREE = 0;
    private static final int HANDLE_MENU = 1;
    private static final int HANDLE_RENAMING = 2;
    private static final int HANDLE_RENAME_SUBMITTING = 3;

    /**
     * The current touch-handling mode; it decides whether clicks and long clicks are forwarded and
     * how interceptCallback treats each touch.
     */
    private int mode = HANDLE_FREE;

    /**
     * The host that receives interceptCallback. It must be set before the menu opens or a rename
     * starts, because those paths call it without a null check.
     */
    InterceptHost interceptLayout;

    private void setMode(int mode) {
        Log.d(TAG, "changeMode: " + mode);
        this.mode = mode;
    }

    public void setInterceptLayout(InterceptHost il) {
        interceptLayout = il;
    }

    /**
     * The intercept host calls this with each touch while it is installed; a true result asks the
     * host to intercept that event.
     */
    private InterceptCallback interceptCallback = new InterceptCallback() {
        @Override
        public boolean onIntercept(MotionEvent event) {
            // While renaming, a touch outside slLayout cancels the rename and is intercepted; a
            // touch inside passes through to the editor.
            if (mode == HANDLE_RENAMING) {
                boolean selfVisible = ViewHitTest.isPointInView(slLayout,
                        (int) event.getX(), (int) event.getY());
                if (!selfVisible) {
                    cancelRename();
                }
                return !selfVisible;
            } else if (mode == HANDLE_RENAME_SUBMITTING) {
                // While a rename is being saved, every touch is intercepted until the owner calls
                // restoreName or handleRenameError.
                return true;
            } else if (mode == HANDLE_MENU) {
                // If the menu was closed by some other path, the row resets to idle without
                // animation, uninstalls the callback and lets this touch through.
                if (slLayout.getOpenStatus() != SwipeLayout.Status.Open) {
                    slLayout.close(false);
                    setMode(HANDLE_FREE);
                    interceptLayout.setInterceptCallback(null);
                    return false;
                } else {
                    // With the menu fully open, touches on the menu pass through. Any other touch
                    // closes the menu with animation, returns to idle and is intercepted.
                    boolean selfVisible = ViewHitTest.isPointInView(llMenu,
                            (int) event.getX(), (int) event.getY());
                    if (!selfVisible) {
                        slLayout.close(true);
                        interceptLayout.setInterceptCallback(null);
                        setMode(HANDLE_FREE);
                    }
                    return !selfVisible;
                }
            }
            return false;
        }
    };

    /**
     * Makes initSwipeListener run its setup only once per view, however many times the owner calls
     * it.
     */
    private boolean initialized = false;

    public void initSwipeListener() {
        if (initialized) {
            return;
        }
        initialized = true;

        Log.d(TAG, "init: ");
        ButterKnife.bind(this);

        renameViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsEdit));

        // PullOut slides the menu in alongside the content, and click-to-close lets a tap close an
        // open menu.
        slLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        slLayout.setClickToClose(true);
        // Only a fully opened menu switches to HANDLE_MENU and starts intercepting; a partial
        // swipe leaves the mode as it was.
        slLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
                // 完全展开了
                setMode(HANDLE_MENU);
                interceptLayout.setInterceptCallback(interceptCallback);
            }
        });
        slLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks and long clicks count only in HANDLE_FREE, so a tap that closes the menu
                // or ends an edit is not also reported as a row click.
                if (mode != HANDLE_FREE) {
                    return;
                }
                notifyClick();
            }
        });
        slLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mode != HANDLE_FREE) {
                    return false;
                }
                notifyLongClick();
                // Returns true after notifying, so the long press is reported as consumed.
                return true;
            }
        });
        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is reported before the menu closes. The mode is not reset here: the
                // next intercepted touch finds the layout no longer open and returns to
                // HANDLE_FREE.
                notifyDelete();
                slLayout.close(true);
            }
        });
        tvRename.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner can refuse a rename through canRenameItem, and with no callback set
                // renaming never starts.
                if (!canRename()) {
                    return;
                }
                // The mode is switched and the callback installed before the editor appears, so a
                // tap outside the row cancels the rename from the first touch.
                slLayout.close();
                setMode(HANDLE_RENAMING);
                interceptLayout.setInterceptCallback(interceptCallback);

                showRenameMode(tvName.getText().toString());

                KeyboardUtils.showKeyboard(getContext());
            }
        });
        tvWifi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first, leaving the row in HANDLE_MENU until the next touch
                // resets it, just as for delete; then the owner is told.
                slLayout.close(true);

                notifyWifi();
            }
        });

        // This is the only place the editor fields are set, so it must have run by the time
        // showRenameMode first uses nameEdit.
        renameViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View view) {
                nameEdit = (EditText) view.findViewById(R.id.etName);
                submitView = (ImageView) view.findViewById(R.id.ivSubmitRename);
                progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);

                submitView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitRename();
                    }
                });
                nameEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // suppressRenameCheck is true while showRenameMode preloads the text, so
                        // preloading a 15-character name does not report the limit, but typing up
                        // to 15 does.
                        if (nameEdit.getText().length() == MAX_LENGTH && !suppressRenameCheck) {
                            notifyNameLimit();
                        }
                        // The submit icon doubles as cancel: an empty field shows the cancel
                        // drawable, matching submitRename, which treats an empty name as a cancel.
                        submitView.setImageResource(
                                TextUtils.isEmpty(s) ? R.drawable.fr_devices_edit_name_cancel
                                        : R.drawable.fr_devices_edit_name_ok);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard's Done action submits just like the icon; other editor
                        // actions are left to default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            submitRename();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                nameEdit.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back cancels the rename and returns true, so the key is consumed here
                        // rather than leaving the screen.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            cancelRename();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    public DevicesPairedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyClick() {
        if (callback != null)
            callback.onClick();
    }

    private void notifyLongClick() {
        if (callback != null)
            callback.onLongClick();
    }

    private void notifyDelete() {
        if (callback != null)
            callback.onDelete();
    }

    private void notifyWifi() {
        if (callback != null) {
            callback.onWifiClick();
        }
    }

    /**
     * This is true only around the setText call in showRenameMode, so that programmatic change is
     * not treated as typing.
     */
    private boolean suppressRenameCheck = false;

    /**
     * An empty name leaves the editor as a cancel would and keeps the current name. A non-empty
     * name locks the row in HANDLE_RENAME_SUBMITTING with the progress bar showing until the owner
     * answers.
     */
    private void submitRename() {
        String newName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            setMode(HANDLE_FREE);
            showNormalMode(tvName.getText().toString());
            KeyboardUtils.hideKeyboard(getContext(), nameEdit);
            return;
        }

        // Mode and the saving view are set before onRenameSubmit, so an owner that answers at once
        // with restoreName or handleRenameError is not overwritten afterwards.
        setMode(HANDLE_RENAME_SUBMITTING);
        showSaving();
        KeyboardUtils.hideKeyboard(getContext(), nameEdit);
        if (callback != null) {
            callback.onRenameSubmit(newName);
        }
    }

    private void notifyNameLimit() {
        if (callback != null) {
            callback.onNameLimit();
        }
    }

    private boolean canRename() {
        return callback != null && callback.canRenameItem();
    }

    /**
     * Returns to idle showing the displayed name. nameEdit is checked for null because it exists
     * only once the stub has been inflated.
     */
    private void cancelRename() {
        setMode(HANDLE_FREE);
        showNormalMode(tvName.getText().toString());
        if (nameEdit != null)
            KeyboardUtils.hideKeyboard(getContext(), nameEdit);
    }

    /**
     * Restores the plain row: the editor is hidden, name and address are shown and swiping is
     * re-enabled. Battery and wifi are redrawn from the last status, or hidden if none has
     * arrived.
     */
    private void showNormalMode(String name) {
        renameViewStub.hide();

        tvName.setVisibility(View.VISIBLE);
        tvName.setText(name);
        tvAddress.setVisibility(View.VISIBLE);
        slLayout.setSwipeEnabled(true);

        if (frontRowStatus != null) {
            setBattery(frontRowStatus.battery);
            setWiFi(frontRowStatus.wifi_connected);
        } else {
            hideBattery();
            hideWifi();
        }
    }

    /**
     * The inverse of showNormalMode: swiping is disabled and name, address, battery and wifi are
     * hidden, so the editor takes over the row.
     */
    private void showRenameMode(String name) {
        renameViewStub.show();

        suppressRenameCheck = true;
        nameEdit.setText(name);
        suppressRenameCheck = false;
        nameEdit.setEnabled(true);
        Log.d(TAG, "showRenameMode: etName.requestFocus " + nameEdit.requestFocus());
        // Selects the whole text, for example 0 to 6 for Camera, so typing replaces the old name.
        nameEdit.setSelection(0, nameEdit.getEditableText().toString().length());

        tvName.setVisibility(View.INVISIBLE);
        tvAddress.setVisibility(View.INVISIBLE);
        slLayout.setSwipeEnabled(false);
        submitView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        hideBattery();
        hideWifi();
    }


    /**
     * The stub is shown first because nameEdit and progressBar exist only after inflation.
     * Disabling the field stops edits while the save is pending.
     */
    public void showSaving() {
        renameViewStub.show();
        progressBar.setVisibility(VISIBLE);
        submitView.setVisibility(INVISIBLE);
        nameEdit.setEnabled(false);
    }

    /**
     * Changes only the text and leaves any rename mode in place, so after a submit the owner still
     * needs restoreName or handleRenameError to unlock the row.
     */
    public void setName(String name) {
        tvName.setText(name);
    }

    public void setStatus(boolean connected) {
        // When not connected, both vStatus's background and ivIcon use their offline drawables;
        // otherwise both use the online ones.
        vStatus.setBackgroundResource(!connected ? R.drawable.fr_main_device_offline : R.drawable.fr_main_device_online);
        ivIcon.setImageResource(!connected ? R.drawable.fr_devices_ic_wearable_camera_offline
                : R.drawable.fr_devices_ic_wearable_camera_online);

    }

    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    /**
     * A RenameRetryException reopens the editor with the text the user typed, so they can try
     * again. Any other error drops the edit and shows the current name.
     */
    public void handleRenameError(Exception error) {
        if (RenameRetryException.class.isInstance(error)) {
            setMode(HANDLE_RENAMING);
            showRenameMode(nameEdit.getText().toString());
            KeyboardUtils.showKeyboard(getContext(), nameEdit);

            // Focus is requested again 1000 ms later, on top of the immediate request made in
            // showRenameMode.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    nameEdit.requestFocus();
                }
            }, 1000);
            return;
        } else {
            setMode(HANDLE_FREE);
            showNormalMode(tvName.getText().toString());
        }
    }

    /**
     * The status is always stored, but battery and wifi are redrawn only in HANDLE_FREE or
     * HANDLE_MENU. During a rename they stay hidden, and showNormalMode redraws them from the
     * stored value on exit.
     */
    public void setFrontRowStatus(FrontRowStatus frontRowStatus) {
        this.frontRowStatus = frontRowStatus;

        if (mode == HANDLE_FREE || mode == HANDLE_MENU) {
            if (this.frontRowStatus == null) {
                hideBattery();
                hideWifi();
            } else {
                setBattery(this.frontRowStatus.battery);
                setWiFi(this.frontRowStatus.wifi_connected);
            }
        }
    }

    public void hideBattery() {
        bsBattery.setVisibility(INVISIBLE);
    }

    public void setBattery(Float level) {
        bsBattery.setVisibility(VISIBLE);
        // A null level is drawn as 0.
        bsBattery.setLevel(level != null ? level : 0);
    }

    public void hideWifi() {
        ivWiFi.setVisibility(INVISIBLE);
    }

    public void setWiFi(boolean connected) {
        ivWiFi.setVisibility(VISIBLE);
        ivWiFi.setImageResource(connected ?
                R.drawable.fr_devices_ic_wifi_connected
                : R.drawable.fr_devices_ic_disconnected);
    }

    /**
     * The owner uses this to end a submitted rename: the row leaves HANDLE_RENAME_SUBMITTING for
     * HANDLE_FREE and shows the given name.
     */
    public void restoreName(String name) {
        setMode(HANDLE_FREE);
        showNormalMode(name);
    }

    /**
     * Every call site checks for a null callback before calling these hooks, and canRenameItem is
     * asked each time before the rename editor opens.
     */
    public interface PairedCallback {
        void onClick();

        void onLongClick();

        void onRenameSubmit(String name);

        void onDelete();

        void onWifiClick();

        void onNameLimit();

        boolean canRenameItem();
    }

    private PairedCallback callback;

    public void setCallback(PairedCallback callback) {
        this.callback = callback;
    }
}
