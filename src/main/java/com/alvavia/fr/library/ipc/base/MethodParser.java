package com.alvavia.fr.library.ipc.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a method's annotations and generic types for a request definition. Every check throws a
 * RuntimeException naming the method or type when it fails.
 */
public class MethodParser {

    private final Method method;

    public MethodParser(Method method) {
        this.method = method;
    }

    public boolean hasAnnotation(Class<? extends Annotation> annotationClass) {
        return method.isAnnotationPresent(annotationClass);
    }

    public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
        return method.getAnnotation(annotationClass);
    }

    public void requireAnnotation(Class<? extends Annotation> annotationClass) {
        if (!hasAnnotation(annotationClass)) {
            throw new RuntimeException(method.getName() + ": annotation @" + annotationClass.getSimpleName() + " required.");
        }
    }

    /**
     * Compares the raw return type, so Observable<Foo> is in {Observable.class}.
     */
    public boolean isReturnTypeIn(Type[] types) {
        return isIn(rawType(method.getGenericReturnType()), types);
    }

    public Type[] getParameterTypes() {
        return method.getGenericParameterTypes();
    }

    /**
     * The type argument of the return type, e.g. SIResponse<Foo> of Observable<SIResponse<Foo>>.
     */
    public Type getReturnTypeArgument() {
        return getSingleTypeArgument(method.getGenericReturnType());
    }

    /**
     * Throws unless the raw type of type is one of types; an empty types allows any type.
     */
    public static void checkTypeIn(Type type, Type[] types) {
        if (types.length > 0 && !isIn(rawType(type), types)) {
            throw new RuntimeException("type " + type + " not allowed.");
        }
    }

    /**
     * The only type argument of a parameterized type, e.g. Foo of Observable<Foo>.
     */
    public static Type getSingleTypeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (arguments.length == 1) {
                return arguments[0];
            }
        }
        throw new RuntimeException("type " + type + " should have one type argument.");
    }

    private static Type rawType(Type type) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getRawType();
        }
        return type;
    }

    private static boolean isIn(Type type, Type[] types) {
        for (Type t : types) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
