/*
 * Connects StorageBackupActivity to its layout. bind looks up each view id in the given source and
 * stores it in the matching activity field, casting where the field type is narrower than View. It
 * attaches debounced click listeners that all forward to the single onViewClicked method, which
 * tells the clicks apart by view id. It also fills the four arrays of Dropbox and Google Drive
 * views that the activity shows or hides as groups. unbind clears the same fields and must only
 * follow bind; the activity calls it at the end of onDestroy.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage.backups;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class StorageBackupActivity$$ViewBinder<T extends StorageBackupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail instead of leaving a field null. The quoted string names the field or method for that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDropBoxInfo, "field 'tvDropBoxInfo'");
    target.tvDropBoxInfo = finder.castView(view, R.id.tvDropBoxInfo, "field 'tvDropBoxInfo'");
    view = finder.findRequiredView(source, R.id.tvDropBoxConnect, "field 'mTvDropBoxConnect'");
    target.mTvDropBoxConnect = finder.castView(view, R.id.tvDropBoxConnect, "field 'mTvDropBoxConnect'");
    view = finder.findRequiredView(source, R.id.vDropboxDividerOnlyFavorite, "field 'mVDropboxDividerOnlyFavorite'");
    // The divider field is declared as a plain View, so it needs no cast.
    target.mVDropboxDividerOnlyFavorite = view;
    view = finder.findRequiredView(source, R.id.tbOnlyFavorite, "field 'mTbOnlyFavorite' and method 'onViewClicked'");
    target.mTbOnlyFavorite = finder.castView(view, R.id.tbOnlyFavorite, "field 'mTbOnlyFavorite'");
    // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChargePrompt, "field 'mTvChargePrompt'");
    target.mTvChargePrompt = finder.castView(view, R.id.tvChargePrompt, "field 'mTvChargePrompt'");
    view = finder.findRequiredView(source, R.id.tvDropboxStatus, "field 'mTvDropboxStatus'");
    target.mTvDropboxStatus = finder.castView(view, R.id.tvDropboxStatus, "field 'mTvDropboxStatus'");
    view = finder.findRequiredView(source, R.id.vDropboxDividerStatus, "field 'vDropboxDividerStatus'");
    target.vDropboxDividerStatus = view;
    view = finder.findRequiredView(source, R.id.tvGoogleDriveInfo, "field 'mTvGoogleDriveInfo'");
    target.mTvGoogleDriveInfo = finder.castView(view, R.id.tvGoogleDriveInfo, "field 'mTvGoogleDriveInfo'");
    view = finder.findRequiredView(source, R.id.ivGoogleDriveArrow, "field 'mIvGoogleDriveArrow'");
    target.mIvGoogleDriveArrow = finder.castView(view, R.id.ivGoogleDriveArrow, "field 'mIvGoogleDriveArrow'");
    view = finder.findRequiredView(source, R.id.tvGoogleDriveConnect, "field 'mTvGoogleDriveConnect'");
    target.mTvGoogleDriveConnect = finder.castView(view, R.id.tvGoogleDriveConnect, "field 'mTvGoogleDriveConnect'");
    view = finder.findRequiredView(source, R.id.tvGoogleDriveStatus, "field 'mTvGoogleDriveStatus'");
    target.mTvGoogleDriveStatus = finder.castView(view, R.id.tvGoogleDriveStatus, "field 'mTvGoogleDriveStatus'");
    view = finder.findRequiredView(source, R.id.tbGoogleDriveOnlyFavorite, "field 'tbGoogleDriveOnlyFavorite' and method 'onViewClicked'");
    target.tbGoogleDriveOnlyFavorite = finder.castView(view, R.id.tbGoogleDriveOnlyFavorite, "field 'tbGoogleDriveOnlyFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vGoogleDriveDividerStatus, "field 'vGoogleDriveDividerStatus'");
    target.vGoogleDriveDividerStatus = view;
    // Both the options icon and the Google Drive row below use the shared handler; onViewClicked
    // separates them with a switch on the view id.
    view = finder.findRequiredView(source, R.id.ivGoogleDriveOptions, "field 'ivGoogleDriveOptions' and method 'onViewClicked'");
    target.ivGoogleDriveOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.rlGoogleDrive, "field 'rlGoogleDrive' and method 'onViewClicked'");
    target.rlGoogleDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlDropbox, "field 'rlDropbox' and method 'onViewClicked'");
    target.rlDropbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivDropboxOptions has no field of its own; it is reached only through this listener and
    // through the mDropboxBoundViews array below.
    view = finder.findRequiredView(source, R.id.ivDropboxOptions, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The array entries are looked up again by id, so a view such as tvDropBoxInfo ends up both in
    // its own field and in this array. Each array groups views that the activity toggles together
    // when an account is connected or not.
    target.mDropboxBoundViews = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.tvDropBoxInfo, "field 'mDropboxBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.ivDropboxOptions, "field 'mDropboxBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.vDropboxDividerOnlyFavorite, "field 'mDropboxBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tvDropboxOnlyFavorite, "field 'mDropboxBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tbOnlyFavorite, "field 'mDropboxBoundViews'"));
    target.mDropboxNotBoundViews = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.ivDropboxArrow, "field 'mDropboxNotBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tvDropBoxConnect, "field 'mDropboxNotBoundViews'"));
    target.mGoogleDriveBoundViews = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.tvGoogleDriveInfo, "field 'mGoogleDriveBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.ivGoogleDriveOptions, "field 'mGoogleDriveBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.vGoogleDriveDividerOnlyFavorite, "field 'mGoogleDriveBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tvGoogleDriveOnlyFavorite, "field 'mGoogleDriveBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tbGoogleDriveOnlyFavorite, "field 'mGoogleDriveBoundViews'"));
    target.mGoogleDriveNotBoundViews = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.ivGoogleDriveArrow, "field 'mGoogleDriveNotBoundViews'"), 
        finder.<View>findRequiredView(source, R.id.tvGoogleDriveConnect, "field 'mGoogleDriveNotBoundViews'"));
  }

  /**
   * Nulls every field and array that bind assigned, so the activity stops holding references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.tvDropBoxInfo = null;
    target.mTvDropBoxConnect = null;
    target.mVDropboxDividerOnlyFavorite = null;
    target.mTbOnlyFavorite = null;
    target.mTvChargePrompt = null;
    target.mTvDropboxStatus = null;
    target.vDropboxDividerStatus = null;
    target.mTvGoogleDriveInfo = null;
    target.mIvGoogleDriveArrow = null;
    target.mTvGoogleDriveConnect = null;
    target.mTvGoogleDriveStatus = null;
    target.tbGoogleDriveOnlyFavorite = null;
    target.vGoogleDriveDividerStatus = null;
    target.ivGoogleDriveOptions = null;
    target.llContainer = null;
    target.rlGoogleDrive = null;
    target.rlDropbox = null;
    target.mDropboxBoundViews = null;
    target.mDropboxNotBoundViews = null;
    target.mGoogleDriveBoundViews = null;
    target.mGoogleDriveNotBoundViews = null;
  }
}
