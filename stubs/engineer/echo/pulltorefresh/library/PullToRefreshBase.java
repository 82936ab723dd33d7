// Stand-in for the unidentified helper package engineer.echo.pulltorefresh.library (no library
// found; shaped like Android-PullToRefresh): a LinearLayout around a scrolling view; pulling the
// view past its start or end shows a progress indicator and asks the listener to refresh.
package engineer.echo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far the content moves for a finger movement: a pull feels heavy. */
    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_DP = 56;

    private final T refreshableView;
    private final ProgressBar headerIndicator;
    private final ProgressBar footerIndicator;
    private final int touchSlop;
    private final int indicatorSize;
    private Mode mode;
    private OnRefreshListener<T> onRefreshListener;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean refreshing;
    private boolean beingDragged;
    /** The direction of the current pull: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentPull;
    private float initialMotion;
    private float lastMotion;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (INDICATOR_DP * context.getResources().getDisplayMetrics().density);
        headerIndicator = new ProgressBar(context);
        footerIndicator = new ProgressBar(context);
        refreshableView = createRefreshableView(context, attrs);
        int along = vertical ? ViewGroup.LayoutParams.MATCH_PARENT : indicatorSize;
        int across = vertical ? indicatorSize : ViewGroup.LayoutParams.MATCH_PARENT;
        addView(headerIndicator, new LayoutParams(along, across));
        addView(refreshableView, vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        addView(footerIndicator, new LayoutParams(along, across));
        hideIndicators();
    }

    /** Builds the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view is scrolled to its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view is scrolled to its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the indicator goes away and the content returns to its place. */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        scrollToOffset(0, true);
    }

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private void hideIndicators() {
        if (isVertical()) {
            setPadding(getPaddingLeft(), -indicatorSize, getPaddingRight(), -indicatorSize);
        } else {
            setPadding(-indicatorSize, getPaddingTop(), -indicatorSize, getPaddingBottom());
        }
    }

    private float motion(MotionEvent event) {
        return isVertical() ? event.getY() : event.getX();
    }

    private void scrollToOffset(int offset, boolean smooth) {
        if (smooth) {
            animate().cancel();
        }
        if (isVertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (refreshing && scrollingWhileRefreshingEnabled)) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotion = lastMotion = motion(event);
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (refreshing) {
                return true;
            }
            float diff = motion(event) - lastMotion;
            if (Math.abs(diff) > touchSlop) {
                if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    lastMotion = motion(event);
                    beingDragged = true;
                    currentPull = Mode.PULL_FROM_START;
                } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    lastMotion = motion(event);
                    beingDragged = true;
                    currentPull = Mode.PULL_FROM_END;
                }
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (refreshing && scrollingWhileRefreshingEnabled)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = motion(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotion = motion(event);
                    int offset;
                    if (currentPull == Mode.PULL_FROM_START) {
                        offset = Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
                    } else {
                        offset = Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION);
                    }
                    scrollToOffset(offset, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = Math.abs(isVertical() ? getScrollY() : getScrollX());
                    if (pulled >= indicatorSize && onRefreshListener != null) {
                        refreshing = true;
                        scrollToOffset(currentPull == Mode.PULL_FROM_START ? -indicatorSize : indicatorSize, true);
                        onRefreshListener.onRefresh(this);
                    } else {
                        scrollToOffset(0, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
