package com.alvavia.fr.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/** The app's component with some accessors answered by the test; every other call goes to the real one. */
public final class ComponentOverrides {

    /** Wraps real: an accessor named in answers returns what its supplier gives, or the real answer where that is null. */
    public static App.AppRootComponent wrap(App.AppRootComponent real, Map<String, Supplier<?>> answers) {
        return (App.AppRootComponent) Proxy.newProxyInstance(App.AppRootComponent.class.getClassLoader(),
                new Class<?>[]{App.AppRootComponent.class}, (proxy, method, args) -> {
                    Supplier<?> answer = answers.get(method.getName());
                    Object given = answer == null ? null : answer.get();
                    if (given != null) return given;
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    public static App.AppRootComponent wrap(App.AppRootComponent real, String accessor, Supplier<?> answer) {
        return wrap(real, Map.of(accessor, answer));
    }

    /** An implementation of type whose every call returns answer(method name, first argument or null). */
    public static <T> T stub(Class<T> type, BiFunction<String, Object, Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class ? method.invoke(answer, args)
                        : answer.apply(method.getName(), args == null ? null : args[0])));
    }
}
