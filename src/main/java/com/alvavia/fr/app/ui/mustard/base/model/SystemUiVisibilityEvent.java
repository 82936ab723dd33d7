/*
 * Carries two visibility flags, one for the top and one for the bottom, in public mutable fields.
 * toString prints them under the label ShowOrHideSystemUIEvent, so logs show that label rather
 * than the class name.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class SystemUiVisibilityEvent {
    public boolean topVisible;
    public boolean bottomVisible;

    public SystemUiVisibilityEvent(boolean topVisible, boolean bottomVisible) {
        this.topVisible = topVisible;
        this.bottomVisible = bottomVisible;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShowOrHideSystemUIEvent{");
        sb.append("topVisible=").append(topVisible);
        sb.append(", bottomVisible=").append(bottomVisible);
        sb.append('}');
        return sb.toString();
    }
}
