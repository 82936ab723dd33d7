package com.alvavia.fr.app.ui.mustard.util;

import android.net.Uri;
import android.text.TextUtils;

public class ShareTextFormatter {

    /**
     * True for a string that is neither null nor "".
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * The text as it goes into a share: surrounding white space dropped, null as "".
     */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A title for a server saved without a name: the host of its URL
     * ("rtmp://a.example.com/live" gives "a.example.com"), or the URL itself when it has no host.
     */
    public static String defaultTitle(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return TextUtils.isEmpty(host) ? url.trim() : host;
    }
}
