/*
 * Parcelable list of trailer image paths plus the height fraction they are scaled to.
 * GenerateVideoUtils sends the whole path list and rasterises only the last one. The resource-id
 * array is carried through parcelling but has no accessor here.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Trailer implements Parcelable {
    public static final Parcelable.Creator<Trailer> CREATOR = new Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel in) {
            return new Trailer(in);
        }

        @Override
        public Trailer[] newArray(int size) {
            return new Trailer[size];
        }
    };
    /**
     * 图片路径
     */
    private List<String> trailerImages;
    /**
     * 图片对应的资源
     */
    private int[] trailerImageReses;

    private float trailerImageRatio;

    /**
     * Trailer images default to 0.4 of the output height. The path list stays null, which makes
     * GenerateVideoUtils skip the trailer.
     */
    public Trailer() {
        trailerImageRatio = 0.4f;
    }

    /**
     * Field order mirrors writeToParcel; both must change together.
     */
    protected Trailer(Parcel in) {
        trailerImages = in.createStringArrayList();
        trailerImageReses = in.createIntArray();
        trailerImageRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(trailerImages);
        dest.writeIntArray(trailerImageReses);
        dest.writeFloat(trailerImageRatio);
    }

    public List<String> getTrailerImages() {
        return trailerImages;
    }

    public void setTrailerImages(List<String> trailerImages) {
        this.trailerImages = trailerImages;
    }

    public float getTrailerImageRatio() {
        return trailerImageRatio;
    }

    public void setTrailerImageRatio(float trailerImageRatio) {
        this.trailerImageRatio = trailerImageRatio;
    }
}
