/*
 * Lets the user choose between small and big download quality in a popup. A click on tvsmall or
 * tvbig reports to the optional QualityListener, passing smallSelected or bigSelected as the
 * downloaded flag. Every button, Cancel included, then dismisses popupWindow.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fendevan.app.R;

public class DownloadQualitySelectWindow {

    private PopupWindow popupWindow;
    private QualityListener listener;
    @Bind(R.id.lowsize)
    TextView lowsize;
    @Bind(R.id.bigsize)
    TextView bigsize;
    @Bind(R.id.smalldownloaded)
    TextView smalldownloaded;
    @Bind(R.id.bigdownloaded)
    TextView bigdownloaded;

    /**
     * Read at click time and handed to the listener unchanged as its downloaded argument.
     */
    boolean bigSelected;
    boolean smallSelected;

    @OnClick({R.id.tvCancel, R.id.tvsmall, R.id.tvbig})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;

            case R.id.tvsmall:
                if (listener != null) {
                    listener.onSmallSelected(smallSelected);
                }
                popupWindow.dismiss();
                break;

            case R.id.tvbig:
                if (listener != null) {
                    listener.onBigSelected(bigSelected);
                }
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * A replaced listener takes effect on the next click, and with none set a choice only
     * dismisses the popup.
     */
    public void setQualityListener(QualityListener listener) {
        this.listener = listener;
    }

    public interface QualityListener {
        void onBigSelected(boolean downloaded);

        void onSmallSelected(boolean downloaded);
    }


}
