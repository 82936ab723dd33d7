/*
 * A frame layout the user drags by touch: a press records the touch point, and each move shifts
 * the whole view by the finger's offset, clamped so its edges stay within the screen size read
 * once at construction.
 */
package com.alvavia.fr.app.cmpts.director;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alvavia.fr.common.util.DisplayUtils;

public class CropContainer extends FrameLayout {

  private static final String TAG = "CropContainer";

  /**
   * Screen size in pixels, used as the right and bottom drag limits; it stays zero in the layout
   * editor because the constructor returns early there.
   */
  private int mScreenWidth;
  private int mScreenHeight;

  public CropContainer(final Context context) {
    this(context, null);
  }

  public CropContainer(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CropContainer(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    if (isInEditMode()) {
      return;
    }
    initScreenSize(context);
  }

  private void initScreenSize(final Context context) {
    mScreenWidth = DisplayUtils.getScreenWidth(context);
    mScreenHeight = DisplayUtils.getScreenHeight(context);
    Log.d(TAG, "init: mScreenHeight: " + mScreenHeight);
    Log.d(TAG, "init: mScreenHeight: " + mScreenHeight);
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  private int mLastTouchX;
  private int mLastTouchY;

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      mLastTouchX = x;
      mLastTouchY = y;
      Log.d(TAG, "onDown: mLastX: " + mLastTouchX);
      Log.d(TAG, "onDown: mLastY: " + mLastTouchY);
      break;
    case MotionEvent.ACTION_MOVE:
      // Event coordinates are relative to this view, which moves along with the finger, so the
      // offset from the down point is the step since the last move.
      moveWithinBounds(x - mLastTouchX, y - mLastTouchY);
      break;
    default:
    }
    // Returning true consumes the down event, so the following move events are delivered here too.
    return true;
  }

  // Clamps the offset so the view stays inside the screen bounds, then moves it.
  private void moveWithinBounds(final int offsetX, final int offsetY) {
    int tempOffsetX = offsetX;
    int tempOffsetY = offsetY;

    // Example: left 10 with offset -30 becomes -10, putting the left edge at 0.
    if (getLeft() + offsetX < 0) {
      tempOffsetX = 0 - getLeft();
    }
    if (getTop() + offsetY < 0) {
      tempOffsetY = 0 - getTop();
    }

    // These checks use the already clamped offset, so when both edges would cross their limits,
    // the screen-size bound wins.
    if (getRight() + tempOffsetX > mScreenWidth) {
      tempOffsetX = mScreenWidth - getRight();
    }
    if (getBottom() + tempOffsetY > mScreenHeight) {
      tempOffsetY = mScreenHeight - getBottom();
    }

    offsetLeftAndRight(tempOffsetX);
    offsetTopAndBottom(tempOffsetY);
  }

}
