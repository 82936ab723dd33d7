/*
 * An upgrade prompt dialog that shows the new version text. When downloading starts, it switches
 * to a download state with a progress bar out of 100 and a disabled OK button. Button taps go to a
 * single DialogActionListener set by the owner, and taps do nothing while none is set. The getter
 * overrides supply size and layout to BaseDialog.
 */
package com.alvavia.fr.app.ui.mustard.about;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.modelv2.AppUpgradeInfo;
import com.alvavia.fr.app.ui.mustard.base.ui.BaseDialog;

/**
 * 设置中 升级提示界面
 */
public class UpgradeDialog extends BaseDialog {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvOK)
    TextView tvOK;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    public UpgradeDialog(Context context) {
        super(context);
    }

    public void showVersionInfo(AppUpgradeInfo info){
        // A null info leaves the previous content text unchanged.
        if (info != null){
            String text = getContext().getString(R.string.update_content_fmt, info.getPackVersion(), info.getPackVersionCode());
            tvContent.setText(text);
        }
    }

    @Override
    public void initViews(){
        // The views are null until this binding runs, so showVersionInfo, showDownloading and
        // setProgress depend on initViews having been called.
        ButterKnife.bind(this);
        // With a max of 100, a progress of 45 fills 45 percent of the bar.
        progressBar.setMax(100);
        setCanceledOnTouchOutside(false);
    }

    public void showDownloading(){
        progressBar.setVisibility(View.VISIBLE);
        // Disabling OK keeps a second update tap from starting another permission request or
        // download.
        tvOK.setEnabled(false);
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    @OnClick({R.id.tvOK, R.id.tvCancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tvOK:
                if (listener != null) listener.onUpdateClick(view);
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancelClick(view);
                }
                break;
            default:
                break;
        }
    }

    public interface DialogActionListener {
        void onUpdateClick(View view);
        void onCancelClick(View view);
    }
    private DialogActionListener listener;

    public void setActionListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_mustard_appupgrade;
    }

}
