/*
 * Describes one source video (path, duration, size, frame rate, a short id and an enabled flag)
 * and carries it through parcels, including nested inside MultipleVideoSlice. Fields are read back
 * in the exact order writeToParcel writes them, so the two must change together. A new instance
 * starts enabled, with every other field zero or null.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

  private String path;
  private long duration;
  private int width;
  private int height;
  /**
   * Stored as a float, unlike MultiVideoInfo's int frame rate, and parceled with writeFloat and
   * readFloat.
   */
  private float frameRate;
  private short id;
  private boolean enabled = true;

  public VideoInfo() {
  }

  protected VideoInfo(Parcel in) {
    path = in.readString();
    duration = in.readLong();
    width = in.readInt();
    height = in.readInt();
    frameRate = in.readFloat();
    // id is written as an int and narrowed back here. That round-trips every value that was
    // a short when written.
    id = (short) in.readInt();
    enabled = in.readByte() != 0;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    dest.writeLong(duration);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeFloat(frameRate);
    // The short widens to an int here, matching the narrowing cast in the parcel constructor.
    dest.writeInt(id);
    // The enabled flag travels as one byte, and any nonzero value reads back as true.
    dest.writeByte((byte) (enabled ? 1 : 0));
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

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

  public float getFrameRate() {
    return frameRate;
  }

  public void setFrameRate(float frameRate) {
    this.frameRate = frameRate;
  }

  public short getId() {
    return id;
  }

  public void setId(short id) {
    this.id = id;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
    @Override public VideoInfo createFromParcel(Parcel in) {
      return new VideoInfo(in);
    }

    @Override public VideoInfo[] newArray(int size) {
      return new VideoInfo[size];
    }
  };
}
