package com.alvavia.fr.app.ui.mustard.editor.binding;

import android.databinding.BindingAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding adapters of the editor's frame-ratio item: the icon is a square of the given size and
 * the label stands the given gap below it, both in pixels.
 */
public final class EditorBindingAdapters {

    private EditorBindingAdapters() {
    }

    @BindingAdapter("iconSize")
    public static void setIconSize(ImageView view, float size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int px = Math.round(size);
        if (params != null && (params.width != px || params.height != px)) {
            params.width = px;
            params.height = px;
            view.setLayoutParams(params);
        }
    }

    @BindingAdapter("textTopMargin")
    public static void setTextTopMargin(TextView view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int px = Math.round(margin);
        if (params != null && params.topMargin != px) {
            params.topMargin = px;
            view.setLayoutParams(params);
        }
    }
}
