/*
 * Panel that offers three frame choices, numbered 1 to 3, through a data-bound layout. A tap
 * updates the view model's observable index, which the binding reads, and reports the index to the
 * listener, which must implement FrameSelectListener.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.fendevan.app.binding.FrameRoundBinding;
import com.alvavia.fr.app.cmpts.util.Throttle;

public class FrameFunctionPanel extends BaseFunctionPanel {

    private FrameViewModel viewModel;

    public FrameFunctionPanel(Context context, ViewGroup container, CloseListener listener) {
        super(context, container, listener);
    }

    @Override
    protected View createContentView() {
        // The click lambdas below capture this local. The field is set too, and because it has no
        // initializer, the value set during the super constructor survives.
        FrameFunctionPanel.FrameViewModel viewModel = new FrameFunctionPanel.FrameViewModel();
        this.viewModel = viewModel;

        FrameRoundBinding roundBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_function_frame, null, false);
        roundBinding.setViewModel(viewModel);

        // 各种 Click
        roundBinding.frameRoundInner.setOnClickListener(v -> viewModel.select(1));
        roundBinding.frameRoundCenter.setOnClickListener(v -> viewModel.select(2));
        roundBinding.frameRoundBottom.setOnClickListener(v -> viewModel.select(3));

        return roundBinding.getRoot();
    }

    public FrameFunctionPanel.FrameViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.function_title_frame);
    }

    @Override
    protected String getLeftText() {
        // The left title shows no text and onLeftClick does nothing, so this panel has no left
        // action.
        return "";
    }

    @Override
    protected void onLeftClick() {

    }

    public class FrameViewModel extends BaseObservable {
        /**
         * Starts at the first choice before any tap.
         */
        public final ObservableInt selectedIndex = new ObservableInt(1);

        public void select(int index) {
            // A tap within 300 ms of an earlier throttled call is dropped, so neither the index
            // nor the listener sees it.
            if (Throttle.isRepeatedCallWithin(300L)) {
                return;
            }
            selectedIndex.set(index);
            ((FrameSelectListener) listener).onSelect(index);
        }
    }

    public interface FrameSelectListener extends CloseListener {
        void onSelect(int index);
    }
}
