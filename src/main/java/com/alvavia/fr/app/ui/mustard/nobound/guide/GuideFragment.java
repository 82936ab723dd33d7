/*
 * Fragment that shows a swipeable set of guide pages with a dot indicator, a search button and an
 * optional setting icon. bindAndInitView binds the views, then injects from the hosting
 * NoBoundDeviceActivity's component, and then asks the injected NoBoundDeviceView whether to show
 * the setting icon. Page selections from the pager drive the indicator. Both clicks are passed on
 * to NoBoundDeviceView, which decides what happens next.
 */
package com.alvavia.fr.app.ui.mustard.nobound.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.ui.SimpleDotIndicator;
import com.alvavia.fr.app.ui.mustard.base.ui.StaticViewPager;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceActivity;
import com.alvavia.fr.app.ui.mustard.nobound.NoBoundDeviceView;

import javax.inject.Inject;

public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.svpGuidePages)
    StaticViewPager svpGuidePages;
    @Bind(R.id.sdiPageIndicator)
    SimpleDotIndicator sdiPageIndicator;
    @Bind(R.id.ivSetting)
    ImageView ivSetting;

    @Inject
    NoBoundDeviceView mNoBoundDeviceView;

    @Inject
    DeviceScanManager mDeviceScanManager;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_guide, container, false);
    }

    /**
     * Views must be bound before injection and before use, and mNoBoundDeviceView is only usable
     * after doInject, so the order of these steps matters.
     */
    @Override
    public void bindAndInitView(View parentView) {
        ButterKnife.bind(this, parentView);
        doInject(((NoBoundDeviceActivity) getActivity()).getDaggerComponent());
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the rest of the
        // header does not shift.
        ivSetting.setVisibility(mNoBoundDeviceView.showSetting() ? View.VISIBLE : View.INVISIBLE);
        svpGuidePages.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is sent back to page 0 without animation 200 ms after creation, so a restored
        // or reused fragment always starts on the first guide page.
        svpGuidePages.postDelayed(this::resetToFirstPage, 200);
    }

    void resetToFirstPage() {
        // By the time the delayed call runs, the view may already be unbound and the field set to
        // null by the binder's unbind, so the call is skipped in that case.
        if (svpGuidePages != null) {
            svpGuidePages.setCurrentItem(0, false);
        }
    }

    /**
     * The guide component takes the activity component as a dependency, so the activity must
     * already have built its component before this fragment is bound.
     */
    private void doInject(NoBoundDeviceActivity.NoBoundDeviceActivityComponent component) {
        DaggerGuideComponent.builder()
                .dependencies(component)
                .guideFragmentModule(new GuideFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void unBindView() {
        ButterKnife.unbind(this);
    }

    public static GuideFragment getInstance() {
        return new GuideFragment();
    }

    @OnClick(R.id.tvBtnSearch)
    public void onViewClicked() {
        mNoBoundDeviceView.showSearching();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mNoBoundDeviceView.gotoSetting();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each selected page index is mirrored to the dot indicator with animation, so the indicator
     * follows both swipes and resetToFirstPage.
     */
    @Override
    public void onPageSelected(int position) {
        sdiPageIndicator.setCurrentPage(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @dagger.Module
    public class GuideFragmentModule {

    }

    @dagger.Component(dependencies = NoBoundDeviceActivity.NoBoundDeviceActivityComponent.class, modules = GuideFragmentModule.class)
    public interface GuideFragmentComponent extends App.AppComponent {
        void inject(GuideFragment guideFragment);
    }
}
