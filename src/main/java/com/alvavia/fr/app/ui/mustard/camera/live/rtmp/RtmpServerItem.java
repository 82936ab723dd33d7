package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.text.TextUtils;

/**
 * One RTMP server as listed and selected: its title and url. Two items are equal when both the
 * title and the url are equal, so an equal item from a reloaded list stays selected.
 */
public class RtmpServerItem {
    private final String title;
    private final String url;

    public RtmpServerItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RtmpServerItem)) {
            return false;
        }
        RtmpServerItem other = (RtmpServerItem) o;
        return TextUtils.equals(title, other.title) && TextUtils.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return 31 * (title == null ? 0 : title.hashCode()) + (url == null ? 0 : url.hashCode());
    }
}
