/*
 * Gives producers a Surface whose frames land in an external GL texture, and redraws each new
 * frame onto GlRenderSurface outputs. The constructor blocks until initGl has built the EGL
 * context, texture, SurfaceTexture and Surface on a private handler thread. Each frame-available
 * signal goes to frameSubject, and each dispatchToOutput subscription draws on that same thread.
 * Closing posts release to that thread, so the GL objects are freed on the thread that created
 * them.
 */
package com.alvavia.fr.library.common_io.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.base.ThreadHandlerScheduler;
import com.alvavia.fr.library.common_io.base.gl.FullFrameRect;
import com.alvavia.fr.library.common_io.base.gl.GlContext;
import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;
import com.alvavia.fr.library.common_io.base.gl.OffscreenSurface;
import com.alvavia.fr.library.common_io.base.gl.Texture2dProgram;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class DispatchSurface extends CloseableSubjects {
    /**
     * Every GL call in this class runs on this thread's looper, because an EGL context is current
     * per thread.
     */
    private ThreadHandlerScheduler handlerThread;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int textureId;
    private GlContext eglCore;
    private OffscreenSurface eglSurface;
    private FullFrameRect fullFrameRect;
    /**
     * Reused on each frame; filled from the SurfaceTexture before every draw.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Fans each frame signal out to every dispatchToOutput subscriber.
     */
    private PublishSubject<Void> frameSubject = PublishSubject.create();
    /**
     * Keeps drawFrame calls from interleaving, since each one switches the current EGL surface
     * several times.
     */
    private final Object lock = new Object();

    public DispatchSurface(final int width, final int height) {
        Log.d("DispatchSurface", "RxDispatchSurface: created width=" + width + ", height=" + height);
        this.handlerThread = new ThreadHandlerScheduler("dispatch_surface@" + System.currentTimeMillis());
        Observable<Object> actionObservable = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                return DispatchSurface.this.initGl(width, height);
            }
        });
        // subscribeOn runs initGl on the handler thread, and toBlocking makes the constructor wait
        // for it. An init failure goes to onInitError instead of being thrown, so the constructor
        // still returns, with the GL fields left unset.
        actionObservable.subscribeOn(AndroidSchedulers.from(this.handlerThread.getLooper())).toBlocking().subscribe(new Action1<Object>() {
            @Override
            public void call(Object value) {
                // the init result is not used
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DispatchSurface.this.onInitError(throwable);
            }
        });
    }

    Object initGl(int width, int height) {
        this.eglCore = new GlContext(null, 0);
        // A 1x1 offscreen surface only gives the context something to be current on; the frame
        // size comes from setDefaultBufferSize below.
        this.eglSurface = new OffscreenSurface(this.eglCore, 1, 1);
        this.eglSurface.makeCurrent();
        this.fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // TEXTURE_EXT selects the external texture type that a SurfaceTexture writes into.
        this.textureId = this.fullFrameRect.createTextureObject();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setDefaultBufferSize(width, height);
        this.surface = new Surface(this.surfaceTexture);
        // The callback only signals frameSubject; the image itself is latched later by
        // updateTexImage in drawFrame.
        Observable.create(new FrameAvailableOnSubscribe(this.surfaceTexture)).compose(bindCloseable()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DispatchSurface.this.onFrame(aVoid);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DispatchSurface.this.onFrameError(throwable);
            }
        });
        // The result is discarded by the constructor's subscriber.
        return null;
    }

    void onFrame(Void aVoid) {
        this.frameSubject.onNext(aVoid);
    }

    void onFrameError(Throwable throwable) {
        // The message marks the frame-listener stage so reported errors can be told apart from
        // init and dispatch failures.
        reportError(new Exception("OnFrameAvailableListenerOnSubscribe", throwable));
    }

    void onInitError(Throwable throwable) {
        reportError(new Exception("init", throwable));
    }

    private Observable<Void> frames() {
        return this.frameSubject.asObservable();
    }

    public Surface getSurface() {
        return this.surface;
    }

    public Subscription dispatchToOutput(final GlRenderSurface out) {
        Log.d("DispatchSurface", "dispatchToOutput: ");
        // observeOn moves each draw to the handler thread, where eglCore was created. Each call
        // adds one more output, and every frame is then drawn to all of them.
        return frames().compose(bindCloseable()).observeOn(AndroidSchedulers.from(this.handlerThread.getLooper())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DispatchSurface.this.drawFrame(out, aVoid);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DispatchSurface.this.onDispatchError(throwable);
            }
        });
    }

    void drawFrame(GlRenderSurface out, Void aVoid) {
        synchronized (this.lock) {
            // The offscreen surface must be current for updateTexImage, which latches the newest
            // frame into textureId within this context.
            this.eglSurface.makeCurrent();
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.texMatrix);
            // The frame is drawn on the output with the texture's transform matrix, then
            // swapBuffers presents it.
            out.makeCurrent();
            this.fullFrameRect.drawFrame(this.textureId, this.texMatrix);
            out.swapBuffers();
            // Switching back leaves the offscreen surface current again before the clear and
            // flush.
            this.eglSurface.makeCurrent();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glFlush();
        }
    }

    void onDispatchError(Throwable throwable) {
        reportError(new Exception("dispatchToOutput failed", throwable));
    }

    public GlRenderSurface createOutputWindow(SurfaceTexture out) {
        // The output shares eglCore, which is what lets it sample textureId.
        return new GlRenderSurface(this.eglCore, out);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Posting runs release on the handler thread, where the GL objects were created.
        this.handlerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                DispatchSurface.this.release();
            }
        });
    }

    void release() {
        // Each null check lets release run after a partial init, and nulling the fields makes a
        // second call do nothing.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }
        // Closed last, after the GL objects are gone.
        this.handlerThread.close();
    }
}
