/*
 * Dialog, built on BaseDialog, announcing an available Firmware or FROS update. showUpdateState
 * fills the title and content from an LLFRUpdateState, reading the fields bound in initViews, so
 * it needs that binding done first. The action button opens UpdateActivity using the activity kept
 * from the constructor, and both buttons dismiss the dialog.
 */
package com.alvavia.fr.app.ui.mustard.update;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.ui.BaseDialog;
import com.alvavia.fr.models.LLFRUpdateState;

public class FROSUpdateDialog extends BaseDialog {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.tvContent)
    TextView tvContent;

    @Bind(R.id.tvAction)
    TextView tvAction;

    private Activity activity;

    public FROSUpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // With both cancel options off, back presses and outside taps leave the dialog open, so
        // only tvAction and tvCancel close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tvAction, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAction:
                BaseFunc.startActivity(activity, UpdateActivity.class);
                dismiss();
                break;

            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_mustard_os_update;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void showUpdateState(LLFRUpdateState updateState) {
        String device;
        // isFirmware picks the label fed into both format strings. For example, "Firmware" goes
        // into the title, and into the content together with version_name.
        if (updateState.isFirmware) {
            device = "Firmware";
        } else {
            device = "FROS";
        }
        tvTitle.setText(getContext().getString(R.string.fmt_fros_update_title, device));
        tvContent.setText(getContext().getString(R.string.fmt_fros_avaliable, device, updateState.version_name));
    }
}
