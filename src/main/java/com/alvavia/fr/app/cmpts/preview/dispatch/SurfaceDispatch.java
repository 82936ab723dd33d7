/*
 * Takes frames written to one input Surface, which is backed by a SurfaceTexture on an external GL
 * texture, and redraws each frame onto the render surface of every registered DispatchTarget. All
 * GL work and every change to the target map run on the handler's looper thread. Each public
 * method except getInputSurface posts a task there and returns the Result that the task sets
 * through AsyncResult.await. prepare must succeed first, because it builds the offscreen surface,
 * draw program, texture and input Surface that the other calls rely on. The first dispatchTo
 * attaches a frame listener, and removing the last target detaches it again.
 */
package com.alvavia.fr.app.cmpts.preview.dispatch;

import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;
import com.alvavia.fr.library.common_io.base.VoidValue;
import com.alvavia.fr.library.common_io.base.gl.FullFrameRect;
import com.alvavia.fr.library.common_io.base.gl.GlContext;
import com.alvavia.fr.library.common_io.base.gl.OffscreenSurface;
import com.alvavia.fr.library.common_io.base.gl.Texture2dProgram;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * a kind of SurfaceDispatchApi. Frames arriving on the input surface are drawn to every
 * registered {@link DispatchTarget}, each through its own {@link Transformer}.
 */
public class SurfaceDispatch extends CloseableSubjects implements SurfaceDispatchApi {

    private static final String TAG = "ExDispatchSurface";
    /**
     * Looper thread on which prepare, the dispatch calls, drawFrame and the close cleanup all run.
     */
    private ThreadHandlerScheduler handler;
    /**
     * Either the context passed to the constructor or, when that is null, one that prepare
     * creates.
     */
    private GlContext eglCore;
    /**
     * for receiving input frames.
     */
    private Surface surface;
    /**
     * root input as a {@link SurfaceTexture}.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Root/Source EglSurface.
     */
    private OffscreenSurface eglSurface;

    /**
     * Set only at the end of a successful prepare; the dispatch calls refuse to work while it is
     * false.
     */
    private boolean prepared = false;

    /**
     * root input's texture to be rendered.
     */
    private int textureId;
    /**
     * Built while the offscreen surface is current and shared by every target, so each target's
     * surface must use a context that can see the same program and texture.
     */
    private FullFrameRect frameRect;

    /**
     * 将{@link #texMatrix} 复制到 {@link #mergedTexMatrix}, {@link #dispatchMatrix} 每次重置为单位矩阵. 先声明, 避免循环时反复分配内存.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Per-target copy of texMatrix, so a transformer that writes into its source array cannot
     * change what the next target receives.
     */
    private float[] mergedTexMatrix = new float[16];
    /**
     * Reset to identity for each target before the transformer fills it in; drawFrame passes it as
     * the first matrix.
     */
    private float[] dispatchMatrix = new float[16];
    /**
     * Buffer size for the input SurfaceTexture, fixed at construction.
     */
    private SurfaceSize size;


    /**
     * When set, the {@link #handler} and the {@link #eglCore} are released on close.
     */
    private boolean ownsEglCore = false;
    /**
     * Set when prepare created {@link #eglCore} itself, so close releases it.
     */
    private boolean createdEglCore = false;
    /**
     * Not read or written by any shown code.
     */
    private boolean stopRequested = false;


    /**
     * Renderer集合, 可以往多个Surface上绘制
     */
    private HashMap<Integer, DispatchTarget> dispatchTargets = new HashMap<>();
    /**
     * True while the frame listener is attached: it is set by the first dispatchTo and cleared
     * when the map becomes empty, when removeAllDispatch runs, or on close.
     */
    private boolean dispatching = false;
    /**
     * Session ids start at 1 and are never reused, so the first target gets 1, the second gets 2,
     * and an id stays 2 even after target 1 is removed.
     */
    private AtomicInteger sessionIdGenerator = new AtomicInteger(1);

    /**
     * @param size  the widthHeight of the input surface.
     * @param start the thread handler to run entire this
     */
    public SurfaceDispatch(SurfaceSize size, ThreadHandlerScheduler start, GlContext base) {
        // The constructor leaves ownsEglCore false, so close never quits this handler and never
        // releases a context that was passed in.
        this.ownsEglCore = false;
        this.handler = start;
        this.eglCore = base;
        this.size = size;
    }

    @Override
    public Result<VoidValue> prepare() {
        final AsyncResult<VoidValue> result = new AsyncResult<VoidValue>();
        // The body runs on the looper, and await blocks the caller until setResult is called in
        // either branch.
        handler.runOnLooper(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null base context is allowed; the context created here is marked with
                    // createdEglCore so that onClosed releases it.
                    if (eglCore == null) {
                        eglCore = new GlContext(null, 0);
                        createdEglCore = true;
                    }

                    // create an offscreen input surface and make it current.
                    eglSurface = new OffscreenSurface(eglCore, 1, 1);
                    eglSurface.makeCurrent();

                    // The TEXTURE_EXT program samples the external texture that a SurfaceTexture
                    // writes into.
                    frameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
                    textureId = frameRect.createTextureObject();

                    surfaceTexture = new SurfaceTexture(textureId);
                    // Producers write buffers of this size whatever the targets' sizes. For
                    // example, SurfaceSize(1280, 720) gives 1280x720 frames.
                    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    surface = new Surface(surfaceTexture);
                    prepared = true;
                    result.setResult(Result.ofVoid());
                } catch (Exception e) {
                    result.setResult(Result.<VoidValue>ofVoidException(e));
                }
            }
        });
        return result.await();
    }

    @Override
    public SurfaceSize getSize() {
        return size;
    }

    @Override
    public Result<Surface> getInputSurface() {
        // Unlike the other methods, these checks run on the calling thread instead of being posted
        // to the looper.
        if (isClosed()) {
            Log.w(TAG, "getInputSurface: closed");
            return Result.ofException(new ClosedException());
        }
        if (!prepared) {
            Log.w(TAG, "getInputSurface: haven't prepared.");
            return Result.ofException(new Exception("haven't prepared"));
        }
        return Result.ofValue(surface);
    }

    @Override
    public Result<Integer> dispatchTo(final DispatchTarget target) {
        final AsyncResult<Integer> result = new AsyncResult<Integer>();
        handler.runOnLooper(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    Log.w(TAG, "dispatchTo: closed");
                    result.setResult(Result.<Integer>ofException(new ClosedException()));
                    return;
                }
                if (!prepared) {
                    Log.w(TAG, "dispatchTo: haven't prepared.");
                    result.setResult(Result.<Integer>ofException(new Exception("haven't prepared.")));
                    return;
                }
                Log.d(TAG, "dispatchTo: " + target.getRenderer().getWidth() + ", " + target.getRenderer().getHeight());

                // The id is taken and the target stored before any drawing, so the target is
                // already in the map when drawFrame runs below.
                Integer sessionId = sessionIdGenerator.getAndIncrement();
                Log.d(TAG, "dispatchTo: " + sessionId);
                dispatchTargets.put(sessionId, target);

                // Only the first target attaches the listener; the listener draws to every target
                // in the map, so later targets need nothing extra.
                if (!dispatching) {
                    startDispatching();
                    dispatching = true;
                }
                // at start, drawFrame immediately once.
                drawFrame();

                result.setResult(Result.ofValue(sessionId));
            }
        });
        return result.await();
    }


    @Override
    public Result<VoidValue> removeDispatch(final Integer sessionId) {
        final AsyncResult<VoidValue> result = new AsyncResult<>();
        handler.runOnLooper(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    Log.w(TAG, "removeDispatch: closed. sessionId=" + sessionId);
                    result.setResult(Result.<VoidValue>ofException(new ClosedException()));
                    return;
                }
                if (!prepared) {
                    Log.w(TAG, "removeDispatch: haven't prepared. sessionId=" + sessionId);
                    result.setResult(Result.<VoidValue>ofException(new Exception("haven't prepared.")));
                    return;
                }

                // When no listener is attached, the map is already empty, so the method reports
                // success without looking up the id.
                if (!dispatching) {
                    Log.w(TAG, "removeDispatch: already stopped.  sessionId=" + sessionId);
                    result.setResult(Result.ofVoid());
                    return;
                }

                Log.d(TAG, "removeDispatch: sessionId=" + sessionId);
                DispatchTarget removed = dispatchTargets.remove(sessionId);
                // An unknown id or one removed twice is treated as success and changes nothing.
                if (removed == null) {
                    Log.w(TAG, "removeDispatch: already removed, sessionId=" + sessionId);
                    result.setResult(Result.ofVoid());
                    return;
                }
                // With no targets left, the listener is detached so that new frames stop
                // triggering drawFrame; dispatchTo attaches it again later.
                if (dispatchTargets.isEmpty()) {
                    Log.d(TAG, "removeDispatch: stopDispatching for no client.");
                    dispatching = false;
                    surfaceTexture.setOnFrameAvailableListener(null);
                }

                result.setResult(Result.ofVoid());
            }
        });
        return result.await();
    }

    public Result<VoidValue> removeAllDispatch() {
        final AsyncResult<VoidValue> result = new AsyncResult<>();
        handler.runOnLooper(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    Log.w(TAG, "removeAllDispatch: closed");
                    result.setResult(Result.<VoidValue>ofException(new ClosedException()));
                    return;
                }
                if (!prepared) {
                    Log.w(TAG, "removeAllDispatch: haven't prepared.");
                    result.setResult(Result.<VoidValue>ofException(new Exception("haven't prepared.")));
                    return;
                }

                if (!dispatching) {
                    Log.w(TAG, "removeAllDispatch: already stopped.");
                    result.setResult(Result.ofVoid());
                    return;
                }

                // Unlike removeDispatch, which leaves the renderer to its owner, this releases
                // every target's renderer before clearing the map.
                for (DispatchTarget dispatchTarget : dispatchTargets.values()) {
                    dispatchTarget.getRenderer().release();
                }
                dispatchTargets.clear();

                dispatching = false;
                surfaceTexture.setOnFrameAvailableListener(null);
                Log.d(TAG, "removeAllDispatch: ");
                result.setResult(Result.ofVoid());
            }
        });
        return result.await();
    }

    /**
     * run in the background thread
     */
    private void startDispatching() {
        Log.d(TAG, "startDispatchingLock: ");
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The callback is reposted to the looper, so drawing uses the thread that owns the
                // GL context and the target map.
                handler.runOnLooper(SurfaceDispatch.this::drawFrame);
            }
        });
    }


    /**
     * run in background thread
     */
    private void drawFrame() {
        // The offscreen surface is made current first because updateTexImage needs the context
        // that owns textureId.
        if (eglSurface != null) {
            eglSurface.makeCurrent();
        }
        if (surfaceTexture != null) {
            // This takes the newest queued frame into textureId, and getTransformMatrix then
            // writes the matching texture matrix into texMatrix.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
        }

        // With an empty map the frame is still consumed, but nothing is drawn.
        for (DispatchTarget target : dispatchTargets.values()) {
            // Each target is drawn into its own surface, and swapBuffers presents that frame
            // before the next target starts.
            target.getRenderer().makeCurrent();
            System.arraycopy(texMatrix, 0, mergedTexMatrix, 0, texMatrix.length);
            Matrix.setIdentityM(dispatchMatrix, 0);
            target.transform(dispatchMatrix, mergedTexMatrix);
            frameRect.drawFrame(dispatchMatrix, textureId, mergedTexMatrix);
            target.getRenderer().swapBuffers();
        }


        // Switching back to the offscreen surface leaves the context on its own 1x1 surface, and
        // the clear and flush act on it.
        if (eglSurface != null) {
            eglSurface.makeCurrent();
        }
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
        GLES30.glFlush();

    }

    @Override
    protected void onClosed() {
        // The cleanup below is posted to the looper and is not waited for, so it runs after any
        // tasks already queued there.
        super.onClosed();
        handler.runOnLooper(new Runnable() {
            @Override
            public void run() {
                // Every target's renderer is released here, including those that removeDispatch
                // would have left alone.
                for (DispatchTarget dispatchTarget : dispatchTargets.values()) {
                    dispatchTarget.getRenderer().release();
                }
                dispatchTargets.clear();
                dispatching = false;
                // The listener is detached before the SurfaceTexture is released, so no further
                // frames post drawFrame.
                if (surfaceTexture != null) {
                    surfaceTexture.setOnFrameAvailableListener(null);
                }
                // The Surface is released before the SurfaceTexture it wraps.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                if (eglSurface != null) {
                    eglSurface.release();
                    eglSurface = null;
                }
                // The looper is quit and the given context released only when this instance owns
                // the context.
                if (ownsEglCore) {
                    if (handler != null) {
                        handler.close();
                        handler = null;
                    }
                    if (eglCore != null) {
                        eglCore.release();
                        eglCore = null;
                    }
                }
                // If ownsEglCore already released the context and set it to null, this check skips
                // it, so the context is never released twice.
                if (createdEglCore && eglCore != null) {
                    eglCore.release();
                    eglCore = null;
                }
            }
        });
    }
}
