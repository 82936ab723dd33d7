package com.alvavia.fr.app.cmpts.director.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.alvavia.fr.app.cmpts.director.ProjectionManager;
import com.alvavia.fr.app.cmpts.director.crop.ZoomCrop;

/**
 * Shows the live crop window over the full preview and the saved projections. Dragging moves the
 * window, pinching resizes it, a long press saves the window as a projection (or removes the one
 * pressed), and a tap on a projection moves the window there. All positions are screen pixels;
 * the listener gets the window centre and its zoom (1 is the full frame).
 */
public class ProjectionView extends View {

    private static final float MIN_ZOOM = 0.2f;

    public interface ProjectionListener {
        void onChangeRect(float anchorX, float anchorY, boolean animate, float ratio);

        void onScale(float anchorX, float anchorY, float ratio);
    }

    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint projectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private float baseWidth;
    private float baseHeight;
    private WindowRegion window;
    private ProjectionManager projectionManager;
    private ProjectionListener listener;
    private ZoomCrop highlight;

    public ProjectionView(Context context) {
        this(context, null);
    }

    public ProjectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
        projectionPaint.setStyle(Paint.Style.STROKE);
        projectionPaint.setStrokeWidth(2);
        projectionPaint.setColor(Color.LTGRAY);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(4);
        highlightPaint.setColor(Color.YELLOW);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return window != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveWindow(window.getCenterX() - distanceX, window.getCenterY() - distanceY, window.zoom);
                notifyChange(false);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ZoomCrop projection = projectionManager.findProjectionAt(e.getX(), e.getY());
                if (projection == null) {
                    return false;
                }
                setHighlight(projection);
                notifyChange(true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ZoomCrop projection = projectionManager.findProjectionAt(e.getX(), e.getY());
                if (projection != null) {
                    projectionManager.removeProjection(projection);
                    if (projection == highlight) {
                        highlight = null;
                    }
                } else if (!projectionManager.isFull()) {
                    highlight = projectionManager.addProjection(window.getCenterX(), window.getCenterY(), window.zoom);
                }
                invalidate();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.min(Math.max(window.zoom * detector.getScaleFactor(), MIN_ZOOM), 1f);
                moveWindow(window.getCenterX(), window.getCenterY(), zoom);
                if (listener != null) {
                    listener.onScale(window.getCenterX(), window.getCenterY(), window.zoom);
                }
                return true;
            }
        });
    }

    /**
     * Call before the view is touched or drawn: the window starts as the full frame.
     */
    public void setup(float width, float height, ProjectionManager projectionManager) {
        this.baseWidth = width;
        this.baseHeight = height;
        this.projectionManager = projectionManager;
        window = new WindowRegion(width, height);
        moveWindow(width / 2, height / 2, 1f);
    }

    public void setProjectionListener(ProjectionListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the saved projections; a highlight whose projection is gone is dropped.
     */
    public void refreshProjections() {
        if (highlight != null && projectionManager.indexOfProjection(highlight) < 0) {
            highlight = null;
        }
        invalidate();
    }

    /**
     * Places the window as the device reports it. The listener is not told, since the device
     * already has this crop.
     */
    public void setCropPosition(float x, float y, float ratio) {
        if (window == null) {
            return;
        }
        moveWindow(x, y, ratio);
        invalidate();
    }

    /**
     * 0 with no highlight (the full frame), otherwise the highlighted projection's 1-based index,
     * as MultiWindowLayout and ProjectionManager.getProjection count.
     */
    public int getCurrentHighlight() {
        return highlight == null ? 0 : projectionManager.indexOfProjection(highlight) + 1;
    }

    public void setHighlight(ZoomCrop zoomCrop) {
        highlight = zoomCrop;
        if (window != null) {
            moveWindow(zoomCrop.offsetX, zoomCrop.offsetY, zoomCrop.zoom);
        }
        invalidate();
    }

    /**
     * Drops the highlight and returns the window to the full frame.
     */
    public void clearHighlight() {
        highlight = null;
        if (window != null) {
            moveWindow(baseWidth / 2, baseHeight / 2, 1f);
        }
        invalidate();
    }

    private void moveWindow(float centerX, float centerY, float zoom) {
        float halfWidth = baseWidth * zoom / 2;
        float halfHeight = baseHeight * zoom / 2;
        window.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight, zoom);
        // setZoom keeps the window inside the frame.
        window.setZoom(zoom);
        invalidate();
    }

    private void notifyChange(boolean animate) {
        if (listener != null) {
            listener.onChangeRect(window.getCenterX(), window.getCenterY(), animate, window.zoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (window == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window == null) {
            return;
        }
        for (ZoomCrop projection : projectionManager.getProjections()) {
            float halfWidth = baseWidth * projection.zoom / 2;
            float halfHeight = baseHeight * projection.zoom / 2;
            canvas.drawRect(projection.offsetX - halfWidth, projection.offsetY - halfHeight,
                    projection.offsetX + halfWidth, projection.offsetY + halfHeight,
                    projection == highlight ? highlightPaint : projectionPaint);
        }
        canvas.drawRect(window.bounds, windowPaint);
    }
}
