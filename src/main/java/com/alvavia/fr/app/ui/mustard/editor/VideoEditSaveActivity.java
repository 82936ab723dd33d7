/*
 * Shows a save screen that encodes an edited video and then lets the user watch it, share it or
 * leave. onCreate reads a VideoEditorModel from the launching Intent or from saved state, records
 * save statistics, and hands the model to a VideoSaveController. The controller's progress,
 * remaining-time and error callbacks are passed onto the UI thread. When the progress view reports
 * completion, the listener set in initView adds the output to the gallery and starts looping
 * playback, or defers that to onResume while paused. The save path is kept in mSavePath and in the
 * model, so a recreated activity with an already written file skips encoding.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendevan.app.R;
import com.fendevan.app.binding.VideoShareBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.statistics.StatsVideoEdit;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.model.IdHolder;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;


import java.io.File;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import timber.log.Timber;

public class VideoEditSaveActivity extends BaseActivity {

	private static final String TAG = "VideoEditSaveActivity";

	/**
	 * Becomes true once the output file is known to exist. It stops the completion handler from
	 * repeating the gallery insert and success toast, and it decides where the back key leads.
	 */
	private boolean mHasSaved = false;
	/**
	 * Output file path. It is created fresh on first launch and restored from the bundle
	 * afterwards, so a recreated activity checks the same file.
	 */
	private String mSavePath = null;
	/**
	 * Set when saving finishes while the activity is paused, so onResume builds the player instead
	 * of resuming it.
	 */
	private boolean mShouldInitPlayerAfterResumed;

	private VideoShareBinding mViewBinding;

	private VideoSaveController mSaveController;

	private ShareWindow mShareWindow;

	private VideoEditorModel mEditorModel;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e(TAG, "VideoEditSaveActivity onCreate");

		mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_edit_save);

		// A fresh launch takes the model from the Intent and allocates a new output path. A
		// recreation reuses both from the bundle written by onSaveInstanceState, under the same
		// keys.
		if (savedInstanceState == null) {
			mEditorModel = (VideoEditorModel) getIntent().getSerializableExtra("KEY_EDIT_MODEL");
			mSavePath = FileUtils.createVideoPath();
		}
		else {
			mEditorModel = (VideoEditorModel) savedInstanceState.getSerializable("KEY_EDIT_MODEL");
			mSavePath = savedInstanceState.getString("KEY_SAVE_PATH");
		}

		VideoEditSaveComponent.builder()
				.setAppComponent(App.getAppComponent(this))
				.setModule(new ActivityModule())
				.build()
				.inject(this);

		// stats
		StatsVideoEdit.FrameType frameType;
		// Frame type 2 is reported as square and 3 as circular. Every other value, including 1, is
		// reported as original.
		switch (mEditorModel.getFrameType()) {
			case 2:
				frameType = StatsVideoEdit.FrameType.Square;
				break;
			case 3:
				frameType = StatsVideoEdit.FrameType.Circular;
				break;
			default:
				frameType = StatsVideoEdit.FrameType.Original;
				break;
		}
		List<String> stickers = mEditorModel.getStickers();
		boolean hasStickers = stickers != null && !stickers.isEmpty();
		// With no stickers in the model, a default sticker file on disk still counts as using
		// stickers.
		if (!hasStickers) {
			// check default sticker
			hasStickers = FileUtils.fileExists(FileUtils.getDefaultStickerPath());
		}
		List<TimeRange> discardFrames = mEditorModel.getDiscardFrames();
		// Clipping counts as used only when at least one discarded time range exists; null and
		// empty lists both count as unused.
		boolean useClip = discardFrames != null && !discardFrames.isEmpty();

		StatsVideoEdit.recordSave(this,
				frameType,
				mEditorModel.getSpeed(),
				!TextUtils.isEmpty(mEditorModel.getMusicPath()),
				hasStickers,
				useClip,
				mEditorModel.isHasEnding());

		// The path is set on the model before the controller is built, so the controller receives
		// a model that already carries the output path.
		mEditorModel.setSavePath(mSavePath);

		Log.d(TAG, "init mEditorModel=%1$s" + mEditorModel);


		// init view model
		mSaveController = new VideoSaveController(this, mEditorModel, new VideoSaveController.SaveCallback() {
			@Override public void onProgress(float progress) {
				setSaveProgress(progress);
			}

			// On failure the ring switches to the error colour, is forced to full progress and
			// shows a failure toast. The isDestroyed check skips this UI work after teardown.
			@Override public void onError() {
				if (!isDestroyed()) {
					runOnUiThread(() -> {
						mViewBinding.savingProgress.setProgressColor(getResources().getColor(R.color.color_f15242));
						mViewBinding.savingProgress.setProgress(100.0f);
						Toasts.showRes(VideoEditSaveActivity.this, R.string.save_failed);
					});
				}
			}

			@Override public void onRemainingTime(long remainingTime) {
				setRemainingTime(remainingTime);
			}
		});

		initView();

		// A restored instance whose file is already on disk is shown as finished, without
		// animation and without starting the controller. Otherwise encoding starts here.
		if (FileUtils.fileExists(mEditorModel.getSavePath())) {
			mHasSaved = true;
			mViewBinding.savingProgress.setIsAnim(false);
			mViewBinding.savingProgress.setProgress(100.0f);
			Log.i(TAG, "onCreate file is exists");
			Logger.getLogger(TAG).info("onCreate file is exists");
		}
		else {
			mSaveController.start();
		}
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (mShareWindow != null) {
			mShareWindow.onActivityNewIntent(intent);
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Log.e(TAG, "VideoEditSaveActivity onSaveInstanceState");

		outState.putSerializable("KEY_EDIT_MODEL", mEditorModel);
		outState.putSerializable("KEY_SAVE_PATH", mSavePath);
	}

	@Override public void onBackPressed() {
		// While saving is under way the progress is below 100 and the back key is ignored. Once it
		// is complete, a saved video returns to the main screen and an unsaved one gets the
		// default back behaviour.
		if (mViewBinding.savingProgress.getCurrentProgress() == 100.0f) {
			if (mHasSaved) {
				goToMainActivity();
			}
			else {
				super.onBackPressed();
			}
		}
	}

	@Override protected void onResume() {
		Log.e(TAG, "VideoEditSaveActivity onResume");
		Timber.d("onResume, should play: %1$s", mShouldInitPlayerAfterResumed);

		super.onResume();

		// If the completion handler ran while paused, the player is set up now; otherwise the
		// existing playback is resumed.
		if (mViewBinding.videoView != null) {
			if (mShouldInitPlayerAfterResumed) {
				mShouldInitPlayerAfterResumed = false;
				initPlayer();
			}
			else {
				mViewBinding.videoView.start();
			}
		}
	}

	@Override protected void onPause() {

		Log.e(TAG, "VideoEditSaveActivity onPause");

		// pause
		if (mViewBinding.videoView != null && mViewBinding.videoView.isPlaying()) {
			mViewBinding.videoView.pause();
		}
		super.onPause();
	}

	@Override protected void onDestroy() {

		Log.e(TAG, "VideoEditSaveActivity onDestroy");

		// Playback is stopped and the controller released before the base teardown. The share
		// window, if it was ever created, is dismissed last.
		mViewBinding.videoView.stopPlayback();

		mSaveController.destroy();

		super.onDestroy();

		if (mShareWindow != null) {
			mShareWindow.dismissAll();
		}
	}

	/**
	 * Both BaseActivity hooks answer false for this screen.
	 */
	@Override public boolean checkUpgrade() {
		return false;
	}

	@Override public boolean isNeedReturnHome() {
		return false;
	}

	@Override protected void onStart() {
		Log.e(TAG, "VideoEditSaveActivity onStart");
		super.onStart();
	}

	@Override protected void onRestart() {
		Log.e(TAG, "VideoEditSaveActivity onRestart");
		super.onRestart();
	}

	@Override
	protected void onStop() {
		Log.e(TAG, "VideoEditSaveActivity onStop");
		super.onStop();
	}

	/* **************************************************************************************************
	 *
	 * PRIVATE
	 *
	 ****************************************************************************************************/

	private void initView() {
		// Frame type 3 uses draw mode 2 for the progress view and every other type uses mode 1.
		// The same type also shows the round cover below.
		if (mEditorModel.getFrameType() == 3) {
			mViewBinding.savingProgress.setDrawMode(2);
		}
		else {
			mViewBinding.savingProgress.setDrawMode(1);
		}

		// Width over height; for example 1920 by 1080 gives about 1.78.
		final float ratio = (float) mEditorModel.getVideoWidth()
				/ mEditorModel.getVideoHeight();
		final boolean isOriginal = mEditorModel.getFrameType()
				== 1;

		// Posted so the root layout has been measured and getWidth and getHeight return real sizes
		// rather than zero.
		mViewBinding.rootLayout.post(() -> {
			final int width = mViewBinding.rootLayout.getWidth();
			final int height = mViewBinding.rootLayout.getHeight();

			RelativeLayout.LayoutParams params;
			int topMargin;
			final int bottomMargin = getResources()
					.getDimensionPixelSize(R.dimen.video_save_landscape_margin_bottom);
			// Wide originals and every non-original frame take the width less two horizontal
			// margins. Non-originals are square, originals keep their ratio, and the box is
			// centred above the bottom margin. For example, a 1080 by 1920 root with a 40 px
			// margin and a 200 px bottom margin gives a width of 1000. A 16:9 video then gets a
			// height of 562 and a top margin of (1920 - 200 - 562) / 2 = 579.
			if (ratio > 1.0f || !isOriginal) { // wide video or cropped frame: fit to width
				final int margin = getResources()
						.getDimensionPixelSize(R.dimen.video_save_landscape_margin_horizontal);

				params = (RelativeLayout.LayoutParams) mViewBinding.playerGroup.getLayoutParams();
				params.width = width - margin * 2;
				params.height = isOriginal ? (int) (params.width / ratio) : params.width;
				topMargin = (height - bottomMargin - params.height) / 2;
				params.topMargin = topMargin;
			}
			else {
				// Originals that are portrait or square fill the height left after the bottom
				// margin and two vertical margins. The width is derived from the ratio, and the
				// top margin is the vertical margin.
				final int margin = getResources()
						.getDimensionPixelSize(R.dimen.video_save_landscape_margin_vertical);

				params = (RelativeLayout.LayoutParams) mViewBinding.playerGroup.getLayoutParams();
				params.height = height - bottomMargin - margin * 2;
				params.width = (int) (params.height * ratio);
				topMargin = margin;
				params.topMargin = topMargin;
			}
			Timber.d("initView, size: %1$dx%2$d, topMargin: %3$d, container size: %4$dx%5$d",
					params.width, params.height, topMargin, width, height);
			mViewBinding.playerGroup.setLayoutParams(params);
		});

		String previewUrl = mEditorModel.getPreviewUrl();

		// The preview is a local file path, and it stays visible over the player until the video
		// is prepared.
		if (!TextUtils.isEmpty(previewUrl)) {
			mViewBinding.previewImage.setImageURI(Uri.fromFile(new File(previewUrl)));
		}
		else {
			Logger.getLogger(TAG).error("Preview url is empty!!!");
		}

		if (mEditorModel.getFrameType() == 3) {
			mViewBinding.coverRoundLayout.setVisibility(View.VISIBLE);
		}

		// callbacks
		mViewBinding.savingProgress.setCompleteListener(() -> {
			Timber.d("save video complete");
			if (isDestroyed()) {
				return;
			}
			// update containers
			mViewBinding.savingText.setVisibility(View.GONE);
			mViewBinding.cancelText.setVisibility(View.GONE);
			mViewBinding.savedButtonContainer.setVisibility(View.VISIBLE);
			mViewBinding.backText.setVisibility(View.VISIBLE);
			mViewBinding.backText.setClickable(true);

			if (FileUtils.fileExists(mEditorModel.getSavePath())) {
				// A file already present from an earlier instance has been added to the gallery,
				// so the toast, insert and media scan happen only on the first success.
				if (!mHasSaved) {
					Toasts.showRes(this, R.string.save_to_album_success);
					GalleryUtils.insertVideo(mEditorModel.getSavePath(), this);
					GalleryUtils.notifyMediaScanner(this, mEditorModel.getSavePath());
				}
				mHasSaved = true;
				// start play video
				if (!isPaused()) {
					initPlayer();
				}
				else {
					mShouldInitPlayerAfterResumed = true;
				}
			}
			else {
				// With no output file, sharing is disabled and dimmed to half opacity.
				Toasts.showRes(this, R.string.save_to_album_failed);
				mViewBinding.shareText.setClickable(false);
				mViewBinding.shareText.setAlpha(0.5f);
			}

			mViewBinding.saveMask.setVisibility(View.GONE);
		});

		// click listeners
		mViewBinding.cancelText.setOnClickListener(v -> finish());
		mViewBinding.doneText.setOnClickListener(v -> goToMainActivity());
		mViewBinding.backText.setOnClickListener(v -> finish());
		mViewBinding.shareText.setOnClickListener(v -> {
			// Sharing does nothing while the output file is missing.
			if (FileUtils.fileExists(mEditorModel.getSavePath())) {
				VideoShareItem shareItem = new VideoShareItem(mEditorModel.getSavePath());
				// The creation time comes from the controller and looping follows the story flag.
				// The duration is a fixed 5000 ms.
				shareItem.createTime = mSaveController.getFinishTime();
				shareItem.videoWidth = mEditorModel.getVideoWidth();
				shareItem.videoHeight = mEditorModel.getVideoHeight();
				shareItem.looping = mEditorModel.isStory();
				shareItem.duration = 5000L;
				shareItem.defaultTitle = shareItem.customDescription = getString(R.string.share_window_additional_text_video_wx);
				shareItem.customTitle = getString(R.string.share_window_additional_text_video_weibo);
				shareItem.thumbData = BitmapUtils.loadJpegFromResource(VideoEditSaveActivity.this, R.raw.fr_share_logo, 32768);
				getShareWindow(this).showAndShareVideo(v, shareItem);
			}
		});
	}

	/**
	 * Creates the share window on first use and reuses it, so onNewIntent and onDestroy reach the
	 * same instance.
	 */
	private ShareWindow getShareWindow(Context context) {
		if (mShareWindow == null) {
			mShareWindow = new ShareWindow(context);
		}

		return mShareWindow;
	}

	private void initPlayer() {

		Timber.d("initPlayer");

		// set videoPath
		mViewBinding.videoView.setVideoPath(mEditorModel.getSavePath());
		// The preview image is hidden only once the player is prepared, so it covers the view
		// until playback can begin. Playback then loops.
		mViewBinding.videoView.setOnPreparedListener(mp -> {
			mViewBinding.previewImage.setVisibility(View.GONE);
			mp.setLooping(true);
		});
		mViewBinding.videoView.start();
	}

	/**
	 * Posts to the UI thread because it is reached from the controller callback. It maps progress
	 * 0 to 100 onto mask alpha 0.8 to 0; for example, 50 gives 0.8 - 0.4 = 0.4.
	 */
	private void setSaveProgress(final float progress) {
		if (!isDestroyed()) {
			runOnUiThread(() -> {
				mViewBinding.savingProgress.setProgress(progress);
				mViewBinding.saveMask.setAlpha(0.8f - (progress / 100 * 0.8f));
			});
		}
	}

	/**
	 * A negative value shows the plain saving label. Otherwise the milliseconds are split into
	 * minutes and seconds, and the minutes part is left empty under a minute. For example, 125000
	 * ms gives 125 s, which is 2 minutes and 5 seconds. Each part is formatted from its own string
	 * resource and the result is placed into the remaining-time text.
	 */
	private void setRemainingTime(final long remainingTime) {
		if (!isDestroyed()) {
			runOnUiThread(() -> {
				if (remainingTime < 0) {
					mViewBinding.savingText.setText(R.string.saving);
				}
				else {
					int remainingSeconds = (int) (remainingTime / 1000);
					String savingTime;
					int minutes = remainingSeconds / 60;
					int seconds = remainingSeconds % 60;
					String minute = minutes > 0
							? String.format(Locale.getDefault(),
							getResources().getString(R.string.video_saving_mins), minutes) : "";
					String second = String.format(Locale.getDefault(),
							getResources().getString(R.string.video_saving_seconds), seconds);
					savingTime = minute + second;
					mViewBinding.savingText.setText(
							String.format(Locale.getDefault(),
									getResources().getString(R.string.video_saving_remaining_time), savingTime));
				}
			});
		}
	}

	/**
	 * Posts an IdHolder(1) on the default EventBus, then starts MainActivity with CLEAR_TOP so the
	 * activities above it on the stack are closed.
	 */
	private void goToMainActivity() {
		// EventBus
		de.greenrobot.event.EventBus.getDefault().post(new IdHolder(1));

		// clear the activities above MainActivity
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/* **************************************************************************************************
	 *
	 * INJECTIONS
	 *
	 ****************************************************************************************************/

	public class ActivityModule {

	}

	/**
	 * Injection interface that extends the app component and adds inject for this activity.
	 */
	public interface VideoEditSaveInjector extends App.AppComponent {

		void inject(VideoEditSaveActivity activity);
	}
}
