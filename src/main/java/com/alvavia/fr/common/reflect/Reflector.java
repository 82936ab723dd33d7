package com.alvavia.fr.common.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * 反射辅助类
 */
public class Reflector {

    /**
     * The wrapped object. wrap accepts null, but every lookup, hashCode, equals and toString
     * dereferences it.
     */
    private final Object target;
    /**
     * Whether this instance wraps a {@link Class}
     */
    private final boolean isClass;

    /**
     * 生成一个wrapper
     */
    public static Reflector wrap(Object obj) {
        return new Reflector(obj);
    }

    /**
     * 使私有成员可访问
     */
    public static <T extends AccessibleObject> T makeAccessible(T object) {
        // Null in, null out, so callers can pass a lookup result straight through.
        if (object == null) {
            return null;
        }
        // A public member of a public class is already reachable, so it is returned without
        // touching its accessible flag.
        if (object instanceof Member) {
            final Member member = (Member) object;
            if (Modifier.isPublic(member.getModifiers())
                    && Modifier.isPublic(member.getDeclaringClass()
                    .getModifiers())) {
                return object;
            }
        }
        // Every other case, including non-Member objects, is forced accessible. The check skips a
        // redundant setAccessible call.
        if (!object.isAccessible()) {
            object.setAccessible(true);
        }
        return object;
    }

    /**
     * Only wrap creates instances. isClass is set when target is a Class, so getWrappedType
     * returns that class; otherwise it returns the runtime class of target.
     */
    private Reflector(Object object) {
        this.target = object;
        this.isClass = object instanceof Class;
    }

    /**
     * 脱离wrapper
     */
    @SuppressWarnings("unchecked")
    public <T> T unwrap() {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) target;
    }

    /**
     * 给成员field设置一个值
     */
    public Reflector set(String name, Object value) {
        // A Reflector passed as value is stored as the object it wraps. Lookup, access and type
        // errors all surface as ReflectException.
        try {
            Field field = findField(name);
            field.set(target, unwrapValue(value));
            return this;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 获得一个成员field的值
     */
    public Reflector get(String name) {
        try {
            // The field value is wrapped, so calls can be chained. A null field yields a Reflector
            // around null.
            return wrap(findField(name).get(target));
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * 在这个类或其父类里找到名为name的成员。如果找不到就抛出异常
     */
    private Field findField(String name) {
        Class<?> type = getWrappedType(); // 即type = target.class
        try {
            // Public fields first, including inherited ones and interface constants. Then declared
            // fields of any access, walking up the superclass chain.
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {
                }
                type = type.getSuperclass(); //在这个类的父类里找
            } while (type != null);

            // Reached only when no class in the chain declares the field. The cause is the
            // NoSuchFieldException from the public lookup.
            throw new ReflectException(e);
        }
    }

    /**
     * 调用没有参数的方法
     */
    public Reflector callNoArgs(String name) {
        return call(name, new Object[0]);
    }

    /**
     * 调用方法
     */
    public Reflector call(String name, Object... args) {
        // A null element gets NullType, which an exact lookup never matches. Such calls always go
        // through findSimilarMethod.
        Class<?>[] types = typesOf(args);
        try {
            // An exact signature is tried first. Only if that fails are boxed or assignable
            // parameter types accepted.
            Method method = findMethod(name, types);
            return invokeMethod(method, target, args);
        } catch (NoSuchMethodException e) {
            try {
                Method similar = findSimilarMethod(name, types);
                return invokeMethod(similar, target, args);
            } catch (NoSuchMethodException e1) {
                throw new ReflectException(e1);
            }
        }
    }

    private Method findMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = getWrappedType();

        /*
         * 首先检测公开的方法
		 */
        try {
            // Public methods, including inherited and interface ones, come before non-public
            // declared methods.
            return type.getMethod(name, types);
        } catch (NoSuchMethodException ignore) {
        }

        /*
         * 然后检测本类及父类中声明的方法
		 */
        do {
            try {
                return type.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignore) {
            }
            type = type.getSuperclass();

        } while (type != null);

        // Carries no message; call() catches it and falls back to the similar-method search.
        throw new NoSuchMethodException();
    }

    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = getWrappedType();

        // first priority: find a public method with a "similar" signature in hierarchy
        // similar interpreted in when primitive argument types are converted to their
        // object counterparts
        for (Method method : type.getMethods()) {
            // Class.getMethods has no defined order, so when several overloads match, which one
            // wins is not fixed.
            if (matches(method, name, types))
                return method;
        }

        // second priority: find a declared method with a "similar" signature on that type or its superclasses
        do {

            for (Method method : type.getDeclaredMethods()) {
                if (matches(method, name, types))
                    return method;
            }

            type = type.getSuperclass();
        } while (type != null);

        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(types)
                + " could be found on type " + getWrappedType() + ".");
    }

    private boolean matches(Method method, String name, Class<?>[] types) {
        return method.getName().equals(name) && matchTypes(method.getParameterTypes(), types);
    }

    /**
     * Both sides are boxed before comparing. For example, an Integer argument matches an int or a
     * Number parameter, but a Long argument does not match int: there is no widening.
     */
    private boolean matchTypes(Class<?>[] paramTypes, Class<?>[] argTypes) {
        if (paramTypes.length != argTypes.length)
            return false;

        for (int i = 0; i < argTypes.length; i++) {
            // A null argument matches any parameter, even a primitive one. Method.invoke then
            // rejects it, and the failure arrives as ReflectException.
            if (argTypes[i] != NullType.class) {
                if (!wrapPrimitiveType(paramTypes[i]).isAssignableFrom(wrapPrimitiveType(argTypes[i])))
                    return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equality and hash follow the wrapped object, so two wrappers of equal targets are equal.
        return target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Reflector) {
            return target.equals(((Reflector) obj).unwrap());
        }
        return false;
    }

    @Override
    public String toString() {
        return target.toString();
    }

    /**
     * Invoke a method with a set of arguments, wrapping any exceptions in a
     * {@link ReflectException} cause.
     */
    private static Reflector invokeMethod(Method method, Object toInvoke, Object... args) {
        try {
            makeAccessible(method);
            // A void method yields a wrapper of the invoked object, so calls can be chained.
            if (method.getReturnType() == void.class) {
                method.invoke(toInvoke, args);

                // void methods wrap the invoked object itself
                return wrap(toInvoke);
            }
            else {
                return wrap(method.invoke(toInvoke, args));
            }
        } catch (Exception e) {
            // Exceptions thrown by the invoked method arrive as InvocationTargetException, so the
            // original is the cause of this exception's cause.
            throw new ReflectException(e);
        }
    }

    /**
     * Unwrap a value, if it is a reflector. If it isn't, leave the argument
     * unchanged.
     */
    private static Object unwrapValue(Object value) {
        if (value instanceof Reflector) {
            return ((Reflector) value).unwrap();
        }

        return value;
    }

    private static Class<?>[] typesOf(Object... values) {
        // A null array, as from call(name, (Object[]) null), is treated as no arguments.
        if (values == null) {
            return new Class<?>[0];
        }

        Class<?>[] result = new Class[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = values[i] == null ? NullType.class : values[i].getClass();

        return result;
    }

    /**
     * @return target的类型
     */
    public Class<?> getWrappedType() {
        if (isClass) {
            return (Class<?>) target;
        }
        return target.getClass();
    }

    /**
     * If the argument type is primitive, then its wrapper type is
     * returned. Otherwise, the argument type is returned.
     */
    public static Class<?> wrapPrimitiveType(Class<?> type) {
        // Non-primitive types, and null, are returned unchanged. void maps to Void.
        if (type == null) {
            return null;
        }

        if (type.isPrimitive()) {
            if (boolean.class == type) {
                return Boolean.class;
            }
            else if (int.class == type) {
                return Integer.class;
            }
            else if (long.class == type) {
                return Long.class;
            }
            else if (short.class == type) {
                return Short.class;
            }
            else if (byte.class == type) {
                return Byte.class;
            }
            else if (double.class == type) {
                return Double.class;
            }
            else if (float.class == type) {
                return Float.class;
            }
            else if (char.class == type) {
                return Character.class;
            }
            else if (void.class == type) {
                return Void.class;
            }
        }

        return type;
    }

    /**
     * A dummy type to indicate that the actual type of a <code>null</code>
     * value in
     * <code>{@link Reflector#call(String, Object...)}</code> is not known.
     */
    private static class NullType {
    }
}
