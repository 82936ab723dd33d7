/*
 * Stands in for a Fresco BitmapAnimationBackend as the handler of a dynamic proxy. Its own
 * drawFrame path renders each frame and gives a copy of the bitmap to a FrameCallback. On the
 * first drawFrame it reads the backend's private fields by reflection and keeps them, then runs
 * the backend's own order of fallbacks to find a bitmap. Every other method is passed through to
 * the backend unchanged. invoke stores the canvas of the current call in a field, which
 * drawAndCacheFrame then draws on, so the two are used from the same drawFrame call.
 */
package com.alvavia.fr.app.ui.base.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.facebook.common.references.CloseableReference;
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend;
import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparationStrategy;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparer;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.common.reflect.Reflector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;
// Intercepts drawFrame on the backend so each drawn frame can also be handed to the callback.
public class FrameDrawHandler implements InvocationHandler {
    /**
     * These fields are filled on the first drawFrame call and then reused for every frame.
     */
    private BitmapAnimationBackend animationBackend;
    private BitmapFramePreparationStrategy preparationStrategy;
    private BitmapFramePreparer framePreparer;
    /**
     * -1 means the size has not yet been read from the backend.
     */
    private int bitmapWidth = -1;
    private int bitmapHeight = -1;
    private BitmapFrameCache frameCache;
    private Bitmap.Config bitmapConfig;
    private PlatformBitmapFactory platformBitmapFactory;
    private BitmapFrameRenderer frameRenderer;
    private FrameCallback callback;
    private Canvas canvas;

    public FrameDrawHandler(BitmapAnimationBackend backend, FrameCallback callback) {
        animationBackend = backend;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Fresco's drawFrame takes the parent drawable, the canvas and the frame number, which is
        // why args[1] and args[2] are read below.
        if (method.getName().equals("drawFrame")) {
            // When the callback says it is not active, nothing is drawn and true is returned, so
            // the animation goes on without this frame.
            if (callback != null && !callback.isActive()) {
                return true;
            }
            if (preparationStrategy == null) {
                preparationStrategy = (BitmapFramePreparationStrategy) Reflector.wrap(animationBackend).get("mBitmapFramePreparationStrategy").unwrap();
            }
            if (framePreparer == null) {
                framePreparer = (BitmapFramePreparer) Reflector.wrap(animationBackend).get("mBitmapFramePreparer").unwrap();
            }
            if (frameCache == null) {
                frameCache = (BitmapFrameCache) Reflector.wrap(animationBackend).get("mBitmapFrameCache").unwrap();
            }
            if (bitmapWidth == -1) {
                bitmapWidth = (int) Reflector.wrap(animationBackend).get("mBitmapWidth").unwrap();
            }
            if (bitmapHeight == -1) {
                bitmapHeight = (int) Reflector.wrap(animationBackend).get("mBitmapHeight").unwrap();
            }
            if (bitmapConfig == null) {
                bitmapConfig = (Bitmap.Config) Reflector.wrap(animationBackend).get("mBitmapConfig").unwrap();
            }
            if (platformBitmapFactory == null) {
                platformBitmapFactory = (PlatformBitmapFactory) Reflector.wrap(animationBackend).get("mPlatformBitmapFactory").unwrap();
            }
            if (frameRenderer == null) {
                frameRenderer = (BitmapFrameRenderer) Reflector.wrap(animationBackend).get("mBitmapFrameRenderer").unwrap();
            }
            int index = (int) args[2];
            canvas = (Canvas) args[1];
            boolean result = renderFrameAttempt(index, 0);
            // After drawing, the next frames are prepared through the backend's own strategy, as
            // the backend would do itself.
            if (preparationStrategy != null && framePreparer != null) {
                preparationStrategy.prepareFrames(framePreparer, frameCache, animationBackend, index);
            }
            return result;
        }
        // Calls that are not drawFrame run on the real backend with the same arguments.
        return method.invoke(animationBackend, args);
    }

    // Tries the cached frame, a reused bitmap, a new bitmap and the fallback frame in turn.
    private boolean renderFrameAttempt(int index, int attempt) {
        CloseableReference<Bitmap> ref = null;
        int nextAttempt = -1;
        boolean result = true;
        try {
            switch (attempt) {
                case 0:
                    ref = frameCache.getCachedFrame(index);
                    result = drawAndCacheFrame(ref, index, 0);
                    nextAttempt = 1;
                    break;
                case 1:
                    ref = frameCache.getBitmapToReuseForFrame(index, bitmapWidth, bitmapHeight);
                    result = renderFrame(index, ref) && drawAndCacheFrame(ref, index, 1);
                    nextAttempt = 2;
                    break;
                case 2:
                    ref = platformBitmapFactory.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
                    result = renderFrame(index, ref) && drawAndCacheFrame(ref, index, 2);
                    nextAttempt = 3;
                    break;
                case 3:
                    ref = frameCache.getFallbackFrame(index);
                    result = drawAndCacheFrame(ref, index, 3);
                    break;
                default:
                    Timber.d("getReferenceAndDrawFrame false");
                    return false;
            }
        } finally {
            // Each reference is closed after its attempt. The callback has already got its own
            // copy of the bitmap, so closing here does not take it away.
            CloseableReference.closeSafely(ref);
        }
        // A failed attempt moves on to the next one. Attempt 3 sets no next attempt, so its result
        // is final. For example, a cache miss at 0 with a null reference fails, so attempt 1 tries
        // a reused bitmap next.
        return !result && nextAttempt != -1 ? renderFrameAttempt(index, nextAttempt) : result;
    }

    /**
     * Returns false for an invalid reference. If rendering fails, the reference is closed at once.
     */
    private boolean renderFrame(int index, CloseableReference<Bitmap> ref) {
        if (!CloseableReference.isValid(ref)) {
            return false;
        }
        boolean ok = this.frameRenderer.renderFrame(index, ref.get());
        if (!ok) {
            CloseableReference.closeSafely(ref);
        }
        return ok;
    }

    /**
     * Returns false without drawing when the reference is invalid or when the callback's bitmap
     * can no longer be used.
     */
    private boolean drawAndCacheFrame(CloseableReference<Bitmap> ref, int index, int attempt) {
        if (!CloseableReference.isValid(ref)) {
            return false;
        }
        if (callback != null) {
            if (!BitmapUtils.isBitmapUsable(ref.get())) {
                Timber.d("drawFrameAndCache bitmap has recycled");
                return false;
            }
            // The copy is mutable and uses the backend's bitmap config, so it outlives the
            // reference, which is closed after this attempt.
            Bitmap copy = ref.get().copy(bitmapConfig, true);
            callback.onBitmapCopied(copy);
        }
        // Drawn as the backend draws it: scaled into its bounds when set, with its paint.
        Rect bounds = (Rect) Reflector.wrap(animationBackend).get("mBounds").unwrap();
        Paint paint = (Paint) Reflector.wrap(animationBackend).get("mPaint").unwrap();
        if (bounds == null) {
            canvas.drawBitmap(ref.get(), 0f, 0f, paint);
        } else {
            canvas.drawBitmap(ref.get(), null, bounds, paint);
        }
        // The fallback frame of attempt 3 is drawn but never reported to the frame cache as
        // rendered.
        if (attempt != 3) {
            frameCache.onFrameRendered(index, ref, attempt);
        }
        return true;
    }

    public interface FrameCallback {
        void onBitmapCopied(Bitmap bitmap);

        boolean isActive();
    }
}
