/*
 * Produces a blurred backdrop image from a TextureView preview on a dedicated background thread
 * and publishes it on the EventBus as a BitmapHolder. blurAsync queues the work. blur cuts a
 * circular region from the preview, places its bottom strip into a wider bitmap over a fixed fill
 * colour, blurs that bitmap and posts the result. The running flag keeps new requests from being
 * posted while a blur is executing, and release stops the thread.
 */
package com.alvavia.fr.app.ui.mustard.home.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.model.BitmapHolder;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class BackgroundBlurer {

    private AtomicBoolean running = new AtomicBoolean(false);

    private HandlerThread blurThread = new HandlerThread("dock_background_blur");
    private Handler blurHandler;

    public BackgroundBlurer() {
        blurThread.start();
        blurHandler = new Handler(blurThread.getLooper());
    }

    public void blurAsync(final TextureView view, final int offsetX, final int offsetY) {
        // Requests arriving while a blur is executing are dropped rather than queued; one posted
        // before the blur starts still runs afterwards.
        if (running.get()) {
            return;
        }
        blurHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running.compareAndSet(false, true)) {
                    blur(view, offsetX, offsetY);
                    running.set(false);
                }
            }
        });
    }

    // Places the bottom strip of the captured region into a wider bitmap and posts its blurred copy.
    private void blur(TextureView view, int offsetX, int offsetY) {
        // At density 2 the output is 500 x 140 px and the strip is 92 px tall; the 440 px capture
        // is drawn at x 30..470, so its bottom 92 rows fill the top of the output and rows 92..140
        // keep the fill colour.
        final int outWidth = dpToPx(250);
        final int outHeight = dpToPx(70);
        final int blurHeight = dpToPx(46);

        Bitmap srcBitmap = captureRegion(view, offsetX, offsetY);
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#4483c9"));
        Rect rect = new Rect(0, srcBitmap.getHeight() - blurHeight, srcBitmap.getWidth(), srcBitmap.getHeight());
        canvas.drawBitmap(srcBitmap, rect, new RectF((bitmap.getWidth() - srcBitmap.getWidth()) / 2, 0, (bitmap.getWidth() - srcBitmap.getWidth()) / 2 + srcBitmap.getWidth(), blurHeight), null);
        srcBitmap.recycle();
        EventBus.getDefault().post(new BitmapHolder(BitmapUtils.blurBitmap(App.getInstance(), bitmap, 25, true)));
    }

    // Copies a centred square of the preview, shifted by the offsets and clamped to its bounds, clipped to a circle.
    private static Bitmap captureRegion(TextureView view, int offsetX, int offsetY) {
        int edge = dpToPx(220);
        Bitmap srcBitmap = BitmapUtils.createPreviewBitmap(view);
        Bitmap bitmap = Bitmap.createBitmap(edge, edge, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#4483c9"));
        // Example at density 3 (edge 660) on a 1080 x 1920 preview: left = 210 + offsetX and top =
        // 630 + offsetY; an offsetX of -300 gives -90, which is clamped to 0.
        int left = (srcBitmap.getWidth() - edge) / 2 + offsetX;
        int top = (srcBitmap.getHeight() - edge) / 2 + offsetY;
        if (left < 0) {
            left = 0;
        }
        if (left + edge > srcBitmap.getWidth()) {
            left = srcBitmap.getWidth() - edge;
        }
        if (top < 0) {
            top = 0;
        }
        if (top + edge > srcBitmap.getHeight()) {
            top = srcBitmap.getHeight() - edge;
        }
        Rect rect = new Rect(left, top, left + edge, top + edge);
        RectF dstRectF = new RectF(0, 0, edge, edge);

        Path path = new Path();
        path.addRoundRect(dstRectF, edge / 2, edge / 2, Path.Direction.CW);

        canvas.clipPath(path);
        canvas.drawBitmap(srcBitmap, rect, dstRectF, null);

        srcBitmap.recycle();

        return bitmap;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 70 dp at density 1.75 gives
        // 122.5 + 0.5, truncated to 123 px.
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void release() {
        blurThread.quitSafely();
    }
}
