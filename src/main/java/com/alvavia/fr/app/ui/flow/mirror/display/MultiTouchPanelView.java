/*
 * Captures each touch on the panel as a TouchEvent snapshot of all pointers and hands it to the
 * single registered callback. Each MotionEvent becomes parallel lists of pointer ids and rounded
 * coordinates in the panel's own pixels, which DisplayView then maps to the remote screen.
 */
package com.alvavia.fr.app.ui.flow.mirror.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MultiTouchPanelView extends View {

    public interface TouchEventCallback {
        void onTouch(TouchEvent touchEvent);
    }

    private TouchEventCallback callback;

    /**
     * The three lists are parallel and each holds pointerCount entries. action is the masked
     * action, and actionIndex names the pointer it concerns for a pointer down or up.
     */
    public static class TouchEvent {
        public long downTime;
        public long eventTime;
        public int action;
        public int actionIndex;
        public int pointerCount;
        public ArrayList<Integer> pointerIds;
        public ArrayList<Integer> pointerXs;
        public ArrayList<Integer> pointerYs;

        public TouchEvent(long downTime, long eventTime, int action, int actionIndex, int pointerCount, ArrayList<Integer> pointerIds, ArrayList<Integer> pointerXs, ArrayList<Integer> pointerYs) {
            this.downTime = downTime;
            this.eventTime = eventTime;
            this.action = action;
            this.actionIndex = actionIndex;
            this.pointerCount = pointerCount;
            this.pointerIds = pointerIds;
            this.pointerXs = pointerXs;
            this.pointerYs = pointerYs;
        }
    }

    public MultiTouchPanelView(Context context) {
        super(context);
    }

    public MultiTouchPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTouchPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventCallback(TouchEventCallback callback) {
        this.callback = callback;
    }

    private void notifyCallback(TouchEvent touchEvent) {
        // With no callback set, the event is built and then dropped.
        if (callback != null) {
            callback.onTouch(touchEvent);
        }
    }

    private TouchEvent buildTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();

        int pointerCount = motionEvent.getPointerCount();

        ArrayList<Integer> pointerIds = new ArrayList<>();
        ArrayList<Integer> pointerXs = new ArrayList<>();
        ArrayList<Integer> pointerYs = new ArrayList<>();
        for (int idx = 0; idx < pointerCount; idx++) {
            pointerIds.add(motionEvent.getPointerId(idx));

            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            motionEvent.getPointerCoords(idx, coords);
            // Adding 0.5 before the cast rounds positive coordinates to the nearest integer, so
            // 12.6 gives 13 and 12.4 gives 12.
            pointerXs.add((int) (coords.x + 0.5));
            pointerYs.add((int) (coords.y + 0.5));
        }

        return new TouchEvent(motionEvent.getDownTime(), motionEvent.getEventTime(), action, actionIndex, pointerCount, pointerIds, pointerXs, pointerYs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        notifyCallback(buildTouchEvent(event));

        // Returning true consumes every event, including the first down, which Android requires in
        // order to keep sending the rest of the gesture to this view.
        return true;
    }
}
