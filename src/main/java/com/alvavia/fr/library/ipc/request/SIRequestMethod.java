/*
 * Parses a reflected method into the settings a request dispatcher needs. The RequestMethod
 * annotation supplies the request type id, timeout and less-log flag, and a RequestHandler
 * annotation sets isHandler. The return type decides how results come back: a void method takes a
 * callback parameter, while Observable or Single carries them. parse then pulls the request and
 * response types from the parameters or the return type, and throws RuntimeException on any shape
 * it does not accept.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.ipc.base.MethodParser;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Single;

public class SIRequestMethod {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIRequestMethod");

    public Method method;

    public int type;
    public long timeout;
    public MethodType methodType;
    public boolean isHandler = false;
    public boolean lessLog = false;

    public Type requestType;
    public Type responseType;

    public SIRequestMethod() {
        methodType = MethodType.CALLBACK;
    }

    /**
     * parse must run before toString, which dereferences method; parse itself logs through
     * toString only after method is set.
     */
    public void parse(Method method) {

        this.method = method;

        MethodParser parser = new MethodParser(method);

        parser.requireAnnotation(RequestMethod.class);

        isHandler = parser.hasAnnotation(RequestHandler.class);

        RequestMethod requestMethodAnnotation = parser.getAnnotation(RequestMethod.class);

        type = requestMethodAnnotation.type();
        timeout = requestMethodAnnotation.timeout();
        lessLog = requestMethodAnnotation.lessLog();

        // Any negative timeout falls back to 60 000 ms, one minute; zero and positive values are
        // kept as given.
        if (timeout < 0) {
            timeout = 60*1000;
        }

        // Checked in the order void or Void, Observable, Single; any other return type is
        // rejected.
        if (parser.isReturnTypeIn(new Type[] {void.class, Void.class})) {
            methodType = MethodType.CALLBACK;
        }
        else if (parser.isReturnTypeIn(new Type[] {Observable.class})) {
            methodType = MethodType.OBSERVABLE;
        }
        else if (parser.isReturnTypeIn(new Type[] {Single.class})) {
            methodType = MethodType.SINGLE;
        }
        else {
            throw new RuntimeException(method.getName() + ": wrong return type, should be void, Observable, or Single ");
        }

        Type[] paramTypes = parser.getParameterTypes();

        // A callback method takes either the callback alone, or a request object followed by the
        // callback. The callback is always the last parameter, and its single type argument
        // becomes the response type.
        if (methodType == MethodType.CALLBACK) {

            // Zero parameters leave nowhere to deliver the response, so they are rejected, and so
            // are three or more.
            if (paramTypes == null || paramTypes.length == 0) {
                throw new RuntimeException(method.getName() + ": At least given a SICallback param");
            }
            else if (paramTypes.length == 1) {

                Type callbackType = paramTypes[0];

                MethodParser.checkTypeIn(callbackType,
                        new Type[] {}
                );

                // With a single parameter there is no request object, so requestType stays null.
                responseType = MethodParser.getSingleTypeArgument(callbackType);
            }
            else if (paramTypes.length == 2) {

                requestType = paramTypes[0];

                Type callbackType = paramTypes[1];

                MethodParser.checkTypeIn(callbackType,
                        new Type[] {}
                );

                responseType = MethodParser.getSingleTypeArgument(callbackType);
            }
            else {
                throw new RuntimeException(method.getName() + ": only support two params max.");
            }

        }
        else if (methodType == MethodType.OBSERVABLE || methodType == MethodType.SINGLE) {

            // The response type is taken one level inside the return type: first the return type's
            // type argument, then that type's own single type argument.
            Type returnType = parser.getReturnTypeArgument();

            MethodParser.checkTypeIn(returnType,
                    new Type[] {}
            );

            responseType = MethodParser.getSingleTypeArgument(returnType);

            // A parameterless Observable or Single method has no request object; it returns before
            // the debug log, with requestType left null.
            if (paramTypes == null || paramTypes.length == 0) {
                return;
            }
            else if (paramTypes.length > 1) {
                throw new RuntimeException(method.getName() + ": only one param allowed.");
            }

            requestType = paramTypes[0];
        }

        LOG.debug("parse: " + toString());
    }

    @Override public String toString() {

        return "SIRequestMethod<" + method.getName() + ">" +
                ": type=" + type +
                ", method_type=" + methodType +
                ", requestType=" + requestType +
                ", responseType=" + responseType +
                ", timeout=" + timeout +
                "";
    }

    /**
     * CALLBACK is the default set by the constructor until parse reads the return type.
     */
    public enum MethodType {
        CALLBACK,
        SINGLE,
        OBSERVABLE
    }

}
