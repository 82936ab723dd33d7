/*
 * Common frame for editor function panels. The constructor builds the subclass's content view,
 * then fills in the title and the left label. It wires the right title to the shared
 * CloseListener's onAction and the left title to the subclass's onLeftClick. Subclasses supply the
 * view, the texts and the left action, and cast the listener to their own sub-interface.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;

import java.util.List;

public abstract class BaseFunctionPanel {

    protected Context context;
    protected ViewGroup container;
    protected View rootView;
    protected CloseListener listener;

    /**
     * createContentView runs here, inside the super constructor and before the subclass's own
     * field initializers; a field a subclass sets there must have no initializer, or it is reset
     * once this returns.
     */
    public BaseFunctionPanel(Context context, ViewGroup container, CloseListener listener) {
        this.container = container;
        this.context = context;
        this.listener = listener;

        rootView = createContentView();
        setupTitle();
        ((TextView) rootView.findViewById(R.id.tv_title_left)).setText(getLeftText());

        rootView.findViewById(R.id.tv_title_right).setOnClickListener(v -> {
            this.listener.onAction();
        });
        rootView.findViewById(R.id.tv_title_left).setOnClickListener(v -> {
            onLeftClick();
        });
    }

    protected abstract View createContentView();

    protected abstract String getTitle();

    protected abstract String getLeftText();

    protected abstract void onLeftClick();

    protected void setupTitle() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getTitle());
    }

    public void bringToFront() {
        // Removing first lets the view be re-added as the last child, which is drawn on top;
        // adding a view that already has a parent would throw.
        container.removeView(rootView);
        container.addView(rootView);
    }

    public List<EditFolderModel> getFolderModels() {
        return null;
    }

    protected void setLeftAlpha(boolean enable) {
        rootView.findViewById(R.id.tv_title_left).setAlpha(enable ? 1f : 0.5f);
    }

    public interface CloseListener {
        void onAction();
    }
}
