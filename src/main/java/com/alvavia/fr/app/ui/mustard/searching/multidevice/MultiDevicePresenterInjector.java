/*
 * Writes the router into a presenter's package-visible field; the instance must be a
 * MultiDevicePresenter or the cast throws.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;

public final class MultiDevicePresenterInjector {

    public static void injectRouter(Object instance, NoBoundDeviceView searchingRouter) {
        ((MultiDevicePresenter) instance).router = searchingRouter;
    }
}
