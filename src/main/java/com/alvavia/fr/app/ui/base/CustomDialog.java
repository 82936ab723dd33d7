package com.alvavia.fr.app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendevan.app.R;

/**
 * Builds the app's alert dialog (title, message, OK and cancel buttons). Set it up, then show
 * getDialog(). A button set with a plain setter leaves the dialog open; the "AndDismiss" setters
 * close it after the listener has run.
 */
public class CustomDialog {

    private final Dialog mDialog;

    private final TextView mTitle;

    private final TextView mMessage;

    private final TextView mPositive;

    private final TextView mNegative;

    /**
     * @param title shown above the message; null or empty hides the title
     */
    public CustomDialog(Context context, CharSequence title) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.mustard_alert_dialog);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
        mMessage = (TextView) mDialog.findViewById(R.id.tvMessage);
        mPositive = (TextView) mDialog.findViewById(R.id.tvBtnOk);
        mNegative = (TextView) mDialog.findViewById(R.id.tvBtnCancel);
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        setButton(mPositive, textRes, listener, false);
    }

    public void setPositiveButtonAndDismiss(int textRes, View.OnClickListener listener) {
        setButton(mPositive, textRes, listener, true);
    }

    public void setNegativeButtonAndDismiss(int textRes, View.OnClickListener listener) {
        setButton(mNegative, textRes, listener, true);
    }

    public void hideNegativeButton() {
        mNegative.setVisibility(View.GONE);
        View divider = mDialog.findViewById(R.id.vSpliter);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    private void setButton(TextView button, int textRes, View.OnClickListener listener, boolean dismiss) {
        button.setVisibility(View.VISIBLE);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (dismiss) {
                mDialog.dismiss();
            }
        });
    }
}
