/*
 * Parcelable settings for one multi-video render: save and preview paths, source video and audio
 * info, speed, sticker and mask assets with layout ratios, frame type, size, offsets, loop and
 * reverse flags, and an optional trailer. Instances are assembled through Builder, which fills a
 * single model and returns it from build. GenerateMultiVideoService reads the model back from its
 * request under the "generate_multi_video_config" key. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.alvavia.fr.app.ui.mustard.editor.multivideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvavia.fr.app.ui.mustard.editor.gles.component.VideoTrailer;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.AudioInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;

import java.util.List;

public class MultiVideoEditorModel implements Parcelable {

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<MultiVideoEditorModel> CREATOR = new Creator<MultiVideoEditorModel>() {
        @Override
        public MultiVideoEditorModel createFromParcel(Parcel in) {
            return new MultiVideoEditorModel(in);
        }

        @Override
        public MultiVideoEditorModel[] newArray(int size) {
            return new MultiVideoEditorModel[size];
        }
    };
    private String savePath;
    private int stickerStartTime;
    private int localStickerType;
    /**
     * Defaults: speed 1, loop on, not reversed. The ratios stay 0 unless set.
     */
    private float speed = 1.0f;
    private float stickerHeightRatio;
    private float paddingBottomRatio;
    private float paddingLeftRatio;
    private int frameType;
    /**
     * reversed has no setter in this class; it stays false unless a parcel supplies true.
     */
    private boolean loop = true, reversed = false;
    private String maskPath;
    private String previewPath;
    private int width, height;
    /**
     * offsetX and offsetY have setters and are parcelled, but this class has no getter for them.
     */
    private int offsetX, offsetY;
    private VideoTrailer trailer;

    private String stickerPath;
    private List<String> stickerFramePaths;
    private MultiVideoInfo videoInfo;
    private AudioInfo audioInfo;

    public MultiVideoEditorModel() {
    }

    /**
     * Must mirror writeToParcel field by field. A field added to only one side, or at a different
     * position, shifts every later value into the wrong field.
     */
    protected MultiVideoEditorModel(Parcel in) {
        frameType = in.readInt();
        speed = in.readFloat();
        // Nested Parcelables are read with their own class loaders so their classes can be found.
        audioInfo = in.readParcelable(AudioInfo.class.getClassLoader());
        videoInfo = in.readParcelable(MultiVideoInfo.class.getClassLoader());
        previewPath = in.readString();
        savePath = in.readString();
        maskPath = in.readString();
        stickerFramePaths = in.createStringArrayList();
        stickerPath = in.readString();
        stickerStartTime = in.readInt();
        localStickerType = in.readInt();
        stickerHeightRatio = in.readFloat();
        paddingBottomRatio = in.readFloat();
        paddingLeftRatio = in.readFloat();
        width = in.readInt();
        height = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
        // Booleans travel as single bytes: any nonzero byte reads back as true.
        loop = in.readByte() != 0;
        reversed = in.readByte() != 0;
        trailer = in.readParcelable(VideoTrailer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameType);
        dest.writeFloat(speed);
        // writeParcelable accepts null and records a marker, so readParcelable returns null for an
        // absent audio info, video info or trailer.
        dest.writeParcelable(audioInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeString(previewPath);
        dest.writeString(savePath);
        dest.writeString(maskPath);
        // A null path list is written as null, and createStringArrayList reads it back as null.
        dest.writeStringList(stickerFramePaths);
        dest.writeString(stickerPath);
        dest.writeInt(stickerStartTime);
        dest.writeInt(localStickerType);
        dest.writeFloat(stickerHeightRatio);
        dest.writeFloat(paddingBottomRatio);
        dest.writeFloat(paddingLeftRatio);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeByte((byte) (loop ? 1 : 0));
        dest.writeByte((byte) (reversed ? 1 : 0));
        dest.writeParcelable(trailer, flags);
    }

    public MultiVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MultiVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public int getStickerStartTime() {
        return stickerStartTime;
    }

    /**
     * This and the other private setters are reachable only through Builder or the parcel
     * constructor, so these values cannot change after build through the public API.
     */
    private void setStickerStartTime(int stickerStartTime) {
        this.stickerStartTime = stickerStartTime;
    }

    public float getStickerHeightRatio() {
        return stickerHeightRatio;
    }

    private void setStickerHeightRatio(float stickerHeightRatio) {
        this.stickerHeightRatio = stickerHeightRatio;
    }

    public int getLocalStickerType() {
        return localStickerType;
    }

    public void setLocalStickerType(int localStickerType) {
        this.localStickerType = localStickerType;
    }

    public List<String> getStickerFramePaths() {
        return stickerFramePaths;
    }

    private void setStickerFramePaths(List<String> stickerFramePaths) {
        this.stickerFramePaths = stickerFramePaths;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public float getSpeed() {
        return speed;
    }

    private void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getFrameType() {
        return frameType;
    }

    private void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public float getPaddingBottomRatio() {
        return paddingBottomRatio;
    }

    public void setPaddingBottomRatio(float paddingBottomRatio) {
        this.paddingBottomRatio = paddingBottomRatio;
    }

    public float getPaddingLeftRatio() {
        return paddingLeftRatio;
    }

    public void setPaddingLeftRatio(float paddingLeftRatio) {
        this.paddingLeftRatio = paddingLeftRatio;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getPreviewPath() {
        return previewPath;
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

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public VideoTrailer getTrailer() {
        return trailer;
    }

    public void setTrailer(VideoTrailer trailer) {
        this.trailer = trailer;
    }

    /**
     * Builder wraps a single model created up front. Each setter changes that model and returns
     * the Builder for chaining.
     */
    public static class Builder {
        private MultiVideoEditorModel model;

        public Builder() {
            model = new MultiVideoEditorModel();
        }

        public Builder setSavePath(String path) {
            model.setSavePath(path);
            return this;
        }

        public Builder setVideoInfo(MultiVideoInfo videoInfo) {
            model.setVideoInfo(videoInfo);
            return this;
        }

        public Builder setSpeed(float speed) {
            model.setSpeed(speed);
            return this;
        }

        public Builder setAudioInfo(AudioInfo audioInfo) {
            model.setAudioInfo(audioInfo);
            return this;
        }

        public Builder setStickerFramePaths(List<String> stickerFramePaths) {
            model.setStickerFramePaths(stickerFramePaths);
            return this;
        }


        public Builder setStickerStartTime(int stickerStartTime) {
            model.setStickerStartTime(stickerStartTime);
            return this;
        }


        public Builder setStickerPath(String stickerPath) {
            model.setStickerPath(stickerPath);
            return this;
        }

        public Builder setSize(int width, int height) {
            model.setHeight(width);
            model.setWidth(height);
            return this;
        }

        public Builder setOffset(int offsetX,int offsetY) {
            model.setOffsetY(offsetX);
            model.setOffsetX(offsetY);
            return this;
        }

        public Builder setLocalStickerType(int localStickerType) {
            model.setLocalStickerType(localStickerType);
            return this;
        }

        /**
         * Loop defaults to true, so this is only needed to turn looping off.
         */
        public Builder setLoop(boolean loop) {
            model.setLoop(loop);
            return this;

        }

        public Builder setStickerHeightRatio(float stickerHeightRatio) {
            model.setStickerHeightRatio(stickerHeightRatio);
            return this;
        }

        public Builder setPaddingBottomRatio(float ratio) {
            model.setPaddingBottomRatio(ratio);
            return this;
        }

        public Builder setPaddingLeftRatio(float ratio) {
            model.setPaddingLeftRatio(ratio);
            return this;
        }

        public Builder setFrameType(int frameType) {
            model.setFrameType(frameType);
            return this;
        }

        public Builder setMaskPath(String maskPath) {
            model.setMaskPath(maskPath);
            return this;
        }

        public Builder setPreviewPath(String path) {
            model.setPreviewPath(path);
            return this;
        }

        public Builder setTrailer(VideoTrailer trailer) {
            model.setTrailer(trailer);
            return this;
        }

        /**
         * Returns the model the Builder has been filling, not a copy; setter calls made after
         * build still change the returned object.
         */
        public MultiVideoEditorModel build() {
            return model;
        }
    }
}
