/*
 * Animates Facebook reactions floating across a view. addReaction loads an optional image off the
 * main thread with Glide, circle-cropped at 100 by 100, then on the main thread pairs it with the
 * reaction type's icon as a ReactionItem. computeScroll, which View.draw calls on each pass, drops
 * items older than three seconds and moves the rest along their timeline. It keeps invalidating
 * while any remain, and onDraw paints them. The reactions list is read and changed only on the
 * main thread.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class FacebookReactionView extends View {

    private List<ReactionItem> reactions = new ArrayList<>();

    public FacebookReactionView(Context context) {
        this(context, null);
    }

    public FacebookReactionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookReactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        boolean hasItem = false;
        Iterator<ReactionItem> iterator = reactions.iterator();
        while (iterator.hasNext()) {
            ReactionItem reaction = iterator.next();
            if (reaction.isExpired()) {
                iterator.remove();
                continue;
            }
            // Items move only once the view has a size; before layout, hasItem stays false and no
            // further redraw is requested.
            if (getWidth() > 0 && getHeight() > 0) {
                reaction.update(getWidth(), getHeight());
                hasItem = true;
            }
        }
        // Each invalidate leads to another draw and so another computeScroll call; the loop stops
        // when the list is empty.
        if (hasItem) {
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ReactionItem reaction : reactions) {
            reaction.draw(canvas);
        }
    }


    public void addReaction(String type, String imageUrl) {
        Observable.fromCallable((Callable<Drawable>) () -> {
            // An empty URL yields a null overlay, so the item shows only the reaction icon.
            if (TextUtils.isEmpty(imageUrl)) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                // get() blocks until Glide finishes, which is why the callable is subscribed on
                // the io scheduler.
                bitmap = Glide.with(getContext())
                        .load(imageUrl)
                        .asBitmap()
                        .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                        .into(100, 100)
                        .get();
                if (!isAttachedToWindow()) {
                    return null;
                }
                return new BitmapDrawable(getResources(), bitmap);
            } catch (Exception e) {
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> {
                    return null;
                })
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(overlay -> {
                    // The view can be detached between the load and this main-thread callback.
                    if (!isAttachedToWindow()) {
                        return;
                    }
                    Drawable drawable = getReactionDrawable(type);
                    // An unknown or empty type discards the reaction even when an image was
                    // loaded.
                    if (drawable != null) {
                        ReactionItem item = new ReactionItem(drawable, overlay);
                        reactions.add(item);
                        // Adding an item restarts the computeScroll and invalidate cycle if it had
                        // stopped.
                        postInvalidate();
                    }
                }, e -> {
                    timber.log.Timber.e(e, "addItem failed");
                });

    }


    /**
     * Matching is exact and case-sensitive; any other string yields null.
     */
    private Drawable getReactionDrawable(String fbReactionType) {
        if (TextUtils.isEmpty(fbReactionType)) {
            return null;
        }


        int resId;

        switch (fbReactionType) {
            case "LIKE":
                resId = R.drawable.fb_reactions_like;
                break;
            case "LOVE":
                resId = R.drawable.fb_reactions_love;
                break;
            case "HAHA":
                resId = R.drawable.fb_reactions_haha;
                break;
            case "WOW":
                resId = R.drawable.fb_reactions_wow;
                break;
            case "SAD":
                resId = R.drawable.fb_reactions_sad;
                break;
            case "ANGRY":
                resId = R.drawable.fb_reactions_angry;
                break;
            default:
                return null;

        }

        return getResources().getDrawable(resId);
    }

    /**
     * One floating reaction. current is the drawable drawn at each moment: the overlay image while
     * one exists, then the icon.
     */
    private static class ReactionItem {
        private long startTime;
        private int x, y;
        private float curveX, curveY;
        private float scale = 1.0f;
        private Drawable icon, overlay, current;
        private int halfWidth, halfHeight;

        // control points of the cubic Bezier curve, as x, y pairs
        private static float[] CURVE_KEYS = new float[]{
                0.8f, 0.5f, // P0
                0.6f, 0.8f, // P1
                0.2f, 0.5f, // P2
                0.0f, 0.7f  // P3
        };

        ReactionItem(Drawable icon, Drawable overlay) {
            this.icon = icon;
            this.overlay = overlay;
            this.current = overlay != null ? overlay : icon;
            startTime = SystemClock.uptimeMillis();

            // The size comes from the icon even while the overlay is drawn, so the image is scaled
            // into the icon's box.
            halfWidth = icon.getIntrinsicWidth() / 2;
            halfHeight = icon.getIntrinsicHeight() / 2;
        }

        /**
         * Phases by age: 0–400 ms rise at half scale, 400–800 ms grow, 800–1000 ms settle,
         * 1000–1200 ms switch to the icon and grow again, 1200–3000 ms follow the curve.
         */
        public void update(int w, int h) {
            final long now = SystemClock.uptimeMillis();
            long duration = now - startTime;
            if (duration < 400) {
                // The square root eases the rise. At 125 ms, t is 0.5 and curveY is 0.9 − 0.4 ×
                // 0.5 = 0.7.
                float t = (float) Math.sqrt(1.0f * duration / 500);
                curveX = CURVE_KEYS[0];
                curveY = 0.9f - (0.9f - CURVE_KEYS[1]) * t;
                scale = 0.5f;
                current = overlay != null ? overlay : icon;
            } else if (duration < 800) {
                curveX = CURVE_KEYS[0];
                curveY = CURVE_KEYS[1];
                float t = 1.0f * (duration - 400) / 400;
                // Scale grows linearly, for example to 0.85 at 600 ms and to 1.2 at 800 ms.
                scale = 0.5f + t * 0.7f;
                current = overlay != null ? overlay : icon;
            } else if (duration < 1000) {
                curveX = CURVE_KEYS[0];
                curveY = CURVE_KEYS[1];
                float t = 1.0f * (duration - 800) / 200;
                scale = 1.2f - t * 0.2f;
                current = overlay != null ? overlay : icon;
            } else if (duration < 1200) {
                // The image is replaced by the icon, which grows from 0.5 to full size.
                float t = (float) Math.sqrt(1.0f * (duration - 1000) / 200);
                curveX = CURVE_KEYS[0];
                curveY = CURVE_KEYS[1];
                scale = 0.5f + t * 0.5f;
                current = icon;
            } else if (duration < 3000) {
                scale = 1.0f;
                current = icon;
                float t = 1.0f * (duration - 1200) / 1800;
                // Scale shrinks from 1.0 to 0.7 over the first 30% of this phase, then stays at
                // 0.7.
                scale = t < 0.3f ? 1.0f - t : 0.7f;
                // Squaring t makes motion start slowly. At 2100 ms, t is 0.5 and h13 is 0.25, so
                // curveX = 0.3375 + 0.253125 + 0.028125 = 0.61875 of the width.
                float h13 = t * t;
                curveX = (float) (CURVE_KEYS[0] * Math.pow(1 - h13, 3) + 3 * CURVE_KEYS[2] * h13 * Math.pow(1 - h13, 2) + 3 * CURVE_KEYS[4] * Math.pow(h13, 2) * (1 - h13) + CURVE_KEYS[6] * Math.pow(h13, 3));
                curveY = (float) (CURVE_KEYS[1] * Math.pow(1 - h13, 3) + 3 * CURVE_KEYS[3] * h13 * Math.pow(1 - h13, 2) + 3 * CURVE_KEYS[5] * Math.pow(h13, 2) * (1 - h13) + CURVE_KEYS[7] * Math.pow(h13, 3));
            }
            // At exactly 3000 ms no branch matches, so the last position is reused until isExpired
            // removes the item.
            x = (int) (curveX * w);
            y = (int) (curveY * h);
            // Bounds are centred on x, y, with each half-size multiplied by scale.
            current.setBounds((int) (x - halfWidth * scale), (int) (y - halfHeight * scale), (int) (x + halfWidth * scale), (int) (y + halfHeight * scale));
        }

        public void draw(Canvas canvas) {
            current.draw(canvas);
        }

        public boolean isExpired() {
            long duration = SystemClock.uptimeMillis() - startTime;
            return duration > 3000;
        }
    }
}
