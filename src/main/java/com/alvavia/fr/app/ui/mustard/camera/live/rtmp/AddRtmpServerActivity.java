package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.RtmpServer;
import com.alvavia.fr.greendao.RtmpServerDao;

public class AddRtmpServerActivity extends BaseDialogActivity {

    private static final String TAG = "AddRtmpServerActivity";

    @Bind(R.id.etRtmpUrl)
    EditText etRtmpUrl;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.llRtmpUrlInputHint)
    View llRtmpUrlInputHint;

    /**
     * mRtmpServerDao and mAppToast are not assigned in this class; onCreate hands the activity to
     * the component's inject call before any click can reach them.
     */
    RtmpServerDao mRtmpServerDao;

    private int mUserId;

    private ClipboardManager mClipboardManager;

    ToastHelper mAppToast;

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_rtmp_server);
        // Binding has to precede the listener setup below, which dereferences etRtmpUrl.
        ButterKnife.bind(this);

        DaggerAddRtmpServerComponent.builder()
                .appComponent(App.getAppComponent(this)).module(new AddRtmpServerModule())
                .build()
                .inject(this);

        Session session = SessionManager.getCurrentSession();
        // Set to -1 when no session exists, so rows saved and duplicate checks made without a
        // login all share owner -1.
        mUserId = session != null ? session.userId() : -1;
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        etRtmpUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the hint's space, so the form does not shift as
                // the first character is typed.
                llRtmpUrlInputHint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    @OnClick({R.id.tvBtnSave, R.id.tvRtmpUrlInputPaste})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnSave:
                String rtmpUrl = etRtmpUrl.getText().toString().trim();
                String title = etTitle.getText().toString().trim();
                if (checkInput(rtmpUrl, title)) {
                    RtmpServer rtmpServer = new RtmpServer(null, title, rtmpUrl, "", System.currentTimeMillis(), mUserId);
                    mRtmpServerDao.insert(rtmpServer);
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case R.id.tvRtmpUrlInputPaste:
                pasteRtmpUrl();
                break;
        }
    }

    private void pasteRtmpUrl() {
        // When the clipboard holds nothing, getPrimaryClip returns null and the paste does
        // nothing.
        ClipData primaryClip = mClipboardManager.getPrimaryClip();
        if (primaryClip != null) {
            ClipData.Item item = primaryClip.getItemAt(0);
            CharSequence text = item.getText();
            if (!TextUtils.isEmpty(text)) {
                if (text.toString().trim().startsWith("rtmp://")) {
                    etRtmpUrl.setText(text);
                    etRtmpUrl.setSelection(text.length());
                }
            }
        }
    }

    private boolean checkInput(String rtmpUrl, String title) {
        if (TextUtils.isEmpty(rtmpUrl)) {
            mAppToast.showToast(getString(R.string.rtmp_add_please_input_url));
            return false;
        } else if (TextUtils.isEmpty(title)) {
            mAppToast.showToast(getString(R.string.rtmp_add_please_input_title));
            return false;
        } else if (!rtmpUrl.startsWith("rtmp://")) {
            mAppToast.showToast(getString(R.string.rtmp_add_invalid_rtmp_url));
            return false;
        }

        RtmpServer rtmpServer = mRtmpServerDao.queryBuilder()
                .where(
                        RtmpServerDao.Properties.RtmpTitle.eq(title),
                        RtmpServerDao.Properties.RtmpUrl.eq(rtmpUrl),
                        RtmpServerDao.Properties.BelongUserId.eq(mUserId)
                ).build().unique();

        // A match needs all three values equal, so the same URL under a new title is accepted as a
        // new row.
        if (rtmpServer != null) {
            mAppToast.showToastRes(R.string.rtmp_add_existing);
            return false;
        }

        return true;
    }

    public class AddRtmpServerModule {

    }

    public interface AddRtmpServerComponent extends App.AppComponent {

        void inject(AddRtmpServerActivity target);

    }
}
