/*
 * Shows a bottom popup that lists share targets for one item (a link, a video or an image) and
 * sends the chosen target to a Weibo helper, a Wx helper, an explicit or package-scoped intent,
 * the system chooser, or a video upload that ends with a link action. Each public show call stores
 * the item in mToShareData, shows the window and rebuilds mShareTargetItems; the grid adapter
 * mirrors that list in the same order, so onItemClick can turn a position back into a type code. A
 * ViewFlipper switches between the target grid and a three-page Wx guide. Every dismissal goes
 * through the popup's dismiss listener, which notifies ShareCallback. onActivityNewIntent passes
 * the Activity's new intents to the Weibo helper once that helper exists.
 */
package com.alvavia.fr.app.ui.mustard.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadTask;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.ui.base.dialogs.BottomPullupAlertDialog;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.base.ui.SimpleDotIndicator;
import com.alvavia.fr.app.ui.mustard.base.ui.StaticViewPager;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.mediaupload.MediaUploadActivity;
import com.alvavia.fr.app.ui.mustard.share.item.ImageShareData;
import com.alvavia.fr.app.ui.mustard.share.item.PictureShareData;
import com.alvavia.fr.app.ui.mustard.share.item.ShareItem;
import com.alvavia.fr.app.ui.mustard.share.item.TextShareItem;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.library.common_io.base.Result;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareWindow implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private static final String TAG = "ShareWindow";

    /**
     * tryUploadVideo compares the video's fileSize against this byte count, so the upload-link
     * paths refuse any file larger than 1073741824 bytes.
     */
    private static final long LINK_MAX_SUPPORTED_SIZE = 1024 * 1024 * 1024L; // 1GB

    /**
     * This value is ORed into shareDirectly in shareToWx; while it stays false, the direct video
     * path depends only on file size and scene.
     */
    private static final boolean SHARE_VIDEO_TO_WX_MOMENTS_DIRECTLY = false;

    /**
     * Passed as the size limit to BitmapUtils.loadJpegFromResource when building the logo
     * thumbnail for link and video items (32 * 1024 = 32768).
     */
    public static final int MAX_THUMBNAIL_SIZE = 32 * 1024;

    private static final boolean DISMISS_AFTER_CLICK_SHARE = true;

    /**
     * These are upload type codes for MediaUploadManager.addTask: looping videos use
     * SHARE_TYPE_STORY (1) and all other videos use SHARE_TYPE_VIDEO (2). They share numbers with
     * the private target codes below, but the two sets never mix.
     */
    public static final int SHARE_TYPE_VIDEO = 2;

    public static final int SHARE_TYPE_STORY = 1;

    /**
     * onPageSelected indexes this array by the guide pager position, so the pager positions must
     * stay within 0..2.
     */
    private static final int[] WX_GUIDE_TITLES = {
            R.string.share_window_wx_guide_1,
            R.string.share_window_wx_guide_2,
            R.string.share_window_wx_guide_3
    };

    /**
     * The same keys name the values in each grid row map and form the SimpleAdapter "from" array,
     * which pairs them with the icon and name views.
     */
    private static final String KEY_ICON = "icon";

    private static final String KEY_NAME = "name";

    /**
     * These type codes are stored in ShareTargetItem.type. onItemClick, shareToTarget and the
     * package, component and name lookups all switch on them.
     */
    private static final int SHARE_TYPE_FACEBOOK = 0;
    private static final int SHARE_TYPE_INSTAGRAM = 1;
    private static final int SHARE_TYPE_TWITTER = 2;
    private static final int SHARE_TYPE_YOUTUBE = 3;
    private static final int SHARE_TYPE_LINK = 4;
    private static final int SHARE_TYPE_GIF = 5;
    private static final int SHARE_TYPE_MORE = 6;
    private static final int SHARE_TYPE_WEIBO = 7;
    private static final int SHARE_TYPE_WX_FRIENDS = 8;
    private static final int SHARE_TYPE_WX_MOMENTS = 9;

    @Bind(R.id.gvShareTargets)
    GridView gvShareTargets;

    @Bind(R.id.llShareItems)
    View llShareItems;

    @Bind(R.id.rlWxGuide)
    View rlWxGuide;

    @Bind(R.id.svpGuidePages)
    StaticViewPager svpGuidePages;

    @Bind(R.id.sdiGuideIndicator)
    SimpleDotIndicator sdiGuideIndicator;

    @Bind(R.id.vfShareWindow)
    ViewFlipper vfShareWindow;

    @Bind(R.id.tvGuideTitle)
    TextView tvGuideTitle;

    private ShareCallback mShareWindowCallback;


    /**
     * Rebuilt on every show. Its order is the grid order, so onItemClick depends on the adapter
     * being built from this exact list.
     */
    private List<ShareTargetItem> mShareTargetItems;

    private Context mContext;
    private ToastHelper mAppToast;
    private IWXAPI mIWXAPI;

    private PopupWindow mWindow;
    private ConfirmDialog mUploadConfirmDialog;
    private DeviceStateManager mDeviceStateManager;
    private MediaUploadManager mMediaUploadManager;

    private boolean mWaitToDismissForWxShare;
    /**
     * Fixed at construction. When true, the grid offers the Weibo and Wx targets instead of the
     * Facebook, Instagram, Twitter and YouTube set.
     */
    private boolean isZhrCN;
    /**
     * Bound to the main looper, so a dismiss posted by delayDismiss runs on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BottomPullupAlertDialog mBottomPullupAlertDialog;
    /**
     * The current item. Its runtime class chooses the targets in updateShareTargets and the branch
     * taken by every share path.
     */
    private ShareItem mToShareData;
    /**
     * The flipper child now displayed. showView uses it to skip a switch to the same view and to
     * choose the slide direction.
     */
    private View mCurrentShowingView;
    /**
     * The anchor from the last show call, reused to place the pull-up dialog in shareToWx.
     */
    private View mAttachView;
    private WxShareHelper mWxShareHelper;
    private WeiboShareHelper mWeiboShareHelper;
    private ClipboardManager mClipboardManager;
    private String mShareTag;
    private int mShareTargetNumColumns;

    public ShareWindow(Context context) {
        mContext = context;
        isZhrCN = LocaleUtils.isChineseLocale(context);
        mShareTag = mContext.getString(R.string.share_window_share_tag);
        mShareTargetNumColumns = mContext.getResources().getInteger(R.integer.share_window_targets_num_columns);

        App.AppRootComponent component = App.getAppComponent(mContext);
        mAppToast = component.getToastHelper();
        mMediaUploadManager = component.getMediaUploadManager();
        mDeviceStateManager = component.getDeviceStateManager();

        mIWXAPI = App.getApp(mContext).getWxApi();
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // Inflated with a null parent, so the size arguments passed to PopupWindow below decide
        // the window's size.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fr_mustard_share_window, null);
        // Binding must happen before the listener setup at the end of the constructor, because
        // gvShareTargets and svpGuidePages stay null until bound.
        ButterKnife.bind(this, contentView);
        mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
        // PopupWindow only dismisses on outside touches when it has a background, so an empty
        // BitmapDrawable is set.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
        // Every way of closing, outside touches included, passes through here: the Wx wait flag is
        // reset and the callback, if set, is notified.
        mWindow.setOnDismissListener(() -> {
            mWaitToDismissForWxShare = false;
            if (mShareWindowCallback != null) {
                mShareWindowCallback.onDismiss();
            }
        });


        mShareTargetItems = new ArrayList<>();

        gvShareTargets.setOnItemClickListener(this);
        svpGuidePages.addOnPageChangeListener(this);

    }

    public void setCallback(ShareCallback callback) {
        mShareWindowCallback = callback;
    }

    /**
     * This entry point has no file check and stores the data before showing. updateShareTargets
     * must run after mToShareData is set, or it throws.
     */
    public void showAndShareLink(View attachView, TextShareItem data) {
        mToShareData = data;
        show(attachView);
        updateShareTargets();
    }

    public void showAndShareVideo(View attachView, VideoShareItem data) {
        // A missing file shows a toast and returns before the window opens or the data is
        // replaced, so mToShareData keeps the previous item.
        if (!FileUtils.fileExists(data.videoPath)) {
            mAppToast.showToastRes(R.string.share_window_file_not_exists);
            return;
        }
        show(attachView);
        mToShareData = data;
        updateShareTargets();
    }

    public void showAndShareImage(View attachView, String path, String description) {
        if (!FileUtils.fileExists(path)) {
            mAppToast.showToastRes(R.string.share_window_file_not_exists);
            return;
        }
        show(attachView);
        ImageShareData data = new ImageShareData(path);
        data.description = description;
        mToShareData = data;
        updateShareTargets();
    }

    /**
     * This is the shared first step of every entry point: it anchors the popup to the bottom of
     * attachView's window, dims the content behind it, and returns to the target grid.
     */
    private void show(View attachView) {
        mAttachView = attachView;
        mWindow.showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
        BaseFunc.dimBehind(mWindow);
        mDeviceStateManager.setEnterBackground(true);

        // resetWxState
        mWaitToDismissForWxShare = false;

        // No animation is used because the window is just appearing; this also leaves the Wx guide
        // if it was showing when the window last closed.
        showView(llShareItems, false);
    }

    /**
     * Called before each intent, Weibo and Wx share. The Link target does not call it, so the
     * clipboard there holds only the link.
     */
    private void copyTagToClipboard() {
        ClipData clipData = ClipData.newPlainText("FRApp share tag", mShareTag);
        mClipboardManager.setPrimaryClip(clipData);
    }

    private void updateShareTargets() {
        mShareTargetItems.clear();
        // The check runs after the list is cleared, so if it throws the list is left empty.
        if (mToShareData == null) {
            throw new IllegalStateException("Should provide valid share data");
        }

        // data type
        boolean isVideo = mToShareData instanceof VideoShareItem;
        boolean isImage = mToShareData instanceof ImageShareData;
        boolean isLink = mToShareData instanceof TextShareItem;
        // Links count as pictures here, which keeps isPicture true for a TextShareItem.
        boolean isPicture = (mToShareData instanceof PictureShareData) || isLink;
        if (isZhrCN) {
            updateAppTargetsForZhCN();
        } else {
            updateAppTargets(isVideo, isImage);
        }
        // The Link tile is added only for videos and links. Images and PictureShareData that is
        // not a link get no Link tile.
        if (isVideo || isPicture && isLink) {
            mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_link, R.string.share_window_link, SHARE_TYPE_LINK));
        }
        // More is always the last tile. For example, a video in a non-Chinese locale gives
        // Facebook, Instagram, Twitter, YouTube, Link, More: 6 tiles.
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_more, R.string.share_window_more, SHARE_TYPE_MORE));

        List<Map<String, Object>> data = new ArrayList<>();
        for (ShareTargetItem item : mShareTargetItems) {
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_ICON, item.iconRes);
            map.put(KEY_NAME, mContext.getString(item.nameRes));
            data.add(map);
        }
        String[] from = new String[]{KEY_ICON, KEY_NAME};
        int[] to = new int[]{R.id.ivShareTargetIcon, R.id.tvShareTargetName};
        SimpleAdapter adapter = new SimpleAdapter(mContext, data, R.layout.share_window_target_item, from, to);
        gvShareTargets.setAdapter(adapter);
        // The minimum height is used when all tiles fit in one row of mShareTargetNumColumns
        // columns, otherwise the maximum. For example, with 4 columns a link's 4 tiles pick the
        // minimum and a video's 6 pick the maximum.
        llShareItems.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(mShareTargetItems.size() <= mShareTargetNumColumns ? R.dimen.share_window_min_height : R.dimen.share_window_max_height);
        llShareItems.requestLayout();
    }

    /**
     * The same three targets appear for every data type; shareToWeibo and shareToWx branch on the
     * type only after a tap.
     */
    private void updateAppTargetsForZhCN() {
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_weibo, R.string.common_weibo, SHARE_TYPE_WEIBO));
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_wx_friends, R.string.share_target_wx_friends, SHARE_TYPE_WX_FRIENDS));
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_wx_moments, R.string.share_target_wx_moments, SHARE_TYPE_WX_MOMENTS));
    }

    /**
     * Facebook and Twitter appear for every type, Instagram only for videos and images, and
     * YouTube only for videos. A link therefore gets Facebook, Twitter, Link, More.
     */
    private void updateAppTargets(boolean isVideo, boolean isImage) {
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_facebook, R.string.common_facebook, SHARE_TYPE_FACEBOOK));
        if (isVideo || isImage) {
            mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_instagram, R.string.common_instagram, SHARE_TYPE_INSTAGRAM));
        }
        mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_twitter, R.string.common_twitter, SHARE_TYPE_TWITTER));
        if (isVideo) {
            mShareTargetItems.add(new ShareTargetItem(R.drawable.ic_share_target_youtube, R.string.common_youtube, SHARE_TYPE_YOUTUBE));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the current list is ignored instead of indexing past its end.
        if (position < 0 || position >= mShareTargetItems.size()) {
            return;
        }
        int shareType = mShareTargetItems.get(position).type;
        boolean isVideo = mToShareData instanceof VideoShareItem;
        switch (shareType) {
            case SHARE_TYPE_WEIBO:
                copyTagToClipboard();
                shareToWeibo();
                break;
            case SHARE_TYPE_MORE:
            case SHARE_TYPE_FACEBOOK:
            case SHARE_TYPE_INSTAGRAM:
            case SHARE_TYPE_TWITTER:
            case SHARE_TYPE_YOUTUBE:
                // Facebook video shares stop at a toast while the item's duration is below 2000.
                // All other intent targets copy the tag and fire the intent.
                if (shareType == SHARE_TYPE_FACEBOOK && isVideo && ((VideoShareItem) mToShareData).duration < 2000) {
                    mAppToast.showToastRes(R.string.video2stoast);
                } else {
                    copyTagToClipboard();
                    shareUsingIntent(shareType);
                }
                break;
            case SHARE_TYPE_LINK:
                // Videos go through the size check and the upload confirmation. Links copy the
                // item's title field and close at once. Any other data type does nothing here.
                if (isVideo) {
                    tryUploadVideo(MediaUploadTask.FinishAction.COPY_LINK);
                } else if (mToShareData instanceof TextShareItem) {
                    mClipboardManager.setPrimaryClip(ClipData.newPlainText("link", ((TextShareItem) mToShareData).title));
                    mAppToast.showToastRes(R.string.upload_activity_copy_successfully);
                    dismiss();
                }
                break;
            case SHARE_TYPE_WX_FRIENDS:
            case SHARE_TYPE_WX_MOMENTS:
                // getWxScene maps WX_FRIENDS to the session scene and WX_MOMENTS to the timeline
                // scene.
                copyTagToClipboard();
                shareToWx(getWxScene(shareType));
                break;
        }
    }

    /**
     * Only video items go on. A fileSize of 1073741825 exceeds LINK_MAX_SUPPORTED_SIZE and shows a
     * toast; anything up to the limit opens the confirm dialog, which passes finishAction on to
     * uploadAndCopyLink.
     */
    private void tryUploadVideo(MediaUploadTask.FinishAction finishAction) {
        if (mToShareData instanceof VideoShareItem) {
            if (((VideoShareItem) mToShareData).fileSize > LINK_MAX_SUPPORTED_SIZE) {
                mAppToast.showToastRes(R.string.share_window_file_too_large);
            } else {
                showUploadConfirmDialog(finishAction);
            }
        }
    }

    private void shareToWx(int scene) {
        Log.d(TAG, "shareToWx, scene = " + scene + ", support api = " + mIWXAPI.getWXAppSupportAPI());

        // When the app is missing, a toast names it and the window stays open.
        if (!mIWXAPI.isWXAppInstalled()) {
            mAppToast.showToast(mContext.getString(R.string.share_window_not_installed_template, mContext.getString(R.string.common_wx)));
            return;
        }

        // Branches on the item's runtime class; an item matching none of the four does nothing.
        if (mToShareData instanceof ImageShareData) {
            getWxShareHelper().shareImage(((ImageShareData) mToShareData).imagePath, scene);
        } else if (mToShareData instanceof TextShareItem) {
            TextShareItem item = (TextShareItem) mToShareData;
            getWxShareHelper().shareLink(item.title, item.getDescription(), item.thumbData, scene);
        } else if (mToShareData instanceof PictureShareData) {
            getWxShareHelper().shareText(((PictureShareData) mToShareData).text, scene);
        } else if (mToShareData instanceof VideoShareItem) {
            VideoShareItem item = (VideoShareItem) mToShareData;
            // 10 MB
            boolean isUnderWxLimit = item.fileSize <= 10485760L;
            // The positive button is enabled for files up to the limit or for the timeline scene.
            // For example, a 20 MB video sent to WXSceneSession disables it, while the same file
            // sent to WXSceneTimeline enables it.
            boolean shareDirectly = SHARE_VIDEO_TO_WX_MOMENTS_DIRECTLY || isUnderWxLimit || scene == SendMessageToWX.Req.WXSceneTimeline;
            BottomPullupAlertDialog dialog = getBottomPullupAlertDialog();
            // When shareDirectly is false, the positive label shows the limit formatted by
            // Formatter and the disabled colour is used.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, shareDirectly ? mContext.getString(R.string.share_window_wx_directly) : mContext.getString(R.string.share_window_wx_limited, Formatter.formatShortFileSize(mContext, 10485760L)),
                    shareDirectly ? mContext.getResources().getColor(R.color.bottom_pull_up_alert_dialog_button_color) : mContext.getResources().getColor(R.color.bottom_pull_up_alert_dialog_button_color_disabled),
                    shareDirectly);
            dialog.setButtonText(DialogInterface.BUTTON_NEUTRAL, mContext.getString(R.string.share_window_share_link));
            dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, mContext.getString(android.R.string.cancel));
            dialog.setTitle(null);
            dialog.setOnClickListener((dialog1, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (shareDirectly) {
                            // A session share under the limit sends the video through the helper.
                            // The only other enabled case is the timeline scene, which switches
                            // the flipper to the Wx guide instead of sending anything.
                            if (isUnderWxLimit && scene == SendMessageToWX.Req.WXSceneSession) {
                                getWxShareHelper().shareVideo(item.videoPath, item.getDescription(), scene, item.thumbData);
                            } else {
                                showView(rlWxGuide, true);
                            }
                        }
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        // The neutral button uploads the video and then shares its link to the
                        // matching scene. The negative button has no case here.
                        tryUploadVideo(scene == SendMessageToWX.Req.WXSceneSession ? MediaUploadTask.FinishAction.SHARE_TO_WX_CHAT : MediaUploadTask.FinishAction.SHARE_TO_WX_MOMENTS);
                        break;
                }
            });
            // Placed relative to the anchor from the last show call.
            dialog.show(mAttachView);
        }


    }

    /**
     * One dialog is reused; shareToWx resets its buttons, title and listener on every use, so
     * earlier settings never carry over.
     */
    private BottomPullupAlertDialog getBottomPullupAlertDialog() {
        if (mBottomPullupAlertDialog == null) {
            mBottomPullupAlertDialog = new BottomPullupAlertDialog(mContext);
        }
        return mBottomPullupAlertDialog;
    }

    private void shareUsingIntent(int type) {
        Intent intent = getShareIntent();
        shareToTarget(intent, type);
    }

    /**
     * When Weibo is missing, a toast is shown and the window stays open. An item type matching no
     * branch sends nothing.
     */
    private void shareToWeibo() {
        if (!WbSdk.isWbInstall(mContext)) {
            mAppToast.showToast(mContext.getString(R.string.share_window_not_installed_template, mContext.getString(R.string.common_weibo)));
            return;
        }
        if (mToShareData instanceof VideoShareItem) {
            VideoShareItem item = (VideoShareItem) mToShareData;
            getWeiboShareHelper().shareVideo(item.videoPath, item.getTitle(), item.coverPath, item.duration);
        } else if (mToShareData instanceof TextShareItem) {
            TextShareItem item = (TextShareItem) mToShareData;
            getWeiboShareHelper().shareWebpage(item.title, item.getTitle(), item.thumbData, item.getTitle());
        } else if (mToShareData instanceof PictureShareData) {
            getWeiboShareHelper().shareText(((PictureShareData) mToShareData).text);
        } else if (mToShareData instanceof ImageShareData) {
            ImageShareData item = (ImageShareData) mToShareData;
            getWeiboShareHelper().shareImage(item.imagePath, item.description);
        }
    }

    /**
     * Created on first use. The cast requires mContext to be an Activity. Only onMessageSent closes
     * the window; cancel and fail from the SDK just show a toast.
     */
    private WeiboShareHelper getWeiboShareHelper() {
        if (mWeiboShareHelper == null) {
            mWeiboShareHelper = new WeiboShareHelper((Activity) mContext, new WeiboShareHelper.WeiboShareCallback() {
                @Override
                public void onMessageSent() {
                    dismiss();
                }

                @Override
                public void onWbShareSuccess() {
                    Timber.d("onWbShareSuccess");
                }

                @Override
                public void onWbShareCancel() {
                    Timber.d("onWbShareCancel");
                    mAppToast.showToastRes(R.string.share_window_cancelled);
                }

                @Override
                public void onWbShareFail() {
                    Timber.d("onWbShareFail");
                    mAppToast.showToastRes(R.string.share_window_failed);
                }
            });
        }
        return mWeiboShareHelper;
    }

    private WxShareHelper getWxShareHelper() {
        if (mWxShareHelper == null) {
            // The helper's callback closes the window. It is created lazily with the API instance
            // taken from App.
            mWxShareHelper = new WxShareHelper(mIWXAPI, () -> dismiss());
        }
        return mWxShareHelper;
    }

    /**
     * Before the Weibo helper has been created there is nothing to forward, so the intent is
     * dropped.
     */
    public void onActivityNewIntent(Intent intent) {
        if (mWeiboShareHelper != null) {
            mWeiboShareHelper.onNewIntent(intent);
        }
    }

    public void onActivityResume() {
        Log.d(TAG, "WXResult>> onActivityResume");
        if (mWaitToDismissForWxShare) {
            mWaitToDismissForWxShare = false;
        }
    }

    /**
     * Posts dismiss to the main thread, to run 500 ms later.
     */
    private void delayDismiss() {
        mMainHandler.postDelayed(this::dismiss, 500);
    }

    /**
     * The dialog is built once, but setup runs on every call, so the OK action captures this
     * call's finishAction.
     */
    private void showUploadConfirmDialog(MediaUploadTask.FinishAction finishAction) {
        if (mUploadConfirmDialog == null) {
            mUploadConfirmDialog = new ConfirmDialog(mContext);
            mUploadConfirmDialog.setCanceledOnTouchOutside(true);
            mUploadConfirmDialog.setCancelable(true);
        }
        mUploadConfirmDialog.setup(mContext.getString(R.string.share_window_upload), mContext.getString(R.string.share_window_upload_msg),
                mContext.getString(android.R.string.ok), () -> uploadAndCopyLink(finishAction), mContext.getString(android.R.string.cancel), null);
        mUploadConfirmDialog.show();
    }

    /**
     * Looping items upload as stories and others as videos. On success, MediaUploadActivity opens
     * with the returned integer and the window closes. On failure, a toast shows and the window
     * stays open.
     */
    private void uploadAndCopyLink(MediaUploadTask.FinishAction finishAction) {
        if (mToShareData instanceof VideoShareItem) {
            VideoShareItem item = (VideoShareItem) mToShareData;
            Result<Integer> result = mMediaUploadManager.addTask(item.videoPath,
                    item.looping ? SHARE_TYPE_STORY : SHARE_TYPE_VIDEO,
                    item.createTime, item.videoWidth, item.videoHeight, null,
                    finishAction);
            Timber.d("uploadAndCopyLink, add task result: %1$s, finishAction: %2$s", result, finishAction);
            if (!result.hasValue()) {
                mAppToast.showToastRes(R.string.upload_activity_upload_failed);
            } else {
                MediaUploadActivity.startUploadActivity(mContext, result.getOrThrow(), null);
                dismiss();
            }
        }
    }

    /**
     * More goes straight to the chooser. Other types try the explicit component first, then the
     * package alone, then the chooser with a toast.
     */
    private void shareToTarget(Intent intent, int type) {
        if (type == SHARE_TYPE_MORE) {
            callSystemShare(intent);
        } else {
            // first check the package
            String shareTargetPackage = getTargetPackage(type);
            // A null or empty package, as getTargetPackage returns for unmapped types, is treated
            // the same as an app that is not installed.
            if (TextUtils.isEmpty(shareTargetPackage) || !BaseFunc.isPackageInstalled(mContext, shareTargetPackage)) {
                mAppToast.showToast(mContext.getString(R.string.share_window_not_installed_template, getTargetName(type)));
                return;
            }

            boolean success = false;
            // try direct component full name
            ComponentName topComponent = getTargetComponent(type);
            if (topComponent != null) {
                try {
                    // Any exception here, such as ActivityNotFoundException when the named
                    // activity is missing, falls through to the package attempt.
                    intent.setComponent(topComponent);
                    mContext.startActivity(intent);
                    dismiss();
                    success = true;
                } catch (Exception e) {
                    // failed
                }
            }
            // try package
            if (!success) {
                // The component is cleared because an explicit component would override the
                // package during intent resolution.
                intent.setComponent(null);
                intent.setPackage(shareTargetPackage);
                try {
                    mContext.startActivity(intent);
                    dismiss();
                    success = true;
                } catch (Exception e) {
                    // The package is cleared so the chooser below is not limited to the one app.
                    intent.setPackage(null);
                }
            }
            // call system share
            if (!success) {
                mAppToast.showToastRes(R.string.share_window_cannot_auto_share);
                callSystemShare(intent);
            }
        }
    }

    private String getTargetName(int type) {
        switch (type) {
            case SHARE_TYPE_FACEBOOK:
                return mContext.getString(R.string.common_facebook);
            case SHARE_TYPE_INSTAGRAM:
                return mContext.getString(R.string.common_instagram);
            case SHARE_TYPE_TWITTER:
                return mContext.getString(R.string.common_twitter);
            case SHARE_TYPE_YOUTUBE:
                return mContext.getString(R.string.common_youtube);
        }
        return null;
    }

    /**
     * Returns null for types without a mapping, which skips straight to the package attempt.
     */
    private ComponentName getTargetComponent(int type) {
        switch (type) {
            case SHARE_TYPE_FACEBOOK:
                return new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
            case SHARE_TYPE_INSTAGRAM:
                return new ComponentName("com.instagram.android", "com.instagram.android.activity.ShareHandlerActivity");
            case SHARE_TYPE_TWITTER:
                return new ComponentName("com.twitter.android", "com.twitter.composer.ComposerShareActivity");
            case SHARE_TYPE_YOUTUBE:
                return new ComponentName("com.google.android.youtube", "com.google.android.youtube.UploadIntentHandlingActivity");
            case SHARE_TYPE_WEIBO:
                return new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
        }
        return null;
    }

    /**
     * The window closes as soon as the chooser starts, whatever the user then picks.
     */
    private void callSystemShare(Intent intent) {
        mContext.startActivity(Intent.createChooser(intent, getShareTitle()));
        dismiss();
    }

    /**
     * Links and PictureShareData fall back to the generic R.string.share title.
     */
    private CharSequence getShareTitle() {
        int resId = R.string.share;
        if (mToShareData != null) {
            if (mToShareData instanceof ImageShareData) {
                resId = R.string.share_picture;
            } else if (mToShareData instanceof VideoShareItem) {
                resId = R.string.share_video;
            }
        }
        return mContext.getString(resId);
    }

    private Intent getShareIntent() {
        // Intent targets depend on this check; a share before any show call throws instead of
        // building an empty intent.
        if (mToShareData == null) {
            throw new IllegalStateException("Should provide valid data for intent");
        }
        return mToShareData.createIntent(mContext);
    }

    /**
     * Back returns to the grid with a slide. The Wx button opens the Wx app and closes the window.
     * Done simply closes it.
     */
    @OnClick({R.id.ivBack, R.id.tbBtnShareDone, R.id.tvBtnOpenWx})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tbBtnShareDone:
                dismiss();
                break;
            case R.id.ivBack:
                showView(llShareItems, true);
                break;
            case R.id.tvBtnOpenWx:
                mIWXAPI.openWXApp();
                dismiss();
                break;
        }
    }

    /**
     * Closing the popup fires the dismiss listener set in the constructor, which resets state and
     * notifies the callback.
     */
    public void dismiss() {
        Timber.d("WXResult>> dismiss");
        mWindow.dismiss();
    }

    /**
     * The pull-up dialog is separate from the popup, so it needs its own dismiss.
     */
    public void dismissAll() {
        dismiss();
        if (mBottomPullupAlertDialog != null) {
            mBottomPullupAlertDialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the dot indicator and the title in step with the guide page.
     */
    @Override
    public void onPageSelected(int position) {
        sdiGuideIndicator.moveTo(position, true);
        tvGuideTitle.setText(WX_GUIDE_TITLES[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Switches the flipper to view. With animate set and a view already shown, the slide direction
     * follows the flipper order: a later child comes in from the right, an earlier one from the
     * left.
     */
    private void showView(View view, boolean animate) {
        if (mCurrentShowingView == view) {
            return;
        }
        // indexOfChild returns -1 when view is not a child of the flipper.
        int viewIndex = vfShareWindow.indexOfChild(view);
        if (mCurrentShowingView != null && animate) {
            if (viewIndex > vfShareWindow.indexOfChild(mCurrentShowingView)) {
                vfShareWindow.setInAnimation(mContext, R.anim.aplist_in_from_right);
                vfShareWindow.setOutAnimation(mContext, R.anim.aplist_out_to_left);
            } else {
                vfShareWindow.setInAnimation(mContext, R.anim.aplist_in_from_left);
                vfShareWindow.setOutAnimation(mContext, R.anim.aplist_out_to_right);
            }
        } else {
            // Both animations are cleared so the first show, or a call with animate false,
            // switches instantly.
            vfShareWindow.setInAnimation(null);
            vfShareWindow.setOutAnimation(null);
        }
        vfShareWindow.setDisplayedChild(viewIndex);
        mCurrentShowingView = view;

        if (mCurrentShowingView == rlWxGuide) {
            // reset pager
            rlWxGuide.post(() -> svpGuidePages.setCurrentItem(0, false));
        }
    }

    /**
     * Builds a share item from a LocalActivity based on its kind. Live streams become links and are
     * skipped without a preview URL. Video records and diaries become videos, and photos become
     * images. Other kinds do nothing.
     */
    public void shareLocalActiivty(LocalActivity localActivity, View attachView) {
        if (GalleryUtils.isLiveStream(localActivity)) {
            String url = localActivity.getPreviewUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String userName = localActivity.getLiveUserName();
            String title = localActivity.getTitle();
            Integer liveType = localActivity.getLiveType();
            // A null liveType becomes -1 before going to the platform name lookup.
            int platform = liveType == null ? -1 : liveType;
            String platformName = mContext.getString(LiveResourceMapper.getPlatformName(platform));
            String description = mContext.getString(R.string.live_share_template_finished, userName, platformName, title, url);
            TextShareItem item = new TextShareItem(url, description);
            // Wx and the default title share one string, and Weibo gets its own through
            // customTitle.
            item.defaultTitle = item.customDescription = mContext.getString(R.string.live_share_template_finished_wx);
            item.customTitle = mContext.getString(R.string.live_share_template_finished_weibo);
            item.thumbData = BitmapUtils.loadJpegFromResource(mContext, R.raw.fr_share_logo, MAX_THUMBNAIL_SIZE);
            showAndShareLink(attachView, item);
        } else if (GalleryUtils.isVideoRecordOrDiary(localActivity)) {
            String videoPath = localActivity.getCachePath();
            // Diaries are marked as looping, which later selects SHARE_TYPE_STORY as the upload
            // type.
            boolean isStory = GalleryUtils.isVideoDiary(localActivity);
            VideoShareItem data = new VideoShareItem(videoPath);
            data.createTime = localActivity.getStartTime();
            data.videoWidth = localActivity.getVideoWidth();
            data.videoHeight = localActivity.getVideoHeight();
            data.looping = isStory;
            data.duration = localActivity.getDuration();
            data.defaultTitle = data.customDescription = mContext.getString(isStory ? R.string.share_window_additional_text_story_wx : R.string.share_window_additional_text_video_wx);
            data.customTitle = mContext.getString(isStory ? R.string.share_window_additional_text_story_weibo : R.string.share_window_additional_text_video_weibo);
            data.thumbData = BitmapUtils.loadJpegFromResource(mContext, R.raw.fr_share_logo, MAX_THUMBNAIL_SIZE);
            // coverPath is the cover that shareToWeibo passes along with the video.
            data.coverPath = GalleryUtils.getPreviewUrl(localActivity, true, false);
            showAndShareVideo(attachView, data);
        } else if (GalleryUtils.isPhoto(localActivity)) {
            String imagePath = localActivity.getCachePath();
            // Image items carry the Weibo text as their description, which shareToWeibo passes
            // with the image path.
            showAndShareImage(attachView, imagePath, mContext.getString(R.string.share_window_additional_text_photo_weibo));
        }
    }

    /**
     * The package names must match those in getTargetComponent, because shareToTarget checks that
     * the package is installed before trying the component.
     */
    private String getTargetPackage(int type) {
        switch (type) {
            case SHARE_TYPE_FACEBOOK:
                return "com.facebook.katana";
            case SHARE_TYPE_INSTAGRAM:
                return "com.instagram.android";
            case SHARE_TYPE_TWITTER:
                return "com.twitter.android";
            case SHARE_TYPE_YOUTUBE:
                return "com.google.android.youtube";
            case SHARE_TYPE_WEIBO:
                return "com.sina.weibo";
        }
        return null;
    }

    private int getWxScene(int shareType) {
        // Every type other than WX_FRIENDS maps to the timeline scene, so only the two Wx types
        // should be passed in.
        return (shareType == SHARE_TYPE_WX_FRIENDS) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    /**
     * One grid tile: the drawable and string resource ids, plus the type code that onItemClick
     * switches on.
     */
    private static class ShareTargetItem {
        int iconRes;
        int nameRes;
        int type;

        ShareTargetItem(int iconRes, int nameRes, int type) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.type = type;
        }
    }

    /**
     * Called from the popup's dismiss listener, once for each time the window closes.
     */
    public interface ShareCallback {
        void onDismiss();
    }
}
