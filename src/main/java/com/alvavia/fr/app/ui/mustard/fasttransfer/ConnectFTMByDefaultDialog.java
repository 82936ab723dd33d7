/*
 * A yes-or-no dialog sized to its content that cannot be dismissed by back or an outside tap, so
 * it closes only through one of its two buttons. Each button calls the matching ChoiceListener
 * method if one is set and then dismisses the dialog.
 */
package com.alvavia.fr.app.ui.mustard.fasttransfer;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.BaseResizeOnShowDialog;

public class ConnectFTMByDefaultDialog extends BaseResizeOnShowDialog {

    /**
     * May stay null, and both handlers then just dismiss. Set it before the user can click in
     * order to receive the answer.
     */
    private ChoiceListener listener;

    public ConnectFTMByDefaultDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_connect_ftm_by_default_dialog;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @OnClick(R.id.tvBtnYes)
    void yesClicked() {
        if (listener != null) {
            listener.onYes();
        }
        dismiss();
    }

    @OnClick(R.id.tvBtnNo)
    void noClicked() {
        if (listener != null) {
            listener.onNo();
        }
        dismiss();
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public interface ChoiceListener {
        void onYes();

        void onNo();
    }
}
