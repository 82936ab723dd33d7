package com.alvavia.fr.app.ui.mustard.editor.gles.component;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The trailer appended to a generated video: its frame images, in play order, and the image
 * height as a share of the output height (imageRatio). The image size is read from the first
 * frame when the paths are set; scale is the share of the output the trailer image takes at
 * most. The parcel constructor and writeToParcel must keep the same field order.
 */
public class VideoTrailer implements Parcelable {
    public static final Parcelable.Creator<VideoTrailer> CREATOR = new Creator<VideoTrailer>() {
        @Override
        public VideoTrailer createFromParcel(Parcel in) {
            return new VideoTrailer(in);
        }

        @Override
        public VideoTrailer[] newArray(int size) {
            return new VideoTrailer[size];
        }
    };

    private List<String> framePaths;
    private float imageRatio;
    private float scale;
    private int imageWidth;
    private int imageHeight;

    /**
     * The image takes 0.6 of the output by default, as the single-video ending does.
     */
    public VideoTrailer() {
        scale = 0.6f;
        imageRatio = scale;
    }

    protected VideoTrailer(Parcel in) {
        framePaths = in.createStringArrayList();
        imageRatio = in.readFloat();
        scale = in.readFloat();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(framePaths);
        dest.writeFloat(imageRatio);
        dest.writeFloat(scale);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
    }

    public List<String> getFramePaths() {
        return framePaths;
    }

    /**
     * Also reads the image size from the first frame; a missing or unreadable first frame gives
     * a size of 0x0.
     */
    public void setFramePaths(List<String> framePaths) {
        this.framePaths = framePaths;
        imageWidth = 0;
        imageHeight = 0;
        if (framePaths != null && !framePaths.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(framePaths.get(0), options);
            imageWidth = Math.max(0, options.outWidth);
            imageHeight = Math.max(0, options.outHeight);
        }
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public float getScale() {
        return scale;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
