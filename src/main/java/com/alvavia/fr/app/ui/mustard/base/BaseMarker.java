package com.alvavia.fr.app.ui.mustard.base;

/**
 * Common type of the screens' models. Carries no data.
 */
public abstract class BaseMarker {
}
