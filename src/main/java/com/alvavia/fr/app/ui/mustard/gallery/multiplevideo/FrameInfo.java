/*
 * Describes one video frame by index, key-frame flag and timestamp, and moves it across parcels.
 * No accessors exist, so values come only from a parcel, and the no-argument constructor leaves 0,
 * false and 0.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameInfo implements Parcelable {
    private int frameIndex;
    private boolean keyFrame;
    private long timestamp;

    public FrameInfo() {
    }

    protected FrameInfo(Parcel in) {
        frameIndex = in.readInt();
        keyFrame = in.readByte() != 0;
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameIndex);
        // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (keyFrame ? 1 : 0));
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<FrameInfo> CREATOR = new Parcelable.Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel in) {
            return new FrameInfo(in);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };
}
