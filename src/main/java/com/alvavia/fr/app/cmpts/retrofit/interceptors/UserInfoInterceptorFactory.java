/*
 * Stateless Dagger factory that is shared as one instance, while each get() still builds a new
 * UserInfoInterceptor.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import dagger.internal.Factory;

public final class UserInfoInterceptorFactory implements Factory<UserInfoInterceptor> {
    private static final UserInfoInterceptorFactory INSTANCE = new UserInfoInterceptorFactory();

    @Override
    public UserInfoInterceptor get() {
        return create();
    }

    public UserInfoInterceptor create() {
        // Each new interceptor starts its own subscription to the session subject.
        return new UserInfoInterceptor();
    }

    public static UserInfoInterceptorFactory getInstance() {
        return INSTANCE;
    }
}
