package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util;

/**
 * Rotates YUV 420 semi-planar frames: a full Y plane followed by interleaved chroma pairs. Output
 * is always w*h*3/2 bytes.
 */
public class YuvRotator {
    public static byte[] rotate90(byte[] input, int w, int h) {
        int imageSize = w * h;
        int frameSize = imageSize * 3 >> 1;

        byte[] rv = new byte[frameSize];

        int destPosition = 0;

        // Y is read column by column from the bottom up, so each source column becomes a
        // destination row.
        for (int srcX = 0; srcX < w; srcX++) {
            for (int srcY = h - 1; srcY >= 0; srcY--) {
                rv[destPosition++] = input[srcY * w + srcX];
            }
        }

        // Chroma is filled backwards from the end of the buffer, pair by pair, starting at the
        // rightmost column pair.
        destPosition = frameSize - 1;

        for (int srcX = w - 1; srcX > 0; srcX -= 2) {
            for (int srcY = 0; srcY < h / 2; srcY++) {
                int uPosition = imageSize + (srcY * w) + srcX;
                rv[destPosition--] = input[uPosition];
                rv[destPosition--] = input[uPosition - 1];
            }
        }
        return rv;
    }

    public static byte[] rotate180(byte[] input, int w, int h) {
        int rotatedImageSize = w * h;
        int rotatedFrameSize = rotatedImageSize * 3 >> 1;
        byte[] rv = new byte[rotatedFrameSize];

        int destPos = 0;
        for (int i = rotatedImageSize - 1; i >= 0; i--) {
            rv[destPos++] = input[i];
        }

        // Chroma is reversed pair by pair, keeping each pair's byte order, so the two chroma
        // channels are never swapped.
        for (int srcU = rotatedFrameSize - 1; srcU >= rotatedImageSize; srcU -= 2) {
            rv[destPos++] = input[srcU - 1];
            rv[destPos++] = input[srcU];
        }
        return rv;
    }

    /**
     * @param input         The YUV image to rotate (byte array in YUV 420 SP format)
     * @param width         The width of the input image
     * @param height        The height of the input image
     * @return The rotated image as a byte[] array
     */
    public static byte[] rotate270(byte[] input, int width, int height) {
        int imageSize = width * height;
        byte[] output = new byte[imageSize*3/2];

        int halfHeight = height>>1;

        int destPos = 0;
        int srcX, srcY;

        // Copying the Y component
        for (srcX = 0; srcX < width; srcX++) {
            for (srcY = height - 1; srcY >= 0; srcY--) {
                output[destPos++] = input[srcY*width + srcX];
            }
        }

        // Copying the UV component
        for (srcX=0; srcX<width; srcX+=2) {
            int uPos = imageSize + (halfHeight - 1) * width;
            int srcPos;
            for (srcY=0; srcY<halfHeight; srcY++) {
                srcPos = uPos + srcX;
                output[destPos++] = input[srcPos];
                output[destPos++] = input[srcPos + 1];
                uPos -= width;
            }
        }

        // Rotating 90 degrees clockwise and then 180 degrees gives 270. rotate180 only uses the
        // product width*height, so passing unrotated dimensions is harmless.
        return rotate180(output, width, height);
    }

}
