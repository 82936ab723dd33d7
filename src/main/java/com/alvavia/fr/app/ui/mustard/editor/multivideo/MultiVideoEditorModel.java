package com.alvavia.fr.app.ui.mustard.editor.multivideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvavia.fr.app.ui.mustard.editor.gles.component.VideoTrailer;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.AudioInfo;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoInfo;

import java.util.List;

/**
 * A Parcelable bundle of all settings for one multi-video export, passed to the generation
 * service.
 */
public class MultiVideoEditorModel implements Parcelable {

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
    private int trimStart;
    private int trimEnd;
    /**
     * Defaults: speed 1, audio enabled, not reversed. The volumes stay 0 unless set.
     */
    private float speed = 1.0f;
    private float volume;
    private float musicVolume;
    private float videoVolume;
    private int frameType;
    private boolean audioEnabled = true, reversed = false;
    private String musicPath;
    private String previewPath;
    private int width, height;
    private int offsetX, offsetY;
    private VideoTrailer trailer;

    private String coverPath;
    private List<String> paths;
    private MultiVideoInfo videoInfo;
    private AudioInfo audioInfo;

    public MultiVideoEditorModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods together.
     */
    protected MultiVideoEditorModel(Parcel in) {
        frameType = in.readInt();
        speed = in.readFloat();
        // Each nested parcelable is read with its own class's loader so it can be found when
        // unmarshalled.
        audioInfo = in.readParcelable(AudioInfo.class.getClassLoader());
        videoInfo = in.readParcelable(MultiVideoInfo.class.getClassLoader());
        previewPath = in.readString();
        savePath = in.readString();
        musicPath = in.readString();
        paths = in.createStringArrayList();
        coverPath = in.readString();
        trimStart = in.readInt();
        trimEnd = in.readInt();
        volume = in.readFloat();
        musicVolume = in.readFloat();
        videoVolume = in.readFloat();
        width = in.readInt();
        height = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
        // Booleans travel as one byte each, and any nonzero byte means true.
        audioEnabled = in.readByte() != 0;
        reversed = in.readByte() != 0;
        // A null trailer, audioInfo or videoInfo is read back as null.
        trailer = in.readParcelable(VideoTrailer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor. A parcel carries no field names, so
        // a mismatch shifts every later value.
        dest.writeInt(frameType);
        dest.writeFloat(speed);
        dest.writeParcelable(audioInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeString(previewPath);
        dest.writeString(savePath);
        dest.writeString(musicPath);
        // A null paths list is written as null, and createStringArrayList reads it back as null.
        dest.writeStringList(paths);
        dest.writeString(coverPath);
        dest.writeInt(trimStart);
        dest.writeInt(trimEnd);
        dest.writeFloat(volume);
        dest.writeFloat(musicVolume);
        dest.writeFloat(videoVolume);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeByte((byte) (audioEnabled ? 1 : 0));
        dest.writeByte((byte) (reversed ? 1 : 0));
        dest.writeParcelable(trailer, flags);
    }

    public MultiVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MultiVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public int getTrimStart() {
        return trimStart;
    }

    /**
     * This setter and the other private ones can only be reached through Builder.
     */
    private void setTrimStart(int trimStart) {
        this.trimStart = trimStart;
    }

    public float getVolume() {
        return volume;
    }

    private void setVolume(float volume) {
        this.volume = volume;
    }

    public int getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(int trimEnd) {
        this.trimEnd = trimEnd;
    }

    public List<String> getPaths() {
        return paths;
    }

    private void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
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

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public float getVideoVolume() {
        return videoVolume;
    }

    public void setVideoVolume(float videoVolume) {
        this.videoVolume = videoVolume;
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
     * Fills a single model instance. build returns that same instance, so setters called after
     * build still change the built model.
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

        public Builder setPaths(List<String> paths) {
            model.setPaths(paths);
            return this;
        }


        public Builder setTrimStart(int trimStart) {
            model.setTrimStart(trimStart);
            return this;
        }


        public Builder setCoverPath(String coverPath) {
            model.setCoverPath(coverPath);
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

        public Builder setTrimEnd(int trimEnd) {
            model.setTrimEnd(trimEnd);
            return this;
        }

        public Builder setAudioEnabled(boolean audioEnabled) {
            model.setAudioEnabled(audioEnabled);
            return this;

        }

        public Builder setVolume(float volume) {
            model.setVolume(volume);
            return this;
        }

        public Builder setMusicVolume(float volume) {
            model.setMusicVolume(volume);
            return this;
        }

        public Builder setVideoVolume(float volume) {
            model.setVideoVolume(volume);
            return this;
        }

        public Builder setFrameType(int frameType) {
            model.setFrameType(frameType);
            return this;
        }

        public Builder setMusicPath(String musicPath) {
            model.setMusicPath(musicPath);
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

        public MultiVideoEditorModel build() {
            return model;
        }
    }
}
