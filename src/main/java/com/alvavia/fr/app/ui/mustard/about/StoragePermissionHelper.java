/*
 * Gates the upgrade download on WRITE_EXTERNAL_STORAGE, using request code 0. When the permission
 * is missing, requestDownload stores a callback in a static field and asks the system.
 * AboutActivity forwards the result to onPermissionResult, which runs the stored callback on a
 * grant, or shows the never-ask dialog when no rationale should be shown, and then clears the
 * field.
 */
package com.alvavia.fr.app.ui.mustard.about;

import permissions.dispatcher.PermissionUtils;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.alvavia.fr.app.cmpts.devices.modelv2.AppUpgradeInfo;

import java.lang.ref.WeakReference;

final class StoragePermissionHelper {

    private static final String[] storagePermissions;
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    static {
        storagePermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    static void requestDownload(AboutActivity activity, AppUpgradeInfo info){
        //判断是否已经获取写内存权限
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)){
            activity.downloadAndInstall(info);
        } else {
            //如果还没有获取权限，先去获取权限
            pendingCallback = new PermissionCallback(activity, info);
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }
    }

    static void onPermissionResult(AboutActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // After a denial, shouldShowRequestPermissionRationale returning false means the
                // user chose not to be asked again, so only the settings route is left. A plain
                // denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.onStorageNeverAsk();
                }
                pendingCallback = null;
                break;
        }
    }


// ----------------------------- Pieces -----------------------------

    private static final class PermissionCallback implements permissions.dispatcher.GrantableRequest {
        /**
         * A weak reference, so the static pendingCallback does not keep a destroyed activity
         * alive. Each action returns quietly if the activity is gone.
         */
        private final WeakReference<AboutActivity> activityRef;
        private final AppUpgradeInfo versionInfo;

        private PermissionCallback(AboutActivity activity, AppUpgradeInfo versionInfo) {
            this.activityRef = new WeakReference<>(activity);
            this.versionInfo = versionInfo;
        }

        @Override
        public void proceed() {
            AboutActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            AboutActivity activity = activityRef.get();
            if (activity == null) return;
            activity.downloadAndInstall(versionInfo);
        }
    }

}
