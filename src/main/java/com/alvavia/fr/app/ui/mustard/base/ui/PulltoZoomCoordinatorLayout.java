/*
 * Turns a downward drag at the top of the content into a height value that grows with the finger
 * and springs back on release, and reports every change to a PullZoomListener, which resizes
 * whatever it owns. The host must call setReachTop as its content scrolls, because interception
 * and zooming only happen while reachTop is set. It should call setOriginHeight before the first
 * drag to fix the resting height. onInterceptTouchEvent claims a vertical pull past the touch
 * slop, onTouchEvent turns each move into a new currentHeight, and handleRelease animates that
 * height back to originHeight. The down point, the last Y and the zoom flags are shared across one
 * gesture.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.widget.ZoomReleaseInterpolator;

public class PulltoZoomCoordinatorLayout extends CoordinatorLayout {
    private String TAG = "PluckyUX";
    /**
     * Each finger step is divided by this before it is added to the height, so at 1.5 a 30 px drag
     * grows the height by 20 px.
     */
    private float sensitive = 1.5f;//控制灵敏度的参数
    /**
     * Duration in milliseconds of the spring-back animation started by handleRelease.
     */
    private int zoomTime = 650;
    private PullZoomListener pullZoomListener;
    private boolean isZoomEnable = true;
    /**
     * Resting height; a drag never pushes currentHeight below it.
     */
    private int originHeight = 0;
    /**
     * The first drag builds on this value, which setOriginHeight resets to the origin height.
     */
    private int currentHeight = 300;
    /**
     * Marks that the current gesture's start point is recorded, so a move that arrives without a
     * prior down in onTouchEvent becomes the start point.
     */
    private boolean isActionDown = false;
    /**
     * True while a drag holds currentHeight above originHeight; onTouchEvent then keeps events
     * from the base layout, and handleRelease only animates when it is set.
     */
    private boolean isZooming = false;
    /**
     * Set while the release animation or the scroller runs, and cleared once onZoomReset is sent,
     * so the reset is reported once.
     */
    private boolean isStartScroll = false;
    private int touchSlop;
    private float lastEventX;
    private float lastEventY;
    private float downY;

    private Scroller scroller = new Scroller(getContext());
    /**
     * Supplied by the host through setReachTop; both interception and zooming require it.
     */
    private boolean reachTop;
    private boolean isReleaseShow;
    private float downX;

    public PulltoZoomCoordinatorLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PulltoZoomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullZoomListener(PullZoomListener l) {
        pullZoomListener = l;
    }

    public boolean isReachTop() {
        return reachTop;
    }

    public void setReachTop(boolean reachTop) {
        this.reachTop = reachTop;
    }

    public void setZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    public boolean isZoomEnable() {
        return isZoomEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With zoom disabled, all touch handling falls to CoordinatorLayout.
        if (!isZoomEnable) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                Log.d(TAG, "onInterceptTouchEvent ACTION_DOWN" + " downX:" + downX + " downY:" + downY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Up, cancel and any other actions are never intercepted here.
            default:
                return super.onInterceptTouchEvent(ev);
        }

        float currentMoveY = ev.getY();
        Log.d(TAG, "onInterceptTouchEvent" + " ACTION_MOVE " + "moveY:" + currentMoveY + " " +
                "downY:" + downY + " touchSlop:" + touchSlop + " isTop():" + isReachTop());
        // Only a downward pull longer than the slop while at the top is taken from the children;
        // on ACTION_DOWN the difference is zero, so the down event always goes to super.
        if (currentMoveY - downY > touchSlop && isReachTop()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Sets both the floor and the height the next drag builds on.
     */
    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
        this.currentHeight = originHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isZoomEnable) {
            return super.onTouchEvent(event);
        }


        boolean hasConsumed = false;
        float eventX = event.getX();
        float eventY = event.getY();
        float offsetY = 0;
        float offsetX = 0;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastEventX = eventX;
                downX = eventX;//滑动控件X轴上的变量值
                lastEventY = eventY;
                downY = eventY;//滑动控件Y轴上的变量值
                scroller.abortAnimation();
                isActionDown = true;
                Log.d(TAG, "onTouchEvent ACTION_DOWN" + " downX:" + downX + " downY:" + downY);
                //ActionDown的时候必须消费掉，这样就能接收到一个Sequence的ACTION_MOVE与ACTION_UP
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouchEvent ACTION_MOVE" + " isActionDown:" + isActionDown);
                // A gesture taken over by interception delivers no ACTION_DOWN here, so its first
                // move serves as the start point.
                if (!isActionDown) {
                    lastEventX = eventX;
                    downX = eventX;
                    lastEventY = eventY;
                    downY = eventY;
                    scroller.abortAnimation();
                    isActionDown = true;
                }

                float shiftX = Math.abs(eventX - downX);
                float shiftY = Math.abs(eventY - downY);
                offsetX = eventX - lastEventX;
                offsetY = eventY - lastEventY;
                lastEventY = eventY;
                // Zooms only on a mostly vertical move past the slop while at the top; the height
                // follows the per-event offset, not the total shift from the down point.
                if (isReachTop() && shiftY > shiftX && shiftY > touchSlop) {
                    // Adds the scaled step and rounds: from 300 with a 30 px step, 300 + 20 + 0.5
                    // truncates to 320; an upward step that would fall below originHeight is
                    // clamped to it and ends zooming.
                    int temp = (int) (currentHeight + offsetY / sensitive + 0.5);
                    if (temp <= originHeight) {
                        temp = originHeight;
                        isZooming = false;
                    } else {
                        isZooming = true;
                    }

                    currentHeight = temp;

                    if (pullZoomListener != null) {
                        pullZoomListener.onZoomChanged(originHeight, currentHeight, true);
                    }

                }
                Log.d(TAG, "onTouchEvent ACTION_MOVE" + " isTop():" + isReachTop() + " downY:" + downY + " shiftY:" + shiftY + " shiftX:" + shiftX + " touchSlop:" + touchSlop);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Log.d(TAG, "onTouchEvent " + "ACTION_UP" + " isZooming:" + isZooming + " currentHeight:" + currentHeight + " originHeight:" + originHeight);
                // When release-show is set the listener is told first, and the spring-back then
                // runs here only before Lollipop.
                if (isReleaseShow()) {
                    pullZoomListener.onReleaseShow();
                    if (SdkVersion.isBeforeLollipop()) {
                        handleRelease();
                    }
                } else {
                    handleRelease();
                }

            }
            break;
        }

        // While zooming, events are kept from CoordinatorLayout so its scrolling children don't
        // also move.
        if (isZooming) {
            return true;
        }


        //如果非下拉放大模式，则交给Base处理
        if (!hasConsumed) {
            hasConsumed = super.onTouchEvent(event);
        }

        return hasConsumed;
    }

    /**
     * Clears the gesture flag and, if the height is above origin, animates it back to originHeight
     * over zoomTime with ZoomReleaseInterpolator, reporting each frame with pullToZoom false.
     */
    public void handleRelease(){
        isActionDown = false;

        if(isZooming){
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentHeight, originHeight);

            valueAnimator.addUpdateListener(valueAnimator1 -> {
                currentHeight = (Integer) valueAnimator1.getAnimatedValue();

                if(pullZoomListener != null){
                    // The final frame equals originHeight, so the reset is normally sent here and
                    // isStartScroll is cleared.
                    if(currentHeight == originHeight){
                        isStartScroll = false;
                        pullZoomListener.onZoomReset();
                    }else{
                        pullZoomListener.onZoomChanged(originHeight, currentHeight, false);
                    }

                }

            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Resets only if no frame already reported origin, so onZoomReset is not sent
                    // twice.
                    if (pullZoomListener != null && isStartScroll) {
                        isStartScroll = false;
                        pullZoomListener.onZoomReset();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isStartScroll = true;
                }
            });

            valueAnimator.setInterpolator(new ZoomReleaseInterpolator());
            valueAnimator.setDuration(zoomTime);
            valueAnimator.start();

            // Cleared when the animation starts rather than when it ends.
            isZooming = false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the scroller still has an offset to report, its Y becomes the height and another
        // frame is requested.
        if (scroller.computeScrollOffset()) {
            isStartScroll = true;
            currentHeight = scroller.getCurrY();
            if (pullZoomListener != null) {
                pullZoomListener.onZoomChanged(originHeight, currentHeight, true);
            }

            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    /**
     * Every callback has an empty default, so a listener overrides only the ones it needs.
     */
    public abstract static class PullZoomListener {
        public void onZoomChanged(int originHeight, int currentHeight, boolean pullToZoom) {
        }

        public void onZoomReset() {
        }

        public void onReleaseShow(){

        }
    }

    public boolean isReleaseShow() {
        return isReleaseShow;
    }

    public void setReleaseShow(boolean releaseShow) {
        isReleaseShow = releaseShow;
    }

}
