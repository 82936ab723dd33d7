/*
 * Shows a set of guide pages with a dot indicator that follows page changes, and forwards the
 * search, setting and back buttons to the view object supplied by the activity's component.
 * bindAndInitView binds the views, then injects, and only then reads that view object to decide
 * whether the setting and back icons show, so injection must come before those reads. After the
 * activity is created, the pager returns to its first page after a short delay. The help link
 * opens an in-app browser on the help URL.
 */
package com.alvavia.fr.app.ui.mustard.searching.guide;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.ui.mustard.base.BaseFragment;
import com.alvavia.fr.app.ui.mustard.base.ui.SimpleDotIndicator;
import com.alvavia.fr.app.ui.mustard.base.ui.StaticViewPager;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.app.ui.mustard.web.SimpleBrowserActivity;

/**
 * Registers itself as the pager's page listener; of the three callbacks only onPageSelected does
 * any work.
 */
public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.svpGuidePages)
    StaticViewPager svpGuidePages;

    @Bind(R.id.sdiPageIndicator)
    SimpleDotIndicator sdiPageIndicator;

    @Bind(R.id.ivSetting)
    ImageView ivSetting;

    @Bind(R.id.tvMoreHelp)
    TextView tvMoreHelp;

    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Bind(R.id.tvLogo)
    TextView tvLogo;

    //由DaggerGuideComponent注入
    NoBoundDeviceView mDeviceSearchingView;

    DeviceScanManager mDeviceScanManager;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.no_bound_device_guide, container, false);
    }

    @Override
    public void bindAndInitView(View root) {
        ButterKnife.bind(this, root);
        tvMoreHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The host must be a DeviceSearchingActivity; any other activity makes this cast throw
        // ClassCastException.
        doInject(((DeviceSearchingActivity) getActivity()).getDaggerComponent());
        // INVISIBLE rather than GONE keeps the icon's space, so the views around it do not shift.
        ivSetting.setVisibility(mDeviceSearchingView.showSetting() ? View.VISIBLE : View.INVISIBLE);
        svpGuidePages.addOnPageChangeListener(this);
        if (mDeviceSearchingView.showBackIcon()) {
            ivBack.setVisibility(View.VISIBLE);
            // Removes all four compound drawables, so the logo shows only its text.
            tvLogo.setCompoundDrawables(null, null, null, null);
            //水平居中
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLogo.getLayoutParams();
            // addRule changes the params object in place; setLayoutParams is still needed so the
            // view lays itself out again with them.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvLogo.setLayoutParams(params);

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //延迟后回到第一页
        svpGuidePages.postDelayed(() -> {
            // By the time the 200 ms delay ends the views may have been unbound, which sets this
            // field to null; the check avoids a NullPointerException then.
            if (svpGuidePages != null) {
                // Passing false jumps to page 0 without a scroll animation.
                svpGuidePages.setCurrentItem(0, false);
            }
        }, 200);

    }

    /**
     * Fills mDeviceSearchingView and mDeviceScanManager through a new component each time; a
     * second call replaces both.
     */
    private void doInject(DeviceSearchingActivity.DeviceSearchingComponent component) {
        DaggerGuideComponent.builder()
                .parentComponent(component)
                .guideModule(new GuideModule())
                .build().inject(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void unBindView() {
        // After this the bound fields are null, so any pending callback that reads them must check
        // for null, as the delayed reset does.
        ButterKnife.unbind(this);
    }

    /**
     * Creates a fragment with no arguments; all setup happens when its view is bound.
     */
    public static GuideFragment getInstance() {
        return new GuideFragment();
    }

    /**
     * Each click handler relies on injection having run; bindAndInitView injects in the same call
     * that attaches the listeners, before any click can be delivered.
     */
    @OnClick(R.id.tvBtnSearch)
    public void onViewClicked() {
        mDeviceSearchingView.showSearching();
    }

    @OnClick(R.id.ivSetting)
    void clickSetting() {
        mDeviceSearchingView.gotoSetting();
    }


    @OnClick(R.id.ivBack)
    void backClicked() {
        mDeviceSearchingView.exit();
    }

    @OnClick(R.id.tvMoreHelp)
    void clickMoreHelp() {
        // Passes the help URL, the help title and a flag under the keys url, title and
        // disable_browser_back; these keys must match what SimpleBrowserActivity reads.
        Intent intent = new Intent(getContext(), SimpleBrowserActivity.class);
        intent.putExtra("url", UrlConfig.getHelpUrl(getContext()));
        intent.putExtra("title", getString(R.string.fr_connect_help_title));
        intent.putExtra("disable_browser_back", true);
        startActivity(intent);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the dots with animation on every page change, including the delayed reset when it
        // actually changes the page.
        sdiPageIndicator.moveTo(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Has no members; an instance is only passed to the builder's guideModule.
     */
    public class GuideModule {

    }

    /**
     * Because this extends the app component, an implementation must also supply every app-level
     * accessor, which DaggerGuideComponent does by forwarding.
     */
    public interface GuideFragmentComponent extends App.AppComponent {
        void inject(GuideFragment fragment);
    }
}
