/*
 * Shows a confirmation dialog with a title, an optional message and up to two buttons, using the
 * base dialog's hooks for layout, window size and view setup. Callers fill it through setup or the
 * single setters, which write into the views found in initViews, and then call show, which first
 * sets the divider from the buttons' visibility. A button click closes the dialog and then runs
 * the matching Runnable, if one was set.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendevan.app.R;

public class ConfirmDialog extends BaseResizeOnShowDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView okButton;
    private TextView cancelButton;
    private View dividerView;

    private Runnable okListener;
    private Runnable cancelListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
        okButton = (TextView) findViewById(R.id.tvBtnOk);
        cancelButton = (TextView) findViewById(R.id.tvBtnCancel);
        dividerView = findViewById(R.id.vSpliter);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnOk:
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed; a null callback just closes it.
                dismiss();
                if (okListener != null) {
                    okListener.run();
                }
                break;
            case R.id.tvBtnCancel:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.run();
                }
                break;
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // An empty or null message hides the text view so it takes no space.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOkButton(CharSequence okText, Runnable okListener) {
        this.okListener = okListener;
        okButton.setText(okText);
        // Empty button text hides the button, and updateDivider reads that visibility when show
        // runs.
        okButton.setVisibility(TextUtils.isEmpty(okText) ? View.GONE : View.VISIBLE);
    }

    public void setCancelButton(CharSequence cancelText, Runnable cancelListener) {
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        this.cancelListener = cancelListener;
    }

    @Override
    public int getWindowWidth() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the window wraps its content in both
        // directions.
        return -2;
    }

    @Override
    public int getWindowHeight() {
        return -2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mustard_alert_dialog;
    }

    public void updateDivider() {
        // The divider between the buttons shows only when both buttons are visible.
        if (okButton.getVisibility() == View.VISIBLE && cancelButton.getVisibility() == View.VISIBLE) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setup(CharSequence title, CharSequence msg, String okText, Runnable okListener, String cancelText, Runnable cancelListener) {
        // An empty title is rejected before any view is touched, so the failed call leaves the
        // dialog unchanged.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title should not be empty");
        }
        setTitle(title);
        setMessage(msg);
        setOkButton(okText, okListener);
        setCancelButton(cancelText, cancelListener);
    }

    @Override
    public void show() {
        // Running this first means the setters can be called in any order and the divider still
        // matches the buttons.
        updateDivider();
        super.show();
    }
}
