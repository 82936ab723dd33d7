/*
 * Shows a selectable list of devices with a help footer, a pair button and an optional settings
 * icon, and leaves the list logic to MultiDevicePresenter. bindAndInitView binds the views, builds
 * the Dagger component from the hosting NoBoundDeviceActivity, sets up the footer and icon, and
 * then attaches the presenter. unBindView reverses this by detaching the presenter before
 * unbinding. The presenter drives the screen through the MultiDeviceView callbacks for adapter,
 * checked row, title count and exit, and it receives resume, pause and activity results from the
 * fragment.
 */
package com.alvavia.fr.app.ui.mustard.nobound.multidevice;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.adapter.BaseListAdapter;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceActivity;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceView;
import timber.log.Timber;

import javax.inject.Inject;

public class MultiDeviceFragment extends BaseFragment implements MultiDeviceView {

    @Inject
    MultiDevicePresenter mPresenter;

    @Inject
    NoBoundDeviceView mNoBoundDeviceView;

    @Bind(R.id.lvDeviceList)
    ListView lvDeviceList;

    @Bind(R.id.tvListEmptyView)
    TextView tvListEmptyView;

    @Bind(R.id.tvListTitle)
    TextView tvListTitle;

    @Bind(R.id.ivSetting)
    ImageView ivSetting;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_multi_devices, container, false);
    }


    @Override
    public void bindAndInitView(View baseView) {
        Timber.d("bindAndInitView");
        ButterKnife.bind(this, baseView);

        // Injection has to come before the visibility check and attachView below, because both use
        // injected fields. The cast fails if the fragment is hosted by any activity other than
        // NoBoundDeviceActivity.
        doInject(((NoBoundDeviceActivity) getActivity()).getDaggerComponent());

        // Add the "go for help" footer only once, the view may be re-bound
        if (lvDeviceList.getFooterViewsCount() == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.no_bound_device_multi_list_footer, null);
            TextView tvGoForHelp = (TextView) view.findViewById(R.id.tvGoForHelp);
            // setFlags replaces the whole flag set of the paint rather than adding the underline
            // to it.
            tvGoForHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvGoForHelp.setOnClickListener(this::onFooterHelpClick);
            lvDeviceList.addFooterView(view);
        }

        // INVISIBLE keeps the icon's space in the layout, so the title does not shift when
        // settings are hidden.
        ivSetting.setVisibility(mNoBoundDeviceView.showSetting() ? View.VISIBLE : View.INVISIBLE);

        // attachView comes last, so any presenter callback finds the views bound and the footer
        // already in place.
        this.mPresenter.attachView(this);
    }

    void onFooterHelpClick(View view) {
        mPresenter.goForHelp();
    }


    @Override
    public void unBindView() {
        // The presenter is detached first so it cannot call back into views that unbind is about
        // to null.
        this.mPresenter.detachView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * No arguments bundle is set, unlike OneDeviceFragment.getInstance.
     */
    public static MultiDeviceFragment getInstance() {
        MultiDeviceFragment fragment = new MultiDeviceFragment();
        return fragment;
    }

    private void doInject(NoBoundDeviceActivity.NoBoundDeviceActivityComponent activityComponent) {
        DaggerMultiDeviceComponent.builder().noBoundDeviceActivityComponent(activityComponent)
                .fragmentModule(new FragmentModule()).build().inject(this);
    }

    @Override
    public void exit() {
        mNoBoundDeviceView.exit();
    }

    @Override
    public void setListAdapter(BaseListAdapter adapter) {
        lvDeviceList.setAdapter(adapter);
    }

    @Override
    public int getListCheckedIndex() {
        // ListView returns INVALID_POSITION (-1) when no row is checked.
        return lvDeviceList.getCheckedItemPosition();
    }

    @Override
    public void setListCheckedIndex(int index) {
        Timber.d("setListCheckedIndex: %1$d", index);
        // Any negative index, such as -1, clears the selection. requestLayout makes the list
        // redraw the cleared rows.
        if (index < 0) {
            lvDeviceList.clearChoices();
            lvDeviceList.requestLayout();
        } else {
            lvDeviceList.setItemChecked(index, true);
        }
    }

    @Override
    public void setDeviceCount(int count) {
        // The count fills the string template, so 3 yields the title text with 3 substituted.
        tvListTitle.setText(getString(R.string.device_list_title_template, count));
    }

    @OnClick(R.id.tvBtnPair)
    void clickPair() {
        mPresenter.pair();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mNoBoundDeviceView.gotoSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * This empty module is passed to the component builder in doInject.
     */
    public class FragmentModule {
    }

    /**
     * The component exposes one injection method for this fragment type.
     */
    public interface MultiDeviceComponent extends App.AppComponent {
        void inject(MultiDeviceFragment fragment);
    }
}
