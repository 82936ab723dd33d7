/*
 * Shows a bottom-anchored pop-up with an optional title and up to three buttons, and reports taps
 * through the standard DialogInterface listener and button constants. The constructor inflates the
 * layout, binds the views and builds the PopupWindow, so every setter can be called before show.
 * Title and button setters hide a view whose text is empty and then recompute which separators
 * appear. A button tap notifies the listener before the pop-up closes.
 */
package com.alvavia.fr.app.ui.base.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;

public class BottomPullupAlertDialog implements DialogInterface {

    private PopupWindow popupWindow;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.vTitleDivider)
    View mVTitleDivider;
    @Bind(R.id.tvPositive)
    TextView mTvPositive;
    @Bind(R.id.vPositiveDivider)
    View mVPositiveDivider;
    @Bind(R.id.tvNeutral)
    TextView mTvNeutral;
    @Bind(R.id.vNeutralDivider)
    View mVNeutralDivider;
    @Bind(R.id.tvNegative)
    TextView mTvNegative;

    private int titleColor;
    private int buttonColor;

    public BottomPullupAlertDialog(Context context) {
        View popupView = View.inflate(context, R.layout.fr_bottom_pull_up_alert_dialog, null);
        ButterKnife.bind(this,popupView);
            // The pop-up spans the full width, wraps its height to the content, and is focusable
            // so that it receives key input while shown.
            popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets a touch outside the pop-up
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(  ));
            //设置可以获取焦点
            popupWindow.setFocusable(true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);

        // setTitle and setButtonText reuse these two colors, which are read once at construction.
        titleColor = context.getResources().getColor(R.color.bottom_pull_up_alert_dialog_title_color);
        buttonColor = context.getResources().getColor(R.color.bottom_pull_up_alert_dialog_button_color);
    }
    public void show(View parent){
        // Anchored to the bottom with no offset; the parent view only supplies the window to show
        // in.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        BaseFunc.dimBehind(popupWindow);
    }

    @OnClick({R.id.tvNegative, R.id.tvNeutral, R.id.tvPositive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPositive:
                if (clickListener != null) {
                    clickListener.onClick(this, BUTTON_POSITIVE);
                }

                break;
            case R.id.tvNeutral:
                if (clickListener != null) {
                    clickListener.onClick(this, BUTTON_NEUTRAL);
                }

                break;
            case R.id.tvNegative:
                if (clickListener != null) {
                    clickListener.onClick(this, BUTTON_NEGATIVE);
                }

                break;
        }
        dismiss();
    }

    private OnClickListener clickListener;

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void cancel() {
        if(popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void dismiss() {
        if(popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * A null or empty title hides the title view, which in turn hides the title divider.
     */
    public void setTitle(CharSequence title) {
        setTitleText(title);
        mTvTitle.setTextColor(titleColor);
    }

    private void setTitleText(CharSequence text) {
        mTvTitle.setText(text);
        setTitleVisible(!TextUtils.isEmpty(text));
    }

    private void setTitleVisible(boolean visible) {
        mTvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);

        updateDividers();
    }


    /**
     * 设置按钮
     * @param which 按钮类型
     * @param text  按钮文字
     */
    public void setButtonText(int which,CharSequence text){
        // Uses the default button color and always enables the button. Empty text hides it, so
        // setButtonText(BUTTON_NEUTRAL, "") removes the neutral button and the divider below it.
        setButtonVisible(which, !TextUtils.isEmpty(text));
        applyButton(which,text,buttonColor,true);
    }

    /**
     * Same as setButtonText, but with a caller-chosen color and enabled state; a disabled button
     * stays visible but does not react to taps.
     */
    public void setButton(int which, CharSequence text, int color, boolean enable){
        setButtonVisible(which, !TextUtils.isEmpty(text));
        applyButton(which,text,color,enable);
    }

    private void applyButton(int which, CharSequence text, int color, boolean enable) {
        // A which value other than the three button constants changes nothing here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mTvPositive.setText(text);
                mTvPositive.setTextColor(color);
                mTvPositive.setEnabled(enable);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mTvNegative.setText(text);
                mTvNegative.setTextColor(color);
                mTvNegative.setEnabled(enable);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mTvNeutral.setText(text);
                mTvNeutral.setTextColor(color);
                mTvNeutral.setEnabled(enable);
                break;
        }
    }


    private void setButtonVisible(int which, boolean visible) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mTvPositive.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mTvNegative.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mTvNeutral.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }

        updateDividers();
    }

    /**
     * A divider shows only when the view above it and at least one view below it are visible.
     * Example: with the title and negative visible and positive and neutral hidden, the title
     * divider shows, while both the positive and neutral dividers hide.
     */
    private void updateDividers() {
        boolean isNegativeVisible = isVisible(mTvNegative);
        boolean isNeutralVisible = isVisible(mTvNeutral);

        mVTitleDivider.setVisibility(
            (isVisible(mTvTitle) && (isVisible(mTvPositive) || isNeutralVisible || isNegativeVisible)) ? View.VISIBLE
                : View.GONE);

        mVPositiveDivider.setVisibility(
            (isVisible(mTvPositive) && (isNeutralVisible || isNegativeVisible)) ? View.VISIBLE : View.GONE);

        mVNeutralDivider.setVisibility((isNeutralVisible && isNegativeVisible) ? View.VISIBLE : View.GONE);
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
