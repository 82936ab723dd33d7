package com.fendevan.app.videoeditor;

/**
 * An image handed to the native encoder: its size and its non-transparent pixels, each packed as
 * x (16 bits) | y (16 bits) | ARGB (32 bits), as ImageUtils builds them. The native side reads the
 * fields by name.
 */
public class Image {
    private int width;
    private int height;
    private long[] data;
    private int dataLen;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long[] getData() {
        return data;
    }

    public void setData(long[] data) {
        this.data = data;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }
}
