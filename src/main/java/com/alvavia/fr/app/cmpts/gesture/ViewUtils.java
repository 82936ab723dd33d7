/*
 * Static view helpers: Glide image loading tied to the right lifecycle, short toasts, wrapping an
 * HTML body in a page, checking and hiding the soft keyboard, tinting drawables and building a
 * single sign-on URL from a session.
 */
package com.alvavia.fr.app.cmpts.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvavia.fr.app.cmpts.login.model.Session;

public final class ViewUtils {

    /**
     * FragmentActivity is tested before Activity because it is a subclass, so the request binds to
     * the most specific lifecycle; any other context falls back to Glide.with(Context).
     * DiskCacheStrategy.SOURCE keeps the original downloaded image in the disk cache.
     */
    public static void loadImage(Context context, ImageView imageView, String url){
        (context instanceof FragmentActivity ? Glide.with((FragmentActivity) context)
                : context instanceof Activity ? Glide.with((Activity) context)
                : Glide.with(context))
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * Ties the request to the fragment's lifecycle; the load options match the Context overload.
     */
    public static void loadImage(Fragment fragment, ImageView imageView, String url){
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    public static void showToast(Context context, @StringRes int msgId){
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Style, body style and body fill the three %s slots in order; the "%" in "100%" is not read
     * as a format specifier because it is passed as an argument, not as part of the format string.
     */
    public static String wrapHtml(String body) {
        String html = "<html><head><style>%s</style></head><body style=\"%s\">%s</body></html>";
        String style = "img{width: 100%;}";
        String bodyStyle = "background:#ffffff";
        return String.format(html, style, bodyStyle, body);
    }

    public static boolean isKeyboardVisible(View rootView, int screenHeight) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        // Compares the screen height with the bottom of the visible window frame; with density 3
        // the threshold is 300 px, so screenHeight 2000 and r.bottom 1200 give a difference of 800
        // and return true. screenHeight must be in pixels, like the frame.
        int heightDiff = screenHeight - (r.bottom);
        float visibleThreshold = 100 * dm.density;
        return heightDiff > visibleThreshold;
    }

    public static void tintDrawable(Drawable drawable, @ColorInt int color, PorterDuff.Mode mode){
        // A null mode falls back to SRC_IN, which keeps the drawable's alpha and replaces its
        // color.
        if(mode == null){
            mode = PorterDuff.Mode.SRC_IN;
        }
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
    }

    public static void hideKeyboard(Activity activity, View focus) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally, using the window of the given focused view.
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static String buildShopifySsoUrl(String domain, String returnTo, Session session) {
        // domain is concatenated as is, so it must end with a slash; for userId 42 the path
        // becomes <domain>user/42/sso/shopify, and then user_id, access_token and return_to are
        // appended as encoded query parameters.
        String ssoUrl = domain + "user/" + session.userId() + "/sso/shopify";
        Uri ssoUri = Uri.parse(ssoUrl)
                .buildUpon()
                .appendQueryParameter("user_id", String.valueOf(session.userId()))
                .appendQueryParameter("access_token", session.token())
                .appendQueryParameter("return_to", returnTo)
                .build();
        return ssoUri.toString();
    }
}
