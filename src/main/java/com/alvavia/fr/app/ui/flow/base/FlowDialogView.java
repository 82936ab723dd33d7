/*
 * The contract for views hosted by FlowDialogContainerView. An implementation must run the
 * Runnable passed to dismiss, or it is never removed.
 */
package com.alvavia.fr.app.ui.flow.base;

public interface FlowDialogView {

    void show();

    void dismiss(Runnable runnable);

    void setParent(FlowDialogContainerView containerView);
}
