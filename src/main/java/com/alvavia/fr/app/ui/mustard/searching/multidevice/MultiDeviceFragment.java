/*
 * Shows a list of devices under a title that carries the device count, and passes user actions on
 * to MultiDevicePresenter or to the host's NoBoundDeviceView. Dependencies arrive through
 * DaggerMultiDeviceComponent in bindAndInitView, after ButterKnife has filled the view fields. The
 * presenter is attached last, started in onResume, stopped in onPause, and detached before the
 * views are unbound.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.adapter.DeviceListAdapter;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import timber.log.Timber;

public class MultiDeviceFragment extends BaseFragment implements MultiDeviceView {

    /**
     * Null until doInject runs in bindAndInitView. The lifecycle callbacks use it without a check,
     * so they rely on binding having happened first.
     */
    MultiDevicePresenter mPresenter;
    NoBoundDeviceView mDeviceSearchingView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_multi_devices, container, false);
    }

    @Override
    public void bindAndInitView(View view) {
        Timber.d( "bindAndInitView");
        ButterKnife.bind(this, view);
        // Casts the host to DeviceSearchingActivity, so hosting this fragment anywhere else throws
        // ClassCastException. Injection must come before the lines below, which read mPresenter
        // and mDeviceSearchingView.
        doInject(((DeviceSearchingActivity) getActivity()).getDaggerComponent());
        // This guard stops a second footer from being added if the same ListView is bound again.
        if (lvDeviceList.getFooterViewsCount() == 0) {
            View footer = LayoutInflater.from(getContext()).inflate(R.layout.no_bound_device_multi_list_footer, null);
            TextView tvGoForHelp = (TextView) footer.findViewById(R.id.tvGoForHelp);
            // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG alone rather
            // than adding to it.
            tvGoForHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvGoForHelp.setOnClickListener((v)->mPresenter.handleGuideClick());
            lvDeviceList.addFooterView(footer);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        ivSetting.setVisibility(mDeviceSearchingView.showSetting()?View.VISIBLE:View.INVISIBLE);
        if (mDeviceSearchingView.showBackIcon()){
            ivBack.setVisibility(View.VISIBLE);
            // When the back icon is shown, the logo loses its compound drawables and is centred
            // horizontally within its RelativeLayout parent.
            tvLogo.setCompoundDrawables(null,null,null,null);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLogo.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvLogo.setLayoutParams(lp);
        }
        // Attached last so the presenter only ever sees a fully configured view.
        mPresenter.setView(this);
    }

    @Override
    public void unBindView() {
        // Detaching first stops the presenter from reaching view fields that unbind is about to
        // null.
        mPresenter.detachView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    public static MultiDeviceFragment getInstance() {
        return new MultiDeviceFragment();
    }

    private void doInject(DeviceSearchingActivity.DeviceSearchingComponent deviceSearchingComponent) {
        DaggerMultiDeviceComponent.builder()
                .searchingComponent(deviceSearchingComponent)
                .module(new Module())
                .build()
                .inject(this);
    }

    @Override
    public void exit() {
        mDeviceSearchingView.exit();
    }

    @Override
    public void setListAdapter(DeviceListAdapter adapter) {
        lvDeviceList.setAdapter(adapter);
    }

    @Override
    public int getListCheckedIndex() {
        // ListView returns INVALID_POSITION, which is -1, when nothing is checked.
        return lvDeviceList.getCheckedItemPosition();
    }

    @Override
    public void setListCheckedIndex(int position) {
        Timber.d( "setListCheckedIndex: %1$d", position);
        // A negative position means no selection: the choices are cleared and a layout pass is
        // requested so the rows redraw unchecked. For example, -1 clears the selection and 2
        // checks the third row.
        if (position < 0) {
            lvDeviceList.clearChoices();
            lvDeviceList.requestLayout();
        } else {
            lvDeviceList.setItemChecked(position, true);
        }
    }

    @Override
    public void setDeviceCount(int count) {
        tvListTitle.setText(getString(R.string.device_list_title_template, count));
    }

    @OnClick(R.id.tvBtnPair)
    void clickPair() {
        mPresenter.handlePairClick();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mDeviceSearchingView.gotoSetting();
    }

    @OnClick(R.id.ivBack)
    void backClicked(){
        mDeviceSearchingView.exit();
    }
    @Bind(R.id.lvDeviceList)
    ListView lvDeviceList;
    @Bind(R.id.tvListEmptyView)
    TextView tvListEmptyView;
    @Bind(R.id.tvListTitle)
    TextView tvListTitle;
    @Bind(R.id.ivSetting)
    ImageView ivSetting;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvLogo)
    TextView tvLogo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to the component builder, which does not keep it.
     */
    public class Module {
    }

    /**
     * Extends App.AppComponent, so the built component also exposes every application-level
     * getter.
     */
    public interface Component extends App.AppComponent {
        void inject(MultiDeviceFragment fragment);
    }

}
