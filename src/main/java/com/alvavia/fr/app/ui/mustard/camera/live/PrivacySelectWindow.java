/*
 * Shows a dropdown popup with five privacy rows and a radio button for each. show opens it below
 * an anchor view and checks the radio that matches the presenter's current privacy. Tapping a row
 * sends the matching LLLivePrivacy to the presenter, then reads the privacy back from the
 * presenter to set the radios, and closes the popup 20 ms later. The radios always follow
 * listener.getPrivacy(), not the row that was tapped.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.models.LLLivePrivacy;

import java.util.List;

class PrivacySelectWindow {

    private PopupWindow popupWindow;
    private Context context;

    @Bind({R.id.rbPublic, R.id.rbFriends, R.id.rbPrivate, R.id.rbCustomFriends, R.id.rbExcept})
    List<RadioButton> mRadioButtons;

    private LivePresenter listener;

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    PrivacySelectWindow(Context context, LivePresenter listener) {
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.fr_mustard_live_privacy_menu, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    public void show(View parent) {
        // Drops the popup below the anchor, offset downward by the privacy offset dimension.
        popupWindow.showAsDropDown(parent, 0, context.getResources().getDimensionPixelSize(R.dimen.mustard_live_privacy_offset));
        refresh();
    }

    private void refresh() {
        syncSelection();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @OnClick({R.id.llPublic, R.id.llFriends, R.id.llPrivate, R.id.llCustomFriends, R.id.llExcept})
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.llPublic:
                listener.onPrivacySelected(LLLivePrivacy.EVERYONE);
                break;
            case R.id.llFriends:
                listener.onPrivacySelected(LLLivePrivacy.ALL_FRIENDS);
                break;
            case R.id.llPrivate:
                listener.onPrivacySelected(LLLivePrivacy.SELF);
                break;
            case R.id.llCustomFriends:
                listener.onPrivacySelected(LLLivePrivacy.CUSTOM_ALLOW);
                break;
            case R.id.llExcept:
                listener.onPrivacySelected(LLLivePrivacy.CUSTOM_DENY);
                break;
        }
        // Reading the value back from the presenter means the radios show whatever privacy it now
        // holds, whether or not it kept the tapped value.
        syncSelection();
        // The popup stays open for 20 ms after the radios are updated, then closes.
        handler.postDelayed(this::dismiss, 20);
    }

    private void syncSelection() {
        // Each of the five values maps to one radio id; any other value leaves the radios
        // unchanged.
        switch (listener.getPrivacy()) {
            case EVERYONE:
                checkRadioButton(R.id.rbPublic);
                break;
            case ALL_FRIENDS:
                checkRadioButton(R.id.rbFriends);
                break;
            case SELF:
                checkRadioButton(R.id.rbPrivate);
                break;
            case CUSTOM_ALLOW:
                checkRadioButton(R.id.rbCustomFriends);
                break;
            case CUSTOM_DENY:
                checkRadioButton(R.id.rbExcept);
                break;
        }
    }

    /**
     * Sets every button explicitly, so only the button whose id matches stays checked.
     */
    private void checkRadioButton(int id) {
        for (RadioButton rb : mRadioButtons) {
            if (rb.getId() == id) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
        }
    }

    /**
     * Closes the popup only when it exists and is currently showing.
     */
    public void dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
