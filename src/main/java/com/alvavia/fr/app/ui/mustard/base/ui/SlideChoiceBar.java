package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of choices of which one at a time is chosen. A tap chooses an entry and tells the
 * listener it came from the user; setSelectedItem chooses one from code.
 */
public class SlideChoiceBar extends LinearLayout {

    public interface OnItemChoosenListener {
        void onChoosenItemChanged(int newChoosenIndex, boolean isFromUser);
    }

    private final List<TextView> items = new ArrayList<>();
    private int choosenIndex = -1;
    private OnItemChoosenListener listener;

    public SlideChoiceBar(Context context) {
        this(context, null);
    }

    public SlideChoiceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemChoosenListener(OnItemChoosenListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the entries; no entry is chosen afterwards.
     */
    public void setEntries(List<String> entries) {
        removeAllViews();
        items.clear();
        choosenIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(entries.get(i));
            item.setGravity(Gravity.CENTER);
            item.setEnabled(isEnabled());
            item.setOnClickListener(v -> choose(index, true));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * -1 while no entry is chosen.
     */
    public int getChoosenItemIndex() {
        return choosenIndex;
    }

    /**
     * Chooses an entry from code. The bar draws no animation, so animate changes nothing.
     */
    public void setSelectedItem(int index, boolean animate) {
        choose(index, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView item : items) {
            item.setEnabled(enabled);
        }
    }

    private void choose(int index, boolean isFromUser) {
        if (index < 0 || index >= items.size() || index == choosenIndex) {
            return;
        }
        choosenIndex = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onChoosenItemChanged(index, isFromUser);
        }
    }
}
