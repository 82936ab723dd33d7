/*
 * Shows gallery records (LocalActivity) full screen in a ViewPager, one ActivityDetailFragment per
 * page, with a top bar and either inline bottom buttons or an options popup for share, download,
 * favorite, delete and edit. onCreate reads the page index, type and option from the intent or
 * saved state and asks ActivityDetailViewModel to load data. The view model answers through the
 * ActivityDetailView callback, which refills mDataToShow and drives the refresh methods. Page
 * changes, channel-state callbacks and EventBus events (download progress, cache directory
 * changes, UI visibility) re-evaluate which buttons are enabled from the download controller and
 * device channel state. Downloads may first pass through SD card dialogs, and a share or edit that
 * needs a download is parked until a type 5 DownloadEvent arrives. A pull-back gesture fades the
 * UI and ends with a shared-element return that reports the starting and current positions and
 * ids.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.fendevan.app.binding.DetailBaseBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.events.ActivityCacheDirAddedEvent;
import com.alvavia.fr.app.cmpts.events.ActivityCacheDirRemovedEvent;
import com.alvavia.fr.app.cmpts.events.ActivityCacheFileRemovedEvent;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.storage.StorageChecker;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.transfer.download.DownloadManager;
import com.alvavia.fr.app.cmpts.util.AppStoreChecker;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.GalleryOptionsPopup;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.ScreenOrientationListener;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ExitMarker;
import com.alvavia.fr.app.ui.mustard.base.model.SaveMarker;
import com.alvavia.fr.app.ui.mustard.base.model.ScrollMarker;
import com.alvavia.fr.app.ui.mustard.base.model.SystemUiVisibilityEvent;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.MultipleVideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.ShareOrSaveImageWindow;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.EmptyNetworkListener;
import com.alvavia.fr.app.ui.mustard.network.VpnDialog;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.neweditor.NewEditorActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.WiFiListItem;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;


/**
 * Detail screen host; also acts as click, long-click, pull and share-or-save callback target, so
 * one instance routes every button, gesture and popup result through the handlers below.
 */
public class ActivityDetailActivity extends BaseDialogActivity
        implements View.OnClickListener, View.OnLongClickListener,
        PullBackLayout.PullListener, ShareOrSaveImageWindow.ShareOrSaveListener {

    /**
     * All injected fields stay null until getActivityComponent().inject(this) in onCreate, so
     * initIntent, initData, initView and initDialog must run after that call.
     */
    @Inject StorageSettings mAppPreferences;
    @Inject ActivityDownloadController mActivityDownloadManager;
    @Inject DeviceStateManager deviceStateManager;
    @Inject ToastHelper mAppToast;
    @Inject NetworkMonitor mNetworkManager;
    @Inject DebugSettings mDebugPreference;
    @Inject StorageManager mSDCardHelper;

    /**
     * These keys are written by onSaveInstanceState; initIntent reads EXTRA_UI_VISIBLE from the
     * launch intent too, but reads EXTRA_NEED_SHOW_TIPS and EXTRA_STARTING_ACTIVITY_ID only back
     * from saved state.
     */
    public static final String EXTRA_NEED_SHOW_TIPS = "EXTRA_NEED_SHOW_TIPS";
    public static final String EXTRA_UI_VISIBLE = "EXTRA_UI_VISIBLE";
    public static final String EXTRA_STARTING_ACTIVITY_ID = "startingActivityId";

    private static final String TAG = "ActivityDetailActivity";
    /**
     * Request code for the document-tree picker started in requestSelectSDCard; onActivityResult
     * routes it to handleSDCardSelected.
     */
    private static final int REQUEST_SELECT_SD_CARD = 1002;
    /**
     * Refilled in place by showActivities, so it stays the same list object that initView hands to
     * ActivityDetailAdapter; assigning a new list here would leave the adapter on the old one.
     */
    private List<LocalActivity> mDataToShow = new ArrayList<>();
    /**
     * mCurrentActivityPosition tracks the shown page and can briefly hold an out-of-range index
     * after a page change or removal, which is why most readers bounds-check it; mStartingPosition
     * is the page at launch or restore; mExtraOption and mExtraType are only forwarded to loadData
     * and saved.
     */
    private int mCurrentActivityPosition, mStartingPosition, mExtraOption, mExtraType;
    /**
     * -1 means unknown; showActivities fills it from the record at the current position on the
     * first load, and it is later compared in the shared-element callback and returned to the
     * caller.
     */
    private long mStartingActivityId = -1;
    private ActivityDetailAdapter mActivityDetailAdapter;
    private ColorDrawable mBackgroundDrawable;
    /**
     * Created lazily by setDetailCommunicator; every notify method returns early while it is null.
     */
    private ArrayList<InfoChangeListener> onInfoChangeListenerList;
    /**
     * Whether the top bar and bottom menu count as shown; onPull only fades them while it is true,
     * and the SystemUiVisibilityEvent handler uses it as its current state.
     */
    private boolean mSystemUIVisible;
    /**
     * Set only in supportFinishAfterTransition, so the shared-element callback remaps elements on
     * the return transition and leaves the enter transition alone.
     */
    private boolean mIsReturning;
    private ShareOrSaveImageWindow mShareOrSaveImageWindow;
    /**
     * Returned by isNeedShowDownloadTips; page changes set it to whether the new record is not yet
     * queued, and every download request in doDownloadCurrentActivity clears it.
     */
    private boolean mNeedShowTips = true;
    private AplistWindow mAplistWindow;
    private GalleryOptionsPopup mOptionsWindow;
    private ScreenOrientationListener myOrientationListener;
    private ClipboardManager mClipboardManager;
    private ActivityDetailViewModel mDetailViewModel;

    private DetailBaseBinding mDetailBinding;
    private ConnectionSetupDialog mConnectionSetupDialog;
    private DeletePopWindow mDeletePopWindow;
    private VpnDialog mVpnDialog;

    /**
     * A share (mContinueShare) or story edit (mGotoStoryEditor) that needed a download first;
     * showActivityOptions sets the flag and record, and the type 5 DownloadEvent consumes them.
     */
    private boolean mContinueShare;
    private LocalActivity mContinueShareActivity;
    private boolean mGotoStoryEditor;
    private LocalActivity mContinueStoryEditor;
    /**
     * Work to resume after the user picks an SD card; handleSDCardSelected runs it once when card
     * access checks out and then clears it.
     */
    private Runnable mAfterSDCardSetupAction;

    /**
     * Order matters: the binding and view model must exist before initData, injection before
     * anything that reads injected fields, and initDialog after initView since it uses the root
     * layout and the AP list window built there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDetailBinding = DataBindingUtil.setContentView(this, R.layout.fr_activity_detail);
        mDetailViewModel = new ActivityDetailViewModel(getDetailViewCallback());

        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Starting in landscape goes immersive; on Lollipop and later the translucent flags are
        // swapped for transparent bar colors drawn by the window, while older versions fall back
        // to translucent bars.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUI();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(
                        (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        // Injection happens after the window setup but before initIntent, so nothing above may
        // touch the injected fields.
        getActivityComponent().inject(this);
        initIntent(savedInstanceState);
        initData();
        // Only on a fresh launch on Lollipop or later, and only when the record loaded for
        // mStartingActivityId has a local preview, is the enter transition held back; Android
        // keeps a postponed transition waiting until startPostponedEnterTransition is called.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LocalActivity record = App.getAppComponent().getLocalActivityDao().load(mStartingActivityId);
            if (GalleryUtils.hasLocalPreview(record)) {
                postponeEnterTransition();
            }
        }
        // Registers the onEventMainThread handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initDialog();
        myOrientationListener = new ScreenOrientationListener(this);
        // The orientation listener only runs when the system auto-rotate setting reads 1; a
        // missing setting defaults to 0 and leaves it disabled.
        boolean autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotate) myOrientationListener.enable();
    }

    /**
     * Only the view model sees the new intent; position, type and option read by initIntent are
     * not re-read here.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mDetailViewModel.onNewIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();

        mDetailViewModel.onResume();
    }

    /**
     * Both the delete popup and the connection setup dialog are created in onCreate, so they exist
     * here; closing them on pause keeps them from outliving the visible screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GalleryUtils.dismissPopup(mDeletePopWindow.getPopupWindow());
        mConnectionSetupDialog.dismissDialog();
    }

    /**
     * Playback stops first in both paths; landscape uses a plain finish, which skips the
     * overridden supportFinishAfterTransition and so sets no position result, while portrait
     * returns through the shared-element transition.
     */
    @Override
    public void onBackPressed() {
        if (mActivityDetailAdapter.getCurrentFragment() != null)
            mActivityDetailAdapter.getCurrentFragment().stopPlayer();
        if (GalleryUtils.isLandscape(this)) {
            finish();
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * The "index", "option" and "type" keys match the intent extras initIntent reads, so restore
     * and launch share one format; after a restore the starting position becomes the saved current
     * page.
     */
    @Override
    public void onSaveInstanceState(Bundle extras) {
        super.onSaveInstanceState(extras);
        extras.putInt("index", mCurrentActivityPosition);
        extras.putInt("option", mExtraOption);
        extras.putInt("type", mExtraType);
        extras.putLong(EXTRA_STARTING_ACTIVITY_ID, mStartingActivityId);
        extras.putBoolean(EXTRA_UI_VISIBLE, mSystemUIVisible);
        extras.putBoolean(EXTRA_NEED_SHOW_TIPS, mNeedShowTips);
    }

    /**
     * The orientation listener and EventBus registration come from onCreate and always exist; the
     * popups and windows are null-checked because the options popup exists only in the layout
     * without inline buttons.
     */
    @Override
    protected void onDestroy() {
        myOrientationListener.disable();
        mDetailViewModel.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mConnectionSetupDialog != null) mConnectionSetupDialog.exit();
        if (mOptionsWindow != null) mOptionsWindow.dismiss();
        if (mShareOrSaveImageWindow != null) mShareOrSaveImageWindow.dismiss();
        if (mAplistWindow != null) mAplistWindow.destroy();
        super.onDestroy();
    }

    /**
     * A fresh launch defaults to page 0, visible UI and an unknown starting id, and keeps
     * mNeedShowTips true; a restore also brings back the starting id and the tips flag from the
     * bundle.
     */
    private void initIntent(Bundle state) {
        if (state == null) {
            mCurrentActivityPosition = getIntent().getIntExtra("index", 0);
            mExtraOption = getIntent().getIntExtra("option", 0);
            mExtraType = getIntent().getIntExtra("type", 0);
            mStartingPosition = mCurrentActivityPosition;
            mSystemUIVisible = getIntent().getBooleanExtra(EXTRA_UI_VISIBLE, true);
        } else {
            mCurrentActivityPosition = state.getInt("index", 0);
            mExtraOption = state.getInt("option", 0);
            mExtraType = state.getInt("type", 0);
            mStartingActivityId = state.getLong(EXTRA_STARTING_ACTIVITY_ID, -1);
            mStartingPosition = mCurrentActivityPosition;
            mSystemUIVisible = state.getBoolean(EXTRA_UI_VISIBLE, true);
            mNeedShowTips = state.getBoolean(EXTRA_NEED_SHOW_TIPS, true);
        }
    }

    /**
     * Runs before initView, so if the view model answers at once, showActivities finds no adapter
     * yet and only fills mDataToShow, which initView then wraps.
     */
    private void initData() {
        // Results arrive through ActivityDetailView.showActivities.
        mDetailViewModel.loadData(mExtraType, mExtraOption, true);
    }

    /**
     * Builds the pager and wires the buttons; a layout without detailShareButton uses
     * GalleryOptionsPopup instead, and every refresh method later picks the same branch by testing
     * the inline button for null.
     */
    private void initView() {
        // The callback lets the AP list window ask for the write-settings screen; its result comes
        // back to onActivityResult under request code 4095.
        mAplistWindow = new AplistWindow(mDetailBinding.rootLayout, this::startActivityForWriteSettings);

        mBackgroundDrawable = new ColorDrawable(Color.BLACK);
        mDetailBinding.rootLayout.getRootView().setBackground(mBackgroundDrawable);
        mDetailBinding.pullBackLayout.setCallback(this);
        initSharedElementCallback();

        // Common click listeners
        mDetailBinding.detailBackButton.setOnClickListener(this);
        if (mDetailBinding.detailShareButton != null) {
            mDetailBinding.detailShareButton.setOnClickListener(this);
            mDetailBinding.detailDownloadButton.setOnClickListener(this);
            mDetailBinding.detailFavouriteButton.setOnClickListener(this);
            mDetailBinding.detailDeleteButton.setOnClickListener(this);
            // The long-click URL copy is wired only when the debug setting enables it; otherwise
            // onLongClick is never reached for the download button.
            if (mDebugPreference.isLongClickDownloadCopyUrl()) {
                mDetailBinding.detailDownloadButton.setOnLongClickListener(this);
            }
        } else {
            mOptionsWindow = new GalleryOptionsPopup(this, getGalleryOptionsListener());
            mDetailBinding.detailOptionsButton.setOnClickListener(this);
        }
        mDetailBinding.downloadCancelButton.setOnClickListener(this);

        if (mDetailBinding.detailStoryEditorButton != null) {
            mDetailBinding.detailStoryEditorButton.setOnClickListener(this);
        }

        if (mDetailBinding.connectionStatusIcon != null) {
            mDetailBinding.connectionStatusIcon.setOnClickListener(this);
        }
        mActivityDetailAdapter = new ActivityDetailAdapter(getSupportFragmentManager(),
                mDataToShow, GalleryUtils.getUrlPrefix());
        // The pager opens at the page from initIntent; an offscreen limit of 1 keeps one neighbor
        // on each side alive, so at most three fragments exist at a time.
        mDetailBinding.galleryPager.setAdapter(mActivityDetailAdapter);
        mDetailBinding.galleryPager.setCurrentItem(mCurrentActivityPosition);
        mDetailBinding.galleryPager.setOffscreenPageLimit(1);

        mDetailBinding.galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The index is stored before the bounds check, so a stale index stays stored and the
            // guarded refreshes elsewhere skip it; inside range the buttons, live bar and texts
            // are refreshed and listeners get the new record's activityId.
            @Override
            public void onPageSelected(int position) {
                ActivityDetailActivity.this.mCurrentActivityPosition = position;
                if (position >= mDataToShow.size() || position < 0) return;
                // Tips return for a record that is not queued; for example, swiping to a record
                // already in the download controller sets it false.
                mNeedShowTips = !mActivityDownloadManager.contains(mDataToShow.get(mCurrentActivityPosition).getActivityId());
                refreshBottomMenuButtons(position);
                refreshLiveView(position);
                refreshView(position);
                notifyOnInfoChangeListener(mDataToShow.get(position).getActivityId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Same refreshes as a page change but without notifying listeners; while no data has
        // arrived each one returns early on its bounds check.
        refreshLiveView(mCurrentActivityPosition);
        refreshBottomMenuButtons(mCurrentActivityPosition);
        refreshView(mCurrentActivityPosition);

        // Both Wi-Fi changes push the AP list window's current selection into the connection setup
        // dialog, so the dialog always reflects the latest pick or switch state.
        mAplistWindow.setWifiSelectionListener(new EmptyNetworkListener() {
            @Override
            public void onWifiSelected(WiFiListItem ssid) {
                super.onWifiSelected(ssid);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(mAplistWindow.hasSelectedItem(), mAplistWindow.getSelectedSsid());
                }
            }

            @Override
            public void onSwitchChanged(boolean isOn) {
                super.onSwitchChanged(isOn);
                if (mConnectionSetupDialog != null) {
                    mConnectionSetupDialog.onWifiChanged(mAplistWindow.hasSelectedItem(), mAplistWindow.getSelectedSsid());
                }
            }
        });

        // Only the top layout follows the saved visibility flag here; the bottom menu keeps its
        // layout default until a SystemUiVisibilityEvent arrives.
        if (mSystemUIVisible) {
            mDetailBinding.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            mDetailBinding.relativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request 4095 resumes the AP list connection once settings are writable; for the SD card
     * picker, any result other than RESULT_OK shows the invalid-card toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4095) {
            mAplistWindow.connectWhenWritable();
        } else if (requestCode == REQUEST_SELECT_SD_CARD) {
            if (resultCode == RESULT_OK) {
                handleSDCardSelected(data);
            } else {
                mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            }
        }
    }

    /**
     * Accepts the picked tree only when StorageManager says the URI is a valid SD card, switches
     * storage to the card, stores URI and path, then keeps access across restarts.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleSDCardSelected(Intent data) {
        Uri treeUri = data.getData();
        Timber.d("handleSDCardSelected, uri: %1$s", treeUri);
        if (!StorageManager.isValidSdCardUri(treeUri)) {
            mAppToast.showToastRes(R.string.setting_storage_sd_card_invalid);
            return;
        }
        mAppPreferences.setUsingStorage(1);
        mAppPreferences.setSdCardUri(treeUri);
        mAppPreferences.setSdCardPath(mSDCardHelper.getSdCardPath());

        // Persist URI permissions.
        @SuppressLint("WrongConstant") final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        // A failed access check puts storage back to 0 and leaves the pending download unrun; on
        // success the pending action runs once and is cleared.
        if (!mSDCardHelper.checkSdCardAccess()) {
            mAppPreferences.setUsingStorage(0);
            mAppToast.showToastRes(R.string.setting_storage_sdcard_fail);
        } else if (mAfterSDCardSetupAction != null) {
            mAfterSDCardSetupAction.run();
            mAfterSDCardSetupAction = null;
        }
    }

    /**
     * The edit button shows only on Lollipop or later for video or photo records; it reads the
     * current page, which equals refreshView's argument at every call site.
     */
    private void initCutButton() {
        if (SdkVersion.isLollipopOrLater() && GalleryUtils.isVideoOrPhoto(mDataToShow.get(mCurrentActivityPosition))) {
            setStoryEditorVisible(true);
        } else {
            setStoryEditorVisible(false);
        }
    }

    /**
     * Each popup entry calls the same handler as its inline button, so both layouts share one code
     * path; closing the popup re-hides system UI in landscape.
     */
    private GalleryOptionsPopup.GalleryOptionsListener getGalleryOptionsListener() {
        return new GalleryOptionsPopup.GalleryOptionsListener() {
            @Override
            public void onShare() {
                handleShareClicked();
            }

            @Override
            public void onDownload() {
                handleDownloadClicked();
            }

            @Override
            public void onEdit() {
                handleEditClicked();
            }

            @Override
            public void onFavorite() {
                handleFavoriteClicked();
            }

            @Override
            public void onDelete() {
                handleDeleteClicked();
            }

            @Override
            public void onDismiss() {
                hideSystemUIWhenPopupWindowDismissed();
            }
        };
    }

    /**
     * A ScrollMarker is posted even for photos, which then stop there; videos open the new editor,
     * the multi-clip editor or the single clip editor, checked in that order by debug settings.
     */
    private void goToClip() {
        LocalActivity record = mDataToShow.get(mCurrentActivityPosition);
        EventBus.getDefault().post(new ScrollMarker());
        if (GalleryUtils.isPhoto(record)) {
            return;
        } else {
            if (mDebugPreference.isUseNewEditor()) {
                ArrayList<String> list = new ArrayList<>();
                // getCachePath holds the record's local file path, the same value
                // refreshDownloadButton and openInExternalEditor use.
                list.add(record.getCachePath());
                NewEditorActivity.startEditor(ActivityDetailActivity.this, list);
            } else if (mDebugPreference.isShowMultiVideoEditor()) {
                Intent intent = new Intent(ActivityDetailActivity.this, MultipleVideoClipActivity.class);
                intent.putExtra("local_activity_id", record.getActivityId());
                startActivity(intent);
            } else {
                // The single clip editor needs the preview URL from the current fragment, so this
                // path assumes a fragment is attached.
                ActivityDetailFragment fragment = mActivityDetailAdapter.getCurrentFragment();
                String urlPrefix = fragment.getPreviewUrl();
                VideoClipActivity.startVideoClip(ActivityDetailActivity.this, record.getActivityId(), urlPrefix);
            }
        }
    }

    /**
     * Confirming the delete popup calls deleteRemoteActivity; the connection dialog's actions are
     * handled in the listener below.
     */
    private void initDialog() {
        mDeletePopWindow = new DeletePopWindow(mDetailBinding.rootLayout);
        mDeletePopWindow.setListener(this::deleteRemoteActivity);
        mDeletePopWindow.setHintResource(R.string.gallery_delete_sure_single_file);
        mConnectionSetupDialog = new ConnectionSetupDialog(this);
        mConnectionSetupDialog.setActionListener(action -> {
            // Either Wi-Fi setup action is blocked while a VPN is connected: the VPN dialog shows
            // instead and the setup tracker hears nothing.
            if ((action == ConnectionSetupDialog.SetupAction.SetupDeviceWifi
                    || action == ConnectionSetupDialog.SetupAction.SetupPhoneWifi) && mNetworkManager.isVpnConnected()) {
                showVpnDialog();
                return;
            }
            switch (action) {
                // Phone Wi-Fi setup first marks the app as entering background, then opens system
                // Wi-Fi settings; device Wi-Fi setup opens the AP list window; both report a
                // started setup, and NoAction reports a skipped one.
                case SetupPhoneWifi:
                    deviceStateManager.setEnterBackground(true);
                    BaseFunc.openWifiSettings(this, 0);
                    App.getAppComponent(this).connectionSetupTracker().onSetupStarted();
                    break;
                case SetupDeviceWifi:
                    mAplistWindow.show();
                    App.getAppComponent(this).connectionSetupTracker().onSetupStarted();
                    break;
                case NoAction:
                    App.getAppComponent(this).connectionSetupTracker().onSetupSkipped();
                    break;
            }
        });
    }

    /**
     * The single callback object the view model reports through; every method here updates the UI
     * from view-model results and most first return when the activity is already destroyed.
     */
    private ActivityDetailViewModel.ActivityDetailView getDetailViewCallback() {
        return new ActivityDetailViewModel.ActivityDetailView() {

            // A null or empty result closes the screen; otherwise the list is refilled and, on
            // first load, the starting id becomes the id at the current index, so the index from
            // the intent must fall inside the loaded list. Example: index 2 takes the third
            // record's activityId.
            @Override
            public void showActivities(List<LocalActivity> activities) {
                if (isDestroyed()) return;

                if (activities == null || activities.size() == 0) {
                    Log.e(TAG, "onDataLoaded no data");
                    org.apache.log4j.Logger.getLogger(TAG).error("onDataLoaded no data");
                    finish();
                } else {
                    if (mDataToShow == null) mDataToShow = new ArrayList<>();
                    mDataToShow.clear();
                    mDataToShow.addAll(activities);
                    if (mStartingActivityId == -1) {
                        mStartingActivityId = mDataToShow.get(mCurrentActivityPosition).getActivityId();
                    }
                    if (mActivityDetailAdapter != null) mActivityDetailAdapter.notifyDataSetChanged();
                }
            }

            // A DELETE change only refreshes the live bar and buttons while the index is still in
            // range; any other change refreshes the texts and icons through the bounds-checked
            // refreshView.
            @Override
            public void onActivityChanged(ActivityChangeStateBean change) {
                if (isDestroyed()) return;

                if (change.getType() == LLActivityListChangeResponse.LLActivityChangeType.DELETE) {
                    if (mCurrentActivityPosition < mDataToShow.size()) {
                        refreshLiveView(mCurrentActivityPosition);
                        refreshBottomMenuButtons(mCurrentActivityPosition);
                    }
                } else {
                    refreshView(mCurrentActivityPosition);
                }
            }

            // The favorite icon changes only when the update is for the shown record, but
            // refreshView runs for any update.
            @Override
            public void onActivityUpdated(LocalActivity activityRet) {
                if (activityRet.getActivityId() == mDataToShow.get(mCurrentActivityPosition).getActivityId()) {
                    if (mDetailBinding.detailFavouriteButton != null) {
                        if (activityRet.isFavorite()) {
                            mDetailBinding.detailFavouriteButton.setImageResource(R.drawable.ic_favorite_on);
                        } else {
                            mDetailBinding.detailFavouriteButton.setImageResource(R.drawable.ic_favorite_off);
                        }
                    } else {
                        mOptionsWindow.setFavoriteState(activityRet.isFavorite());
                    }
                }
                refreshView(mCurrentActivityPosition);
            }

            // Any of the three channels counts as connected for the disconnected text, battery
            // group and status icon, but the download bar is refreshed only for TCP or mesh;
            // Bluetooth alone leaves it as is.
            @Override
            public void updateChannelState(boolean isTcpOn, boolean isBluetoothOn, boolean isMeshOn) {
                Timber.d("onChannelStateChanged, tcp: %1$s, bt: %2$s, rtc: %3$s destroyed: %4$s",
                        isTcpOn, isBluetoothOn, isMeshOn, isDestroyed());
                refreshBottomMenuButtons(mCurrentActivityPosition);
                if ((isTcpOn || isMeshOn) && mCurrentActivityPosition >= 0 && mCurrentActivityPosition < mDataToShow.size()) {
                    refreshDownloadView(mDataToShow.get(mCurrentActivityPosition));
                }
                if (isTcpOn || isBluetoothOn || isMeshOn) {
                    mDetailBinding.disconnectedText.setVisibility(View.GONE);
                } else {
                    mDetailBinding.disconnectedText.setVisibility(View.VISIBLE);
                }
                if (mDetailBinding.batteryGroup != null) {
                    mDetailBinding.batteryGroup.setVisibility(isTcpOn || isBluetoothOn || isMeshOn ? View.VISIBLE : View.GONE);
                }
                if (mDetailBinding.connectionStatusIcon != null) {
                    mDetailBinding.connectionStatusIcon.setVisibility(isTcpOn || isBluetoothOn || isMeshOn ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void refreshActivity(LocalActivity removed, boolean needDelete) {
                // Removal relies on LocalActivity equality, and an empty list closes the screen. The
                // position isn't clamped, so removing the last item leaves the index past the end;
                // the guarded refreshes then skip it.
                mDataToShow.remove(removed);
                mActivityDetailAdapter.notifyDataSetChanged();
                if (mDataToShow.size() == 0) {
                    finish();
                    return;
                }
                if (mCurrentActivityPosition < mDataToShow.size()) {
                    refreshLiveView(mCurrentActivityPosition);
                    refreshBottomMenuButtons(mCurrentActivityPosition);
                }
                refreshView(mCurrentActivityPosition);
            }

            // Option 1 parks a share and any other option parks a story edit; the outer
            // downloadActivity then starts the download and the type 5 DownloadEvent resumes the
            // parked action.
            @Override
            public void showActivityOptions(LocalActivity activityRet, int option) {
                if (option == 1) {
                    mContinueShare = true;
                    mContinueShareActivity = activityRet;
                } else {
                    mGotoStoryEditor = true;
                    mContinueStoryEditor = activityRet;
                }
                ActivityDetailActivity.this.downloadActivity(option);
            }

            @Override
            public void showLoading() {
                mAppToast.showToastRes(R.string.download_waitfordownloaded);
            }

            // Reuses the connection setup dialog with the oversize tip text, so its action
            // listener from initDialog handles what the user picks.
            @Override
            public void showNotDownloaded() {
                mConnectionSetupDialog.show(getString(R.string.tips_of_oversize));
            }

            // The manage button tries to open storage settings and shows a toast when
            // StorageChecker reports it could not.
            @Override
            public void showDeviceBusy() {
                showSimpleConfirmDialogWithCancelButton(R.string.no_enough_space,
                        getString(R.string.no_enough_space_message), () -> {
                            if (!StorageChecker.openStorageSettings(ActivityDetailActivity.this)) {
                                mAppToast.showToastRes(R.string.sdcard_open_setting_failed);
                            }
                        }, R.string.no_enough_space_manage, android.R.string.cancel);
            }

            // Mirrors the type 1 DownloadEvent handling: pauses playback, shows the download bar,
            // refreshes buttons and bar, then tells the fragment and the listeners; it assumes a
            // current fragment exists.
            @Override
            public void downloadActivity(LocalActivity record, int option) {
                if (mActivityDetailAdapter.getCurrentFragment().isPlaying()) {
                    mActivityDetailAdapter.getCurrentFragment().pausePlayer();
                }
                mDetailBinding.downloadMessageLayout.setVisibility(View.VISIBLE);
                refreshBottomMenuButtons(mCurrentActivityPosition);
                refreshDownloadView(record);
                mActivityDetailAdapter.getCurrentFragment().startDownload();
                notifyOnStartDownloadListener(record.getActivityId());
            }

            // Only layouts with a battery view are updated; while charging the level is drawn as 0
            // and the percent text still comes from the status.
            @Override
            public void onDeviceStatusChanged(FrontRowStatus frontrowStatus) {
                if (mDetailBinding.batteryView != null) {
                    mDetailBinding.batteryView.setBackgroundResource(BaseDeviceBean.getBatteryBackground(frontrowStatus));
                    if (!BaseDeviceBean.isCharging(frontrowStatus)) {
                        mDetailBinding.batteryView.setLevel(BaseDeviceBean.getBattery(frontrowStatus));
                    } else {
                        mDetailBinding.batteryView.setLevel(0f);
                    }
                    mDetailBinding.batteryText.setText(BaseDeviceBean.getBatteryPercent(frontrowStatus));
                }
            }

            @Override
            public void hideLoading() {
                hideSystemUIWhenPopupWindowDismissed();
            }

            // The file is scanned first so the media store hands back a content URI; that URI goes
            // to a fixed external editor package as a video/mp4 edit intent.
            @Override
            public void openInExternalEditor() {
                LocalActivity record = mDataToShow.get(mCurrentActivityPosition);
                String localPath = record.getCachePath();
                MediaScannerConnection.scanFile(ActivityDetailActivity.this, new String[]{ localPath }, null, (path, uri) -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setDataAndType(uri, "video/mp4");
                        intent.setPackage("com.fendevan.vlog");
                        startActivity(intent);
                        EventBus.getDefault().post(new ScrollMarker());
                    } catch (Exception e) {
                        Log.e(TAG, "Fail to start VN editor");
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fendevan.vlog"));
                            final ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (AppStoreChecker.isKnownStore(resolveInfo.activityInfo.packageName)) {
                                startActivity(intent);
                                return;
                            }
                        } catch (Exception e2) {
                            Log.e(TAG, "Error open market for VN", e2);
                        }

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-editor.example/"));
                            startActivity(intent);
                        } catch (Exception e2) {
                            Log.e(TAG, "Fail to goto VN website", e2);
                            goToClip();
                        }
                    }
                });
            }
        };
    }


    /**
     * Created on first need and reused, so repeated VPN warnings share one dialog.
     */
    private void showVpnDialog() {
        if (mVpnDialog == null) mVpnDialog = new VpnDialog(this);
        mVpnDialog.show();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    /**
     * Defers to the current fragment; with no adapter or fragment yet it answers true.
     */
    @Override
    public boolean isNeedReturnHome() {
        if (mActivityDetailAdapter != null) {
            if (mActivityDetailAdapter.getCurrentFragment() != null) {
                return mActivityDetailAdapter.getCurrentFragment().isNeedReturnHome();
            }
        }
        return true;
    }

    /**
     * Re-runs the button refresh for the current page, which reads the current fragment's
     * isLoading, so it is the hook to call when loading starts or ends.
     */
    public void onFragmentLoading() {
        refreshBottomMenuButtons(mCurrentActivityPosition);
    }

    /**
     * Sets share, delete, favorite, edit and download availability for one record from four
     * inputs: queued for download, any device channel on, Bluetooth busy and fragment loading.
     * Example: offline, a cached video, not queued and not loading gives share on, delete and
     * favorite off, edit on if the file exists, and download off.
     */
    private void refreshBottomMenuButtons(int position) {
        if (mDataToShow == null || mDataToShow.size() <= position) return;
        LocalActivity currentLocalActivity = mDataToShow.get(position);
        boolean isDownloading = mActivityDownloadManager.contains(currentLocalActivity.getActivityId());
        boolean isDeviceChannelValid = getServiceManager().isAnyOn();
        // Share stays possible offline only for live streams or records with a cache file, because
        // those need no transfer from the device.
        boolean isShareDisabled =
                !isDeviceChannelValid &&
                currentLocalActivity.getActivityType() != LLActivityListItem.LLActivityType.LIVE_STREAM.getValue() &&
                !GalleryUtils.hasCacheFile(currentLocalActivity);
        Timber.d("refreshBottomMenuButtons, position: %1$s, downloading: %2$s, connected: %3$s, share disabled: %4$s",
                position, isDownloading, isDeviceChannelValid, isShareDisabled);

        boolean isLoading = mActivityDetailAdapter.getCurrentFragment() != null &&
                mActivityDetailAdapter.getCurrentFragment().isLoading();
        // Set share button
        if (isDownloading || isShareDisabled || isLoading) {
            if (mDetailBinding.detailShareButton != null) {
                mDetailBinding.detailShareButton.setClickable(false);
                mDetailBinding.detailShareButton.setAlpha(0.5f);
            } else {
                mOptionsWindow.setShareEnabled(false);
            }
        } else {
            if (mDetailBinding.detailShareButton != null) {
                mDetailBinding.detailShareButton.setClickable(true);
                mDetailBinding.detailShareButton.setAlpha(1f);
            } else {
                mOptionsWindow.setShareEnabled(true);
            }
        }

        // Set control buttons
        if (isDownloading || !isDeviceChannelValid || getServiceManager().isBluetoothBusy()) {
            if (mDetailBinding.detailDeleteButton != null) {
                mDetailBinding.detailDeleteButton.setClickable(false);
                mDetailBinding.detailDeleteButton.setAlpha(0.5f);
                mDetailBinding.detailFavouriteButton.setClickable(false);
                mDetailBinding.detailFavouriteButton.setAlpha(0.5f);
            } else {
                mOptionsWindow.setDeleteEnabled(false);
                mOptionsWindow.setFavoriteEnabled(false);
            }
        } else {
            if (isLoading) {
                if (mDetailBinding.detailDeleteButton != null) {
                    mDetailBinding.detailDeleteButton.setClickable(false);
                    mDetailBinding.detailDeleteButton.setAlpha(0.5f);
                } else {
                    mOptionsWindow.setDeleteEnabled(false);
                }
            } else {
                if (mDetailBinding.detailDeleteButton != null) {
                    mDetailBinding.detailDeleteButton.setClickable(true);
                    mDetailBinding.detailDeleteButton.setAlpha(1f);
                } else {
                    mOptionsWindow.setDeleteEnabled(true);
                }
            }
            if (mDetailBinding.detailFavouriteButton != null) {
                mDetailBinding.detailFavouriteButton.setClickable(true);
                mDetailBinding.detailFavouriteButton.setAlpha(1f);
            } else {
                mOptionsWindow.setFavoriteEnabled(true);
            }
        }

        // Set story editor button
        if (isDownloading || (!isDeviceChannelValid && !FileUtils.fileExists(currentLocalActivity.getCachePath()))) {
            setStoryEditorEnable(false);
        } else {
            setStoryEditorEnable(true);
        }
        initDownloadButtonView(position);
    }

    private void refreshLiveView(int position) {
        if (mDataToShow == null || mDataToShow.size() <= position) return;
        // Live streams show a "view on" bar for their platform; a null liveType falls back to type
        // 1. For live streams getPreviewUrl holds the link that is opened.
        if (mDataToShow.get(position).getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
            mDetailBinding.liveContainer.setVisibility(View.VISIBLE);
            LocalActivity record = mDataToShow.get(position);
            Integer liveType = record.getLiveType();
            int typeResId = liveType == null ? 1 : liveType;
            mDetailBinding.liveTypeIcon.setImageResource(LiveResourceMapper.getPlatformTinyIcon(typeResId));
            int resId = LiveResourceMapper.getPlatformName(typeResId);
            String name = getString(resId);
            mDetailBinding.liveTypeText.setText(getString(R.string.gallery_detail_view_on_template, name));
            // The click listener captures this record, so a later page change doesn't redirect the
            // link; a failed startActivity, such as no app for the link, shows a toast instead.
            mDetailBinding.liveContainer.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String link = record.getPreviewUrl();
                    Log.d(TAG, "View link: " + link);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasts.show(this, getString(R.string.can_not_find_player));
                }
            });
        } else {
            mDetailBinding.liveContainer.setVisibility(View.INVISIBLE);
        }
        // Runs for every record, not only live streams, because live status is one of the inputs
        // that disables downloading.
        initDownloadButtonView(position);
    }

    /**
     * Has no bounds check of its own and relies on its callers having checked the position;
     * download is off for live streams, queued records, no channel or a loading fragment.
     */
    private void initDownloadButtonView(int position) {
        LocalActivity record = mDataToShow.get(position);
        if (record.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()
                || (mActivityDownloadManager.contains(record.getActivityId())) ||
                !getServiceManager().isAnyOn() ||
                (mActivityDetailAdapter.getCurrentFragment() != null && mActivityDetailAdapter.getCurrentFragment().isLoading())) {
            if (mDetailBinding.detailDownloadButton != null) {
                mDetailBinding.detailDownloadButton.setClickable(false);
                mDetailBinding.detailDownloadButton.setAlpha(0.5f);
            } else {
                mOptionsWindow.setDownloadEnabled(false);
            }
        } else {
            if (mDetailBinding.detailDownloadButton != null) {
                mDetailBinding.detailDownloadButton.setClickable(true);
                mDetailBinding.detailDownloadButton.setAlpha(1f);
            } else {
                mOptionsWindow.setDownloadEnabled(true);
            }
        }
    }

    /**
     * The shown time is the end of the record, start time plus duration; a formatted text without
     * "@" fills the single relative field, and "X @ Y" splits into a date field "X" and a time
     * field "Y". Text with more than one "@" shows both fields without updating them.
     */
    private void refreshView(int position) {
        if (position >= mDataToShow.size() || position < 0) return;
        LocalActivity activity = mDataToShow.get(position);
        Timber.d("refreshView, position: %1$s, cache: %2$s", position, activity.getCachePath());
        String dateText = FriendlyTimeFormatter.formatFriendly(this,
                activity.getStartTime() + activity.getDuration(), true);
        if (!dateText.contains("@")) {
            mDetailBinding.detailTimeAgoText.setVisibility(View.VISIBLE);
            mDetailBinding.detailDataText.setVisibility(View.GONE);
            mDetailBinding.detailTimeText.setVisibility(View.GONE);
            mDetailBinding.detailTimeAgoText.setText(dateText);
        } else {
            mDetailBinding.detailTimeAgoText.setVisibility(View.GONE);
            mDetailBinding.detailDataText.setVisibility(View.VISIBLE);
            mDetailBinding.detailTimeText.setVisibility(View.VISIBLE);
            if (dateText.split("@") != null && dateText.split("@").length == 2) {
                mDetailBinding.detailDataText.setText(dateText.split("@")[0].trim());
                mDetailBinding.detailTimeText.setText(dateText.split("@")[1].trim());
            }
        }
        // Icons are refreshed before the download bar so both reflect the same record;
        // initCutButton reads the current page, which is this record at every call site.
        refreshDownloadButton(activity);
        initCutButton();

        // A null favorite is written back to the record as false, so later reads on this object
        // never see null.
        if (activity.isFavorite() == null) activity.setFavorite(false);
        if (mDetailBinding.detailFavouriteButton != null) {
            if (activity.isFavorite() != null  && activity.isFavorite()) {
                mDetailBinding.detailFavouriteButton.setImageResource(R.drawable.ic_favorite_on);
            } else {
                mDetailBinding.detailFavouriteButton.setImageResource(R.drawable.ic_favorite_off);
            }
        } else {
            mOptionsWindow.setFavoriteState(activity.isFavorite() != null && activity.isFavorite());
        }

        refreshDownloadView(activity);
    }

    /**
     * The icon follows only whether a cache path is set, not whether the file exists; an empty or
     * null path shows the plain download icon.
     */
    private void refreshDownloadButton(LocalActivity activity) {
        String filePath = activity.getCachePath();
        if (TextUtils.isEmpty(filePath)) {
            if (mDetailBinding.detailDownloadButton != null) {
                mDetailBinding.detailDownloadButton.setImageResource(R.drawable.ic_download);
            } else {
                mOptionsWindow.setDownloadState(false);
            }
        } else {
            if (mDetailBinding.detailDownloadButton != null) {
                mDetailBinding.detailDownloadButton.setImageResource(R.drawable.ic_downloaded);
            } else {
                mOptionsWindow.setDownloadState(true);
            }
        }
    }

    /**
     * The inline edit button is used only when both the button and its padding view exist, and its
     * click listener is attached or removed with its visibility so a hidden button can't fire.
     */
    private void setStoryEditorVisible(boolean visible) {
        if (visible) {
            if (mDetailBinding.detailStoryEditorButton != null && mDetailBinding.detailStoryPadding != null) {
                mDetailBinding.detailStoryEditorButton.setVisibility(View.VISIBLE);
                mDetailBinding.detailStoryPadding.setVisibility(View.VISIBLE);
                mDetailBinding.detailStoryEditorButton.setOnClickListener(this);
            } else if (mOptionsWindow != null) {
                mOptionsWindow.setEditVisible(true);
            }
        } else {
            if (mDetailBinding.detailStoryEditorButton != null && mDetailBinding.detailStoryPadding != null) {
                mDetailBinding.detailStoryEditorButton.setVisibility(View.GONE);
                mDetailBinding.detailStoryPadding.setVisibility(View.GONE);
                mDetailBinding.detailStoryEditorButton.setOnClickListener(null);
            } else if (mOptionsWindow != null) {
                mOptionsWindow.setEditVisible(false);
            }
        }
    }

    /**
     * Uses the same two-view test as setStoryEditorVisible so both methods always pick the same
     * target.
     */
    private void setStoryEditorEnable(boolean enable) {
        if (enable) {
            if (mDetailBinding.detailStoryEditorButton != null && mDetailBinding.detailStoryPadding != null) {
                mDetailBinding.detailStoryEditorButton.setClickable(true);
                mDetailBinding.detailStoryEditorButton.setAlpha(1f);
            } else if (mOptionsWindow != null) {
                mOptionsWindow.setEditEnabled(true);
            }
        } else {
            if (mDetailBinding.detailStoryEditorButton != null && mDetailBinding.detailStoryPadding != null) {
                mDetailBinding.detailStoryEditorButton.setClickable(false);
                mDetailBinding.detailStoryEditorButton.setAlpha(0.5f);
            } else if (mOptionsWindow != null) {
                mOptionsWindow.setEditEnabled(false);
            }
        }
    }

    private void handleShareClicked() {
        mDetailViewModel.shareActivity(this, mDataToShow.get(mCurrentActivityPosition), true,
                mDetailBinding.getRoot());
    }

    /**
     * A record already in the download controller only gets a waiting toast; otherwise option -1
     * follows the non-2 path in doDownloadCurrentActivity.
     */
    private void handleDownloadClicked() {
        if (mActivityDownloadManager.contains(mDataToShow.get(mCurrentActivityPosition).getActivityId())) {
            mAppToast.showToastRes(R.string.download_waitfordownloaded);
            return;
        }
        downloadActivity(-1);
    }

    private void handleEditClicked() {
        mDetailViewModel.onEditClick(mDataToShow.get(mCurrentActivityPosition));
    }

    private void handleFavoriteClicked() {
        mDetailViewModel.toggleFavorite(mDataToShow.get(mCurrentActivityPosition));
    }

    /**
     * Deleting is refused while the record is queued, as with download; otherwise the confirmation
     * popup leads to deleteRemoteActivity.
     */
    private void handleDeleteClicked() {
        if (mActivityDownloadManager.contains(mDataToShow.get(mCurrentActivityPosition).getActivityId())) {
            mAppToast.showToastRes(R.string.download_waitfordownloaded); //正在下载中
            return;
        }
        mDeletePopWindow.show();
    }

    /**
     * Throttle drops a click that repeats within 500 ms, so double taps can't start two shares,
     * downloads or deletes.
     */
    @Override
    public void onClick(final View view) {
        if (Throttle.isRepeatedCallWithin(500)) return;
        switch (view.getId()) {
            case R.id.detail_back:
                onBackPressed();
                break;
            case R.id.detail_share:
                handleShareClicked();
                break;
            case R.id.detail_download:
                handleDownloadClicked();
                break;
            case R.id.detail_favourite:
                handleFavoriteClicked();
                break;
            case R.id.detail_delete:
                handleDeleteClicked();
                break;
            // Cancelling hides the bar at once and tells listeners the download ended without
            // waiting for a DownloadEvent.
            case R.id.download_cancel:
                mActivityDownloadManager.cancelById(mDataToShow.get(mCurrentActivityPosition).getActivityId());
                mDetailBinding.downloadMessageLayout.setVisibility(View.INVISIBLE);
                notifyOnEndDownloadListener(mDataToShow.get(mCurrentActivityPosition).getActivityId());
                break;
            // The status icon does nothing while TCP is on; only then is there a Wi-Fi choice to
            // offer.
            case R.id.ivDeviceConnection: {
                if (getServiceManager().isTcpOn()) {
                    return;
                }
                mAplistWindow.show();
                break;
            }
            case R.id.detail_story_editor: {
                handleEditClicked();
                break;
            }
            case R.id.detail_options:
                mOptionsWindow.showAt(mDetailBinding.detailOptionsButton);
                break;
        }
    }

    /**
     * Same VPN gate as the connection dialog's own actions: with a VPN on, the VPN dialog shows
     * instead.
     */
    public void showSetUpWifiWindow() {
        if (mNetworkManager.isVpnConnected()) {
            showVpnDialog();
        } else {
            mConnectionSetupDialog.show(getString(R.string.tips_of_switch_wifi));
        }
    }

    /**
     * A record that already has a cache file only gets a toast. On Lollipop or later the storage
     * choice is checked first; a dialog may take over, and the download then runs from its buttons
     * instead of at the end.
     */
    private void downloadActivity(int option) {
        if (mCurrentActivityPosition >= mDataToShow.size()) return;

        if (GalleryUtils.hasCacheFile(mDataToShow.get(mCurrentActivityPosition))) {
            Toasts.show(this, getString(R.string.download_downloaded));
            return;
        }
        LocalActivity activity = mDataToShow.get(mCurrentActivityPosition);
        boolean shouldShowDialog = SdkVersion.isLollipopOrLater();
        if (shouldShowDialog) {
            final long activitySize = activity.getFileSize();
            final long availableSize = mSDCardHelper.getAvailableSize();
            if (mAppPreferences.isInternalStorage()) {
                // Asked only once, because the shown flag is set before the dialog appears. It
                // also requires the card to have more available space than the record's
                // getFileSize value. Yes picks the card and then downloads through the stored
                // action; No or dismissing downloads to internal storage.
                if (!mAppPreferences.isSdCardAlertShown() && mSDCardHelper.hasSdCard() && !mSDCardHelper.isSdCardAvailable() &&
                        availableSize > activitySize) {
                    // SD card inserted but not set now
                    mAppPreferences.setSdCardAlertShown(true);
                    Runnable doDownload = () -> doDownloadCurrentActivity(activity, option);
                    showAlertDialog(R.string.sdcard_detected,
                            getString(R.string.sdcard_detected_message),
                            android.R.string.yes, () -> requestSelectSDCard(doDownload),
                            android.R.string.no, doDownload,
                            doDownload,
                            true, true);
                } else {
                    shouldShowDialog = false;
                }
            } else {
                // With the card chosen, a card with less room than the file asks first: keeping
                // internal storage switches storage to 0 and downloads, cancel downloads nothing.
                // Example: a 500 file with 300 free shows the dialog.
                if (availableSize < activitySize) {
                    // SD card not enough space
                    showAlertDialog(R.string.sdcard_not_enough,
                            getString(R.string.sdcard_not_enough_message),
                            R.string.sdcard_keep_internal, () -> {
                                mAppPreferences.setUsingStorage(0);
                                doDownloadCurrentActivity(activity, option);
                            }, android.R.string.cancel, null, true, true);
                } else {
                    shouldShowDialog = false;
                }
            }
        }
        if (!shouldShowDialog) {
            doDownloadCurrentActivity(activity, option);
        }
    }

    /**
     * The picker opens only after the user confirms, and the action is stored at that moment, so
     * declining this dialog drops it and nothing downloads.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void requestSelectSDCard(Runnable action) {
        showSimpleConfirmDialogWithCancelButton(R.string.sdcard_select_sdcard_path, getString(R.string.sdcard_select_sdcard_path_message),
                new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(intent, REQUEST_SELECT_SD_CARD);
                        mAfterSDCardSetupAction = action;
                    }
                });
    }

    /**
     * Option 2 and video diaries always request mode 3, video records request mode 3 only without
     * a cache path, and every other record requests mode 1; a video record that already has a
     * cache path requests nothing and keeps the tips flag.
     */
    private void doDownloadCurrentActivity(LocalActivity activity, int option) {
        if (option == 2) {
            mDetailViewModel.handleActivityClick(activity, 3);
            mNeedShowTips = false;
        } else {
            if (GalleryUtils.isVideoRecord(activity)) {
                if (TextUtils.isEmpty(activity.getCachePath())) {
                    mDetailViewModel.handleActivityClick(activity, 3);
                    mNeedShowTips = false;
                }
            } else if (GalleryUtils.isVideoDiary(activity)) {
                mDetailViewModel.handleActivityClick(activity, 3);
                mNeedShowTips = false;
            } else {
                mDetailViewModel.handleActivityClick(activity, 1);
                mNeedShowTips = false;
            }
        }
    }

    /**
     * Listeners playing the record are told first, so playback can stop before the view model
     * deletes it.
     */
    private void deleteRemoteActivity() {
        if (mCurrentActivityPosition >= mDataToShow.size() || mCurrentActivityPosition < 0) return;
        LocalActivity record = mDataToShow.get(mCurrentActivityPosition);
        if (onInfoChangeListenerList != null) {
            for (InfoChangeListener listener : onInfoChangeListenerList) {
                if (listener.isPlaying(record.getActivityId())) {
                    listener.onDeleteActivity();
                }
            }
        }

        mDetailViewModel.deleteActivity(record);
    }

    public void downloadFromBlueTooth(int activityId) {
        // The thumb image of the record whose activityId equals the argument; the name stays empty
        // when nothing matches.
        String name = "";
        // Compares the int argument with each long activityId; if several records match, the last
        // one's thumb name wins.
        for (LocalActivity record : mDataToShow) {
            if (record.getActivityId() == activityId) {
                name = record.getThumbImage();
            }
        }
        App.getAppComponent().getThumbnailDownloader().downloadSingleThumbByBluetooth(activityId, name, null);
    }

    /**
     * Portrait uses plain immersive mode and landscape uses sticky immersive, where a swipe shows
     * the bars only for a moment.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility((
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | (getResources().getConfiguration().orientation == Configuration
                        .ORIENTATION_PORTRAIT ?
                        View.SYSTEM_UI_FLAG_IMMERSIVE :
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        ));
    }

    /**
     * Changes flags only in portrait and keeps the layout flags so content stays laid out full
     * screen while the bars come back; in landscape the bars stay hidden.
     */
    private void showSystemUI() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility((
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            ));
        }
    }

    /**
     * No duplicate check: adding the same listener twice makes it receive every notification
     * twice.
     */
    public void setDetailCommunicator(InfoChangeListener infoChangeListener) {
        if (onInfoChangeListenerList == null) onInfoChangeListenerList = new ArrayList<>();
        onInfoChangeListenerList.add(infoChangeListener);
    }

    public void removeOnInfoChangeListener(InfoChangeListener infoListener) {
        if (onInfoChangeListenerList == null) return;
        onInfoChangeListenerList.remove(infoListener);
    }

    /**
     * The timestamp argument carries the record's activityId, as every caller passes getActivityId
     * or a matching event id.
     */
    private void notifyOnInfoChangeListener(long timestamp) {
        if (onInfoChangeListenerList == null) return;
        for (InfoChangeListener listener : onInfoChangeListenerList) {
            listener.onPageChange(timestamp);
        }
    }

    private void notifyOnStartDownloadListener(long timestamp) {
        if (onInfoChangeListenerList == null) return;
        for (InfoChangeListener listener : onInfoChangeListenerList) {
            listener.startDownload(timestamp);
        }
    }

    private void notifyOnEndDownloadListener(long timestamp) {
        if (onInfoChangeListenerList == null) return;
        for (InfoChangeListener listener : onInfoChangeListenerList) {
            listener.endDownload(timestamp);
        }
    }

    private boolean isPlaying(long timestamp) {
        if (onInfoChangeListenerList == null) return false;
        for (InfoChangeListener listener : onInfoChangeListenerList) {
            if (listener.isPlaying(timestamp)) return true;
        }
        return false;
    }

    /**
     * Progress maps linearly to an alpha from 255 down to 0 and is capped at 1. Example: 0.25
     * gives (1 - 0.25) * 255 = 191.25, truncated to 191; a progress of 1.5 gives 0. The background
     * always fades, the controls only while shown.
     */
    @Override
    public void onPull(float progress) {
        int alpha = (int) ((1 - Math.min(1, progress)) * 255);

        mBackgroundDrawable.setAlpha(alpha);
        if (mSystemUIVisible) {
            mDetailBinding.detailBackButton.setImageAlpha(alpha);
            mDetailBinding.bottomMenu.setAlpha(1.0f * alpha / 255);
            mDetailBinding.detailDataText.setAlpha(1.0f * alpha / 255);
            mActivityDetailAdapter.getCurrentFragment().setAlpha(1.0f * alpha / 255,
                    mDetailBinding.downloadMessageLayout.getVisibility() == View.VISIBLE);
            if (mDetailBinding.detailShareButton != null) {
                mDetailBinding.detailShareButton.setImageAlpha(alpha);
                mDetailBinding.detailDownloadButton.setImageAlpha(alpha);
                mDetailBinding.detailDeleteButton.setImageAlpha(alpha);
                mDetailBinding.detailFavouriteButton.setImageAlpha(alpha);
            }
            if (mDetailBinding.downloadMessageLayout.getVisibility() == View.VISIBLE) {
                mDetailBinding.downloadMessageLayout.setAlpha(1.0f * alpha / 255);
            }
            if (mDetailBinding.liveContainer.getVisibility() == View.VISIBLE) {
                mDetailBinding.liveContainer.setAlpha(1.0f * alpha / 255);
            }
        }
    }

    /**
     * While the user scrubs a video, the top bar is hidden in landscape and kept in portrait;
     * onVideoTrackingEnd shows it again in both.
     */
    public void onVideoTrackingProgress() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mDetailBinding.relativeLayout.setVisibility(View.INVISIBLE);
        } else {
            mDetailBinding.relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onVideoTrackingEnd() {
        mDetailBinding.relativeLayout.setVisibility(View.VISIBLE);
    }

    public void setTimeLineView(TimeLineLayout timeLineLayout) {
        mDetailBinding.pullBackLayout.setTimeLineLayout(timeLineLayout);
    }

    /**
     * Cancel tells the fragment the pull ended with true, start with false, so the fragment can
     * restore whatever it changed for the pull.
     */
    @Override
    public void onPullCancel() {
        if (mActivityDetailAdapter.getCurrentFragment() != null)
            mActivityDetailAdapter.getCurrentFragment().onPull(true);
    }

    @Override
    public void onPullComplete() {
        if (mActivityDetailAdapter.getCurrentFragment() != null)
            mActivityDetailAdapter.getCurrentFragment().stopPlayer();
        supportFinishAfterTransition();
    }

    /**
     * Dragging is locked while a video plays or in landscape, where the pull-to-close gesture
     * isn't used; startPull unlocks it again.
     */
    @Override
    public void onPullStart() {
        if (mActivityDetailAdapter.getCurrentFragment() != null) {
            if (mActivityDetailAdapter.getCurrentFragment().isPlaying()) {
                mDetailBinding.pullBackLayout.lockDrag();
            } else {
                mActivityDetailAdapter.getCurrentFragment().onPull(false);
            }
        }
        if (mActivityDetailAdapter.getCurrentFragment() != null && mActivityDetailAdapter.getCurrentFragment().isPlaying()) {
            mDetailBinding.pullBackLayout.lockDrag();
        }
        if (GalleryUtils.isLandscape(this)) {
            mDetailBinding.pullBackLayout.lockDrag();
        }
    }

    public void startPull() {
        mDetailBinding.pullBackLayout.unlockDrag();
    }

    /**
     * mIsReturning is set before calling super so the shared-element callback already sees the
     * return; the current position must be in range, since its activityId is read for the result.
     */
    @Override
    public void supportFinishAfterTransition() {
        Timber.d("GalleryTransition>> supportFinishAfterTransition");
        mIsReturning = true;
        Intent data = new Intent();
        data.putExtra("extra_starting_item_position", mStartingPosition);
        data.putExtra("EXTRA_STARTING_ALBUM_ID", mStartingActivityId);
        data.putExtra("extra_current_item_position", mCurrentActivityPosition);
        data.putExtra("EXTRA_CURRENT_ALBUM_ID", mDataToShow.get(mCurrentActivityPosition).getActivityId());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    /**
     * On return, a missing view in the current fragment clears the mapping so no shared element
     * animates; a different page or record maps the current fragment's view under its own
     * transition name; the same page and record keep the default mapping.
     */
    @TargetApi(21)
    public void initSharedElementCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            setEnterSharedElementCallback(new SharedElementCallback() {

                @TargetApi(21)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mIsReturning) {
                        ImageView reEnterImageView = mActivityDetailAdapter.getCurrentFragment().getReEnterImageView();
                        if (reEnterImageView == null) {
                            // If shared element is null, then it has been scrolled off screen and
                            // no longer visible. In this case we cancel the shared element transition by
                            // removing the shared element from the shared elements map.
                            names.clear();
                            sharedElements.clear();
                        } else if (mStartingPosition != mCurrentActivityPosition ||
                                mStartingActivityId != mDataToShow.get(mCurrentActivityPosition).getActivityId()) {
                            // If the user has swiped to a different ViewPager page, then we need to
                            // remove the old shared element and replace it with the new shared element
                            // that should be transitioned instead.
                            names.clear();
                            names.add(reEnterImageView.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(reEnterImageView.getTransitionName(), reEnterImageView);
                        }
                        Timber.d("GalleryTransition>> onMapSharedElements, names: %1$s", names);
                    }
                }
            });
        }
    }

    /**
     * From shown, a hidden top hides the top bar and system UI, the bottom menu follows the event,
     * and the UI counts as shown only if both parts are visible. From hidden, each requested part
     * fades in and one visible part is enough. Example: hidden with top false and bottom true
     * fades in the bottom menu and sets the flag true.
     */
    public void onEventMainThread(SystemUiVisibilityEvent event) {
        Log.d(TAG, "ShowOrHideSystemUIEvent event=" + event + " mSystemUIVisible=" + mSystemUIVisible);
        if (mSystemUIVisible) {
            if (!event.topVisible) {
                if (mDetailBinding.relativeLayout.getVisibility() == View.VISIBLE)
                    ViewAnimations.hideInvisible(mDetailBinding.relativeLayout, Techniques.FadeOut, 200);
                hideSystemUI();
            }
            if (!event.bottomVisible) {
                fadeOutBottomMenu();
            } else {
                fadeInBottomMenu();
            }
            if (event.topVisible && event.bottomVisible) {
                mSystemUIVisible = true;
            } else {
                mSystemUIVisible = false;
            }
        } else {
            if (event.topVisible) {
                if (mDetailBinding.relativeLayout.getVisibility() != View.VISIBLE)
                    ViewAnimations.show(mDetailBinding.relativeLayout, Techniques.FadeIn, 200);
                showSystemUI();
            }
            if (event.bottomVisible) {
                fadeInBottomMenu();
            }
            if (event.topVisible || event.bottomVisible) {
                mSystemUIVisible = true;
            } else {
                mSystemUIVisible = false;
            }
        }
    }

    /**
     * The event's timestampMillis is matched against the activityId, so only removal of the shown
     * record's file changes its icon.
     */
    public void onEventMainThread(ActivityCacheFileRemovedEvent event) {
        Timber.d("on ActivityCacheFileRemovedEvent: %1$s", event);
        if (mCurrentActivityPosition <= -1 || mCurrentActivityPosition >= mDataToShow.size()) return;
        LocalActivity record = mDataToShow.get(mCurrentActivityPosition);
        if (event.timestampMillis == record.getActivityId()) {
            refreshDownloadButton(record);
        }
    }

    /**
     * A directory change can affect any record, so the shown record's icon is always re-evaluated.
     */
    public void onEventMainThread(ActivityCacheDirRemovedEvent event) {
        Timber.d("on ActivityCacheDirRemovedEvent");
        if (mCurrentActivityPosition <= -1 || mCurrentActivityPosition >= mDataToShow.size()) return;
        refreshDownloadButton(mDataToShow.get(mCurrentActivityPosition));
    }

    public void onEventMainThread(ActivityCacheDirAddedEvent event) {
        Timber.d("on ActivityCacheDirAddedEvent");
        if (mCurrentActivityPosition <= -1 || mCurrentActivityPosition >= mDataToShow.size()) return;
        refreshDownloadButton(mDataToShow.get(mCurrentActivityPosition));
    }

    /**
     * Both marker events close this screen through the overridden finish, so shown fragments get
     * their host-finished call.
     */
    public void onEventMainThread(SaveMarker event) {
        finish();
    }

    public void onEventMainThread(ExitMarker event) {
        finish();
    }

    @Override
    protected boolean isNeedShowDownloadTips() {
        return mNeedShowTips;
    }


    /**
     * Types 3, 4 and -1 first tell every shown fragment the download finished, whatever the task;
     * the rest only acts when the event's task is the shown record.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event.type == 3 ||
                event.type == 4 ||
                event.type == -1) {
            notifyFragmentsDownloadFinished();
        }
        // A current position outside the list skips the current-record handling below.
        LocalActivity currentActivity = mCurrentActivityPosition <= -1 || mCurrentActivityPosition >= mDataToShow.size()
                ? null : mDataToShow.get(mCurrentActivityPosition);

        // For current activity
        if (currentActivity != null && currentActivity.getActivityId() == event.taskId) {
            // Type 1 starts the download UI like the view model's downloadActivity callback; types
            // 2, 7 and 8 only refresh the bar.
            if (event.type == 1) {
                if (mActivityDetailAdapter.getCurrentFragment().isPlaying())
                    mActivityDetailAdapter.getCurrentFragment().pausePlayer();
                mDetailBinding.downloadMessageLayout.setVisibility(View.VISIBLE);
                refreshBottomMenuButtons(mCurrentActivityPosition);
                refreshDownloadView(currentActivity);
                mActivityDetailAdapter.getCurrentFragment().startDownload();
                notifyOnStartDownloadListener(currentActivity.getActivityId());
            } else if (event.type == 2) {
                refreshDownloadView(currentActivity);
            } else if (event.type == 3) {
                if (mContinueShareActivity != null && currentActivity.getActivityId() == mContinueShareActivity.getActivityId()) {
                    mContinueShareActivity = null;
                }
                if (mContinueStoryEditor != null && currentActivity.getActivityId() == mContinueStoryEditor.getActivityId()) {
                    mContinueStoryEditor = null;
                }
                stopDownloadView();
                notifyOnEndDownloadListener(event.taskId);
                refreshBottomMenuButtons(mCurrentActivityPosition);
            } else if (event.type == 4) {
                stopDownloadView();
                notifyOnEndDownloadListener(event.taskId);
                refreshDownloadButton(currentActivity);
                refreshBottomMenuButtons(mCurrentActivityPosition);
            } else if (event.type == -1) {
                if (mContinueShareActivity != null && currentActivity.getActivityId() == mContinueShareActivity.getActivityId()) {
                    mContinueShareActivity = null;
                }
                if (mContinueStoryEditor != null && currentActivity.getActivityId() == mContinueStoryEditor.getActivityId()) {
                    mContinueStoryEditor = null;
                }
                stopDownloadView();
                notifyOnEndDownloadListener(event.taskId);
                refreshBottomMenuButtons(mCurrentActivityPosition);
            } else if (event.type == 7 || event.type == 8) {
                refreshDownloadView(currentActivity);
            }
        }

        // For continue share task
        if (event.type == 5) {
            if (mContinueShare && mContinueShareActivity != null) {
                mContinueShare = false;
                LocalActivity continueShare = App.getAppComponent().getLocalActivityDao().load(mContinueShareActivity.getActivityId());
                mDetailViewModel.shareActivity(this, continueShare, true, mDetailBinding.getRoot());
                mContinueShareActivity = null;
            } else if (mGotoStoryEditor && mContinueStoryEditor != null) {
                mGotoStoryEditor = false;
                LocalActivity storyEditor = App.getAppComponent().getLocalActivityDao().load(mContinueStoryEditor.getActivityId());
                mDetailViewModel.onEditClick(storyEditor);
                mContinueStoryEditor = null;
            }
        }
    }

    /**
     * Walks the fragments the adapter reports as shown, so pages that are not shown get no finish
     * call.
     */
    private void notifyFragmentsDownloadFinished() {
        Set<ActivityDetailFragment> fragments = mActivityDetailAdapter.getShownFragments();
        if (fragments == null || fragments.size() <= 0) return;
        for (ActivityDetailFragment fragment : fragments) {
            fragment.finishDownload();
        }
    }

    /**
     * The icon comes from DownloadManager.getQualityIcon for the transfer type value, and the view
     * is made visible each time.
     */
    private void setDownloadImageView(int currentTcpQuality) {
        mDetailBinding.downloadImageView.setImageResource(DownloadManager.getQualityIcon(currentTcpQuality));
        mDetailBinding.downloadImageView.setVisibility(View.VISIBLE);
    }

    private void refreshDownloadView(LocalActivity activity) {
        // The downloading check and the quality icon use the current page's activityId, while the
        // active-download match uses the argument.
        long timestamp = mDataToShow.get(mCurrentActivityPosition).getActivityId();
        // For the active transfer, a busy controller shows the moving-to-SD text; otherwise
        // progress shows as a percent, computed in long. Example: 25 of 200 gives 25 * 100 / 200 =
        // 12. A negative current or non-positive total shows the error text and leaves the bar
        // where it was.
        if (mActivityDownloadManager.getCurrentId() == activity.getActivityId()) {
            String msg;
            if (mActivityDownloadManager.isBusy()) {
                msg = getString(R.string.gallery_download_moving_to_sd);
            } else {
                long[] progress = mActivityDownloadManager.getCurrentBytes();
                long current = progress[0], total = progress[1];
                if (current < 0 || total <= 0) {
                    msg = getString(R.string.gallery_download_error);
                } else {
                    msg = getString(R.string.gallery_download_progress_template,
                            FileUtils.formatFileSize(current), FileUtils.formatFileSize(total));
                    int percent = (int) (current * 100L / total);
                    mDetailBinding.downloadBar.setProgress(percent);
                }
            }
            mDetailBinding.downloadBar.setVisibility(View.VISIBLE);
            mDetailBinding.downloadMessageLayout.setVisibility(View.VISIBLE);
            mDetailBinding.downloadShadowView.setVisibility(View.VISIBLE);
            mDetailBinding.downloadText.setText(msg);
            setDownloadImageView(mActivityDownloadManager.getTypeOf(timestamp));
        } else if (mActivityDownloadManager.contains(timestamp)) {
            if (mActivityDownloadManager.getTotalOf(activity.getActivityId()) > 104857600L &&
                    !App.getAppComponent().getDeviceStateManager().isFastTransferActive()) {
                mDetailBinding.downloadText.setText(R.string.gallery_download_paused);
            } else {
                mDetailBinding.downloadText.setText(R.string.gallery_download_waiting);
            }
            mDetailBinding.downloadMessageLayout.setVisibility(View.VISIBLE);
            mDetailBinding.downloadBar.setProgress(0);
            mDetailBinding.downloadBar.setVisibility(View.VISIBLE);
            mDetailBinding.downloadShadowView.setVisibility(View.VISIBLE);
            setDownloadImageView(mActivityDownloadManager.getTypeOf(timestamp));
        } else {
            mDetailBinding.downloadBar.setVisibility(View.INVISIBLE);
            mDetailBinding.downloadMessageLayout.setVisibility(View.INVISIBLE);
            mDetailBinding.downloadShadowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The bar's own visibility is not changed, only its progress reset; refreshDownloadView
     * decides visibility next time.
     */
    private void stopDownloadView() {
        mDetailBinding.downloadMessageLayout.setVisibility(View.INVISIBLE);
        mDetailBinding.downloadShadowView.setVisibility(View.INVISIBLE);
        mDetailBinding.downloadBar.setProgress(0);
    }

    public void setUserSetLand(boolean isLand) {
        myOrientationListener.setOrientationLocked(isLand);
    }

    public boolean isSystemUIVisible() {
        return mSystemUIVisible;
    }

    /**
     * Each fade helper checks visibility first, so a repeated call doesn't replay the animation.
     */
    public void fadeOutBottomMenu() {
        if (mDetailBinding.bottomMenu.getVisibility() == View.VISIBLE)
            ViewAnimations.hideInvisible(mDetailBinding.bottomMenu, Techniques.FadeOut, 200);
    }

    public void fadeOutTopLayout() {
        if (mDetailBinding.relativeLayout.getVisibility() == View.VISIBLE)
            ViewAnimations.hideInvisible(mDetailBinding.relativeLayout, Techniques.FadeOut, 200);
    }

    public void fadeInBottomMenu() {
        if (mDetailBinding.bottomMenu.getVisibility() != View.VISIBLE)
            ViewAnimations.show(mDetailBinding.bottomMenu, Techniques.FadeIn, 200);
    }

    public void fadeInTopLayout() {
        if (mDetailBinding.relativeLayout.getVisibility() != View.VISIBLE)
            ViewAnimations.show(mDetailBinding.relativeLayout, Techniques.FadeIn, 200);
    }

    /**
     * The pager and its parents, including the pull-back layout, stop intercepting touches until
     * enableParentInterceptTouchEvent clears the flag.
     */
    public void disableParentInterceptTouchEvent() {
        mDetailBinding.galleryPager.requestDisallowInterceptTouchEvent(true);
    }

    public void enableParentInterceptTouchEvent() {
        mDetailBinding.galleryPager.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Joins the device's HTTP prefix and the shown record's preview URL, puts the result on the
     * clipboard and shows it in a toast; any other view is left unhandled.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.detail_download: {
                String uniqueFileName = mDataToShow.get(mCurrentActivityPosition).getPreviewUrl();
                // The device's HTTP prefix with the record's getPreviewUrl value appended, copied as
                // plain text.
                String httpUrl = deviceStateManager.getDeviceState().getHttpPrefixWithDefaultGateway(this) + uniqueFileName;
                Timber.d("Long click download, httpUrl: %1$s", httpUrl);
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("httpurl", httpUrl));
                mAppToast.showToast("HttpUrl copied to clipboard: " + httpUrl);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Page and download callbacks carry a record's activityId in their timestamp argument;
     * isPlaying is asked with the same id.
     */
    interface InfoChangeListener {
        void onPageChange(long timestamp);

        void onDeleteActivity();

        void startDownload(long timestamp);

        void endDownload(long timestamp);

        boolean isPlaying(long timestamp);
    }

    public void showAplistAndCreateFTM() {
        mAplistWindow.show(true);
    }

    /**
     * The share-or-save window is built on first use and reports back through onShareClicked and
     * onShareOrSaveWindowDismissed.
     */
    public void showFrameSaveOrShareWindow(String filePath, boolean isPic) {
        getShareOrSaveImageWindow().show(filePath, mDetailBinding.rootLayout, this, isPic);
    }

    /**
     * The adapter may still be null when an empty load finishes the screen during onCreate, so the
     * null check lets finish run before initView.
     */
    @Override
    public void finish() {
        super.finish();
        Set<ActivityDetailFragment> fragments = mActivityDetailAdapter == null ? null : mActivityDetailAdapter.getShownFragments();
        if (fragments == null || fragments.size() <= 0) return;
        for (ActivityDetailFragment fragment : fragments) {
            fragment.handleHostActivityFinished();
        }
    }

    private ShareOrSaveImageWindow getShareOrSaveImageWindow() {
        if (mShareOrSaveImageWindow == null)
            mShareOrSaveImageWindow = new ShareOrSaveImageWindow(this);
        return mShareOrSaveImageWindow;
    }

    @Override
    public void onShareClicked(String filePath) {
        mDetailViewModel.shareImage(this, mDetailBinding.rootLayout, filePath);
    }

    @Override
    public void onShareOrSaveWindowDismissed() {
        hideSystemUIWhenPopupWindowDismissed();
    }

    /**
     * Popups and loaders can report after the screen is gone, so system UI is re-hidden only in
     * landscape and only while not destroyed.
     */
    void hideSystemUIWhenPopupWindowDismissed() {
        if (isLandscape() && !isDestroyed()) hideSystemUI();
    }
}
