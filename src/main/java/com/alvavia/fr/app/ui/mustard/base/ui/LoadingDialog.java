/*
 * Shows a centered, spinning loading image in a dialog over a blurred background supplied by
 * BlurDialogFragment. onCreateDialog builds the Dialog once and caches it in the dialog field,
 * together with its rounded background and a linear rotate animation. onStart starts that
 * rotation, and onDismiss stops it and drops the cached Dialog so the next show builds a fresh
 * one. The protected overrides pass the blur, dimming and downscale settings to the base class.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fendevan.app.R;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

public class LoadingDialog extends BlurDialogFragment {

    private int blurRadius = 10;
    private int downSampling = 10;
    private float dimAmount = 5.0f;
    private float fadeAlpha = 5.0f;
    private boolean blurEnabled = true;
    private boolean dimWindow = false;
    private Dialog dialog;
    private int cornerRadius = 30;
    private int backgroundColor = Color.parseColor("#001991EC");

    private GradientDrawable background;
    ImageView loadingImage;
    private Animation rotateAnimation;

    private FragmentActivity host;
    private boolean canceledOnTouchOutside;
    private CharSequence message;

    public LoadingDialog() {
    }

    /**
     * A dialog that {@link #show()} puts on host's fragment manager.
     */
    public LoadingDialog(FragmentActivity host) {
        this.host = host;
    }

    /**
     * The value is stored first so that a Dialog built later in onCreateDialog picks it up; a
     * Dialog that already exists gets it right away.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Kept for the host; the spinner layout has no text view.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * A show() whose transaction is still pending counts too, so a hide right after it dismisses.
     */
    public boolean isShowing() {
        return isAdded() || (getFragmentManager() != null && !isRemoving());
    }

    public void show() {
        // Uses host's fragment manager, so this overload needs the constructor that takes a host,
        // because the no-argument constructor leaves host null. The tag is always the same string.
        show(host.getFragmentManager(), "LoadingDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // While a Dialog is cached, repeat calls return it unchanged; the field is only cleared in
        // onDismiss.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.loading_dialog);
            dialog.setContentView(R.layout.fr_loading_main);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.getWindow().setGravity(Gravity.CENTER);
            background = new GradientDrawable();
            background.setCornerRadius(cornerRadius);
            background.setColor(backgroundColor);
            dialog.findViewById(R.id.mBackground).setBackground(background);

            loadingImage = (ImageView) dialog.findViewById(R.id.mImageView);
            rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingImage.clearAnimation();
        super.onDismiss(dialog);
        // Clearing the field makes the next onCreateDialog build a new Dialog instead of returning
        // the dismissed one.
        this.dialog = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started on every onStart, so the spin resumes each time the fragment starts again;
        // onDismiss clears it.
        loadingImage.startAnimation(rotateAnimation);
    }

    @Override
    protected boolean isActionBarBlurred() {
        return blurEnabled;
    }

    @Override
    protected boolean isDimmingEnable() {
        return dimWindow;
    }

    @Override
    protected float getDownScaleFactor() {
        return downSampling;
    }

    @Override
    protected boolean isDebugEnable() {
        return false;
    }

    @Override
    protected int getBlurRadius() {
        return blurRadius;
    }
}
