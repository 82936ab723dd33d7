/*
 * A bottom popup that offers share targets for a text with an optional link, an image file or a
 * video file. Each public show method checks its input, opens the popup, stores the content in
 * fields, sets shareMode and rebuilds the grid through populateTargets. That mode and those fields
 * then drive onItemClick, buildShareIntent and getChooserTitle. App targets are tried by explicit
 * component, then by package, then through the system chooser. The link target either copies the
 * text link or, for video, confirms and queues an upload. uiHelper is told when the popup opens
 * and when it closes.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.UiHelper;
import com.alvavia.fr.app.ui.mustard.base.ui.ConfirmDialog;
import com.alvavia.fr.app.ui.mustard.mediaupload.MediaUploadActivity;
import com.alvavia.fr.common.AppToast;
import com.alvavia.fr.library.common_io.base.TaskResult;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private AppToast toaster;
    private MediaUploadManager mediaUploadManager;
    private UiHelper uiHelper;
    private ClipboardManager clipboardManager;
    /**
     * Filled by ShareWindow$$ViewBinder during the constructor's ButterKnife.bind call.
     */
    @Bind(R.id.gvShareTargets) GridView gvShareTargets;

    private PopupWindow popupWindow;
    private List<ShareTarget> shareTargets;
    private ConfirmDialog uploadDialog;

    private static final int SHARE_MODE_TEXT = 0;
    private static final int SHARE_MODE_IMAGE = 1;
    private static final int SHARE_MODE_VIDEO = 2;

    /**
     * Holds one of the SHARE_MODE constants. Fields stored by an earlier show call are not reset,
     * so filePath from a file share is still set after a later showForText.
     */
    private int shareMode;
    private String shareText;
    private String shareLink;
    private String filePath;
    private long duration;
    private int width;
    private int height;
    private boolean uploadPrivate;

    /**
     * Compared with 1 GiB in onItemClick before a video upload is offered.
     */
    private long fileSize;

    public ShareWindow(Context context) {
        this.context = context;
        this.toaster = App.getComponent(this.context).toaster();
        this.mediaUploadManager = App.getComponent(this.context).mediaUploadManager();
        this.uiHelper = App.getComponent(context).uiHelper();
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        View contentView = LayoutInflater.from(context).inflate(R.layout.fr_mustard_share_window, null);
        // Must run before gvShareTargets is used below, since it assigns that field and wires the
        // done button.
        ButterKnife.bind(this, contentView);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow needs a background drawable for outside touches
        // and the back key to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
        // Resets the popup flag however the window closes: done button, outside touch, or after a
        // share or copy.
        popupWindow.setOnDismissListener(() -> uiHelper.setPopupShowing(false));

        shareTargets = new ArrayList<>();

        gvShareTargets.setOnItemClickListener(this);
    }

    public void showForText(final View anchor, final String shareText, final String shareLink) {
        show(anchor);
        this.shareText = shareText;
        this.shareLink = shareLink;
        this.shareMode = SHARE_MODE_TEXT;
        // Runs after shareText, shareLink and shareMode are assigned, because the target list
        // depends on the mode and on whether the link is empty.
        populateTargets();
    }

    /**
     * Video variant. A missing file only shows a toast and returns without opening the popup.
     * uploadPrivate is set only here, so the image overload leaves any earlier value in place.
     */
    public void showFile(final View anchor, final String filePath, final long duration,
                         final int width, final int height, final boolean uploadPrivate) {
        if (!FileUtils.exists(filePath)) {
            toaster.show(R.string.share_window_file_not_exists);
            return;
        }
        show(anchor);
        this.filePath = filePath;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.uploadPrivate = uploadPrivate;
        this.fileSize = FileUtils.getFileSize(this.filePath);
        this.shareMode = SHARE_MODE_VIDEO;
        populateTargets();
    }

    public void showFile(final View anchor, final String filePath, final long duration,
                         final int width, final int height) {
        if (!FileUtils.exists(filePath)) {
            toaster.show(R.string.share_window_file_not_exists);
            return;
        }
        show(anchor);
        this.filePath = filePath;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.fileSize = FileUtils.getFileSize(this.filePath);
        this.shareMode = SHARE_MODE_IMAGE;
        populateTargets();
    }

    private void show(final View anchor) {
        // Pinned to the bottom of the anchor's window with no offset; the anchor only supplies the
        // window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        uiHelper.setPopupShowing(true);
    }

    private void copyShareTag() {
        // Called before each app or chooser share in onItemClick, so the tag text is on the
        // clipboard when the other app opens.
        ClipData clip = ClipData.newPlainText("FRApp share tag", context.getString(R.string.share_window_share_tag));
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Builds the grid in display order and gives each entry a fixed targetId, so a position's
     * meaning changes with the mode. A text share with an empty link yields Facebook, Twitter and
     * More (ids 0, 2, 6) at positions 0 to 2, and a video share yields all six entries.
     */
    private void populateTargets() {
        shareTargets.clear();

        shareTargets.add(new ShareTarget(R.drawable.ic_share_target_facebook, R.string.common_facebook, 0));
        boolean isVideo = shareMode == SHARE_MODE_VIDEO;
        boolean isImage = shareMode == SHARE_MODE_IMAGE;
        boolean isText = shareMode == SHARE_MODE_TEXT;
        if (isVideo || isImage) {
            shareTargets.add(new ShareTarget(R.drawable.ic_share_target_instagram, R.string.common_instagram, 1));
        }
        shareTargets.add(new ShareTarget(R.drawable.ic_share_target_twitter, R.string.common_twitter, 2));
        if (isVideo) {
            shareTargets.add(new ShareTarget(R.drawable.ic_share_target_youtube, R.string.common_youtube, 3));
        }
        // && binds tighter than ||, so this reads isVideo || (isText && link not empty); image
        // shares never get the link target.
        if (isVideo || (isText) && !TextUtils.isEmpty(shareLink)) {
            shareTargets.add(new ShareTarget(R.drawable.ic_share_target_link, R.string.share_window_link, 4));
        }
        shareTargets.add(new ShareTarget(R.drawable.ic_share_target_more, R.string.share_window_more, 6));

        // SimpleAdapter pairs fromName and toId by index, so "icon" sets the ImageView's resource
        // and "name" sets the TextView's text.
        List<Map<String, Object>> objects = new ArrayList<>();
        for (ShareTarget target : shareTargets) {
            Map<String, Object> foo = new HashMap<>();
            foo.put("icon", target.iconRes);
            foo.put("name", context.getString(target.nameRes));
            objects.add(foo);
        }

        String[] fromName = new String[]{"icon", "name"};
        int[] toId = new int[]{R.id.ivShareTargetIcon, R.id.tvShareTargetName};
        SimpleAdapter adapter = new SimpleAdapter(context, objects, R.layout.share_window_target_item, fromName, toId);
        gvShareTargets.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= shareTargets.size()) return;

        // Dispatches on targetId rather than position, because positions shift between modes.
        int targetId = shareTargets.get(position).targetId;
        switch (targetId) {
            case 0:// Facebook
            case 1:// Instagram
            case 2:// Twitter
            case 3:// YouTube
            case 6:// More
                copyShareTag();
                shareToTarget(buildShareIntent(), targetId);
                break;
            case 4:// Upload & copy
                if (shareMode == SHARE_MODE_VIDEO) {
                    // 1024*1024*1024 is 1073741824, which still fits in an int, and the comparison
                    // widens it to long; a file of exactly 1 GiB is still offered for upload.
                    if (fileSize > 1024*1024*1024) {
                        toaster.show(R.string.share_window_file_too_large);
                    } else {
                        showUploadDialog();
                    }
                } else {
                    // Reached in text mode, which only lists this target when the link is set. It
                    // copies the link, confirms with a toast and closes the popup.
                    if (!TextUtils.isEmpty(shareLink)) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("link", shareLink));
                        toaster.show(R.string.upload_activity_copy_successfully);
                        dismissWindow();
                    }
                }
                break;
        }
    }

    private void showUploadDialog() {
        // Built once on first use and reused afterwards. OK runs uploadAndCopyLink, and cancel has
        // no action.
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog(context);
            uploadDialog.setup(context.getString(R.string.share_window_upload),
                    context.getString(R.string.share_window_upload_msg),
                    context.getString(android.R.string.ok), this::uploadAndCopyLink,
                    context.getString(android.R.string.cancel), null);
            uploadDialog.setCanceledOnTouchOutside(true);
            uploadDialog.setCancelable(true);
        }

        uploadDialog.show();
    }

    /**
     * Queues an upload of the stored video; the second argument is 1 when uploadPrivate is set and
     * 2 otherwise. On success the returned task data goes to MediaUploadActivity and the popup
     * closes. On failure a toast is shown and the popup stays open.
     */
    final void uploadAndCopyLink() {
        final TaskResult<Integer> result = this.mediaUploadManager.addTask(
                filePath, uploadPrivate ? 1 : 2,
                duration, width, height, null);
        Timber.d("uploadAndCopyLink, add task result: %1$s", result);
        if (result.isSuccess()) {
            MediaUploadActivity.startUploadActivity(context, result.getData(), null);
            dismissWindow();
        } else {
            toaster.show(R.string.upload_activity_upload_failed);
        }
    }

    /**
     * Tries each step in turn until one starts an activity. If Twitter is installed but its
     * composer component can't be started, the exception is swallowed, the intent is retried with
     * only the package set, and if that fails too the package is cleared and the chooser opens
     * over every app.
     */
    private void shareToTarget(final Intent intent, final int targetId) {
        boolean shareFinished = false;
        // More skips the install check and the explicit tries and goes straight to the chooser.
        if (targetId == 6) {
            showChooser(intent);
            return;
        }

        String packageName = getPackageName(targetId);
        // Only ids 0 to 3 have a package name, and an empty name counts as not installed.
        boolean packageInstalled = !TextUtils.isEmpty(packageName) && isPackageInstalled(packageName);
        if (!packageInstalled) {
            toaster.show(context.getString(R.string.share_window_not_installed_template, getTargetName(targetId)));
            return;
        }

        ComponentName componentName = getComponentName(targetId);
        if (componentName != null) {
            try {
                intent.setComponent(componentName);
                context.startActivity(intent);
                dismissWindow();
                shareFinished = true;
            } catch (Exception e) {
                // fall back to sharing by package name below
            }
        }

        if (!shareFinished) {
            // An explicit component takes precedence over the package, so it is cleared before
            // falling back to matching by package.
            intent.setComponent(null);
            intent.setPackage(packageName);
            try {
                context.startActivity(intent);
                dismissWindow();
                shareFinished = true;
            } catch (Exception e) {
                // Clearing the package keeps the chooser below from being limited to the one app
                // that just failed.
                intent.setPackage(null);
            }
        }

        if (!shareFinished) {
            toaster.show(R.string.share_window_cannot_auto_share);
            showChooser(intent);
        }
    }

    /**
     * Returns null for any id other than 0 to 3; only those ids reach here after the install
     * check.
     */
    private String getTargetName(int source) {
        String name = null;
        switch (source) {
            case 0:
                name = context.getString(R.string.common_facebook);
                break;
            case 1:
                name = context.getString(R.string.common_instagram);
                break;
            case 2:
                name = context.getString(R.string.common_twitter);
                break;
            case 3:
                name = context.getString(R.string.common_youtube);
                break;
        }
        return name;
    }

    /**
     * Must stay in step with getPackageName: each id maps to a component inside that same package.
     */
    private ComponentName getComponentName(int source) {
        ComponentName componentName = null;
        switch (source) {
            case 0:
                componentName = new ComponentName("com.facebook.katana",
                        "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
                break;
            case 1:
                componentName = new ComponentName("com.instagram.android",
                        "com.instagram.android.activity.ShareHandlerActivity");
                break;
            case 2:
                componentName = new ComponentName("com.twitter.android",
                        "com.twitter.composer.ComposerShareActivity");
                break;
            case 3:
                componentName = new ComponentName("com.google.android.youtube",
                        "com.google.android.youtube.UploadIntentHandlingActivity");
                break;
        }
        return componentName;
    }

    private String getPackageName(int source) {
        String packageName = null;
        switch (source) {
            case 0:
                packageName = "com.facebook.katana";
                break;
            case 1:
                packageName = "com.instagram.android";
                break;
            case 2:
                packageName = "com.twitter.android";
                break;
            case 3:
                packageName = "com.google.android.youtube";
                break;
        }
        return packageName;
    }

    private void showChooser(final Intent intent) {
        // Dismisses only after the chooser activity is started.
        context.startActivity(Intent.createChooser(intent, getChooserTitle()));
        dismissWindow();
    }

    private CharSequence getChooserTitle() {
        String title;
        switch (shareMode) {
            case SHARE_MODE_TEXT:
                title = context.getString(R.string.share);
                break;
            case SHARE_MODE_IMAGE:
                title = context.getString(R.string.share_picture);
                break;
            case SHARE_MODE_VIDEO:
                title = context.getString(R.string.share_video);
                break;
            default:
                title = context.getString(R.string.share);
        }
        return title;
    }

    /**
     * Image and video shares attach the file's Uri as EXTRA_STREAM with a wildcard MIME type; any
     * other mode throws.
     */
    private Intent buildShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (shareMode == SHARE_MODE_TEXT) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        } else if (shareMode == SHARE_MODE_IMAGE) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(context, filePath));
        } else if (shareMode == SHARE_MODE_VIDEO) {
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(context, filePath));
        } else {
            throw new IllegalArgumentException("Invalid share mode: " + shareMode);
        }
        return shareIntent;
    }

    private boolean isPackageInstalled(final String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            // Only the lookup's success matters; NameNotFoundException means the package is not
            // installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick(R.id.tbBtnShareDone) void onViewClicked(View view) {
        switch (view.getId()) {
            // The done button is the only view bound to this handler.
            case R.id.tbBtnShareDone:
                dismissWindow();
                break;
        }
    }

    private void dismissWindow() {
        // Dismissing triggers the listener set in the constructor, which clears the popup flag.
        popupWindow.dismiss();
    }

    /**
     * Grid entry with string and drawable resource ids. targetId is 0 Facebook, 1 Instagram, 2
     * Twitter, 3 YouTube, 4 link or upload, and 6 More.
     */
    private static class ShareTarget {
        int iconRes;
        int nameRes;
        int targetId;

        ShareTarget(int iconRes, int nameRes, int targetId) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.targetId = targetId;
        }
    }
}
