/*
 * Carries one video's editing choices from the editor to the save screen: source path, frame type,
 * speed, music, discarded time ranges, stickers and size. It is Serializable, so it can travel as
 * an Intent extra and through saved instance state. Most setters are private, so those fields are
 * filled only through the nested VideoEditorModelBuilder. The save path, ending flag, padding
 * ratios and story flag also have public setters and can change after building.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;

import java.io.Serializable;
import java.util.List;

public class VideoEditorModel implements Serializable {

	/**
	 * A fixed serial version keeps instances written to a bundle readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -5882469432031081252L;

	private long activityId;
	private String videoPath;
	/**
	 * The save screen treats 1 as original, 2 as square and 3 as circular. In its layout, any
	 * value other than 1 is drawn as a square box.
	 */
	private int frameType;
	private String savePath;
	private float speed;
	private String previewUrl;
	private String musicPath;
	/**
	 * Time ranges cut from the source; null or empty means no clipping.
	 */
	private List<TimeRange> discardFrames;
	private List<String> stickers;
	private int stickerStartTime;
	/**
	 * Width divided by height gives the aspect ratio that sizes the player on the save screen.
	 */
	private int videoHeight;
	private int videoWidth;
	private int defaultType;
	private float stickerHeightRatio;
	private float paddingBottomRatio;
	private float paddingLeftRatio;

	/**
	 * Defaults to true, so a model built without withHasEnding reports an ending.
	 */
	private boolean mHasEnding = true;
	/**
	 * Defaults to false; the save screen uses it to make the shared video loop.
	 */
	private boolean isStory = false;

	public VideoEditorModel() {
	}

	public int getStickerStartTime() {
		return stickerStartTime;
	}

	private void setStickerStartTime(int stickerStartTime) {
		this.stickerStartTime = stickerStartTime;
	}

	public float getStickerHeightRatio() {

		return stickerHeightRatio;
	}

	private void setStickerHeightRatio(float stickerHeightRatio) {
		this.stickerHeightRatio = stickerHeightRatio;
	}

	public int getDefaultType() {
		return defaultType;
	}

	private void setDefaultType(int defaultType) {
		this.defaultType = defaultType;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	private void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	private void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public List<String> getStickers() {
		return stickers;
	}

	private void setStickers(List<String> stickers) {
		this.stickers = stickers;
	}

	public List<TimeRange> getDiscardFrames() {
		return discardFrames;
	}

	private void setDiscardFrames(List<TimeRange> discardFrames) {
		this.discardFrames = discardFrames;
	}

	public boolean isHasEnding() {
		return mHasEnding;
	}

	public void setHasEnding(boolean mHasEnding) {
		this.mHasEnding = mHasEnding;
	}

	public String getMusicPath() {
		return musicPath;
	}

	private void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public float getSpeed() {
		return speed;
	}

	private void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public long getActivityId() {
		return activityId;
	}

	private void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getVideoPath() {
		return videoPath;
	}

	private void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public int getFrameType() {
		return frameType;
	}

	private void setFrameType(int frameType) {
		this.frameType = frameType;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	private void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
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

	/**
	 * Lists every field, including both lists, and is what the save screen logs after setting the
	 * output path.
	 */
	@Override public String toString() {
		return "VideoEditorModel{" +
				"activityId=" + activityId +
				", videoPath='" + videoPath + '\'' +
				", frameType=" + frameType +
				", savePath='" + savePath + '\'' +
				", speed=" + speed +
				", previewUrl='" + previewUrl + '\'' +
				", musicPath='" + musicPath + '\'' +
				", discardFrames=" + discardFrames +
				", stickers=" + stickers +
				", stickerStartTime=" + stickerStartTime +
				", videoHeight=" + videoHeight +
				", videoWidth=" + videoWidth +
				", defaultType=" + defaultType +
				", stickerHeightRatio=" + stickerHeightRatio +
				", paddingBottomRatio=" + paddingBottomRatio +
				", paddingLeftRatio=" + paddingLeftRatio +
				", mHasEnding=" + mHasEnding +
				", isStory=" + isStory +
				'}';
	}

	public boolean isStory() {
		return isStory;
	}

	public void setStory(final boolean story) {
		isStory = story;
	}

	/**
	 * Builder
	 */
	public static class VideoEditorModelBuilder {

		/**
		 * A single instance filled through the private setters. build returns this same object
		 * rather than a copy, so with calls made after build still change the model already handed
		 * out.
		 */
		private VideoEditorModel model;

		public VideoEditorModelBuilder() {
			model = new VideoEditorModel();
		}

		public VideoEditorModelBuilder withActivityId(long activityId) {
			model.setActivityId(activityId);
			return this;
		}

		public VideoEditorModelBuilder withVideoPath(String videoPath) {
			model.setVideoPath(videoPath);
			return this;
		}

		public VideoEditorModelBuilder withFrameType(int frameType) {
			model.setFrameType(frameType);
			return this;
		}

		public VideoEditorModelBuilder withSpeed(float speed) {
			model.setSpeed(speed);
			return this;
		}

		public VideoEditorModelBuilder withPreviewUrl(String previewUrl) {
			model.setPreviewUrl(previewUrl);
			return this;
		}

		public VideoEditorModelBuilder withMusicPath(String musicPath) {
			model.setMusicPath(musicPath);
			return this;
		}

		public VideoEditorModelBuilder withDiscardFrames(List<TimeRange> discardFrames) {
			model.setDiscardFrames(discardFrames);
			return this;
		}

		/**
		 * Stickers and their start time are always set together.
		 */
		public VideoEditorModelBuilder withStickers(List<String> stickers, int startTime) {
			model.setStickers(stickers);
			model.setStickerStartTime(startTime);
			return this;
		}

		/**
		 * Arguments are width first, then height.
		 */
		public VideoEditorModelBuilder withVideoSize(int videoWidth, int videoHeight) {
			model.setVideoWidth(videoWidth);
			model.setVideoHeight(videoHeight);
			return this;
		}

		public VideoEditorModelBuilder withDefaultType(int defaultType) {
			model.setDefaultType(defaultType);
			return this;
		}

		public VideoEditorModelBuilder withHasEnding(boolean hasEnding) {
			model.setHasEnding(hasEnding);
			return this;
		}

		public VideoEditorModelBuilder withStickerHeightRatio(float ratio) {
			model.setStickerHeightRatio(ratio);
			return this;
		}

		public VideoEditorModelBuilder withPaddingBottomRatio(float ratio) {
			model.setPaddingBottomRatio(ratio);
			return this;
		}

		public VideoEditorModelBuilder withPaddingLeftRatio(float ratio) {
			model.setPaddingLeftRatio(ratio);
			return this;
		}

		public VideoEditorModelBuilder withStory(boolean isStory) {
			model.setStory(isStory);
			return this;
		}

		public VideoEditorModel build() {
			return model;
		}

	}
}
