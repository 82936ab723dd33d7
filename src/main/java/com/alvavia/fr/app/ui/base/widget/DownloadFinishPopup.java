/*
 * Shows a full-width popup at the top of the window with a status image and a message. It closes
 * from its close button, or by itself three seconds after being shown. The setters fill the
 * inflated views before or while it is shown, and dismiss is shared by the click handler and the
 * delayed Runnable.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendevan.app.R;

public class DownloadFinishPopup implements View.OnClickListener {
	private PopupWindow popup;
	private Context context;
	private TextView messageText;
	private ImageView statusImage;

	ImageView closeButton;
	/**
	 * Created with the constructing thread's Looper, so the popup must be built on a thread that
	 * has one, normally the main thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable autoDismiss = this::dismiss;

	public DownloadFinishPopup(Context context) {
		this.context = context;
		View popupView = View.inflate(context, R.layout.layout_download_finish, null);

		closeButton = (ImageView)popupView.findViewById(R.id.iv_close);
		statusImage = (ImageView)popupView.findViewById(R.id.iv_download_status);
		closeButton.setOnClickListener(this);
		messageText = (TextView)popupView.findViewById(R.id.tv_download_message);
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(false);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
	}

	public void setStatusImage(int resId) {
		statusImage.setImageResource(resId);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void show(View anchor) {
		if (!popup.isShowing()) {
			popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, context.getResources()
					.getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_30), 0);
			// Cancelling first leaves a single pending auto-dismiss; a call while already showing
			// does nothing, so the timer is not restarted.
			handler.removeCallbacks(autoDismiss);
			handler.postDelayed(autoDismiss, 3000);
		}
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
