/*
 * Reports the result of a generation run: frame counts, durations, widths and heights of the
 * source and the generated video. It carries these across Parcel boundaries and exposes only
 * getters. Instances come from the package-private constructor, which leaves every field at zero,
 * or from a parcel through CREATOR.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class GenerateVideoInfo implements Parcelable {

    private int srcVideoFrameNumber;

    private int dstVideoFrameNumber;

    /**
     * Durations are held as long values, while frame counts and sizes are int values; the parcel
     * code writes and reads them with the matching types.
     */
    private long srcVideoDuration;

    private long dstVideoDuration;

    private int srcVideoWidth;

    private int srcVideoHeight;

    private int dstVideoWidth;

    private int dstVideoHeight;

    /**
     * Package-private, so only code in this package can create an instance outside parceling, and
     * all fields start at zero.
     */
    GenerateVideoInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is source then destination frame count, source then destination
        // duration, then source width and height, then destination width and height. The private
        // parcel constructor must read in the same order.
        dest.writeInt(this.srcVideoFrameNumber);
        dest.writeInt(this.dstVideoFrameNumber);
        dest.writeLong(this.srcVideoDuration);
        dest.writeLong(this.dstVideoDuration);
        dest.writeInt(this.srcVideoWidth);
        dest.writeInt(this.srcVideoHeight);
        dest.writeInt(this.dstVideoWidth);
        dest.writeInt(this.dstVideoHeight);
    }

    /**
     * Private, so it is reached only through CREATOR.
     */
    private GenerateVideoInfo(Parcel in) {
        this.srcVideoFrameNumber = in.readInt();
        this.dstVideoFrameNumber = in.readInt();
        this.srcVideoDuration = in.readLong();
        this.dstVideoDuration = in.readLong();
        this.srcVideoWidth = in.readInt();
        this.srcVideoHeight = in.readInt();
        this.dstVideoWidth = in.readInt();
        this.dstVideoHeight = in.readInt();
    }

    public static final Creator<GenerateVideoInfo> CREATOR = new Creator<GenerateVideoInfo>() {
        @Override
        public GenerateVideoInfo createFromParcel(Parcel source) {
            return new GenerateVideoInfo(source);
        }

        @Override
        public GenerateVideoInfo[] newArray(int size) {
            return new GenerateVideoInfo[size];
        }
    };

    public int getSrcVideoFrameNumber() {
        return srcVideoFrameNumber;
    }

    public int getDstVideoFrameNumber() {
        return dstVideoFrameNumber;
    }

    public long getSrcVideoDuration() {
        return srcVideoDuration;
    }

    public long getDstVideoDuration() {
        return dstVideoDuration;
    }

    public int getSrcVideoWidth() {
        return srcVideoWidth;
    }

    public int getSrcVideoHeight() {
        return srcVideoHeight;
    }

    public int getDstVideoWidth() {
        return dstVideoWidth;
    }

    public int getDstVideoHeight() {
        return dstVideoHeight;
    }
}
