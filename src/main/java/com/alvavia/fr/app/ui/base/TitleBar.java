package com.alvavia.fr.app.ui.base;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;

import com.fendevan.app.R;

/**
 * The title bar inside a screen's layout: its title text and an optional right button that opens
 * a popup menu.
 */
public class TitleBar {

    private final TextView mTitle;

    private final View mRight;

    public TitleBar(View root) {
        mTitle = (TextView) root.findViewById(R.id.title);
        mRight = root.findViewById(R.id.iv_right);
    }

    public TitleBar setTitle(CharSequence title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    public TitleBar setTitle(int titleRes) {
        if (mTitle != null) {
            mTitle.setText(titleRes);
        }
        return this;
    }

    /**
     * Shows the right button; a click opens the menu under it.
     */
    public TitleBar setRightMenu(int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        if (mRight == null) {
            return this;
        }
        mRight.setVisibility(View.VISIBLE);
        mRight.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            popup.getMenuInflater().inflate(menuRes, popup.getMenu());
            popup.setOnMenuItemClickListener(listener);
            popup.show();
        });
        return this;
    }
}
