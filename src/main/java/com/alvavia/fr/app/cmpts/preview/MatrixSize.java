/*
 * Holds an android.graphics.Matrix with an integer width and height, set once in the constructor
 * and exposed only through getters.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.graphics.Matrix;

public class MatrixSize {
    private Matrix matrix;
    private int width;
    private int height;

    public MatrixSize(Matrix matrix, int width, int height) {
        this.matrix = matrix;
        this.width = width;
        this.height = height;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
