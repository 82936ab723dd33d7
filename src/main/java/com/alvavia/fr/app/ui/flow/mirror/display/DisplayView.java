/*
 * Shows a remote screen's video on a TextureView and turns touches on that video into
 * remote-screen coordinates for the presenter. On attach it finds its child views and hooks up a
 * size watcher, the touch panel, system UI changes and the surface texture. On detach it unhooks
 * them and restores the system UI. Once the render, video and screen sizes are all known,
 * updateScreenTransform fits the video into the view, lays the touch panel over it and stores the
 * scale that mapTouchPoints applies to each touch before sending. It also shows a fading loading
 * text and a stats line.
 */
package com.alvavia.fr.app.ui.flow.mirror.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.common.view.OnViewSizeChangedListener;
import com.alvavia.fr.common.view.ViewSizeWatcher;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScaleManager;
import com.yqritc.scalablevideoview.Size;

import java.util.ArrayList;

public class DisplayView extends FlowRelativeLayout {

    // Immersive full screen with navigation hidden
    private final int hiddenUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
    // Full screen with navigation shown, used while the overlay is enabled
    private final int visibleUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * createPresenter returns whatever is stored here, which is null until setPresenter has run.
     */
    private DisplayPresenter presenter;

    private TextureView renderView;
    private MultiTouchPanelView touchPanel;

    private TextView loadingView;

    /**
     * Maps touch-panel coordinates to remote-screen coordinates. It is null until all three sizes
     * are known and again after detach, and touches are dropped while it is null.
     */
    private Matrix transformMatrix;

    private ViewSizeWatcher renderSizeWatcher;

    private Size renderSize;
    private Size videoSize;
    private Size screenSize;

    private TextView statsView;

    /**
     * Bound to the main looper so that setVideoSizes runs its layout work on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private int defaultUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;

    public DisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(DisplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Presenter createPresenter() {
        return getDisplayPresenter();
    }

    protected DisplayPresenter getDisplayPresenter() {
        return presenter;
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();

        Log.d("DisplayView", "onAdded: ");

        renderView = (TextureView) findViewById(R.id.tvRender);
        touchPanel = (MultiTouchPanelView) findViewById(R.id.tpTouchPanel);
        loadingView = (TextView) findViewById(R.id.tvLoading);
        statsView = (TextView) findViewById(R.id.tvStats);

        renderSizeWatcher = new ViewSizeWatcher(renderView);
        renderSizeWatcher.setSizeChangedListener(new OnViewSizeChangedListener() {
            @Override
            public void onViewSizeChanged(View v, int w, int h) {
                // Zero sizes would give an empty render area, so they are skipped. An unchanged
                // size is also skipped, so the transform is rebuilt only on a real change.
                if (w == 0 || h == 0) return;
                if (renderSize != null && renderSize.getWidth() == w && renderSize.getHeight() == h) return;

                Log.d("DisplayView", "onViewSizeChanged: render " + w + ", " + h);
                renderSize = new Size(w, h);

                updateScreenTransform();
            }
        });
        renderSizeWatcher.start();

        touchPanel.setEventCallback(new MultiTouchPanelView.TouchEventCallback() {
            @Override
            public void onTouch(MultiTouchPanelView.TouchEvent touchEvent) {
                if (transformMatrix == null) return;

                // Mapping rewrites the event's coordinate lists in place before the presenter
                // sends it.
                mapTouchPoints(touchEvent);

                ((DisplayPresenter) getPresenter()).sendTouch(touchEvent);
            }
        });

        setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any visibility other than the exact hidden flag set schedules updateSystemUi two
                // seconds later. That call reapplies the hidden or visible flags according to the
                // overlay state.
                if (getSystemUiVisibility() != hiddenUiFlags) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateSystemUi();
                        }
                    }, 2000);
                }
            }
        });

        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.d("DisplayView", "onSurfaceTextureAvailable: ");

                ((DisplayPresenter) getPresenter()).onSurfaceAvailable(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.d("DisplayView", "onSurfaceTextureSizeChanged: ");

                ((DisplayPresenter) getPresenter()).onSurfaceSizeChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.d("DisplayView", "onSurfaceTextureDestroyed: ");

                ((DisplayPresenter) getPresenter()).release();
                // Returning false means the TextureView does not release the SurfaceTexture itself
                // after this call.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public TextureView getRender() {
        return renderView;
    }

    @Override
    protected void onPreDetach() {
        super.onPreDetach();

        Log.d("DisplayView", "onRemoved: ");

        // The listener is cleared before restoring, so the restore cannot schedule another delayed
        // updateSystemUi.
        setOnSystemUiVisibilityChangeListener(null);
        restoreSystemUi();

        if (renderSizeWatcher != null) {
            renderSizeWatcher.dispose();
            renderSizeWatcher = null;
        }

        // Without a matrix, touches are dropped until updateScreenTransform runs again.
        transformMatrix = null;

        touchPanel.setEventCallback(null);

        renderView.setSurfaceTextureListener(null);
    }

    public void restoreSystemUi() {
        // Skipped before KitKat, where the immersive flag used in both flag sets does not exist.
        if (SdkVersion.isBeforeKitKat()) return;

        setSystemUiVisibility(defaultUiVisibility);
    }

    public void updateSystemUi() {
        if (SdkVersion.isBeforeKitKat()) return;

        // Without a presenter the overlay state is unknown, so the current flags are left
        // unchanged.
        if (getPresenter() == null) return;

        setSystemUiVisibility(((DisplayPresenter) getPresenter()).isOverlayEnabled() ? visibleUiFlags : hiddenUiFlags);
    }

    // Converts touch points from panel coordinates to remote screen coordinates
    private void mapTouchPoints(MultiTouchPanelView.TouchEvent touchEvent) {
        ArrayList<Integer> xs = touchEvent.pointerXs;
        ArrayList<Integer> ys = touchEvent.pointerYs;

        // Each point is scaled and then rounded to the nearest integer by adding 0.5 before
        // truncating. For example, with a scale of 2, the panel point (100, 50) becomes (200,
        // 100), and a mapped 200.6 becomes 201.
        for (int i = 0; i < touchEvent.pointerCount; i++) {
            float[] points = {xs.get(i), ys.get(i)};
            transformMatrix.mapPoints(points);

            xs.set(i, (int) (points[0] + 0.5f));
            ys.set(i, (int) (points[1] + 0.5f));
        }
    }

    private void updateScreenTransform() {
        // All three sizes are needed, so whichever of the size watcher or setVideoSizes arrives
        // last builds the transform.
        if (renderSize == null || videoSize == null || screenSize == null) return;

        Log.d("DisplayView", "updateScreenTransform: ");

        // FIT_CENTER scales the video to fit inside the render view without distortion and centres
        // it, so empty bands may remain on two sides.
        Matrix matrix = new ScaleManager(renderSize, videoSize).getScaleMatrix(ScalableType.FIT_CENTER);
        renderView.setTransform(matrix);

        // Mapping the view's full rectangle through the same matrix gives the area where the video
        // actually appears inside the view.
        RectF videoRect = new RectF(0, 0, renderView.getWidth(), renderView.getHeight());
        matrix.mapRect(videoRect);

        // Fit the touch panel exactly over the displayed video
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchPanel.getLayoutParams();
        // The margins shrink the panel to that area, and the casts truncate fractional edges. For
        // example, with a view height of 1000 and a video bottom at 781, the bottom margin is 219.
        params.leftMargin = (int) videoRect.left;
        params.topMargin = (int) videoRect.top;
        params.bottomMargin = renderView.getHeight() - (int) videoRect.bottom;
        params.rightMargin = renderView.getWidth() - (int) videoRect.right;
        touchPanel.setLayoutParams(params);

        // Panel coordinates start at the video's top-left corner, so a pure scale is enough. For
        // example, a displayed width of 960 against a 1920-pixel screen gives scaleX 2.
        Matrix screenTransform = new Matrix();
        float scaleX = (float) screenSize.getWidth() / (videoRect.right - videoRect.left);
        float scaleY = (float) screenSize.getHeight() / (videoRect.bottom - videoRect.top);
        screenTransform.postScale(scaleX, scaleY);

        transformMatrix = screenTransform;
    }

    /**
     * The sizes are stored at once but the transform is rebuilt later on the main thread, so a
     * touch arriving in between still uses the old matrix.
     */
    public void setVideoSizes(Size videoSize, Size screenSize) {
        this.videoSize = videoSize;
        this.screenSize = screenSize;

        handler.post(new Runnable() {
            @Override
            public void run() {
                updateScreenTransform();
            }
        });
    }


    /**
     * INVISIBLE keeps the stats line's space in the layout, unlike GONE.
     */
    public void hideStats() {
        statsView.setVisibility(View.INVISIBLE);
    }

    public void setStatsText(String text) {
        statsView.setText(text);
    }

    public void showLoadingResource(int resId) {
        showLoading(getResources().getString(resId));
    }

    /**
     * The text is set and made visible before the half-second fade-in starts.
     */
    public void showLoading(String loadingText) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setText(loadingText);

        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .playOn(loadingView);
    }

    public void hideLoading() {
        YoYo.with(Techniques.FadeOut)
                .duration(500)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // GONE is applied only when the fade-out ends, so the text stays on screen
                        // throughout the animation.
                        loadingView.setVisibility(View.GONE);
                    }
                })
                .playOn(loadingView);
    }
}
