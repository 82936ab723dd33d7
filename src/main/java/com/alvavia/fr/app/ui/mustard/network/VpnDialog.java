/*
 * Dialog that shows a fast transfer error and offers to open the system VPN settings. Views are
 * bound in initViews. Every show goes through showError so the message is set before the dialog
 * appears, and either button dismisses it.
 */
package com.alvavia.fr.app.ui.mustard.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.ui.BaseDialog;

public class VpnDialog extends BaseDialog {
    public VpnDialog(Context context) {
        super(context);
        // Taps outside the dialog do not close it; only the two buttons do.
        setCanceledOnTouchOutside(false);
    }

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.tvContent)
    TextView tvContent;

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_mustard_dialog_vpn;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvSetting)
    void settingsClicked() {
        // Nougat or later uses Settings.ACTION_VPN_SETTINGS; older versions use the literal action
        // string.
        Intent intent = new Intent(SdkVersion.isNougatOrLater() ? Settings.ACTION_VPN_SETTINGS : "android.net.vpn.SETTINGS");
        Context context = getContext();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            App.getAppComponent(context).getToastHelper().showToastRes(R.string.fr_open_vpn_failed);
        }
        dismiss();
    }

    @OnClick(R.id.tvCancel)
    void cancelClicked() {
        dismiss();
    }

    public void showError(boolean fastTransfer) {
        setErrorMessage(fastTransfer);
        // Calls super.show, because show itself routes back here and would loop.
        super.show();
    }

    private void setErrorMessage(boolean fastTransfer) {
        tvContent.setText(fastTransfer ? R.string.fr_fast_transfer_error_msg_fast_transfer : R.string.fr_fast_transfer_error_msg);
    }

    @Override
    public void show() {
        // A plain show() call gets the default message, the same as showError(false).
        showError(false);
    }
}
