// Stand-in for BlurDialogFragment's fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment (not
// served by any registry): a framework DialogFragment that, while shown, lays a blurred copy of the
// activity's window behind the dialog.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BlurDialogFragment extends DialogFragment {

    private static final String TAG = "BlurDialogFragment";

    private ImageView blurredBackground;

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && !isDimmingEnable()) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.onStart();
        if (blurredBackground == null) {
            addBlurredBackground();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeBlurredBackground();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        removeBlurredBackground();
        super.onDestroyView();
    }

    /** Whether the action bar (the whole window) is blurred too, or only the content area. */
    protected boolean isActionBarBlurred() {
        return false;
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    /** The snapshot is shrunk by this factor before blurring. */
    protected float getDownScaleFactor() {
        return 4.0f;
    }

    protected int getBlurRadius() {
        return 8;
    }

    /** Logs how long the blur took. */
    protected boolean isDebugEnable() {
        return false;
    }

    private void addBlurredBackground() {
        Activity activity = getActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        int left = 0;
        int top = 0;
        int width = decor.getWidth();
        int height = decor.getHeight();
        View content = activity.findViewById(android.R.id.content);
        if (!isActionBarBlurred() && content != null) {
            int[] location = new int[2];
            content.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            width = content.getWidth();
            height = content.getHeight();
        }
        float factor = Math.max(1f, getDownScaleFactor());
        int scaledWidth = (int) (width / factor);
        int scaledHeight = (int) (height / factor);
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        Bitmap snapshot = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1f / factor, 1f / factor);
        canvas.translate(-left, -top);
        decor.draw(canvas);
        Bitmap blurred = blur(activity, snapshot, Math.min(25, Math.max(1, getBlurRadius())));
        if (isDebugEnable()) {
            Log.d(TAG, "blur of " + scaledWidth + "x" + scaledHeight + " took "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
        blurredBackground = new ImageView(activity);
        blurredBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        blurredBackground.setImageBitmap(blurred);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        ((ViewGroup) decor).addView(blurredBackground, params);
    }

    private static Bitmap blur(Activity activity, Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(activity);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, source);
        Allocation out = Allocation.createFromBitmap(rs, output);
        script.setRadius(radius);
        script.setInput(in);
        script.forEach(out);
        out.copyTo(output);
        rs.destroy();
        source.recycle();
        return output;
    }

    private void removeBlurredBackground() {
        if (blurredBackground != null) {
            ViewGroup parent = (ViewGroup) blurredBackground.getParent();
            if (parent != null) {
                parent.removeView(blurredBackground);
            }
            blurredBackground = null;
        }
    }
}
