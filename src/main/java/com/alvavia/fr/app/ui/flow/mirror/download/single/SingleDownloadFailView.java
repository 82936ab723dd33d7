/*
 * Layout for a failed single download, showing the file thumbnail with stop and retry buttons
 * whose handlers the caller supplies.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;

public class SingleDownloadFailView extends RelativeLayout {
    private ImageView thumbnailView;

    public SingleDownloadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Looked up here because child views exist only after the XML has been inflated.
        thumbnailView = (ImageView) findViewById(R.id.ivThumbnail);
    }

    public void loadThumbnail(String url) {
        Glide.with(getContext()).load(url).into(thumbnailView);
    }

    public void setOnStopClickedListener(OnClickListener listener) {
        // The stop view is found by id on each call, and passing null removes the handler.
        findViewById(R.id.ivStop).setOnClickListener(listener);
    }

    public void setOnRetryClickedListener(OnClickListener listener) {
        findViewById(R.id.ivRetry).setOnClickListener(listener);
    }
}
