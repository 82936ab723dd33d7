/*
 * Popup menu offering four live platforms; a tap closes the popup and then tells the
 * PlatformListener which platform was chosen. The Twitter entry is shown only when
 * updateBindStatus finds a bound account for it. Every dismissal, whether by tap, outside touch or
 * back key, reaches the listener's onDismiss.
 */
package com.alvavia.fr.app.cmpts.director;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.models.LLBindStatus;

public class SharePlatformPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PlatformListener listener;
    private TextView facebookView;
    private TextView yizhiboView;
    private TextView youtubeView;
    private TextView twitterView;

    public SharePlatformPopup(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT calls
        // below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_platform, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside touch and focus, is what lets outside
        // touches and the back key close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_anim);
        setTouchable(true);
        setFocusable(true);

        facebookView = (TextView) contentView.findViewById(R.id.tv_facebook);
        yizhiboView = (TextView) contentView.findViewById(R.id.tv_yizhibo);
        youtubeView = (TextView) contentView.findViewById(R.id.tv_youtube);
        twitterView = (TextView) contentView.findViewById(R.id.tv_twitter);
        facebookView.setOnClickListener(this);
        yizhiboView.setOnClickListener(this);
        youtubeView.setOnClickListener(this);
        twitterView.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs the dismiss listener, so the listener's onDismiss fires before the
        // platform callback. With no listener set, a tap does nothing and the popup stays open.
        switch (v.getId()) {
            case R.id.tv_facebook:
                if (listener != null) {
                    dismiss();
                    listener.onFacebookClick();
                }
                break;
            case R.id.tv_yizhibo:
                if (listener != null) {
                    dismiss();
                    listener.onYizhiboClick();
                }
                break;
            case R.id.tv_youtube:
                if (listener != null) {
                    dismiss();
                    listener.onYoutubeClick();
                }
                break;
            case R.id.tv_twitter:
                if (listener != null) {
                    dismiss();
                    listener.onTwitterClick();
                }
                break;
        }
    }

    public void setListener(PlatformListener listener) {
        this.listener = listener;
    }

    /**
     * Only the Twitter entry depends on bind status; the other three always stay visible. GONE
     * rather than INVISIBLE means a hidden entry gives up its space in the wrap-content popup.
     */
    public void updateBindStatus(final LLBindStatus bindStatus) {
        // platform 3 is the Twitter live account
        boolean isTwitterLinked = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 3) != null;
        twitterView.setVisibility(isTwitterLinked? View.VISIBLE : View.GONE);
    }

    public interface PlatformListener {

        void onFacebookClick();

        void onYizhiboClick();

        void onYoutubeClick();

        void onTwitterClick();

        void onDismiss();
    }
}
