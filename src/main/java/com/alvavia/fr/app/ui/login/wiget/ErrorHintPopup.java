/*
 * Shows a short error text in a wrap-content popup made from one inflated layout, placed above an
 * anchor view with right edges aligned by RelativePopupWindow's offset math.
 */
package com.alvavia.fr.app.ui.login.wiget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevan.app.R;

public class ErrorHintPopup extends RelativePopupWindow {

    private TextView hintView;

    public ErrorHintPopup(Context context) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.fr_login_item_error_hint, null);
        hintView = (TextView) view.findViewById(R.id.text);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showHint(View anchor, String errorHint) {
        // The text is set before showing because the content is measured at show time: a 200 px
        // hint over a 120 px anchor gets an x offset of -80.
        hintView.setText(errorHint);
        // above the anchor, right edges aligned
        super.showAtAnchor(anchor, 1, 4);
    }

}
