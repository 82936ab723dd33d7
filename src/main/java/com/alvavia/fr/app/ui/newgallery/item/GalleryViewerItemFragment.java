/*
 * Shows one gallery record, a LocalActivity loaded by its id, as a photo, a live-stream card or a
 * video/story player, with a download-progress panel and a connection tip over it. A presenter
 * decides which parts to show and calls back through the GalleryItemView methods here, and the
 * host activity, which must implement GalleryViewerView, receives taps and dialogs. onCreate
 * injects dependencies and hands the record to the presenter, onCreateView binds the views and
 * sets up touch handling, and onViewCreated attaches the view to the presenter. Playback starts
 * and stops on a visibility flag that combines the user-visible hint with whether the view exists
 * yet.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import timber.log.Timber;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.PhotoView;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.newgallery.GalleryViewerView;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;

import org.apache.log4j.Logger;

public class GalleryViewerItemFragment extends Fragment implements GalleryItemView {

    private static final String TAG = "GalleryViewerItemFrag";
    /**
     * The same key holds the id in the arguments and in the saved state.
     */
    private static final String KEY_ACTIVITY_ID = "key_activity_id";

    /**
     * These view fields are package-private so the binder in the same package can assign them, and
     * they are null before binding and after unbind.
     */
    @Bind(R.id.pvPhotoOrLive)
    PhotoView mPvPhotoOrLive;
    @Bind(R.id.tvLiveTitle)
    TextView mTvLiveTitle;
    @Bind(R.id.tvLiveDuration)
    TextView mTvLiveDuration;
    @Bind(R.id.llLiveStream)
    LinearLayout mLlLiveStream;
    @Bind(R.id.rlVideoOrStory)
    GalleryVideoAndStoryView mVideoOrStoryView;
    @Bind(R.id.pbLoadingThumbnail)
    ProgressBar pbLoadingThumbnail;
    @Bind(R.id.flGalleryItemRoot)
    View flGalleryItemRoot;
    @Bind(R.id.llWatchLive)
    LinearLayout llViewLive;
    @Bind(R.id.ivLivePlatform)
    ImageView ivLivePlatform;
    @Bind(R.id.tvLiveViewer)
    TextView tvLiveViewer;
    @Bind(R.id.rlDownloadInfo)
    RelativeLayout rlDownloadInfo;
    @Bind(R.id.pbDownloadProgress)
    ProgressBar pbDownloadProgress;
    @Bind(R.id.ivDownloadType)
    ImageView ivDownloadType;
    @Bind(R.id.tvDownloadProgress)
    TextView tvDownloadProgress;
    @Bind(R.id.llDownloadTip)
    LinearLayout llDownloadTip;
    @Bind(R.id.ivConnectionIcon)
    ImageView ivConnectionIcon;
    @Bind(R.id.tvDownloadSuggest)
    TextView tvDownloadSuggest;
    @Bind(R.id.tvDownloadSuggestAction)
    TextView tvDownloadSuggestAction;
    @Bind(R.id.tvDismiss)
    TextView tvDismiss;

    /**
     * Loaded once in onCreate, and null when the id matches no stored record;
     * getCurrentShowingActivityId and the transition name fall back to -1 in that case.
     */
    private LocalActivity mShowingActivity;
    /**
     * Both are set by the inject call in onCreate, before either is used.
     */
    GalleryItemPresenter mPresenter;
    LocalActivityDao mLocalActivityDao;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Set true from the first multi-pointer event until the gesture ends with UP or CANCEL. While
     * it is true, single-pointer events are kept from the tap detector, so lifting one finger of a
     * pinch is not read as a tap.
     */
    private boolean mIsScale;

    private GalleryViewerView mGalleryViewerView;

    /**
     * Set in onViewCreated; until then setUserVisibleHint only records the hint and does not start
     * or stop playback.
     */
    private boolean mViewCreated;
    /**
     * The visibility state the playback callbacks act on; it changes only once the view has been
     * created.
     */
    private boolean mActuallyVisibleToUser;

    /**
     * The orientation seen at creation or at the last real change, so onConfigurationChanged can
     * ignore changes that keep the same orientation.
     */
    private int mOrientation;

    /**
     * Run by the tip's action text. It is replaced only when a tip is shown, so a hidden tip keeps
     * its last action.
     */
    private Runnable mDownloadTipClickAction;

    public GalleryViewerItemFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id in the arguments, which survive re-creation; onCreate loads the record from
     * them.
     */
    public static GalleryViewerItemFragment newInstance(long SrcData) {
        GalleryViewerItemFragment fragment = new GalleryViewerItemFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ACTIVITY_ID, SrcData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the record's activityId, or -1 when no record was loaded. onCreate reads the id
        // from getArguments, not from this bundle.
        outState.putLong(KEY_ACTIVITY_ID, getCurrentShowingActivityId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the DAO and presenter used below are null until it
        // runs.
        GalleryItemComponent.builder()
                .setAppComponent(App.getAppComponent(getContext()))
                .setModule(new GalleryViewerItemModule())
                .build()
                .inject(this);

        FragmentActivity hostActivity = getActivity();
        // A null host also fails instanceof, so a fragment not attached to a GalleryViewerView
        // activity stops here.
        if (!(hostActivity instanceof GalleryViewerView)) {
            throw new IllegalStateException(
                    "This fragment should only be used inside activities implements GalleryViewerView");
        }

        mGalleryViewerView = (GalleryViewerView) hostActivity;

        mOrientation = getResources().getConfiguration().orientation;

        // getLong gives 0 when the key is absent.
        long AtivityId = getArguments().getLong(KEY_ACTIVITY_ID);
        mShowingActivity = mLocalActivityDao.load(AtivityId);
        // A missing record is logged but still passed to setItem, so the presenter receives null
        // in that case.
        if (mShowingActivity == null) {
            Logger.getLogger(TAG).error("Cannot load activity for id: " + AtivityId);
        }
        mPresenter.setItem(mShowingActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_new_gallery_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        // The record and host go to the video/story view before initView, which reads the host's
        // controls state and wires gestures that forward to that view.
        mVideoOrStoryView.setShowingActivity(mShowingActivity);
        mVideoOrStoryView.bindHost(this, mGalleryViewerView);
        initView();

        return view;
    }


    void initView() {

        if (SdkVersion.isLollipopOrLater()) {
            // The transition name is the activityId as a string, or "-1" without a record, so it
            // matches what the host uses for the shared-element transition.
            mPvPhotoOrLive.setTransitionName(String.valueOf(getCurrentShowingActivityId()));
        }

        // A single tap confirmed as not being part of a double tap goes to the host; a double tap
        // returns the default listener result.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mGalleryViewerView.handleSingleTap();
                return true;
            }
        });

        // Pinch scaling is handled by the video/story view, whose return value tells the detector
        // whether to consume the scale step.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                return mVideoOrStoryView.onScale(detector);
            }
        });

        // The listener always returns true, so the root keeps every touch sequence that reaches
        // it. Example: two fingers pinch (mIsScale becomes true), then one lifts, and the
        // remaining single-pointer moves skip the tap detector until the last finger's ACTION_UP
        // clears the flag.
        flGalleryItemRoot.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getPointerCount() > 1) {
                mIsScale = true;
                mScaleGestureDetector.onTouchEvent(motionEvent);

            } else if (motionEvent.getPointerCount() == 1) {
                if (!mIsScale) {
                    mGestureDetector.onTouchEvent(motionEvent);
                }
            }

            // getAction returns the raw value, so a pointer-up with a pointer index encoded does
            // not match here; only the final UP or a CANCEL resets the flag.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mIsScale = false;
            }
            return true;
        });

        // Starts the controls matching the host's current state; later changes arrive through
        // setControlsVisible.
        mVideoOrStoryView.setControlsVisible(mGalleryViewerView.isControlsVisible());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.setView(this);

        mViewCreated = true;

        // Covers a hint that arrived before the view existed, when setUserVisibleHint returned
        // early without updating the flag.
        if (getUserVisibleHint() && !mActuallyVisibleToUser) {
            mActuallyVisibleToUser = true;
            onActuallyVisibleToUser();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Comparing with the stored orientation means a configuration change such as a locale or
        // keyboard change, which keeps the orientation, does no layout work.
        boolean orientationChanged = newConfig.orientation != mOrientation;

        Timber.d("onConfigurationChanged, " +
                "isLandscape: %1$s, " +
                "orientation changed: %2$s", isLandscape, orientationChanged);

        if (orientationChanged) {
            mOrientation = newConfig.orientation;
            mVideoOrStoryView.updateFullscreenLayout(isLandscape);
            // The 200 ms delay gives the new layout time to settle, since updateLiveInfoPosition
            // reads the photo view's measured width and height. The null check covers the delay
            // ending after onDestroyView has unbound the views.
            flGalleryItemRoot.postDelayed(() -> {
                if (mLlLiveStream == null) {
                    return;
                }
                if (mLlLiveStream.getVisibility() == View.VISIBLE) {
                    updateLiveInfoPosition();
                }
                if (llViewLive.getVisibility() == View.VISIBLE) {
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) llViewLive.getLayoutParams();
                    // Resets the watch-live button's bottom margin to its dimension value after
                    // the rotation.
                    layoutParams.bottomMargin =
                            getResources().getDimensionPixelSize(R.dimen.gallery_live_view_button_margin_bottom);
                    llViewLive.setLayoutParams(layoutParams);
                }
            }, 200);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the view exists the hint is kept only by the superclass, and onViewCreated acts
        // on it later.
        if (!mViewCreated) {
            return;
        }

        // Each callback fires only on a change of state, so repeated equal hints do not restart or
        // stop playback.
        if (isVisibleToUser && !mActuallyVisibleToUser) {
            onActuallyVisibleToUser();
        } else if (!isVisibleToUser && mActuallyVisibleToUser) {
            onNotActuallyVisibleToUser();
        }

        // Updated after the comparisons, which need the previous value.
        mActuallyVisibleToUser = isVisibleToUser;
    }

    private void onNotActuallyVisibleToUser() {
        Timber.d("activity-%1$d, onNotActuallyVisibleToUser", getCurrentShowingActivityId());
        // Playback is stopped and reset only when the video/story view is the one showing.
        if (mVideoOrStoryView != null && mVideoOrStoryView.getVisibility() == View.VISIBLE) {
            mVideoOrStoryView.stopAndReset();
        }
    }

    /**
     * Returns the record's activityId, or -1 when no record is loaded.
     */
    private long getCurrentShowingActivityId() {
        if (mShowingActivity != null) {
            return mShowingActivity.getActivityId();
        } else {
            return -1;
        }
    }

    private void onActuallyVisibleToUser() {
        Timber.d("activity-%1$d, onActuallyVisibleToUser", getCurrentShowingActivityId());
        if (mVideoOrStoryView != null && mVideoOrStoryView.getVisibility() == View.VISIBLE ) {
            mVideoOrStoryView.startController();
        }
        // Download progress is refreshed on every transition to visible, whichever view type is
        // showing.
        mPresenter.refreshDownloadProgress();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first so it stops calling back into views that unbind is about
        // to clear; resetVideoState must also run before unbind sets mVideoOrStoryView to null.
        mPresenter.detachView();
        mVideoOrStoryView.resetVideoState();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses every player in the video/story view whenever the fragment pauses.
        mVideoOrStoryView.pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the video/story view on every resume, which pairs with pauseAll in onPause.
        mVideoOrStoryView.onAttached();
    }

    @OnClick({R.id.ibDownloadCancel, R.id.llWatchLive, R.id.pvVideoCover, R.id.pvPhotoOrLive, R.id.tvDismiss,
            R.id.tvDownloadSuggestAction})
    public void onViewClicked(View view) {
        // The photo view and the video cover share one branch: both pass the tap to the host, and
        // the video/story view gets it too when it is the visible one.
        switch (view.getId()) {
            case R.id.ibDownloadCancel:
                mPresenter.cancelDownload();
                break;

            case R.id.llWatchLive:
                mPresenter.openInPlayer();
                break;

            case R.id.pvPhotoOrLive:
            case R.id.pvVideoCover:
                mGalleryViewerView.handleSingleTap();
                if (mVideoOrStoryView.getVisibility() == View.VISIBLE) {
                    mVideoOrStoryView.onSingleTap();
                }
                break;

            case R.id.tvDismiss:
                mPresenter.dismissWifiPrompt();
                break;

            case R.id.tvDownloadSuggestAction:
                // Null until a visible tip has been set, so a click before that does nothing.
                if (mDownloadTipClickAction != null) {
                    mDownloadTipClickAction.run();
                }
                break;
        }
    }

    @Override
    public void setPhotoViewVisible(boolean visible) {
        mPvPhotoOrLive.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLiveViewVisible(boolean visible) {
        // The live info card and the watch-live button always share one visibility.
        mLlLiveStream.setVisibility(visible ? View.VISIBLE : View.GONE);
        llViewLive.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        mVideoOrStoryView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDownloadingThumbProgress() {
        pbLoadingThumbnail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadingThumbProgress() {
        pbLoadingThumbnail.setVisibility(View.GONE);
    }

    @Override
    public void showThumbnail(boolean isVideo, String path, RequestListener options) {
        // Video records load into the player's cover image and others into the photo view; the
        // presenter's listener gets Glide's load result either way.
        Glide.with(getContext()).load(path)
                .listener(options)
                .into(isVideo ? mVideoOrStoryView.getCoverView() : mPvPhotoOrLive);
    }

    @Override
    public void startHostActivityPostponedEnterTransition() {
        // isAdded keeps getActivity from being null here, and postponed enter transitions exist
        // only from API 21.
        if (isAdded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().startPostponedEnterTransition();
        }
    }

    @Override
    public void showLivestreamInfo(String title, String duration, int platformIcon, CharSequence viewerCount) {
        // The card is made visible before its position is computed, so a later rotation also finds
        // it visible and re-positions it.
        setLiveViewVisible(true);

        mTvLiveTitle.setText(title);
        mTvLiveDuration.setText(duration);
        ivLivePlatform.setImageResource(platformIcon);
        tvLiveViewer.setText(viewerCount);

        updateLiveInfoPosition();
    }

    /**
     * Sets the live card's top margin. In landscape, or when the thumbnail size is unknown, it
     * uses the landscape margin. In portrait it places the card below the top of the fitted
     * thumbnail. Example: a 1080×1920 photo view with a 1920×1080 thumbnail gives a scaled height
     * of 1080*1080/1920 = 607, then (1920 - 607)/2 = 656 plus the thumbnail margin, and never less
     * than the landscape margin.
     */
    void updateLiveInfoPosition() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mLlLiveStream.getLayoutParams();

        int margin;
        int landscapeMargin =
                getResources().getDimensionPixelSize(R.dimen.gallery_live_info_margin_top_landscape);
        if (mPresenter.isLandscape()) {
            margin = landscapeMargin;
        } else {
            // Both sizes must be positive; this also keeps the division below from dividing by
            // zero.
            if (mPresenter.getThumbWidth() > 0 && mPresenter.getThumbHeight() > 0) {
                // The multiplication happens before the integer division, which keeps precision in
                // the result.
                int scaledThumbHeight = mPvPhotoOrLive.getWidth() * mPresenter.getThumbHeight()
                        / mPresenter.getThumbWidth();
                margin = Math.max(landscapeMargin, (mPvPhotoOrLive.getHeight() - scaledThumbHeight) / 2
                        + getResources().getDimensionPixelSize(R.dimen.gallery_live_info_margin_top_thumbnail));
            } else {
                Log.w(TAG, "Thumbnail size is invalid");
                margin = landscapeMargin;
            }
        }
        layoutParams.topMargin = margin;
        mLlLiveStream.setLayoutParams(layoutParams);
    }

    @Override
    public void setPhotoViewZoomable(boolean zoomable) {
        mPvPhotoOrLive.setZoomable(zoomable);
    }

    @Override
    public void initVideoAndStory() {
        Timber.d("Timeline  initVideoAndStory");
        mVideoOrStoryView.initVideoAndStory();
    }

    @Override
    public boolean isActuallyVisibleToUser() {
        return mActuallyVisibleToUser;
    }

    @Override
    public void setDownloadInfoVisible(boolean visible) {
        setViewVisibleAnimates(rlDownloadInfo, visible);
        if (mPvPhotoOrLive.getVisibility() == View.VISIBLE) {
            // The photo shrinks to 90% while the download panel shows and returns to full size
            // when it hides; the animation starts from the current scale, so a reversed call
            // mid-animation does not jump.
            float scale = visible ? 0.9f : 1f;
            if (isResumed() && isActuallyVisibleToUser()) {
                // The "photoViewScaleXY" property is animated through setPhotoViewScaleXY
                ObjectAnimator.ofFloat(this, "photoViewScaleXY", mPvPhotoOrLive.getScaleX(), scale)
                        .start();
            } else {
                setPhotoViewScaleXY(scale);
            }
        }
        if (mVideoOrStoryView.getVisibility() == View.VISIBLE) {
            mVideoOrStoryView.setScaleForDownloading(visible);
        }
    }

    @Keep
    public void setPhotoViewScaleXY(float scale) {
        mPvPhotoOrLive.setScaleX(scale);
        mPvPhotoOrLive.setScaleY(scale);
    }

    private void setViewVisibleAnimates(View view, boolean visible) {
        // Fades only when the user can see the page; otherwise the visibility is set at once, so
        // an off-screen page does not animate.
        if (isResumed() && isActuallyVisibleToUser()) {
            if (visible) {
                ViewAnimations.fadeIn(view);
            } else {
                ViewAnimations.fadeOut(view);
            }
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDownloadProgressInfo(String progress, int progressInt, Drawable icon) {
        tvDownloadProgress.setText(progress);
        pbDownloadProgress.setProgress(progressInt);

        // A null icon hides the type image and leaves any drawable it had in place.
        if (icon != null) {
            ivDownloadType.setImageDrawable(icon);
            ivDownloadType.setVisibility(View.VISIBLE);
        } else {
            ivDownloadType.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConnectionSetupDialog(String cameraWifiSsid) {
        if (mGalleryViewerView != null) {
            mGalleryViewerView.showConnectionSetupDialog(cameraWifiSsid);
        }
    }

    @Override
    public void showAplistAndConnectFTM() {
        if (mGalleryViewerView != null) {
            mGalleryViewerView.showAplistAndConnectFTM();
        }
    }

    @Override
    public void setDownloadTip(boolean visible, Drawable icon, String suggestText, String suggestActionText,
                               Runnable clickAction, boolean dismissVisible) {
        setViewVisibleAnimates(llDownloadTip, visible);

        // When the tip is hidden, its texts, icon and stored action keep their last values.
        if (visible) {
            if (icon != null) {
                ivConnectionIcon.setImageDrawable(icon);
                ivConnectionIcon.setVisibility(View.VISIBLE);
            } else {
                ivConnectionIcon.setVisibility(View.GONE);
            }
            tvDownloadSuggest.setText(suggestText);
            tvDownloadSuggestAction.setText(suggestActionText);
            tvDismiss.setVisibility(dismissVisible ? View.VISIBLE : View.GONE);

            mDownloadTipClickAction = clickAction;
        }
    }

    @Override
    public void toggleScreenOrientation() {
        // getActivity is null once the fragment is detached, so the method returns early in that
        // case.
        if (!this.isAdded()) {
            return;
        }
        FragmentActivity hostActivity = getActivity();
        // Requests the opposite of the orientation the presenter reports, so each call flips
        // between portrait and landscape.
        if (mPresenter.isLandscape()) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void handleActivityDownloadStart() {
    }

    @Override
    public void handleActivityDownloadedStatusChanged() {
        if (mVideoOrStoryView != null &&
                mVideoOrStoryView.getVisibility() == View.VISIBLE) {
            mVideoOrStoryView.updatePlayerView();
        }
    }

    @Override
    public void pausePlayerIfNeeded() {
        if (mVideoOrStoryView != null) {
            mVideoOrStoryView.pausePlayers(true);
        }
    }

    @Override
    public boolean isAddedToActivity() {
        return isAdded();
    }

    @Override
    public boolean isThumbnailLoadedAndInitialized() {
        return mPresenter.isSizeLoaded();
    }

    /**
     * Makes the video cover visible when the video/story view is showing; getReEnterImageView
     * returns that same cover for video and diary records.
     */
    public void showTransitionViews() {
        if (mVideoOrStoryView.getVisibility() == View.VISIBLE) {
            mVideoOrStoryView.setVideoCoverVisible(true);
        }
    }

    @Override
    public void exit() {
    }

    /**
     * Picks the image view for the return transition by record type, using the cover for video
     * records and diaries and the photo view for the rest.
     */
    public ImageView getReEnterImageView() {
        if (GalleryUtils.isVideoRecordOrDiary(mShowingActivity)) {
            return mVideoOrStoryView.getCoverView();
        } else {
            return mPvPhotoOrLive;
        }
    }

    public void onGoingToExit() {
        // The views are not bound before onViewCreated, so nothing is shown until then.
        if (mViewCreated) {
            showTransitionViews();
        }
    }

    /**
     * A pull gesture starting and being cancelled map to the presenter's onShow and onHide.
     */
    public void onPullStarted() {
        mPresenter.onShow();
    }

    public void onPullCanceled() {
        mPresenter.onHide();
    }

    public void onGoingToDelete() {
        // Releases every player in the video/story view when the record is about to be deleted.
        mVideoOrStoryView.releaseAllPlayers();
    }

    public LocalActivity getShowingActivity() {
        return mShowingActivity;
    }

    public void setControlsVisible(boolean visible) {
        // Only forwarded while the video/story view shows; otherwise the host's state is first
        // read again in initView.
        if (mVideoOrStoryView.getVisibility() == View.VISIBLE) {
            mVideoOrStoryView.setControlsVisible(visible);
        }
    }


    public class GalleryViewerItemModule {

    }

    public interface GalleryViewerItemComponent extends App.AppComponent {

        void inject(GalleryViewerItemFragment fragment);
    }

}
