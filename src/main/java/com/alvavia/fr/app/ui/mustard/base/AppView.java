/*
 * Marker view type that adds nothing to BaseView's contract.
 */
package com.alvavia.fr.app.ui.mustard.base;

public interface AppView extends BaseView {
}
