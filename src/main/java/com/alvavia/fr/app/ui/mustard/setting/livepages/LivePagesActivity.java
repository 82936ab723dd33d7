/*
 * Shows locally stored activities in a pull-to-refresh list and passes user input to
 * LivePagesPresenter. onCreate injects the presenter and toast helper, binds views, and registers
 * itself as the presenter's view. It also wires the refresh and item-click listeners, while
 * setListAdapter, reached through LivePagesView, attaches the adapter. onResume and onPause start
 * and stop the presenter in pairs. onDestroy detaches the view and then unbinds views.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.common.ToastHelper;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

public class LivePagesActivity extends BaseActivity implements RecyclerItemClickListener.ItemClickCallback, LivePagesView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    /**
     * Filled by LivePagesInjector during inject in onCreate; it is null before that call.
     */
    LivePagesPresenter mPresenter;
    /**
     * Filled alongside mPresenter; only used by showNoMore.
     */
    ToastHelper mAppToast;
    @Bind(R.id.prvLiveList)
    PullToRefreshRecycleView prvLiveList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up prvLiveList
        // inside this content view.
        setContentView(R.layout.activity_setting_live_pages);
        // Must run before setView below, since it sets mPresenter and mAppToast.
        // ButterKnife.bind must come before any use of prvLiveList.
        DaggerLivePagesComponent.builder().setAppComponent(App.getAppComponent(this)).setModule(new LivePagesModule()).build().inject(this);
        ButterKnife.bind(this);

        // Safe only because the injection above has already set mPresenter.
        mPresenter.setView(this);
        // Only a pull from the end of the list triggers onRefresh; pulling from the top does
        // nothing.
        prvLiveList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        prvLiveList.setOnRefreshListener(LivePagesActivity.this);
        RecyclerView rv = prvLiveList.getRefreshableView();
        // A default LinearLayoutManager lays rows out in a single vertical column.
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Touches on rows are turned into onItemClick and onItemLongClick calls, each with the
        // touched row's view and its adapter position.
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so start may be called many
        // times over the activity's life.
        mPresenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with start in onResume, so the presenter runs only while the screen is in the
        // foreground.
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // After this, prvLiveList is null, so setListAdapter and onRefresh must not run past this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so presenter code gets an Activity context rather than the
        // application one.
        return this;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setListAdapter(LivePagesAdapter livePagesAdapter) {
        prvLiveList.getRefreshableView().setAdapter(livePagesAdapter);
    }

    @Override
    public boolean checkUpgrade() {
        // Always returns false.
        return false;
    }


    @Override
    public void showNoMore() {
        // Shows a string-resource toast through the injected helper.
        mAppToast.showToastRes(R.string.fr_gallery_nomore);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The filter is re-read from shared preferences on every pull, so changes made since the
        // last refresh take effect.
        mPresenter.setFilter(SharedPrefsHelper.getDbTag(this));
        mPresenter.reload();
        // Ends the refresh indicator as soon as reload returns, without waiting for any background
        // work reload may start.
        prvLiveList.onRefreshComplete();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the row's ivPicture view along with the position. The row layout binds ivPicture
        // as required, so the lookup finds it.
        mPresenter.onItemClick(position, view.findViewById(R.id.ivPicture));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /**
     * Inherits every provision getter from App.AppComponent and adds inject, which fills
     * mPresenter and mAppToast.
     */
    public interface LivePagesComponent extends App.AppComponent {
        void inject(LivePagesActivity activity);
    }

    /**
     * An empty inner, non-static class, so it can only be created with an enclosing activity, as
     * onCreate does. Its only use is the setModule call, which discards it.
     */
    public class LivePagesModule {

    }
}
