// Stand-in for NiftyNotification's com.gitonway.lee.niftynotification.lib.NiftyNotificationView (not served
// by any registry): a text bar shown at the top of a container view for a while, then removed.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {

    private final Activity activity;
    private final CharSequence text;
    private final Effects effect;
    private final int viewGroupResId;
    private final Configuration configuration;

    private NiftyNotificationView(Activity activity, CharSequence text, Effects effect, int viewGroupResId,
                                  Configuration configuration) {
        this.activity = activity;
        this.text = text;
        this.effect = effect;
        this.viewGroupResId = viewGroupResId;
        this.configuration = configuration;
    }

    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effect, int viewGroupResId,
                                              Configuration configuration) {
        return new NiftyNotificationView(activity, text, effect, viewGroupResId, configuration);
    }

    /** Shows the notification in the container; does nothing if the container is not there. */
    public void show() {
        ViewGroup container = (ViewGroup) activity.findViewById(viewGroupResId);
        if (container == null) {
            return;
        }
        final TextView view = new TextView(activity);
        int padding = dp(configuration.textPadding);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(Color.parseColor(configuration.textColor));
        view.setBackgroundColor(Color.parseColor(configuration.backgroundColor));
        view.setGravity(configuration.textGravity);
        view.setMaxLines(configuration.textLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(configuration.viewHeight)));
        view.setAlpha(0f);
        view.setTranslationY(-dp(configuration.viewHeight));
        view.animate().alpha(1f).translationY(0f).setDuration(configuration.animDuration);
        view.postDelayed(() -> view.animate().alpha(0f).translationY(-view.getHeight())
                .setDuration(configuration.animDuration)
                .withEndAction(() -> {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                }), configuration.animDuration + configuration.displayDuration);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
