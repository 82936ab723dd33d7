/*
 * Holds a list of slices plus output settings for a combined video (size, frame rate, mute, frame
 * range, looping, start offset) and sends them through a parcel. The reader and writer must keep
 * the same field order, starting with the typed slice list, or each will misread what the other
 * wrote. Unset fields keep their defaults: an offset of 0, a frame rate of 30 and looping on.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MultiVideoInfo implements Parcelable {

  private List<MultipleVideoSlice> slices;

  private long startOffset = 0;
  private int width;
  private int height;
  /**
   * Has no getter or setter here, so it changes only through the parcel constructor.
   */
  private int frameRate = 30;
  private boolean muted;
  private int startFrame;
  private int endFrame;
  private boolean loop = true;

  public MultiVideoInfo() {
  }

  protected MultiVideoInfo(Parcel in) {
    // Builds each slice with MultipleVideoSlice.CREATOR, matching writeTypedList in writeToParcel.
    slices = in.createTypedArrayList(MultipleVideoSlice.CREATOR);
    startOffset = in.readLong();
    width = in.readInt();
    height = in.readInt();
    frameRate = in.readInt();
    muted = in.readByte() != 0;
    startFrame = in.readInt();
    endFrame = in.readInt();
    loop = in.readByte() != 0;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(slices);
    dest.writeLong(startOffset);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(frameRate);
    dest.writeByte((byte) (muted ? 1 : 0));
    dest.writeInt(startFrame);
    dest.writeInt(endFrame);
    dest.writeByte((byte) (loop ? 1 : 0));
  }

  public List<MultipleVideoSlice> getSlices() {
    return slices;
  }

  /**
   * Keeps the caller's list itself, so later edits to that list show up here and in the next
   * parcel written.
   */
  public void setSlices(List<MultipleVideoSlice> slices) {
    this.slices = slices;
  }

  public long getStartOffset() {
    return startOffset;
  }

  public void setStartOffset(long startOffset) {
    this.startOffset = startOffset;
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

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  public void setStartFrame(int startFrame) {
    this.startFrame = startFrame;
  }

  public int getStartFrame() {
    return startFrame;
  }

  public void setEndFrame(int endFrame) {
    this.endFrame = endFrame;
  }

  public int getEndFrame() {
    return endFrame;
  }

  public boolean isLoop() {
    return loop;
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  public static final Creator<MultiVideoInfo> CREATOR = new Creator<MultiVideoInfo>() {
    @Override public MultiVideoInfo createFromParcel(Parcel in) {
      return new MultiVideoInfo(in);
    }

    @Override public MultiVideoInfo[] newArray(int size) {
      return new MultiVideoInfo[size];
    }
  };
}
