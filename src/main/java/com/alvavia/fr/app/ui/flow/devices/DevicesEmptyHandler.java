/*
 * Switches a device list between searching, failed and content states by watching its adapter's
 * item count, where more than two items counts as content. bindViews must run before setAdapter,
 * which picks a state at once and may start a search. A search shows the searching stub and arms a
 * 5000 ms timeout that can show the failed stub. updateStatus moves every change onto the main
 * looper and holds off new changes for 300 ms after each one, and each state toggles
 * pull-to-refresh through overridable hooks.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.flow.base.AdapterChangeObserver;

/**
 * 状态：
 * 1。扫描中
 * 2。超时
 * 3。有设备
 * 备注：
 * InitemCount > 2 才表示ListView是有内容
 */
public class DevicesEmptyHandler {

    private View contentView;

    private ViewStubHolder searchingView;
    private ViewStubHolder failedView;

    private ViewGroup parentLayout;
    private RecyclerView.Adapter adapter;
    private RecyclerView.AdapterDataObserver adapterObserver;
    /**
     * Count seen at the last observer callback, so callbacks that leave the count unchanged are
     * ignored.
     */
    private int lastItemCount = 0;

    private SwipeRefreshLayout refreshLayout;

    public void bindViews(View listView, ViewStub searchingView, ViewStub failedView, SwipeRefreshLayout refreshLayout) {
        this.contentView = listView;
        this.searchingView = new ViewStubHolder(searchingView);
        this.failedView = new ViewStubHolder(failedView);
        // The retry button exists only once the failed stub is inflated, so its click listener is
        // attached in the inflate callback.
        this.failedView.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.findViewById(R.id.btnFindRetry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startSearch();
                    }
                });
            }
        });
        this.parentLayout = (ViewGroup) this.contentView.getParent();
        this.refreshLayout = refreshLayout;
    }

    /**
     * Only a rise above two items switches to NotEmpty; e.g. going from 3 to 2 only records the
     * count, and searching again is left to refresh or searchIfEmpty.
     */
    private void onItemCountChanged() {
        if (adapter == null)
            return;
        if (lastItemCount == adapter.getItemCount())
            return;
        lastItemCount = adapter.getItemCount();
        if (adapter.getItemCount() > 2) {
            updateStatus(Status.NotEmpty);
        }
    }

    /**
     * The previous adapter gets its observer back through unregisterAdapterDataObserver before the new adapter and observer
     * take over.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
            this.adapter = null;
        }
        this.adapter = adapter;
        adapterObserver = new AdapterChangeObserver(this.adapter) {
            @Override
            public void onItemCountChanged(int count) {
                super.onItemCountChanged(count);
                DevicesEmptyHandler.this.onItemCountChanged();
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        // The initial state is chosen at once: more than two items shows the list, otherwise a
        // search with its timeout starts.
        if (this.adapter.getItemCount() > 2) {
            updateStatus(Status.NotEmpty);
        } else {
            startSearch();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires 5000 ms after startSearch. It reports Failed only if getItemCount() is still exactly 2.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // E.g. a count of 1 or of 5 at this moment leaves the status as it is.
            if (adapter.getItemCount() == 2) {
                updateStatus(Status.Failed);
            }
        }
    };

    private enum Status {
        Searching, Failed, NotEmpty
    }

    /**
     * Starts null so the first updateStatus call always passes the equality check.
     */
    private Status status = null;

    private void updateStatus(final Status newStatus) {
        // A repeated status is dropped, but startSearch still restarts the timeout after this
        // returns.
        if (status == newStatus) {
            return;
        }
        // While a transition window is open, the request is retried every 300 ms and rechecks the
        // status each time, so rapid changes are applied one by one.
        if (transitioning) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStatus(newStatus);
                }
            }, 300);
            return;
        }
        // Calls from other threads are reposted to the main looper before any view is touched.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateStatus(newStatus);
                }
            });
            return;
        }
        Log.d("Empty", "updateStatus: " + newStatus);
        status = newStatus;
        // The flag stays set for 300 ms, longer than the 200 ms fade animations started below.
        transitioning = true;
        showStatusViews();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitioning = false;
            }
        }, 300);
    }

    private boolean transitioning = false;

    private void showStatusViews() {
        switch (status) {
            case Searching:
                ViewAnimations.hideInvisible(contentView, Techniques.FadeOut, 200);
                ViewAnimations.showAnimated(searchingView, Techniques.FadeIn, 200);
                ViewAnimations.hideAnimated(failedView, Techniques.FadeOut, 200);
                onSearching();
                break;
            case NotEmpty:
                ViewAnimations.show(contentView, Techniques.FadeIn, 200);
                ViewAnimations.hideAnimated(failedView, Techniques.FadeOut, 200);
                ViewAnimations.hideAnimated(searchingView, Techniques.FadeOut, 200);
                onNotEmpty();
                break;
            case Failed:
                ViewAnimations.hideInvisible(contentView, Techniques.FadeOut, 200);
                ViewAnimations.showAnimated(failedView, Techniques.FadeIn, 200);
                ViewAnimations.hideAnimated(searchingView, Techniques.FadeOut, 200);
                onFailed();
                break;
        }
    }

    /**
     * Pull-to-refresh is enabled only in the NotEmpty state; subclasses can override these hooks.
     */
    protected void onSearching() {
        refreshLayout.setEnabled(false);
    }

    protected void onFailed() {
        refreshLayout.setEnabled(false);
    }

    protected void onNotEmpty() {
        refreshLayout.setEnabled(true);
    }

    public void startSearch() {
        if (adapter.getItemCount() > 2) {
            updateStatus(Status.NotEmpty);
        } else {
            updateStatus(Status.Searching);
            // Removing the pending timeout first keeps only one scheduled, so each call restarts
            // the full 5000 ms window.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 5000);
        }
    }

    /**
     * Searches again only when getItemCount() is exactly 2; any other count shows the list.
     */
    public void refresh() {
        if (adapter.getItemCount() == 2) {
            startSearch();
        } else {
            updateStatus(Status.NotEmpty);
        }
    }

    /**
     * Unlike refresh, any count other than 2 leaves the current status untouched.
     */
    public void searchIfEmpty() {
        if (adapter.getItemCount() == 2) {
            startSearch();
        }
    }

    /**
     * Only the pending timeout is dropped; the searching state stays shown.
     */
    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }
}
