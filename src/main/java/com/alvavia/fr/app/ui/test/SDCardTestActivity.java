/*
 * Provides a storage test screen whose buttons report through toasts whether an SD card is
 * present, show its path, try to create a TestDir folder there, or open the system folder picker.
 * onCreate binds the click handlers and injects StorageManager and ToastHelper, and onClick needs
 * both. The picker's result comes back in onActivityResult, where the request code matches it and
 * its URI is shown.
 */
package com.alvavia.fr.app.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.common.ToastHelper;

import java.io.File;

public class SDCardTestActivity extends BaseDialogActivity {

    /**
     * Links the picker's result in onActivityResult to the request made in onClick.
     */
    private static final int REQUEST_CODE_SELECT_SD = 12333;
    StorageManager mSDCardHelper;
    ToastHelper mAppToast;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sdcard_test);
        ButterKnife.bind(this);

        com.alvavia.fr.app.ui.test.SDCardTestComponent.builder()
                .appComponent(App.getAppComponent(this))
                .activityModule(new SDCardTestModule())
                .build()
                .inject(this);
    }

    @OnClick({ R.id.btnCheckSD, R.id.btnGetSDPath, R.id.btnCreateDirInSDCard, R.id.btnSelectSDCard })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheckSD:
                boolean hasSDCard = mSDCardHelper.hasSdCard();
                mAppToast.showToast("Has SDCard: " + hasSDCard);
                break;
            case R.id.btnGetSDPath:
                String sdPath = mSDCardHelper.getSdCardPath();
                mAppToast.showToast("SDCard path: " + sdPath);
                break;
            // Creates TestDir under the reported path, so a path of "/sd" gives "/sd/TestDir". If
            // the folder already exists, nothing is attempted and no toast is shown.
            case R.id.btnCreateDirInSDCard:
                sdPath = mSDCardHelper.getSdCardPath();
                File testDir = new File(sdPath, "TestDir");
                if (!testDir.exists()) {
                    // mkdirs returns false when creation fails, and the toast then shows success:
                    // false.
                    boolean success = testDir.mkdirs();
                    mAppToast.showToast("Try to create: " + testDir.getAbsolutePath()
                            + ", success: " + success);
                }
                break;
            case R.id.btnSelectSDCard:
                // ACTION_OPEN_DOCUMENT_TREE exists only from API 21, so on older devices this
                // button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                            REQUEST_CODE_SELECT_SD);
                }
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this screen's own request code is shown; getData holds the
        // URI of the chosen folder tree.
        if (requestCode == REQUEST_CODE_SELECT_SD && resultCode == RESULT_OK) {
            Uri sdcard = data.getData();
            mAppToast.showToast("SDcard: " + sdcard);
        }
    }

    @Override public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected boolean shouldMakeStatusBarIconDark() {
        return true;
    }

    public class SDCardTestModule {

        public SDCardTestModule() {

        }

    }

    public interface SDCardTestComponent extends App.AppComponent {

        void inject(SDCardTestActivity activity);
    }
}
