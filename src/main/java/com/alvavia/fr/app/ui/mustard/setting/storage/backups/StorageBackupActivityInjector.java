/*
 * Static setters that write a presenter directly into StorageBackupActivity's mDropboxPresenter or
 * mGoogleDrivePresenter field. DaggerStorageBackupComponent.injectActivity calls them once it has
 * built each presenter.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage.backups;

import com.alvavia.fr.app.ui.mustard.setting.storage.DropboxPresenter;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDrivePresenter;

public final class StorageBackupActivityInjector {
  public static void injectDropboxPresenter(
      StorageBackupActivity instance, DropboxPresenter mDropboxPresenter) {
    instance.mDropboxPresenter = mDropboxPresenter;
  }

  public static void injectGoogleDrivePresenter(
      StorageBackupActivity instance, GoogleDrivePresenter mGoogleDrivePresenter) {
    instance.mGoogleDrivePresenter = mGoogleDrivePresenter;
  }
}
