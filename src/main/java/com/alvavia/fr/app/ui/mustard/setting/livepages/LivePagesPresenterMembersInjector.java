/*
 * Writes the adapter into the presenter's field, and throws ClassCastException for other objects.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

public final class LivePagesPresenterMembersInjector {
    public static void injectAdapter(Object instance, LivePagesAdapter adapter) {
        ((LivePagesPresenter) instance).adapter = adapter;
    }
}
