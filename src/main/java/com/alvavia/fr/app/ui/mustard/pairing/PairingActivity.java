/*
 * Hosts the device pairing screen: a looping connecting video behind a container that shows the
 * security fragments. onCreate binds the views, sizes the video to fill the root and reads the
 * scanned device and the security flag from the intent. It then builds a PairingPresenter, which
 * drives the screen through the PairingView callbacks showFragment, setActivityResult and exit.
 * The presenter is detached in onDestroy.
 */
package com.alvavia.fr.app.ui.mustard.pairing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.VideoView;


import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.bean.ParcelableBluetoothScanResult;
import timber.log.Timber;

/**
 * 连接操作Activity
 */
public class PairingActivity extends BaseDialogActivity implements PairingView {

    public static final int RESULT_OPEN_BT_SERVER_FAILED = 1000;
    public static final String KEY_DEVICE = "device";
    public static final String KEY_HAS_SETUP_SECURITY = "has_setup_security";

    private PairingPresenter mPresenter;

    @Bind(R.id.vvConnecting)
    VideoView vvConnecting;

    @Bind(R.id.flRootView)
    FrameLayout flRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);
        ButterKnife.bind(PairingActivity.this);
        // Points the video at the bundled raw resource through its android.resource URI; once
        // prepared, the player is set to loop.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.connecting);
        vvConnecting.setVideoURI(uri);
        vvConnecting.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the resize runs only once, on the first
                // layout pass when real sizes are known; otherwise the setLayoutParams call below
                // would trigger it again.
                vvConnecting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final float matchedRatio = 1.0f * 9 / 16;
                final float videoRatio = 1.0f * vvConnecting.getWidth() / vvConnecting.getHeight();
                // Resizes only when the view's current width-to-height ratio differs from 9:16 by
                // more than 0.001.
                if (Math.abs(videoRatio - matchedRatio) > 0.001f) {
                    Timber.d("Not match video ratio, resize");
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vvConnecting.getLayoutParams();
                    final float parentRatio = 1.0f * flRootView.getWidth() / flRootView.getHeight();
                    // Fills the root along one axis and lets the other overflow, keeping 9:16. A
                    // 1200x1920 root (0.625 > 0.5625) gives width 1200 and height (int)(1200 /
                    // 0.5625 + 1) = 2134. A 1080x2160 root (0.5) gives height 2160 and width
                    // (int)(2160 * 0.5625 + 1) = 1216. The +1 offsets the truncation of the int
                    // cast.
                    if (parentRatio > matchedRatio) {
                        params.width = flRootView.getWidth();
                        params.height = (int) (params.width / matchedRatio + 1);
                    } else {
                        params.height = flRootView.getHeight();
                        params.width = (int) (params.height * matchedRatio + 1);
                    }
                    vvConnecting.setLayoutParams(params);
                } else {
                    Timber.d("Match video ratio, not need to resize");
                }
            }
        });
        vvConnecting.setOnPreparedListener(player -> player.setLooping(true));

        Intent intent = getIntent();
        // The class loader is set before the parcelable extra is read, so
        // ParcelableBluetoothScanResult can be unmarshalled.
        intent.setExtrasClassLoader(ParcelableBluetoothScanResult.class.getClassLoader());
        ParcelableBluetoothScanResult device = intent.getParcelableExtra(KEY_DEVICE);
        // A missing flag counts as false, which makes the presenter show the security setup
        // fragment.
        boolean hasSetupSecurity = intent.getBooleanExtra(KEY_HAS_SETUP_SECURITY, false);
        mPresenter = new PairingPresenter(device.get(), hasSetupSecurity);
        mPresenter.setView(this);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, though such a change can be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.flChildContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    public void setActivityResult(int resultCode) {
        setResult(resultCode);
    }

    /**
     * Restarts the clip from the beginning: any current playback is stopped, the URI is set again
     * and playback starts at position 0.
     */
    public void playConnectingVideo() {
        vvConnecting.setVisibility(View.VISIBLE);
        if (vvConnecting.isPlaying()) {
            vvConnecting.stopPlayback();
        }
        vvConnecting.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.connecting));
        vvConnecting.seekTo(0);
        vvConnecting.start();
    }

    public void stopConnectingVideo() {
        if (vvConnecting.isPlaying()) {
            vvConnecting.stopPlayback();
        }
        vvConnecting.setVisibility(View.INVISIBLE);
    }
}
