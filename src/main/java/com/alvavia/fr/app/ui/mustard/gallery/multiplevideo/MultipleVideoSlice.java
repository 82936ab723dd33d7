/*
 * Marks a time range inside one VideoInfo, with an enabled flag, and parcels it with the video
 * nested inside. Duration is computed from the two times rather than stored, so setStartTime and
 * setEndTime change it directly.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.os.Parcel;
import android.os.Parcelable;

public class MultipleVideoSlice implements Parcelable {

  private VideoInfo video;
  private long startTime;
  private long endTime;
  private boolean enabled = true;

  protected MultipleVideoSlice(Parcel in) {
    // readParcelable needs VideoInfo's class loader to rebuild the nested object that
    // writeParcelable wrote together with its class name.
    video = in.readParcelable(VideoInfo.class.getClassLoader());
    startTime = in.readLong();
    endTime = in.readLong();
    enabled = in.readByte() != 0;
  }

  public MultipleVideoSlice(VideoInfo video, long startTime, long endTime, boolean enabled) {
    this.video = video;
    this.startTime = startTime;
    this.endTime = endTime;
    this.enabled = enabled;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(video, flags);
    dest.writeLong(startTime);
    dest.writeLong(endTime);
    dest.writeByte((byte) (enabled ? 1 : 0));
  }

  public static final Creator<MultipleVideoSlice> CREATOR = new Creator<MultipleVideoSlice>() {
    @Override public MultipleVideoSlice createFromParcel(Parcel in) {
      return new MultipleVideoSlice(in);
    }

    @Override public MultipleVideoSlice[] newArray(int size) {
      return new MultipleVideoSlice[size];
    }
  };

  public VideoInfo getVideo() {
    return video;
  }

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

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * No ordering is enforced. A start of 2000 and an end of 5500 give 3500, but an end before the
   * start gives a negative value.
   */
  public long getDuration() {
    return endTime - startTime;
  }
}
