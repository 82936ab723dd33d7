/*
 * Shows the scanned-device summary on the start screen and forwards the login button to
 * StartActivity. bindAndInitView binds the views and creates a DeviceLoginPresenter, which at once
 * pushes the title, names, count and icon through the DeviceLoginView setters; unBindView detaches
 * it. onActivityCreated checks that the fragment sits in a StartActivity. Activity results are
 * handed to the presenter, which may finish the activity.
 */
package com.alvavia.fr.app.ui.mustard.start.devicelogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;

public class DeviceLoginFragment extends BaseFragment implements DeviceLoginView {
    private static final String TAG = "DeviceLoginFragment";
    @Bind(R.id.tvListTitle)
    TextView tvListTitle;
    @Bind(R.id.tvDeviceNameList)
    TextView tvDeviceNameList;
    @Bind(R.id.tvDeviceCount)
    TextView tvDeviceCount;
    @Bind(R.id.iconGroup)
    View iconGroup;
    private DeviceLoginPresenter mPresenter;
    private StartActivity mStartActivity;
    /**
     * Starts at -1 so that the first setDeviceType with any other type sets the icon; later calls
     * with an unchanged type skip the background reset.
     */
    private byte mLastType = -1;

    public static DeviceLoginFragment getInstance() {
        return new DeviceLoginFragment();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.start_device_login, container, false);
    }

    @Override
    public void bindAndInitView(View sourceView) {
        ButterKnife.bind(this, sourceView);
        mPresenter = new DeviceLoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // Fails fast because onLoginClicked relies on StartActivity.gotoLogin.
        if (!(activity instanceof StartActivity)) {
            throw new IllegalStateException("This fragment should only be used to StartActivity");
        }
        mStartActivity = (StartActivity) activity;
    }

    @Override
    public void unBindView() {
        mPresenter.detachView();
    }

    @Override
    public void exit() {
        getActivity().finish();
    }

    @OnClick(R.id.device_login_or_sign_in)
    void onLoginClicked() {
        mStartActivity.gotoLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter acts only on request codes 2 and 3.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setListTitle(String title) {
        tvListTitle.setText(title);
    }

    @Override
    public void setDeviceNameList(String names) {
        tvDeviceNameList.setText(names);
    }

    @Override
    public void setDeviceCount(boolean visible, int count) {
        // INVISIBLE keeps the count's space in the layout while hidden, and the text is updated
        // either way.
        tvDeviceCount.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvDeviceCount.setText(String.valueOf(count));
    }

    @Override
    public void setDeviceType(byte type) {
        if (mLastType == type) {
            return;
        }
        mLastType = type;
        iconGroup.setBackgroundResource(DeviceResources.getStartIcon(type));
    }
}
