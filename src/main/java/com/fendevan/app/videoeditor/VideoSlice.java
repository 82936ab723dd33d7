/*
 * Stores a start and end time as longs and implements Parcelable, so a slice can be written to a
 * Parcel and rebuilt from it, for example inside an Intent or Bundle.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSlice implements Parcelable{
    private long startTime;
    private long endTime;


    /**
     * Leaves both times at 0 until the setters are called.
     */
    public VideoSlice() {

    }

    public VideoSlice(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Reads in the same order writeToParcel writes, start then end; changing one order without the
     * other swaps the two values.
     */
    protected VideoSlice(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single slices and arrays of
     * slices from a Parcel.
     */
    public static final Creator<VideoSlice> CREATOR = new Creator<VideoSlice>() {
        @Override
        public VideoSlice createFromParcel(Parcel in) {
            return new VideoSlice(in);
        }

        @Override
        public VideoSlice[] newArray(int size) {
            return new VideoSlice[size];
        }
    };

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }
}
