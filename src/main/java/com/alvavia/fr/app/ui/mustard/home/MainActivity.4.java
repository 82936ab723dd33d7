package com.alvavia.fr.app.ui.mustard.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import butterknife.OnClick;
import com.fendevan.app.R;
import com.fendevan.app.binding.ActivityMainBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.FRSoundPool;
import com.alvavia.fr.app.cmpts.VibrationHelper;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.director.DirectorActivity;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.preview.PreviewManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.base.AnimatorListener;
import com.alvavia.fr.app.ui.base.activity.ActivityAdapter;
import com.alvavia.fr.app.ui.base.activity.ActivityGalleryPresenter;
import com.alvavia.fr.app.ui.base.activity.GridSpacingDecoration;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.mustard.about.AboutActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.alvavia.fr.app.ui.mustard.base.lib.ActivityStack;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselLayoutManager;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselPageTransformer;
import com.alvavia.fr.app.ui.mustard.base.ui.carousellayout.CarouselScrollListener;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;
import com.alvavia.fr.app.ui.mustard.gallery.DeletePopWindow;
import com.alvavia.fr.app.ui.mustard.home.dock.DockAdapter;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BookRecord;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home screen. It hosts the live preview, the mode dock, the gallery and the drawer menu, so it
 * takes on many listener roles at once.
 */
public class MainActivity extends BaseDialogActivity implements View.OnClickListener,
    ActivityAdapter.ActivityClickListener, BaseView,
    DragSelectRecyclerView.DragSelectListener, SelectableAdapter.OnDragSelectionListener,
    HomeView, HomeActivityListView,
    PullUpStackLayout.OnContentMoveListener,
    PullUpStackLayout.OnFingerReleaseListener,
    PullUpStackLayout.VerticalScrollInterceptor,
    PullToRefreshBase.c {

  private HomePresenter mHomePresenter;
  private ActivityGalleryPresenter mGalleryPresenter;

  PreviewManager mFRPreviewManager;
  VibrationHelper mFRVibratorManager;
  ToastHelper mAppToast;
  DeviceFeatureSupport mDeviceFeatureController;
  NetworkMonitor mNetworkManager;

  ActivityMainBinding mActivityMainBinding;

  DeviceStateManager mDeviceStateManager;
  DeletePopWindow mDeletePopWindow;
  private boolean isSelectMode;
  private ActivityAdapter mActivitiesAdapter;
  private GridLayoutManager recyclerLayoutManager;
  private boolean continueShare;
  private Integer[] continueShareIndices;
  private AplistWindow aplistWindow;
  private MomentsFilterModel mActivityTypeViewModel;
  private boolean mIsClickTypeSelect;

  /**
   * Bound to the main looper, so everything posted here runs on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  private boolean mIsDockInit = false;

  private boolean mVideoRecording;
  private boolean mIsTimelapseMode;
  private boolean mLiveStreaming;
  private boolean mPicInPic;
  private int mLiveStreamingPlatform;
  private LCVideoDiary.Status mStoryStatus;

  /**
   * While true, the recording button is disabled and drawn at half opacity.
   */
  private boolean mProcessingCameraAction = false;
  private DockAdapter mDockAdapter;

  private void updateRecordingButtonEnabled() {
    boolean enabled = !mProcessingCameraAction;
    mActivityMainBinding.home.recordingBar.btnRecording.setEnabled(enabled);
    mActivityMainBinding.home.recordingBar.btnRecording.setAlpha(enabled ? 1 : 0.5f);
  }

  /**
   * Set by closeDrawerAndRun. Only the latest runnable is kept; a second call before it is used
   * overwrites the first.
   */
  private Runnable mDrawerClosedRunnable;

  @Override @OnClick({
      R.id.ivMainAvatar, R.id.ivMenuAvatar, R.id.tvNickName, R.id.tvEmail, R.id.tvAbout,
      R.id.tvMoreHelp, R.id.ivSetting, R.id.rl_connectivity_status,
      R.id.tv_download_setup, R.id.tv_download_cancel, R.id.iv_activity_multi_select,
      R.id.rl_activity_type_container, R.id.tvClearCache, R.id.ivDeviceConnection,
      R.id.tvCacheSize,R.id.detail_download, R.id.detail_delete, R.id.detail_share, R.id.detail_favourite,
      R.id.llConnectingBar, R.id.gallery_deselectAll, R.id.gallery_cancel,
      R.id.btnRecording, R.id.btnStateAction, R.id.btnUseRemote
  }) public void onClick(View v) {
    // One handler for every bound id. Cases that return skip the rest of the switch, just as break
    // does.
    switch (v.getId()) {
      case R.id.btnUseRemote:
        de.greenrobot.event.EventBus.getDefault().post(new CameraEvent("MainActivity rtc", 1));
        break;
      case R.id.btnStateAction:
        onBtnStateActionClick();
        break;
      case R.id.btnRecording:
        MustardDeviceState deviceState = mDeviceStateManager.getDeviceState();
        // Active recording takes precedence over live streaming, and live streaming over a story.
        // If none applies and there is no story status, the tap does nothing.
        if (mVideoRecording) {
          LCCameraClientRequest cameraRequest = deviceState.getCameraInfoWithDefault();
          mHomePresenter.openCameraWithCallback(cameraRequest,
              false,
              mIsTimelapseMode,
              mCameraActionListener);
        }
        else if (mLiveStreaming) {
          mHomePresenter.openCameraWith(mCameraActionListener);
          // The direct-live flag is cleared after the camera is reopened from the live stream.
          deviceState.setInDirectLive(false);
        } else if (mStoryStatus != null){
          // Only RECORDING and the two pause states act. Any other story status leaves the tap
          // without effect.
          if (mStoryStatus == LCVideoDiary.Status.RECORDING) {
            mHomePresenter.openVideoCamera();
          } else if (mStoryStatus == LCVideoDiary.Status.PAUSE
              || mStoryStatus == LCVideoDiary.Status.PAUSE_BY_USER) {
            mHomePresenter.openPictureCamera();
          }
        }
        break;
      case R.id.ivMainAvatar:
        toggleSlidingMenu();
        break;
      case R.id.ivMenuAvatar:
      case R.id.tvNickName:
      case R.id.tvEmail:
        closeDrawerAndRun(() -> BaseFunc
            .startActivity(MainActivity.this, UserProfileActivity.class));
        break;
      case R.id.tvAbout:
        closeDrawerAndRun(() -> BaseFunc.startActivity(MainActivity.this, AboutActivity.class));
        break;
      case R.id.tvMoreHelp:
        BaseFunc.openHelpPage(this, 1003);
        break;
      case R.id.tv_download_cancel:
        showSimpleConfirmDialogWithCancelButton(R.string.download_all_cancel_title,
            getString(R.string.download_all_cancel_message),
            () -> App.getAppComponent()
                .getDownloadManager()
                .cancelAll(true),
            R.string.download_all_cancel_sure,
            android.R.string.no);
        break;
      case R.id.ivSetting:
        startActivityForResult(new Intent(this, SettingActivity.class),
            1001);
        break;
      case R.id.detail_download:
        // The selection holds adapter indices. Only non-live items are downloaded; if none remain,
        // the "downloaded" toast is shown instead.
        Integer[] items = mActivitiesAdapter.getSelectedItems();
        List<BookRecord> selectActivitiesList =
            mGalleryPresenter.getNonLiveSelectionCopy(items);
        if (selectActivitiesList.size() > 0) {
          toDownload(selectActivitiesList);
        }
        else {
          mAppToast.showToast(getString(R.string.downloaded));
        }
        break;
      case R.id.detail_delete:
        mDeletePopWindow.show();
        mActivityMainBinding.deleteMask.setVisibility(View.VISIBLE);
        break;
      case R.id.detail_share:
        items = mActivitiesAdapter.getSelectedItems();
        List<BookRecord> selectAll = mGalleryPresenter.getNonLiveSelection(items);
        if (selectAll.size() > 0) {
          // The flag and the selected indices are stored before the download starts. Unlike the
          // live-only branch, this branch stays in select mode.
          continueShare = true;
          continueShareIndices = mActivitiesAdapter.getSelectedItems();
          toDownload(selectAll);
        }
        else {
          // Nothing non-live was selected, so the live-stream items are shared directly without
          // any download.
          List<BookRecord> selections =
              mGalleryPresenter.getLiveStreamSelection(mActivitiesAdapter.getSelectedItems());
          shareActivities(selections);
          exitSelectMode();
        }
        break;
      case R.id.detail_favourite:
        items = mActivitiesAdapter.getSelectedItems();
        mGalleryPresenter.toggleFavorite(items);
        // The list is reloaded with the current type and options so the favourite change shows
        // before select mode is left.
        mGalleryPresenter.loadActivities(getCurrentType(), getCurrentOptions());
        exitSelectMode();
        break;
      case R.id.rl_connectivity_status:
      case R.id.tv_download_setup:
        if (isProgressEnd()) {
          // The VPN dialog is shown only from the download setup link, never from the connectivity
          // status row.
          if (v.getId() == R.id.tv_download_setup && mNetworkManager.isVpnConnected()) {
            showVpnDialog();
          }
          else {
            handleConnectingTipsSetup();
          }
        }
        break;
      case R.id.rl_activity_type_container:
        // The type selector is ignored while multi-select is active.
        if (isSelectMode) {
          return;
        }
        if (mActivityMainBinding.gallery.typeSelectWindow.getRoot()
            .getVisibility() == View.VISIBLE) {
          dismissTypeSelectWindow();
        }
        else {
          mActivityMainBinding.pullUpStackLayout.expand();
          // Marks that this expansion of the pull-up layout came from the type selector.
          mIsClickTypeSelect = true;
        }
        break;
      case R.id.iv_activity_multi_select:
        // Multi-select cannot start before the adapter exists or while the list is empty.
        if (mActivitiesAdapter == null || mActivitiesAdapter.getActivityCount() == 0) {
          return;
        }
        mActivityMainBinding.pullUpStackLayout.expand();
        isSelectMode = true;
        showOrHideMultiSelectBottom();
        mActivitiesAdapter.notifyCountChanged();
        mActivityMainBinding.gallery.selectBar.setVisibility(View.VISIBLE);
        changeSelectText();
        updateDetailUI();
        break;
      case R.id.gallery_cancel:
        exitSelectMode();
        break;
      case R.id.gallery_deselectAll:
        // When every item is selected, all of them are deselected. Otherwise the selection state
        // is cleared.
        if (mActivitiesAdapter.getSelectedCount() == mActivitiesAdapter.getActivityCount()) {
          mActivitiesAdapter.deselectAll();
        }
        else {
          mActivitiesAdapter.clearSelectionState();
        }
        changeSelectText();
        updateDetailUI();
        break;
      case R.id.ivDeviceConnection:
        // The access point list opens only when no device is available.
        if (getServiceManager().isDeviceAvailable()) {
          return;
        }
        aplistWindow.show();
        break;
      case R.id.llConnectingBar:
        if (isProgressEnd()) {
          aplistWindow.show();
        }
        break;
      case R.id.tvClearCache:
      case R.id.tvCacheSize:
        clickClearCache();
        break;
    }
  }

  /**
   * The confirm action deletes the media cache, then stops MustardCenterProcessService and exits
   * through ActivityStack. That is why the dialog shows the relaunch message. Errors passed to the
   * second Action1 are logged under the MainActivity tag.
   */
  private void clickClearCache() {
    showSimpleConfirmDialogWithCancelButton(R.string.setting_clear_cache_title,
        getString(R.string.about_app_relaunch_message),
        () -> rx.h.a(() -> {
          FileUtils.deleteMediaCache(false);
          return null;
        })
            .b(Schedulers.io())
            .a(AndroidSchedulers.mainThread())
            .d(throwable -> null)
            .b(() -> {
              MustardCenterProcessService.stopService(MainActivity.this);
              ActivityStack.getInstance()
                  .exit(MainActivity.this);
            })
            .a(new Action1<Object>() {
              @Override
              public void call(Object o) {

              }
            }, new Action1() {
              @Override
              public void call(Object o) {
                logError((Throwable) o);
              }

              public void logError(Throwable throwable) {
                org.apache.log4j.j.a("MainActivity").a("Error clear cache", throwable);
              }
            }));
  }

  /**
   * Stores the action before closing the drawers, so a later call replaces an action that has not
   * run yet.
   */
  void closeDrawerAndRun(Runnable runnable) {
    mDrawerClosedRunnable = runnable;
    mActivityMainBinding.drawerLayout.closeDrawers();
  }

  private void toggleSlidingMenu() {
    final View drawer = mActivityMainBinding.menu.menuContainer;
    final boolean isDrawerOpen = mActivityMainBinding.drawerLayout.isDrawerOpen(drawer);
    if (isDrawerOpen) {
      mActivityMainBinding.drawerLayout.closeDrawer(drawer);
    }
    else {
      mActivityMainBinding.drawerLayout.openDrawer(drawer);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initDock() {
    mDockAdapter = new DockAdapter(this);
    final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
    carouselLayoutManager.setVisibleCount(2);
    carouselLayoutManager.setPageTransformer(new CarouselPageTransformer());
    carouselLayoutManager.setOnItemSelectedListener(position -> {
      if (RecyclerView.NO_POSITION != position) {
        mActivityMainBinding.home.tvDockTitle.setText(mDockAdapter.getTitle(position));
        // The first selection comes from restoring the saved position and only sets the title.
        // Later selections also play the dock sound and vibrate.
        if(!mIsDockInit) {
          mIsDockInit = true;
          return;
        }
        FRSoundPool.getInstance(MainActivity.this).play(FRSoundPool.SoundType.Dock);
        mFRVibratorManager.vibrate();
      }

    });
    mActivityMainBinding.home.rvDock.setLayoutManager(carouselLayoutManager);
    mActivityMainBinding.home.rvDock.setHasFixedSize(true);
    mActivityMainBinding.home.rvDock.setAdapter(mDockAdapter);
    int position = App.getAppComponent().getDockState().getPosition();
    mActivityMainBinding.home.rvDock.scrollToPosition(position);
    mActivityMainBinding.home.rvDock.addOnScrollListener(new CarouselScrollListener(mActivityMainBinding.pullUpStackLayout));
    // During DOWN and MOVE the parent may not intercept, so the pull-up layout cannot take over a
    // horizontal dock drag. UP and CANCEL hand interception back. Returning false lets the
    // RecyclerView still handle the touch.
    mActivityMainBinding.home.rvDock.setOnTouchListener(
        (v, event) -> {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
              mActivityMainBinding.home.rvDock.getParent().requestDisallowInterceptTouchEvent(true);
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              mActivityMainBinding.home.rvDock.getParent().requestDisallowInterceptTouchEvent(false);
              break;
          }
          return false;
        }
    );
    mActivityMainBinding.home.rvDock
        .addOnItemTouchListener(new RecyclerItemClickListener(mActivityMainBinding.home.rvDock,
            new RecyclerItemClickListener.ItemClickCallback() {
              @Override public void onItemClick(View v, int position) {
                int type = mDockAdapter.getType(position);
                // Tapping an item that is not centred only scrolls it to the centre; the centred
                // item launches. In guest mode, selectable items show a toast instead.
                if (carouselLayoutManager.getCurrentPosition() != position) {
                  carouselLayoutManager.smoothScrollToPosition(mActivityMainBinding.home.rvDock,
                      null, position);
                } else if (mDockAdapter.isSelectable(position)
                  && getServiceManager().isGuestMode()) {
                  mAppToast.showToast(getString(R.string.guest_mode_cannot_launch_template,
                      mDockAdapter.getTitle(position)));
                } else {
                  switch (type) {
                    case 0:
                      gotoCameraWithModule(false, 1, 1);
                      break;
                    case 1:
                      gotoCameraWithModule(false, 2, 0);
                      break;
                    case 2:
                      gotoCameraWithModule(false, 0, 0);
                      break;
                    case 3:
                      gotoCameraWithModule(false, 1, 2);
                      break;
                    case 4:
                      gotoCameraWithModule(false, 1, 3);
                      break;
                    case 5:
                      gotoCameraWithModule(false, 1, 5);
                      break;
                    case 6:
                      gotoCameraWithModule(false, 1, 4);
                      break;
                    case 7:
                      DirectorActivity.goToDirector(MainActivity.this, false, -1);
                      break;
                    case 8:
                      gotoCameraWithModule(false, 4, 0);
                      break;
                    // Unknown types open nothing, but the value is still stored below.
                    default:
                      break;
                  }

                  App.getAppComponent().getDockState().setPosition(type);
                }
              }

              @Override public void onItemLongClick(View v, int position) {
              }
            }));
  }

  /**
   * Direct live goes to the director. Live streaming opens page 1 with the platform as type.
   * Otherwise the target is page 4 when recording timelapse, else page 2.
   */
  private void gotoCameraWithCurrentState(boolean toCamera) {
    if (mDeviceStateManager.isInDirectLive()) {
      DirectorActivity.goToDirector(MainActivity.this, true, mLiveStreamingPlatform);
    } else {
      int targetPageIdx = 1;
      int targetType = 0;
      if (mLiveStreaming) {
        targetType = mLiveStreamingPlatform;
      } else {
        targetPageIdx = mVideoRecording && mIsTimelapseMode ? 4 : 2;
      }
      gotoCameraWithModule(toCamera, targetPageIdx, targetType);
    }
  }

  private void gotoCameraWithModule(final boolean toCamera, final int targetPageIdx, final int type) {
    // Taps are ignored while the busy overlay is visible.
    if (mActivityMainBinding.home.statusLayer.busyView.getVisibility() == View.VISIBLE) {
      return;
    }

    if (toCamera) {
      gotoCameraEvent(getShareView(), targetPageIdx, type);
    } else {
      // The dock fades out and a share view is captured, unless the target is page 1 with a type
      // other than 5 whose live platform is not bound. In that case the camera opens at once with
      // no share view.
      if (targetPageIdx != 1 || type == 5 ||
          App.getAppComponent().getPlatformComponent().getPlatformInfo().isLivePlatformBound(type)) {
        setDockRecyclerViewAlpha(false, () -> gotoCameraEvent(getShareView(), targetPageIdx, type));
      } else {
        gotoCameraEvent(null, targetPageIdx, type);
      }
    }
  }

  private void setDockRecyclerViewAlpha(boolean show, Runnable onEnd) {
    // Fades the dock and its title together over 200 ms. A fade-out runs from 1 to 0, a fade-in
    // from 0 to 1. onEnd runs only after the animation ends and may be null.
    final ValueAnimator animator = ValueAnimator.ofFloat(show ? 0 : 1, show ? 1 : 0);
    animator.setDuration(200);
    animator.addUpdateListener(animation -> {
      Float value = (Float) animation.getAnimatedValue();
      mActivityMainBinding.home.rvDock.setAlpha(value);
      mActivityMainBinding.home.tvDockTitle.setAlpha(value);
    });
    animator.addListener(new AnimatorListener() {
      @Override public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (onEnd != null) {
          onEnd.run();
        }
      }
    });
    animator.start();
  }

  /**
   * A frame is captured only in portrait on Lollipop or later; otherwise this returns null. The
   * height follows the preview ratio, so a width of 1080 with ratio 1.5 gives 720. The bitmap is
   * stored in the device state and also shown in the mask.
   */
  private View getShareView() {
    Configuration configuration = getResources().getConfiguration();
    View renderMask = null;

    boolean portraitModeAtLollipopOrLatter =
        SdkVersion.isLollipopOrLater() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    if (portraitModeAtLollipopOrLatter) {
      renderMask = findViewById(R.id.cr_render_mask_container);
      final ImageView renderMaskImageView = (ImageView) findViewById(R.id.iv_render_mask);
      int width = mActivityMainBinding.home.render.renderContainer.getWidth();
      int height = (int) (width / mFRPreviewManager.getPreviewRatio());

      Bitmap bitmap =
          mHomePresenter.captureFrame(mActivityMainBinding.home.render.renderView, width, height);
      mDeviceStateManager.getDeviceState().setShareBitmap(bitmap);
      renderMaskImageView.setImageBitmap(bitmap);
      renderMask.setVisibility(View.VISIBLE);
    }

    return renderMask;
  }

  private void initRenderTouch() {
    mActivityMainBinding.home.render.renderTouchArea.setOnTouchListener(new View.OnTouchListener() {
      final GestureDetector gestureDetector = new GestureDetector(getContext(),
          new GestureDetector.SimpleOnGestureListener() {

            // Fires only once a double tap is ruled out, so a double tap switches the face without
            // also opening the camera. It does nothing until the camera is ready.
            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
              if (!getServiceManager().isCameraReady()) {
                return true;
              }
              gotoCameraWithCurrentState(false);
              return true;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
              trySwitchCameraFace();
              return true;
            }

            // Returning true on down lets the detector receive the rest of the gesture.
            @Override public boolean onDown(MotionEvent e) {
              return true;
            }
          });

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  private void trySwitchCameraFace() {
    // Face switching is skipped whenever isNotSidekick returns false.
    if (!mDeviceFeatureController.isNotSidekick()) {
      return;
    }

    LCCameraClientRequest request =
        mDeviceStateManager.getDeviceState().getCameraInfoWithDefault();

    if (request.type == LCCameraClientRequest.Type.VIDEO_DIARY) {
      // During a story, the face cannot change while recording. Otherwise a RECORD request with
      // the opposite side replaces the diary request.
      if (mStoryStatus == LCVideoDiary.Status.RECORDING) {
        b.a.a_2.d("Cannot swith face when story recording");
      } else {
        request = new LCCameraClientRequest.Builder().setType(LCCameraClientRequest.Type.RECORD)
            .setBack(!request.back)
            .build();
        mHomePresenter.openCamera(request, "trySwitchCameraFace for diary");
        postCreateAndShowPreviewCoverForAWhile();
      }
      return;
    }
    if (request.type == LCCameraClientRequest.Type.LIVE_STREAM && mPicInPic) {
      b.a.a_2.b("Cannot swith face when Pic-in-Pic");
      return;
    }
    if (mVideoRecording) {
      b.a.a_2.b("Cannot swith face when recording");
      return;
    }

    // Live streaming switches the face in place. Other modes reopen the same request type with the
    // side flipped.
    if (mLiveStreaming) {
      mHomePresenter.switchCameraFace();
      postCreateAndShowPreviewCoverForAWhile();
    } else {
      LCCameraClientRequest newRequest =
          new LCCameraClientRequest.Builder().setType(request.type)
              .setBack(!request.back)
              .build();

      mHomePresenter.openCamera(newRequest, "trySwitchCameraFace");

      postCreateAndShowPreviewCoverForAWhile();
    }
  }

  private void postCreateAndShowPreviewCoverForAWhile() {
    // Posted so the cover is created after the current call returns.
    mHandler.post(() -> createAndShowPreviewCover(true));
  }

  private void initGalleryRecyclerView() {
    mActivitiesAdapter = new ActivityAdapter(this);
    ((SimpleItemAnimator) ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView()).getItemAnimator())
        .setSupportsChangeAnimations(false);
    mActivityMainBinding.gallery.rvGallery.setAdapter(mActivitiesAdapter);
    setRecyclerViewGridLayout();

    // Pull-to-refresh is disabled, but the refresh and finger listeners are still registered.
    mActivityMainBinding.gallery.rvGallery.setMode(PullToRefreshBase.Mode.DISABLED);
    mActivityMainBinding.gallery.rvGallery.setOnRefreshListener(this);
    mActivityMainBinding.gallery.rvGallery.setFingerListener(this);
    mActivityMainBinding.gallery.rvGallery.setScrollingWhileRefreshingEnabled(true);
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView())
        .addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Adapter animations run only while the list is idle and are switched only when the
            // scroll state actually changes.
            if (mLastContentScrollState != newState) {
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mActivitiesAdapter.setAnimationEnabled(true);
              } else {
                mActivitiesAdapter.setAnimationEnabled(false);
              }
            }

            mLastContentScrollState = newState;
          }
        });
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView())
        .addItemDecoration(new GridSpacingDecoration(2));
    mActivityMainBinding.gallery.rvGallery.setTag("gallery_recycleView");
    mActivitiesAdapter.setClickListener(this);
  }

  /**
   * Starts idle to match a list that has not scrolled yet.
   */
  private int mLastContentScrollState = RecyclerView.SCROLL_STATE_IDLE;

  private void setRecyclerViewGridLayout() {
    // Without a filter model, the column count comes from settings. With one, it is 3 when
    // expanded and 2 otherwise.
    int columnCount = mActivityTypeViewModel == null ? App.getAppComponent().getSettings().getSpanCount() :
        (mActivityTypeViewModel.isExpanded() ? 3 : 2);
    recyclerLayoutManager = new GridLayoutManager(this, columnCount);
    recyclerLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // The adapter decides how many columns each item spans.
        return mActivitiesAdapter.getSpanSize(position);
      }
    });
    ((RecyclerView) mActivityMainBinding.gallery.rvGallery.getRefreshableView()).setLayoutManager(
        recyclerLayoutManager);
  }
}
