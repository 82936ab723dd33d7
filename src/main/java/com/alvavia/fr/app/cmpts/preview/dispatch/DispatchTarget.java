package com.alvavia.fr.app.cmpts.preview.dispatch;

import com.alvavia.fr.library.common_io.base.gl.GlRenderSurface;

/**
 * Pairs a renderer with an optional transformer. Without a transformer the target draws with the
 * identity matrix and the raw texture matrix.
 */
public class DispatchTarget {
    private GlRenderSurface renderer;
    private Transformer transformer;

    public DispatchTarget(GlRenderSurface renderer) {
        this.renderer = renderer;
    }

    public DispatchTarget(GlRenderSurface renderer, Transformer transformer) {
        this.renderer = renderer;
        this.transformer = transformer;
    }

    public GlRenderSurface getRenderer() {
        return renderer;
    }

    /**
     * used transform the source rendering, 将source matrix 转换到 toArray 上.
     * @param toArray 目标矩阵
     * @param source 输入矩阵
     */
    public void transform(float[] toArray, float[] source) {
        if (transformer != null)
            transformer.transform(toArray, source);
    }

}
