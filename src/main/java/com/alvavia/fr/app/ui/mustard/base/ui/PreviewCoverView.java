/*
 * Shows a cover image centered in a rectangle of coverWidth by coverHeight. It paints a solid
 * background color in that rectangle, then the cover, then a blurred copy faded in on top.
 * setCoverBitmap makes the view visible, blurs a copy on an AsyncTask and starts a 300 ms fade of
 * the blurred layer's alpha from 0.5 to 1. setCoverSize sets or animates the rectangle, and
 * hideCover fades the view out and recycles both bitmaps. The visible flag and the current
 * coverBitmap tell a finished blur whether its result is still wanted.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import timber.log.Timber;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;

public class PreviewCoverView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;
    private ValueAnimator showAnimator;
    private ValueAnimator resizeAnimator;

    private Bitmap blurredBitmap;
    private Bitmap coverBitmap;
    private int backgroundColor = 0xff000000;

    /**
     * Alpha of the blurred layer, 0.5 to 1, written by showAnimator through onAnimationUpdate.
     */
    private float animatedAlpha;

    /**
     * Size of the drawn rectangle in pixels; 0 means no size has been set yet.
     */
    private int coverWidth;
    private int coverHeight;
    private boolean visible;
    private Animation exitAnimation;
    private OnSizeChangeFinishedListener sizeListener;

    public PreviewCoverView(Context context) {
        super(context);
        initAnimators();
    }

    public PreviewCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public PreviewCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    private void initAnimators() {
        // In the layout editor no paint, rects or animators are created.
        if (isInEditMode()) {
            return;
        }
        paint = new Paint();
        srcRect = new Rect();
        dstRect = new Rect();

        showAnimator = ValueAnimator.ofFloat(0.5f, 1.f);
        showAnimator.setDuration(300);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The update listener is attached on each setCoverBitmap call, so removing it at
                // the end keeps listeners from piling up across shows.
                showAnimator.removeAllUpdateListeners();
            }
        });

        resizeAnimator = ValueAnimator.ofFloat(0.0f, 1.f);
        resizeAnimator.setDuration(300);
        resizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same detach for the per-call resize listener, then the size listener learns the
                // animated resize is done.
                resizeAnimator.removeAllUpdateListeners();
                if (sizeListener != null) {
                    sizeListener.onSizeChangeFinished();
                }
            }
        });
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_exit);
    }

    /**
     * Ownership of cover passes to this view, because hideCover recycles it. A null or recycled
     * bitmap still makes the view visible but changes nothing else, leaving any earlier bitmap in
     * place.
     */
    public void setCoverBitmap(Bitmap cover) {
        setVisibility(View.VISIBLE);
        visible = true;
        if (cover == null || cover.isRecycled()) {
            return;
        }
        coverBitmap = cover;
        srcRect.set(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());

        // The blur works on its own mutable copy, so background work never touches the bitmap
        // onDraw is drawing.
        Bitmap tempBitmap = cover.copy(cover.getConfig(), true);
        final Context context = getContext();
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                long now = SystemClock.uptimeMillis();
                Bitmap bitmap = BitmapUtils.blurBitmap(context, tempBitmap, 10, true);
                Log.d("PreviewCover", "blur time cost: " + (SystemClock.uptimeMillis() - now) + "ms, visible:" + visible);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the UI thread. If the cover was hidden or replaced during the blur, the
                // result is recycled instead of kept.
                if (visible && coverBitmap == cover) {
                    blurredBitmap = bitmap;
                    invalidate();
                } else if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }.execute();
        // A FrameLayout skips onDraw by default; clearing willNotDraw lets this view paint.
        if (willNotDraw()) {
            setWillNotDraw(false);
        }

        showAnimator.addUpdateListener(this);
        showAnimator.start();
    }

    /**
     * Only the background color changes; it is painted in the cover rectangle on the next draw.
     */
    public void setCoverColor(int color) {
        backgroundColor = color;
        setVisibility(View.VISIBLE);
        visible = true;
        if (willNotDraw()) {
            setWillNotDraw(false);
        }
    }

    public void hideCover() {
        // Returning when not visible makes repeated calls a no-op.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.INVISIBLE);
        visible = false;
        clearAnimation();
        // An INVISIBLE view is still drawn while an animation is attached, so the alpha_exit
        // animation is what the user sees as it leaves.
        startAnimation(exitAnimation);
        // Both bitmaps are recycled, including the one the caller passed in, and nulled so onDraw
        // and a pending blur drop them.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

    }

    public void setCoverSize(final int coverWidth, final int coverHeight, boolean animation) {
        Timber.d("setCoverSize: %1$dx%2$d", coverWidth, coverHeight);
        // Animates only when a size already exists; the first size, or animation false, is applied
        // at once. Example: going from 100 wide to 200 wide, fraction 0.5 gives 150.
        if (this.coverWidth != 0 && this.coverHeight != 0 && animation) {
            final int currentCoverWidth = this.coverWidth;
            final int currentCoverHeight = this.coverHeight;
            // The start size is captured in finals because the fields are overwritten on each
            // frame.
            resizeAnimator.addUpdateListener(animation1 -> {
                float animatedPercent = animation1.getAnimatedFraction();
                this.coverWidth = Math.round(
                        currentCoverWidth + (coverWidth - currentCoverWidth) * animatedPercent);
                this.coverHeight = Math.round(
                        currentCoverHeight + (coverHeight - currentCoverHeight) * animatedPercent);
                updateCoverRect();
            });
            resizeAnimator.start();
        } else {
            this.coverWidth = coverWidth;
            this.coverHeight = coverHeight;
            updateCoverRect();
            if (sizeListener != null) {
                sizeListener.onSizeChangeFinished();
            }
        }

    }

    /**
     * False until a size has been set, so the first size never counts as a change.
     */
    public boolean isSizeChanged(int width, int height) {
        if (coverWidth == 0 || coverHeight == 0) {
            return false;
        }
        return coverWidth != width || coverHeight != height;
    }

    private void updateCoverRect() {
        // Centered on the view with integer halving: a 1080x1920 view and a 1080x607 cover give
        // top 960 - 303 = 657 and bottom 960 + 303 = 1263, one pixel short of the requested
        // height.
        dstRect.set(getWidth() / 2 - coverWidth / 2,
                getHeight() / 2 - coverHeight / 2,
                getWidth() / 2 + coverWidth / 2,
                getHeight() / 2 + coverHeight / 2);
        // postInvalidate schedules the redraw from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setColor also resets the paint alpha to the color's own, clearing the alpha left by the
        // previous frame's blurred layer.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(dstRect, paint);
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            paint.setAlpha(255);
            canvas.drawBitmap(coverBitmap, srcRect, dstRect, paint);
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            paint.setAlpha((int) (animatedAlpha * 255));
            canvas.drawBitmap(blurredBitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animatedAlpha = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void setOnSizeChangeFinishedListener(OnSizeChangeFinishedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface OnSizeChangeFinishedListener {
        void onSizeChangeFinished();
    }
}
