/*
 * Shows a bottom-anchored, full-width confirmation popup with Cancel and Delete over the anchor
 * view's window. The constructor inflates the layout, binds the click handler and configures the
 * PopupWindow; show then displays it and dims what lies behind. Delete calls the optional
 * DeleteListener before dismissing, Cancel only dismisses, and a listener passed to
 * setDismissListener runs on both paths.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;

public class DeletePopWindow {

    private Context context;
    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;

    public DeletePopWindow(View anchorView) {
        this.anchorView = anchorView;
        // The anchor supplies both the context for inflation and the window token used by show.
        context = anchorView.getContext();
        contentView = View.inflate(context, R.layout.fr_delete_popwindow, null);
        ButterKnife.bind(this, contentView);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches to close the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
    }

    public void setHintResource(int resource) {
        // resource is a string resource id, and the hint view is looked up again on each call.
        TextView  textView = (TextView) contentView.findViewById(R.id.showHint);
        textView.setText(resource);
    }

    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Called after showAtLocation, so the popup is already on screen when dimming is applied.
        BaseFunc.dimBehind(popupWindow);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @OnClick({R.id.tvCancel, R.id.tvDelete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;

            // The listener runs before dismiss, so its work starts while the popup is still
            // showing.
            case R.id.tvDelete:
                if (listener != null) {
                    listener.onDelete();
                }
                popupWindow.dismiss();
                break;
        }
    }


    private DeleteListener listener;

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete();
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }



}
