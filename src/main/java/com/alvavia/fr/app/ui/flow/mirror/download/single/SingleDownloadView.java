/*
 * Layout for a running single download, showing a thumbnail, the file name and a progress bar,
 * with a stop button whose handler the caller supplies.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;

public class SingleDownloadView extends RelativeLayout {
    private ImageView thumbnailView;
    private TextView titleView;
    private ProgressBar progressBar;

    public SingleDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are resolved after inflation, so the view must have been inflated from XML
        // before the setters below can use them.
        thumbnailView = (ImageView) findViewById(R.id.ivThumbnail);
        titleView = (TextView) findViewById(R.id.tvTitle);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
    }

    public void setOnStopClickedListener(OnClickListener listener) {
        findViewById(R.id.ivStop).setOnClickListener(listener);
    }

    public void bindDownload(String thumbnailUrl, String name) {
        Glide.with(getContext()).load(thumbnailUrl).into(thumbnailView);
        titleView.setText(name);
    }

    public void setProgress(int progress) {
        // The value is passed straight to the ProgressBar, so its meaning depends on the bar's
        // maximum set in the layout.
        progressBar.setProgress(progress);
    }
}
