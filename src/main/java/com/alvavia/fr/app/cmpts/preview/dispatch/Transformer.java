/*
 * Per-target hook that writes the target's draw matrix from the frame's texture matrix; NO_OP
 * leaves both arrays untouched.
 */
package com.alvavia.fr.app.cmpts.preview.dispatch;

public interface Transformer {
    /**
     * @param toArray 目标矩阵
     * @param source 输入矩阵
     */
    void transform(float[] toArray, float[] source);

    Transformer NO_OP = new Transformer() {
        @Override
        public void transform(float[] toArray, float[] source) {

        }
    };

}
