/*
 * Describes an overlay sticker for GenerateVideoUtils: one image or a list of images, its
 * alignment, padding fractions, animation type, when it appears, and its height as a fraction of
 * the output frame. Instances come from the Builder, which fills one object in place, or from a
 * Parcel. Position, animation and start-time values go to the native sticker setter unchanged. The
 * IntDef annotations limit builder arguments to these constants.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Sticker implements Parcelable {
    public static final int POSITION_HORIZONTAL_LEFT = 0;
    public static final int POSITION_HORIZONTAL_CENTER = 1;
    public static final int POSITION_HORIZONTAL_RIGHT = 2;
    public static final int POSITION_VERTICAL_TOP = 0;
    public static final int POSITION_VERTICAL_CENTER = 1;
    public static final int POSITION_VERTICAL_BOTTOM = 2;
    public static final int ANIM_TYPE_VERTICAL = 1;
    public static final int ANIM_TYPE_HORIZONTAL = 2;
    public static final int STICKER_TYPE_SINGLE = 1;
    public static final int STICKER_TYPE_MULTIPLE = 2;
    /**
     * START_TIME_FULL combined with several images makes GenerateVideoUtils send the sticker as a
     * single image.
     */
    public static final int START_TIME_BEGIN = 1;
    public static final int START_TIME_NEVER = 0;
    public static final int START_TIME_END = 2;
    public static final int START_TIME_FULL = 3;
    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable
            .Creator<Sticker>() {
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
    private int horizontalPosition;
    private int verticalPosition;
    private int startTime;
    private List<String> stickerImages;
    private int stickerType;
    private int animType;
    private String stickerImagePath;
    private float stickerRatio;

    private float leftPadding;
    private float rightPadding;
    private float topPadding;
    private float bottomPadding;

    /**
     * Defaults are centred both ways, shown for the full duration, at 0.4 of the output height.
     * stickerType and animType stay 0 until a builder setter chooses them, and stickerImages stays
     * null.
     */
    private Sticker() {
        horizontalPosition = POSITION_HORIZONTAL_CENTER;
        verticalPosition = POSITION_VERTICAL_CENTER;
        startTime = START_TIME_FULL;
        stickerRatio = 0.4f;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both.
     */
    protected Sticker(Parcel in) {
        horizontalPosition = in.readInt();
        verticalPosition = in.readInt();
        startTime = in.readInt();
        stickerImages = in.createStringArrayList();
        stickerType = in.readInt();
        animType = in.readInt();
        stickerImagePath = in.readString();
        stickerRatio = in.readFloat();
        leftPadding = in.readFloat();
        rightPadding = in.readFloat();
        topPadding = in.readFloat();
        bottomPadding = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(horizontalPosition);
        dest.writeInt(verticalPosition);
        dest.writeInt(startTime);
        dest.writeStringList(stickerImages);
        dest.writeInt(stickerType);
        dest.writeInt(animType);
        dest.writeString(stickerImagePath);
        dest.writeFloat(stickerRatio);

        dest.writeFloat(leftPadding);
        dest.writeFloat(rightPadding);
        dest.writeFloat(topPadding);
        dest.writeFloat(bottomPadding);
    }

    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public int getVerticalPosition() {
        return verticalPosition;
    }

    public int getStartTime() {
        return startTime;
    }

    public List<String> getStickerImages() {
        return stickerImages;
    }

    public int getStickerType() {
        return stickerType;
    }

    public int getAnimType() {
        return animType;
    }

    public float getLeftPadding() {
        return leftPadding;
    }

    public float getRightPadding() {
        return rightPadding;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public String getStickerImagePath() {
        return stickerImagePath;
    }

    public float getStickerRatio() {
        return stickerRatio;
    }

    /**
     * These annotations are source-retained and only checked by lint; other ints still pass at run
     * time.
     */
    @IntDef({POSITION_HORIZONTAL_LEFT, POSITION_HORIZONTAL_CENTER, POSITION_HORIZONTAL_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
    }

    @IntDef({POSITION_VERTICAL_TOP, POSITION_VERTICAL_CENTER, POSITION_VERTICAL_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
    }

    @IntDef({START_TIME_BEGIN, START_TIME_NEVER, START_TIME_END, START_TIME_FULL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartTime {
    }

    @IntDef({STICKER_TYPE_MULTIPLE, STICKER_TYPE_SINGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerType {
    }

    @IntDef({ANIM_TYPE_HORIZONTAL, ANIM_TYPE_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimType {
    }

    /**
     * build() returns the builder's own instance, so setter calls made after build() still change
     * that sticker.
     */
    public static class Builder {
        private Sticker sticker;

        public Builder() {
            sticker = new Sticker();
        }

        /**
         * Alignment also presets paddings: left sets the left padding to 0.04, centre zeroes left
         * and right, and right leaves both as they were. Call setLeftPadding or setRightPadding
         * after this, since a later position call overwrites them.
         */
        public Builder setHorizontalPosition(@HorizontalPosition int horizontalPosition) {
            sticker.horizontalPosition = horizontalPosition;
            Log.e("Sticker", "horizontalPosition=" + horizontalPosition);

            if (sticker.horizontalPosition == sticker.POSITION_HORIZONTAL_LEFT) {
                sticker.leftPadding = 4.f / 100;
                Log.e("Sticker", "horizontalPosition=POSITION_HORIZONTAL_LEFT");
            } else if (sticker.horizontalPosition == sticker.POSITION_HORIZONTAL_CENTER) {
                sticker.leftPadding = 0;
                sticker.rightPadding = 0;
            }

            return this;
        }

        /**
         * Only centre zeroes the top and bottom padding; top and bottom alignment keep whatever
         * was set.
         */
        public Builder setVerticalPosition(@VerticalPosition int verticalPosition) {
            sticker.verticalPosition = verticalPosition;
            Log.e("Sticker", "verticalPosition=" + verticalPosition);
            if (sticker.verticalPosition == sticker.POSITION_VERTICAL_CENTER) {
                sticker.topPadding = 0;
                sticker.bottomPadding = 0;
            }
            return this;
        }

        public Builder setStartTime(@StartTime int startTime) {
            sticker.startTime = startTime;
            return this;
        }

        public Builder setAnimType(@AnimType int animType) {
            sticker.animType = animType;
            return this;
        }

        /**
         * Whichever of this and setStickerImages is called last decides the type; the other stored
         * image value is then not used for the rasterised sticker.
         */
        public Builder setSingleStickerImage(String stickerImagePath) {
            sticker.stickerType = Sticker.STICKER_TYPE_SINGLE;
            sticker.stickerImagePath = stickerImagePath;
            return this;
        }

        public Builder setStickerImages(List<String> stickerImages) {
            sticker.stickerImages = stickerImages;
            sticker.stickerType = Sticker.STICKER_TYPE_MULTIPLE;
            return this;
        }

        /**
         * Fraction of the output height the rasterised sticker occupies, e.g. 0.4 gives 432 of
         * 1080 pixels.
         */
        public Builder setStickerRatio(float stickerRatio) {
            sticker.stickerRatio = stickerRatio;
            return this;
        }

        /**
         * Paddings are stored as given and later sent to the native side; the position setters may
         * reset them.
         */
        public Builder setLeftPadding(float padding) {
            sticker.leftPadding = padding;
            return this;
        }

        public Builder setRightPadding(float padding) {
            sticker.rightPadding = padding;
            return this;
        }

        public Builder setTopPadding(float padding) {
            sticker.topPadding = padding;
            return this;
        }

        public Builder setBottomPadding(float padding) {
            sticker.bottomPadding = padding;
            return this;
        }

        public Sticker build() {
            return sticker;
        }
    }
}
