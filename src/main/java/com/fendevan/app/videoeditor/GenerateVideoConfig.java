/*
 * Bundles every setting for one video generation run and passes them across Parcel boundaries. The
 * settings cover input and output paths, encode format, speed, rotation, output size, crop ratio,
 * slices to delete, background music, mask, sticker and trailer. They are filled in through the
 * nested Builder, which writes directly into the single config that build returns, and are read
 * back through the getters. writeToParcel and the parcel constructor must keep an identical field
 * order.
 */
package com.fendevan.app.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenerateVideoConfig implements Parcelable {

    private String inputVideoPath;

    private String outputFilePath;

    /**
     * Defaults to MPEG-4 (11) unless the builder sets another EncodeConstants value; speed
     * defaults to 1.0 and rotate to 0 in the same way.
     */
    private int encodeFormat = EncodeConstants.ENCODE_FORMAT_MPEG4;

    private float speed = 1.0f;

    private int rotate = 0;

    private AudioInfo backgroundMusic;

    private MaskInfo maskInfo;

    /**
     * Width and height stay 0 until setVideoSize is called.
     */
    private int videoWidth = 0;

    private int videoHeight = 0;

    /**
     * Set together by setCropRatio and left at 0 unless it is called.
     */
    private float cropWidth;

    private float cropHeight;

    /**
     * Stays null unless setDeleteVideoSlices receives a non-empty list.
     */
    private VideoSlice[] deleteVideoSlices;

    private Sticker sticker;

    private Trailer trailer;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order here differs from the declaration order. The constructor below reads in
        // exactly this sequence, so any field that is added or moved must change in both places.
        dest.writeString(this.inputVideoPath);
        dest.writeString(this.outputFilePath);
        dest.writeFloat(this.speed);
        // writeParcelable accepts null and records the class name, so readParcelable can rebuild
        // each nested object with the class loader passed to it.
        dest.writeParcelable(this.backgroundMusic, flags);
        dest.writeParcelable(this.maskInfo, flags);
        // writeTypedArray handles a null array, and createTypedArray returns null for it when
        // reading.
        dest.writeTypedArray(this.deleteVideoSlices, flags);
        dest.writeInt(this.encodeFormat);
        dest.writeInt(this.rotate);
        dest.writeFloat(this.cropWidth);
        dest.writeFloat(this.cropHeight);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeParcelable(this.sticker, flags);
        dest.writeParcelable(this.trailer, flags);
    }

    protected GenerateVideoConfig(Parcel in) {
        this.inputVideoPath = in.readString();
        this.outputFilePath = in.readString();
        this.speed = in.readFloat();
        this.backgroundMusic = in.readParcelable(AudioInfo.class.getClassLoader());
        this.maskInfo = in.readParcelable(MaskInfo.class.getClassLoader());
        this.deleteVideoSlices = in.createTypedArray(VideoSlice.CREATOR);
        this.encodeFormat = in.readInt();
        this.rotate = in.readInt();
        this.cropWidth = in.readFloat();
        this.cropHeight = in.readFloat();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.sticker = in.readParcelable(Sticker.class.getClassLoader());
        this.trailer = in.readParcelable(Trailer.class.getClassLoader());
    }

    public static final Creator<GenerateVideoConfig> CREATOR = new Creator<GenerateVideoConfig>() {
        @Override
        public GenerateVideoConfig createFromParcel(Parcel source) {
            return new GenerateVideoConfig(source);
        }

        @Override
        public GenerateVideoConfig[] newArray(int size) {
            return new GenerateVideoConfig[size];
        }
    };

    private GenerateVideoConfig() {}

    public String getInputVideoPath() {
        return inputVideoPath;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public int getEncodeFormat() {
        return encodeFormat;
    }

    public float getSpeed() {
        return speed;
    }

    public AudioInfo getBackgroundMusic() {
        return backgroundMusic;
    }

    public MaskInfo getMaskInfo() {
        return maskInfo;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public VideoSlice[] getDeleteVideoSlices() {
        return deleteVideoSlices;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public float getCropHeight() {
        return cropHeight;
    }

    public int getRotate() {
        return rotate;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public static class Builder{
        private GenerateVideoConfig mGenerateVideoInfo;

        public Builder() {
            mGenerateVideoInfo = new GenerateVideoConfig();
        }

        /**
         * A null config is replaced by a fresh one with default values. Otherwise the setters
         * modify the passed instance in place.
         */
        public Builder(GenerateVideoConfig generateVideoInfo){
            mGenerateVideoInfo = generateVideoInfo;
            if(mGenerateVideoInfo == null) {
                mGenerateVideoInfo = new GenerateVideoConfig();
            }
        }

        public Builder setRotate(int rotate) {
            mGenerateVideoInfo.rotate = rotate;
            return this;
        }

        public Builder setInputVideoPath(String path) {
            mGenerateVideoInfo.inputVideoPath = path;
            return this;
        }

        public Builder setOutputVideoPath(String path) {
            mGenerateVideoInfo.outputFilePath = path;
            return this;
        }

        public Builder setSpeed(float speed) {
            mGenerateVideoInfo.speed = speed;
            return this;
        }

        public Builder setMaskInfo(MaskInfo maskInfo) {
            mGenerateVideoInfo.maskInfo = maskInfo;
            return this;
        }

        public Builder setSticker(Sticker sticker) {
            mGenerateVideoInfo.sticker = sticker;
            return this;
        }

        public Builder setTrailer(Trailer trailer) {
            mGenerateVideoInfo.trailer = trailer;
            return this;
        }

        public Builder setVideoSize(int videoWidth, int videoHeight) {
            mGenerateVideoInfo.videoWidth = videoWidth;
            mGenerateVideoInfo.videoHeight = videoHeight;

            return this;
        }

        public Builder setEncodeFormat(int encodeFormat) {
            mGenerateVideoInfo.encodeFormat = encodeFormat;
            return this;
        }

        /**
         * Stored as floats and kept apart from the integer output size that setVideoSize sets.
         */
        public Builder setCropRatio(float cropWidth, float cropHeight) {
            mGenerateVideoInfo.cropWidth = cropWidth;
            mGenerateVideoInfo.cropHeight = cropHeight;
            return this;
        }

        /**
         * A null or empty list leaves any earlier slices in place rather than clearing them.
         * Otherwise the list is copied into a new array of the same length, and the slice objects
         * themselves are shared.
         */
        public Builder setDeleteVideoSlices(List<VideoSlice> videoSlices) {
            if(videoSlices == null || videoSlices.size() == 0) {
                return this;
            }
            mGenerateVideoInfo.deleteVideoSlices = new VideoSlice[videoSlices.size()];
            for (int i = 0; i < videoSlices.size(); i++) {
                mGenerateVideoInfo.deleteVideoSlices[i] = videoSlices.get(i);
            }
            return this;
        }

        public Builder setBackgroundMusic(AudioInfo backgroundMusic) {
            mGenerateVideoInfo.backgroundMusic = backgroundMusic;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so later setter calls on this builder
         * also change the returned config.
         */
        public GenerateVideoConfig build(){
            return mGenerateVideoInfo;
        }

    }
}
