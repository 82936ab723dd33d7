/*
 * Connects FeedBackActivity to its layout. bind looks up three views by id, casts each one and
 * stores it in the target's fields. It also sends clicks on the submit button and on the category
 * row to the target's onViewClicked. unbind nulls the same three fields, so it must come after
 * bind, and nothing may read those fields once it has run.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the source layout; the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.feedback_test, "field 'feedbackTest'");
        target.feedbackTest = (EditText) finder.castView(view, R.id.feedback_test, "field 'feedbackTest'");
        view = finder.findRequiredView(source, R.id.tvCategory, "field 'tvCategory'");
        target.tvCategory = (TextView) finder.castView(view, R.id.tvCategory, "field 'tvCategory'");
        view = finder.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = (TextView) finder.castView(view, R.id.btSubmit, "field 'btSubmit'");
        // The debouncing listener drops a second click that arrives before it resets, so a quick
        // double tap does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The category row is bound only for clicks and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.llCategoryChooser, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override public void unbind(T target) {
        target.feedbackTest = null;
        target.tvCategory = null;
        target.btSubmit = null;
    }
}
