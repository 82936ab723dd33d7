/*
 * Renders the transfer and share panel: a four-column grid of file records, a close or pause
 * button, a title, and stub overlays for the empty, success and failure states. onPreAttach looks
 * up or builds the list, adapter, decoration and stubs, so it must run before the other methods.
 * User actions (tap, long press, retry, close) go back to the DownloadPresenter from getPresenter.
 * The presenter pushes data in with setItems and per-item state with updateProgress and
 * updateDone. Progress redraws are dropped while progressPaused is set, either by scrolling or by
 * setEnableProgressUpdate.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.Dimens;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.flow.devices.epoxy.ModelCallback;
import com.alvavia.fr.app.ui.flow.mirror.download.adapter.DownloadAdapter;
import com.alvavia.fr.app.ui.flow.mirror.download.adapter.DownloadItemModel;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import java.util.List;

public class DownloadView extends FlowRelativeLayout {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    private TextView titleView;
    private DownloadPresenter downloadPresenter;
    private DownloadAdapter adapter;
    private GridSpacingDecoration spacingDecoration;

    private TextView errorTitleView;


    private ViewStubHolder emptyStub;
    private ViewStubHolder failStub;
    private ViewStubHolder successStub;
    /**
     * Bound to the main looper so the delayed auto-hide in showSuccess runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written both by the scroll listener and by setEnableProgressUpdate, so whichever writes last
     * wins.
     */
    private boolean progressPaused = false;


    /**
     * Returns whatever setDownloadPresenter stored, so that setter must be called before the
     * framework asks for the presenter. Otherwise this returns null.
     */
    @Override
    protected Presenter createPresenter() {
        return getDownloadPresenter();
    }

    public void setDownloadPresenter(DownloadPresenter downloadPresenter) {
        this.downloadPresenter = downloadPresenter;
    }

    protected DownloadPresenter getDownloadPresenter() {
        return downloadPresenter;
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        recyclerView = (RecyclerView) findViewById(R.id.rvList);

        closeButton = (ImageView) findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DownloadPresenter) getPresenter()).onCloseClicked();
            }
        });

        titleView = (TextView) findViewById(R.id.tvTitle);

        // The one-dp gap feeds both the grid decoration and the cell size, so the two stay
        // consistent.
        int spacing = Dimens.fromDp(1).toPixels();
        spacingDecoration = new GridSpacingDecoration(spacing, 4, Dimens.fromScreenWidth().toPixels());
        recyclerView.addItemDecoration(spacingDecoration);
        // Three gaps between four columns. Example: a 1080 px screen with a 3 px gap gives (1080 −
        // 9) / 4, about 267 px per cell.
        int itemSize = Dimens.fromScreenWidth().subtract(3 * spacing).divide(4).toPixels();

        recyclerView.setHasFixedSize(true);
        DownloadAdapter adapter = new DownloadAdapter();
        adapter.setItemSize(itemSize);
        adapter.setPrimaryListener(new ModelCallback<DownloadItemModel>() {
            @Override
            public void accept(DownloadItemModel downloadItemModel) {
                ((DownloadPresenter) getPresenter()).onItemClicked(downloadItemModel.item);
            }
        });
        adapter.setSecondaryListener(new ModelCallback<DownloadItemModel>() {
            @Override
            public void accept(DownloadItemModel downloadItemModel) {
                ((DownloadPresenter) getPresenter()).onItemLongClicked(downloadItemModel.item);
            }
        });
        this.adapter = adapter;
        // The 4 here must match the adapter's span count and the decoration's column count. The
        // adapter's lookup lets title rows take the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        this.adapter.setSpanCount(4);
        layoutManager.setSpanSizeLookup(this.adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        successStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsSuccess));
        failStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsFail));
        // errorTitleView is assigned only here, when the fail stub first inflates, and showFailure
        // and setFailureCount both depend on it.
        failStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                errorTitleView = (TextView) view.findViewById(R.id.tvErrorTitle);
                view.findViewById(R.id.ivRetry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DownloadPresenter) getPresenter()).onRetryClicked();
                    }
                });
            }
        });
        // Tapping the success overlay hides it before the timed hide in showSuccess fires.
        successStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSuccess(true);
                    }
                });
            }
        });
        emptyStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsEmpty));


        // Progress updates are skipped while the list is scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, pauses progress redraws. Returning to
                // idle resumes them.
                progressPaused = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Each call queues its own hide for 3000 ms later. That hide still runs if a tap has already
     * hidden the overlay.
     */
    public void showSuccess() {
        ViewAnimations.showAnimated(successStub, Techniques.FadeIn, 700L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSuccess(true);
            }
        }, 3000);
    }

    public void hideSuccess(boolean animated) {
        ViewAnimations.hideAnimated(successStub, Techniques.FadeOut, 700L, animated);
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The count is written directly in front of the string resource. For example, 2 yields "2"
     * followed by the failed-title text.
     */
    public void showFailure(int n) {
        ViewAnimations.showAnimated(this.failStub, Techniques.FadeIn, 700L);
        this.errorTitleView.setText(n + getString(R.string.fr_transfer_failed_title));
    }

    public void hideFailure(boolean animated) {
        ViewAnimations.hideAnimated(failStub, Techniques.FadeOut, 700L, animated);
    }

    public void clearSelection() {
        this.adapter.clearSelection();
    }

    /**
     * The adapter gets both lists. With 3 successes and 2 failures, the title rows sit at
     * positions 0 and 4. The empty stub shows only when both lists are empty.
     */
    public void setItems(List<FileRecord> successItems, List<FileRecord> failedItems) {
        this.adapter.updateData(successItems, failedItems);
        // The adapter's two titles, each a full row, come first and after the first list.
        spacingDecoration.setHeaderPositions(0, successItems.size() + 1);
        this.showEmpty(successItems.isEmpty() && failedItems.isEmpty());
    }

    public void setEnableProgressUpdate(boolean enable) {
        progressPaused = !enable;
    }

    /**
     * The key is a record key. SharePresenter sets these keys to 0, 1, 2… by list position.
     * updateDone below is not gated by the pause, so status changes still redraw while scrolling.
     */
    public void updateProgress(long key) {
        if (progressPaused) {
            return;
        }
        this.adapter.bindModelById(key, new DownloadItemModel.ProgressPayload());
    }
    public void updateDone(long key){
        this.adapter.bindModelById(key, new DownloadItemModel.RefreshPayload());
    }

    public void showPauseIcon() {
        closeButton.setImageResource(R.drawable.fr_transfer_ic_pause);
    }

    public void showCloseIcon() {
        closeButton.setImageResource(R.drawable.fr_transfer_ic_close);
    }

    public boolean isFailureShown() {
        return failStub.isShown();
    }

    /**
     * Does nothing unless the failure overlay is visible, so a count update before showFailure is
     * lost.
     */
    public void setFailureCount(int count) {
        if (failStub.isShown()) {
            this.errorTitleView.setText(count + getString(R.string.fr_transfer_failed_title));
        }
    }

    /**
     * Only sets the adapter's hide-remove flag. No data is reloaded here.
     */
    public void refreshAll() {
        adapter.setHideRemove(true);
    }

    public void setTitle(int titleRes) {
        this.titleView.setText(titleRes);
    }


    /**
     * INVISIBLE keeps the list's layout space while the empty stub covers it.
     */
    public void showEmpty(boolean empty) {
        Log.d("Empty", "showEmpty: "+empty);
        if (empty) {
            emptyStub.show();
            recyclerView.setVisibility(INVISIBLE);
        } else {
            emptyStub.hide();
            recyclerView.setVisibility(VISIBLE);
        }
    }
}
