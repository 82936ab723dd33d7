/*
 * Dagger factory that builds a ThirdRegisterPresenter from the UserApi supplied by its provider.
 * newInstance does the same from a UserApi passed in directly.
 */
package com.alvavia.fr.app.ui.login.register.third;

import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdRegisterPresenterFactory implements Factory<ThirdRegisterPresenter> {

    private Provider<UserApi> accountServiceProvider;

    public ThirdRegisterPresenterFactory(Provider<UserApi> accountServiceProvider) {
        this.accountServiceProvider = accountServiceProvider;
    }

    @Override
    public ThirdRegisterPresenter get() {
        // Every get builds a new presenter; nothing is cached here.
        return create();
    }

    public ThirdRegisterPresenter create() {
        return new ThirdRegisterPresenter(accountServiceProvider.get());
    }

    public static ThirdRegisterPresenter newInstance(UserApi accountApi) {
        return new ThirdRegisterPresenter(accountApi);
    }
}
