/*
 * Base fragment that inflates its root view once per instance and reuses it each time the fragment
 * view is recreated, logging lifecycle callbacks through Timber. Subclasses supply inflateView for
 * the one-time inflation, bindAndInitView, called on every onCreateView, and unBindView, called on
 * every onDestroyView. Binding and unbinding therefore stay paired around the same cached view.
 */
package com.alvavia.fr.app.ui.mustard.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

    private boolean hasInitData;
    protected View rootView;
    public FragmentActivity mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; getServiceManager reads it, so it must not be called before
        // onCreate.
        this.mContext = getActivity();
        Timber.d("Fragment Optimazation %s -- onCreate", getClass().getSimpleName());
    }

    public FRMultiTextClientManager getServiceManager() {
        return App.getAppComponent(mContext).getMultiTextClientManager();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("Fragment Optimazation %s -- setUserVisibleHint %s", getClass().getSimpleName(), isVisibleToUser);
    }

    // 机制2: 只有在真正使用View时才初始化
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Runs only while rootView is null, that is the first time for this instance; later
            // calls return the cached view.
            rootView = inflateView(inflater, container);
        }
        Timber.d("Fragment Optimazation %s -- onCreateView", getClass().getSimpleName());
        // Runs on every onCreateView, including with a reused view, so it must cope with state
        // left by an earlier bind and unbind.
        bindAndInitView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("Fragment Optimazation %s -- onActivityCreated", getClass().getSimpleName());
        if (!hasInitData) {
            hasInitData = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("Fragment Optimazation %s -- onTaskStart", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("Fragment Optimazation %s -- onPause", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("Fragment Optimazation %s -- onDestroyView", getClass().getSimpleName());
        // Undoes the bindAndInitView from the matching onCreateView.
        unBindView();
        // Detach the reused root view from its old container so it can be attached again later
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called at most once per fragment instance; the result is kept in rootView.
     */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindAndInitView(View v);

    public abstract void unBindView();
}
