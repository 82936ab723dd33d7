package com.alvavia.fr.app.ui.mustard.editor.binding;

import android.databinding.BindingAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding adapters of the editor's frame-ratio item: the icon is a square of the given size and
 * the label has the given width, both in pixels.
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

    @BindingAdapter("textWidth")
    public static void setTextWidth(TextView view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int px = Math.round(width);
        if (params != null && params.width != px) {
            params.width = px;
            view.setLayoutParams(params);
        }
    }
}
