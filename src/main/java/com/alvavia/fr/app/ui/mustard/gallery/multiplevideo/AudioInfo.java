/*
 * Carries an audio file path with a start and end time across Android parcels. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them (path, startTime,
 * endTime), so a field added to one must be added to the other at the same position.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfo implements Parcelable {
    private String path;
    private long startTime;
    private long endTime;

    public AudioInfo() {
    }

    /**
     * Leaves startTime and endTime at 0. Only the parcel constructor sets them.
     */
    public AudioInfo(String path) {
        this.path = path;
    }

    protected AudioInfo(Parcel in) {
        path = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
