/*
 * Supplies the connecting presenter under its base type by passing a newly provided
 * ConnectingPresenter through the screen module.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import com.alvavia.fr.app.ui.flow.connecting.base.BaseConnectingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingPresenterProvider
        implements Factory<BaseConnectingPresenter> {
    private final ConnectingScreen.ScreenModule module;

    private final Provider<ConnectingPresenter> presenterProvider;

    public ConnectingPresenterProvider(ConnectingScreen.ScreenModule module,
                                      Provider<ConnectingPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public BaseConnectingPresenter get() {
        // providePresenter returns its argument unchanged; checkNotNull throws a
        // NullPointerException with this message if the result is null, so callers never receive
        // null.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");

    }

    public static ConnectingPresenterProvider create(ConnectingScreen.ScreenModule module,
                                                    Provider<ConnectingPresenter> presenterProvider) {
        return new ConnectingPresenterProvider(module, presenterProvider);
    }
}
