package com.alvavia.fr.app.ui.mustard.base.ui.carousellayout;

import android.support.v7.widget.RecyclerView;

import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

/**
 * Keeps the pull-up layout from taking touches while the dock scrolls sideways, and gives them
 * back once the dock is idle again.
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    private final PullUpStackLayout pullUpStackLayout;

    public CarouselScrollListener(PullUpStackLayout pullUpStackLayout) {
        this.pullUpStackLayout = pullUpStackLayout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        pullUpStackLayout.setDisableTouch(newState != RecyclerView.SCROLL_STATE_IDLE);
    }
}
