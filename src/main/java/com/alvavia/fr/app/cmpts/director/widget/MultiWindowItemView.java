/*
 * Shows one camera preview inside a TextureView cell, optionally zoomed into a region described by
 * a ZoomCrop. bind must run before the texture becomes available, because
 * onSurfaceTextureAvailable reads both the PreviewManager and the crop. When the texture appears,
 * it is wrapped in a Surface, turned into a GL render surface by the PreviewManager, wrapped in a
 * DispatchTarget and subscribed to the preview. Destruction undoes this in reverse order. Rotation
 * is applied as a view transform only when the cell is visible and laid out.
 */
package com.alvavia.fr.app.cmpts.director.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.director.crop.ZoomCrop;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.preview.dispatch.Transformer;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;

import rx.Subscription;
import timber.log.Timber;

public class MultiWindowItemView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    private TextureView textureView;
    private TextView labelView;
    private PreviewManager previewController;
    private Subscription previewSubscription;
    private DispatchTarget renderer;
    private Surface renderSurface;
    /**
     * Last rotation applied to the view; the initial 0 matches an untransformed view, so a preview
     * orientation of 0 skips setTransform.
     */
    private int orientation;

    /**
     * Starts false, so orientation updates do nothing until setPreviewVisible(true).
     */
    private boolean visible;

    private ZoomCrop windowRegion;

    public MultiWindowItemView(Context context) {
        this(context, null);
    }

    public MultiWindowItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiWindowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor nothing is inflated, and textureView and labelView stay null.
        if (isInEditMode()) {
            return;
        }

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_window_item, this);
        textureView = (TextureView) findViewById(R.id.tvRender);
        labelView = (TextView) findViewById(R.id.tv_label);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * The crop is kept by reference, so later changes to its fields reach the transformer below.
     */
    public void bind(PreviewManager controller, ZoomCrop windowRegion) {
        previewController = controller;
        this.windowRegion = windowRegion;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderSurface = new Surface(surface);
        Result<GlRenderSurface> result = previewController.createRenderSurface(renderSurface);
        if (result.hasValue()) {
            // A zoom of exactly 1 means the full frame, so no transformer is attached. This choice
            // is made once per texture; later zoom changes to or from 1 apply only after the
            // texture is recreated.
            if (windowRegion.zoom == 1.0f) {
                renderer = new DispatchTarget(result.getOrThrow());
            } else {
                renderer = new DispatchTarget(result.getOrThrow(), new Transformer() {
                    @Override
                    public void transform(float[] outputMatrix, float[] texturePoints) {
                        // Scaling by 1/zoom enlarges the cropped part to fill the view, e.g. zoom
                        // 0.5 scales by 2.
                        Matrix.scaleM(outputMatrix, 0, 1 / windowRegion.zoom, 1 / windowRegion.zoom, 1);
                        // Clamps the center to [zoom/2, 1 - zoom/2] so the crop stays inside the
                        // frame, e.g. zoom 0.5 and centerX 0.1 give 0.25.
                        float centerX = Math.min(Math.max(windowRegion.centerX, windowRegion.zoom / 2), 1 - windowRegion.zoom / 2);
                        float centerY = Math.min(Math.max(windowRegion.centerY, windowRegion.zoom / 2), 1 - windowRegion.zoom / 2);

                        // A 180-degree preview is upside down, so the center is mirrored to keep
                        // cropping the same scene area.
                        if (previewController.getPreviewOrientation() == 180) {
                            centerX = 1 - centerX;
                            centerY = 1 - centerY;
                        }

                        // Maps the 0..1 center to clip space -1..1 and shifts the opposite way,
                        // e.g. centerX 0.75 translates x by -0.5.
                        Matrix.translateM(outputMatrix, 0, -((centerX - 0.5f) * 2), -((centerY - 0.5f) * 2), 0);
                    }
                });
            }
        } else {
            // On failure renderer is not set, and startPreview below only logs and returns.
            Timber.w(result.getException(), "Error create window surface");
        }
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Unsubscribing first stops frames being dispatched to the render surface before it is
        // released.
        stopPreview();
        if (renderer != null) {
            previewController.releaseRenderSurface(renderer.getRenderer());
        }
        renderer = null;
        if (renderSurface != null) {
            renderSurface.release();
            renderSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void startPreview() {
        // Prevents a second subscription when the texture becomes available again before
        // stopPreview ran.
        if (previewSubscription != null) {
            Timber.d("Already previewing");
            return;
        }

        if (renderer == null) {
            Timber.d("Surface not ready");
            return;
        }

        Result<Subscription> result = previewController.subscribePreview(renderer, null);

        if (result.hasValue()) {
            previewSubscription = result.value;
        } else {
            Timber.d("Subscribe preview failed: " + result.getException());
        }

        // Runs even if the subscription failed, so the view rotation still follows the preview
        // orientation.
        updatePreviewOrientation();
    }

    private void stopPreview() {
        // Can be called with nothing subscribed; it then only logs and clears the field.
        if (previewSubscription != null && !previewSubscription.isUnsubscribed()) {
            previewSubscription.unsubscribe();
        } else {
            Timber.d("Not previewing");
        }
        previewSubscription = null;
    }

    public void setPreviewVisible(boolean visible) {
        this.visible = visible;

        // GONE frees the layout space and also hides the label.
        textureView.setVisibility(visible ? VISIBLE : GONE);
        labelView.setVisibility(visible ? VISIBLE : GONE);

        if (this.visible) {
            updatePreviewOrientation();
        }
    }

    /**
     * Shows the label even while the preview is hidden.
     */
    public void showWideLabel() {
        labelView.setText("WIDE");
        labelView.setVisibility(VISIBLE);
    }

    public boolean isPreviewVisible() {
        return visible;
    }

    public void updatePreviewOrientation() {
        // Before bind or while hidden this returns; setPreviewVisible(true) triggers it again.
        if (previewController == null || !visible) {
            return;
        }

        final int renderViewWidth = textureView.getWidth();
        final int renderViewHeight = textureView.getHeight();

        // view not laid out yet, retry later
        if (renderViewWidth <= 0 || renderViewHeight <= 0) {
            // Reposts itself after layout, repeating until the view has a size or becomes hidden.
            textureView.post(MultiWindowItemView.this::updatePreviewOrientation);
            return;
        }

        int o = previewController.getPreviewOrientation();
        // Only a changed orientation rewrites the transform.
        if (orientation == o) {
            return;
        }

        orientation = o;

        Timber.d("handlePreviewOrientation, orientation: %1$d, render size: %2$dx%3$d", orientation, renderViewWidth, renderViewHeight);

        android.graphics.Matrix m = textureView.getMatrix();
        // setRotate replaces the matrix contents with a rotation about the view center, e.g. 90 on
        // a 1080x1920 view pivots at (540, 960).
        m.setRotate(orientation, renderViewWidth / 2, renderViewHeight / 2);
        textureView.setTransform(m);
    }
}
