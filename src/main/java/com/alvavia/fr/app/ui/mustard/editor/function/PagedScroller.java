/*
 * Snaps a horizontally scrolling RecyclerView to whole pages, each one view width wide. Scroll
 * callbacks sum the absolute offset and the distance dragged. When a drag settles, a move of more
 * than a third of the width turns the page; a fling turns it by one page at once, clamped to the
 * valid range. Either way the view is smooth-scrolled to align the current page, and the listener
 * receives the page index. attach must be called before setTotalPage, which scrolls the view.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

public class PagedScroller {

    private RecyclerView recyclerView = null;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Distance moved while dragging only, so settling and fling animations don't count; zero means
     * no pending drag.
     */
    private float slideDistance = 0;
    /**
     * Offset from the first page, summed from every dx since the last reset.
     */
    private float scrollX = 0;
    private int currentPage = 0;
    private int totalPage = 0;
    private PageListener listener;

    public void attach(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setOnFlingListener(new FlingListener());
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // Any new page count resets to the first page, and clears the scroll offset and drag
        // distance to match.
        currentPage = 0;
        recyclerView.scrollToPosition(0);
        scrollX = 0;
        slideDistance = 0;

        Timber.d("setTotalPage mTotalPage=" + this.totalPage);
    }

    public interface PageListener {
        void onPageChanged(int index);
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Zero pages disables snapping entirely.
            if (totalPage == 0) return;

            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (slideDistance == 0) return;
                // Below a third of the width (integer division) the page stays and the view snaps
                // back; e.g. a width of 900 needs a drag over 300 px.
                if (slideDistance < 0) {
                    if (Math.abs(slideDistance) > (recyclerView.getWidth() / 3)) {
                        // previous page
                        currentPage -= 1;
                    }
                } else {
                    if (slideDistance > recyclerView.getWidth() / 3) {
                        // next page
                        currentPage += 1;
                    }
                }
                // Scrolling by currentPage * width - scrollX lands on the page's start, e.g. page
                // 1, width 900 and scrollX 400 scroll by 500 px; the page is reported even when it
                // did not change.
                Timber.v("onScrollStateChanged mSlideDistance=" + slideDistance +
                        " mCurrentPage=" + currentPage + " mCurrentScrollX=" + scrollX);

                //保持居中
                recyclerView.smoothScrollBy((int) (currentPage * recyclerView.getWidth() - scrollX), 0);
                // reset
                slideDistance = 0;

                if (listener != null) {
                    listener.onPageChanged(currentPage);
                }
            }

            super.onScrollStateChanged(view, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (totalPage == 0) return;

            // scrolled process
            scrollX += dx;
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                slideDistance += dx;
            }
            Timber.i("onScrolled mLastScrollState=" + scrollState +
                    " mCurrentScrollX=" + scrollX + " mSlideDistance=" + slideDistance);

            super.onScrolled(view, dx, dy);
        }
    }

    public class FlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // RecyclerView calls this only for flings above its minimum velocity, so slow releases
            // reach the drag rule when the scroll goes idle; a zero velocityX here means a
            // vertical fling.
            if ((velocityX == 0) || totalPage == 0) {
                return false;
            }

            if (velocityX < 0) {
                currentPage = Math.max(0, --currentPage);
            } else {
                currentPage = Math.min(totalPage - 1, ++currentPage);
            }
            Timber.v("onFling mCurrentPage=" + currentPage + " mCurrentScrollX=" + scrollX);

            // Clearing slideDistance after this makes the idle state at the end of this scroll
            // return early, so the drag rule cannot turn the page a second time.
            recyclerView.smoothScrollBy((int)(currentPage * recyclerView.getWidth() - scrollX), 0);
            // reset
            slideDistance = 0;

            if (listener != null) {
                listener.onPageChanged(currentPage);
            }
            // Returning true consumes the fling, so RecyclerView does not run its own.
            return true;
        }
    }
}
