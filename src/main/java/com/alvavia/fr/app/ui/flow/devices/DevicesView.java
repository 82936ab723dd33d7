/*
 * Device list screen built on a DevicesEpoxyController. Its presenter comes from the root
 * component, and once the view is added it binds its views, then wires the title-bar menu, a
 * DevicesEmptyHandler for the searching and not-found stubs, a toast, pull-to-refresh and touch
 * interception. The presenter drives it through the public methods, which mostly forward to the
 * controller, the empty handler or the toast. Touch interception combines a local enable flag with
 * a callback the controller registers through interceptRegistrar, and the menu items open other
 * activities.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewStub;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.base.intercept.InterceptCallback;
import com.alvavia.fr.app.ui.base.intercept.InterceptHost;
import com.alvavia.fr.app.ui.community.CommunityActivity;
import com.alvavia.fr.app.ui.flow.base.ComponentLocator;
import com.alvavia.fr.app.ui.flow.base.FlowInterceptLinearLayout;
import com.alvavia.fr.app.ui.flow.devices.epoxy.DevicesEpoxyController;
import com.alvavia.fr.app.ui.flow.devices.epoxy.PairedDeviceModelBase;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.store.home.HomeActivity;
import com.alvavia.fr.app.ui.test.TestActivity;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.library.flow.Presenter;

import java.util.ArrayList;

public class DevicesView extends FlowInterceptLinearLayout {


    private ViewStub findingStub;
    private ViewStub notFoundStub;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private TitleBar menuHelper;
    private DevicesToast toast;

    private DevicesEmptyHandler emptyHandler;
    private DevicesEpoxyController deviceAdapter;

    /**
     * These are not assigned in this class; both must be set before onAdded, since setupListeners
     * and setupRecyclerView use them.
     */
    Activity activity;
    PairedDao pairedDao;

    private InterceptHost touchInterceptor;

    public DevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    protected DevicesPresenter buildPresenter() {
        // The root component found for this view is cast to DevicesComponent, which injects this
        // view's fields before handing out the presenter.
        DevicesScreen.DevicesComponent component = (DevicesScreen.DevicesComponent) ComponentLocator.getRootComponent(this);
        component.inject(this);
        return component.getPresenter();
    }

    @Override
    protected void onAdded() {
        super.onAdded();
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        // The layout is its own intercept host, so the callback set below governs touch
        // interception for this whole view.
        touchInterceptor = this;
        menuHelper = new TitleBar(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rvDevices);
        findingStub = (ViewStub) findViewById(R.id.vsFinding);
        notFoundStub = (ViewStub) findViewById(R.id.vsNotFound);
    }

    private boolean touchEventEnabled = true;
    private InterceptCallback controllerInterceptCallback;
    /**
     * Passed to the controller so it can register its own callback, which is kept in
     * controllerInterceptCallback and consulted by the layout's callback instead of replacing it.
     */
    private InterceptHost interceptRegistrar = new InterceptHost() {
        @Override
        public void setInterceptCallback(InterceptCallback interceptCallback) {
            controllerInterceptCallback = interceptCallback;
        }
    };

    private void setupListeners() {
        menuHelper.setRightMenu(R.menu.fr_device_menu, menuListener);
        emptyHandler = new DevicesEmptyHandler();
        emptyHandler.bindViews(recyclerView, findingStub, notFoundStub, refreshLayout);
        toast = new DevicesToast(activity, R.id.flContent);

        refreshLayout.setColorSchemeColors(Color.parseColor("#0db9b3"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears only the available devices, re-evaluates the empty state
                // through startSearch and restarts discovery; the spinner is hidden after 800 ms
                // regardless of results.
                deviceAdapter.clearAvailableDevices();
                emptyHandler.startSearch();
                ((DevicesPresenter) getPresenter()).restartDiscovery();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 800);
            }
        });
        touchInterceptor.setInterceptCallback(new InterceptCallback() {
            @Override
            public boolean onIntercept(MotionEvent event) {
                // Intercepts whenever touch handling is disabled; otherwise only if the
                // controller's callback exists and asks to, e.g. enabled with no callback gives
                // false.
                return !touchEventEnabled || controllerInterceptCallback != null && controllerInterceptCallback.onIntercept(event);
            }
        });
        // Runs last because setAdapter on the empty handler needs the views bound just above.
        setupRecyclerView();
    }

    public boolean containsDevice(BluetoothDeviceScanResult result) {
        return deviceAdapter.isPairedDevice(result);
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DevicesEpoxyController adapter = new DevicesEpoxyController(interceptRegistrar, pairedDao);
        // setPairedDevices runs before the adapter is attached and handed to the empty handler, so
        // whatever count it produces decides the handler's first state.
        adapter.setPairedDevices(pairedDao);
        recyclerView.setAdapter(adapter);
        // With two or fewer items this starts a search at once.
        emptyHandler.setAdapter(adapter);
        this.deviceAdapter = adapter;
    }

    public void showNameLimitError() {
        toast.showSuccess(R.string.fr_devices_name_limit);
    }

    public void showOfflineTip(String deviceName) {
        // The offline-tip string is a format pattern filled with the device name.
        toast.showSuccess(String.format(getContext().getString(R.string.fr_devices_offline_tip), deviceName));
    }

    /**
     * The model leaves the list before its record is deleted, then a search starts if only two
     * items remain.
     */
    public void removePairedDevice(PairedDeviceModelBase pairedDevice) {
        deviceAdapter.removePairedDevice(pairedDevice);
        pairedDao.delete(pairedDevice.data);
        emptyHandler.searchIfEmpty();
    }

    public void retrySearch() {
        emptyHandler.refresh();
    }

    public void showRenameError(PairedDeviceModelBase source, Exception error) {
        // Both rename updates notify the existing model with a payload rather than rebuilding it.
        deviceAdapter.notifyModelChanged(source, new PairedDeviceModelBase.ErrorPayload(error));
    }

    public void showRenaming(PairedDeviceModelBase source) {
        deviceAdapter.notifyModelChanged(source, new PairedDeviceModelBase.NamePayload(source.deviceName));
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cancels only the failure timeout; the searching view stays as it is.
     */
    public void cancelSearch() {
        emptyHandler.cancelTimeout();
    }


    public com.airbnb.epoxy.EpoxyModel addScanResult(BluetoothDeviceScanResult newResult) {
        return deviceAdapter.addScanResult(newResult);
    }

    public void setTouchEventHandleEnable(boolean enable) {
        // While false, every touch is intercepted by the layout's callback.
        touchEventEnabled = enable;
    }

    public DevicesToast getToast() {
        return toast;
    }

    public ArrayList<PairedDeviceModelBase> getPairedDevices() {
        return deviceAdapter.getPairedDevices();
    }

    private PopupMenu.OnMenuItemClickListener menuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_store:
                    getContext().startActivity(new Intent(getContext(), HomeActivity.class));
                    break;
                case R.id.menu_account:
                    getContext().startActivity(new Intent(getContext(), UserProfileActivity.class));
                    break;
                case R.id.menu_community:
                    CommunityActivity.gotoCommunity(getContext());
                    break;
                case R.id.menu_setting:
                    getContext().startActivity(new Intent(getContext(), TestActivity.class));
                    break;
            }
            // Every item is reported as handled, including ids not matched above.
            return true;
        }
    };
}
