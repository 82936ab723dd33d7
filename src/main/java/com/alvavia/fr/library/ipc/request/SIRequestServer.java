/*
 * Serves requests by reflecting over a handler object. setRequestHandler registers the protocol's
 * methods by request type. Then request looks up the type, decodes the payload with the codec,
 * invokes the handler method and encodes each result into a byte-array SIResponse. Handler methods
 * either take a ResponseHolder as their last argument (CALLBACK) or return an Observable or
 * Single. Failures become failure responses with codes -1 unknown type, -2 missing param, -6
 * decode, -5 invoke or other, and -8 encode.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.proto.Adapter;
import com.alvavia.fr.library.ipc.IpcMarker;
import com.alvavia.fr.library.ipc.IpcSettings;
import com.alvavia.fr.library.common_io.base.RxUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SIRequestServer extends CloseableSubjects {
    static final Logger log = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIRequestServer");

    private Adapter codec;
    private Object handler;
    /**
     * Maps request type to parsed method. It is filled only by setRequestHandler and never
     * cleared, so types from an earlier call stay registered.
     */
    private HashMap<Integer, SIRequestMethod> methods = new HashMap<>();

    public void setCodec(Adapter codec) {
        this.codec = codec;
    }

    /**
     * Must run before request. Every public method of the protocol class, inherited ones included
     * but Object's skipped, is parsed into the map. A type already present, from this call or an
     * earlier one, throws, and a map still empty afterwards throws.
     */
    public void setRequestHandler(Object handler) {
        this.handler = handler;
        Class clazz = findProtocolClass(handler);
        log.debug("setRequestHandler: parse definition of " + clazz);
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            if (method.getDeclaringClass() == Object.class) {
                continue;
            }
            SIRequestMethod requestMethod = new SIRequestMethod();
            requestMethod.parse(method);
            if (this.methods.containsKey(requestMethod.type)) {
                throw new RuntimeException("two conflict api type " + requestMethod.type);
            }
            this.methods.put(requestMethod.type, requestMethod);
        }
        if (this.methods.isEmpty()) {
            throw new RuntimeException("no handle method found.");
        }
    }

    /**
     * Uses the handler's own class if it carries IpcMarker, otherwise the first directly
     * implemented interface that does. Interfaces of superclasses are not searched, and no match
     * throws.
     */
    private Class findProtocolClass(Object handler) {
        Class finalClass = null;
        if (handler.getClass().isAnnotationPresent(IpcMarker.class)) {
            finalClass = handler.getClass();
        } else {
            Class[] interfaces = handler.getClass().getInterfaces();
            if (interfaces != null) {
                for (Class cls : interfaces) {
                    if (cls.isAnnotationPresent(IpcMarker.class)) {
                        finalClass = cls;
                        break;
                    }
                }
            }
        }
        if (finalClass == null) {
            throw new RuntimeException("can't find definition of request protocol.");
        }
        return finalClass;
    }

    /**
     * Each stage sees only the previous value, so the AtomicReference carries the method found in
     * decodeParam on to handleRequest. Example: an unregistered type 7 gives null from getMethod,
     * decodeParam errors with -1, and the caller receives a failure response with code -1.
     */
    public Observable<SIResponse<byte[]>> request(final String tag, final int type, final byte[] data) {
        final AtomicReference<SIRequestMethod> methodRef = new AtomicReference<>();
        // decodeParam receives getMethod's result, and handleRequest receives the decoded param.
        return Observable.just(null)
                .map(ignore -> getMethod(type, ignore))
                .flatMap(ignore -> decodeParam(methodRef, data, ignore))
                .<SIResponse<byte[]>>flatMap(ignore -> handleRequest(tag, methodRef, ignore))
                .onErrorReturn(throwable -> {
                    log.verbose(tag + " request failure, onErrorReturn ", throwable);
                    if (throwable instanceof SIResponseException) {
                        SIResponseException r = (SIResponseException) throwable;
                        return SIResponse.failureWithCode(r.code, r.msg);
                    }
                    return SIResponse.failureWithCode(-5, ((Throwable) throwable).getMessage());
                });
    }

    SIRequestMethod getMethod(int type, Object ignore) {
        return methods.get(type);
    }

    /**
     * Fails with -1 when no method was found, and otherwise records it. A method with no
     * requestType takes no param and passes null on. If it has one, data must be non-null (-2) and
     * must decode without throwing (-6); an unset codec also lands in -6.
     */
    Observable decodeParam(AtomicReference<SIRequestMethod> methodRef, byte[] data, SIRequestMethod requestMethod) {
        if (requestMethod == null) {
            // no such method
            return Observable.error(new SIResponseException(-1, "unknown request type"));
        }
        methodRef.set(requestMethod);
        Object param = null;
        if (requestMethod.requestType != null) {
            if (data == null) {
                // empty data
                return Observable.error(new SIResponseException(-2, "request param needed"));
            }
            try {
                param = codec.decode(requestMethod.requestType, data);
            } catch (Exception e) {
                return Observable.error(new SIResponseException(-6, "decode failed"));
            }
        }
        return Observable.just(param);
    }

    Observable handleRequest(String tag, AtomicReference<SIRequestMethod> methodRef, Object param) {
        log.verbose(tag + " request: " + "[" + methodRef.get().method.getName() + "], " + "param=" + param);
        if (methodRef.get().methodType == SIRequestMethod.MethodType.CALLBACK) {
            return handleCallbackMethod(tag, methodRef.get(), param);
        }
        return handleObservableMethod(tag, methodRef.get(), param);
    }

    /**
     * On subscription, and on the computation scheduler, invokes the handler with a ResponseHolder
     * as the last argument, placed after the param when there is one. Any invoke failure,
     * including an exception from the handler itself, emits -5.
     */
    private Observable<SIResponse<byte[]>> handleCallbackMethod(final String tag, final SIRequestMethod methodDef, final Object param) {
        return Observable.create(new Observable.OnSubscribe<SIResponse<byte[]>>() {
            @Override
            public void call(Subscriber subscriber) {
                subscribe(subscriber);
            }

            public void subscribe(Subscriber<? super SIResponse<byte[]>> subscriber) {
                ResponseHolder holder = SingleCallback.create(this, subscriber, tag, methodDef);
                Object[] objects = param != null ? new Object[]{param, holder} : new Object[]{holder};
                try {
                    methodDef.method.invoke(handler, objects);
                } catch (Exception e) {
                    log.debug(tag + " invoke: failed, single", e);
                    RxUtils.emitError(subscriber, new SIResponseException(-5, "invoke failed."));
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Runs the handler on the computation scheduler and converts a Single result to an Observable.
     * The first non-success SIResponse ends the stream with its own code and message; each success
     * is encoded. All emissions of one invocation share needLog.
     */
    private Observable<SIResponse<byte[]>> handleObservableMethod(final String tag, final SIRequestMethod methodDef, final Object param) {
        final AtomicReference<Boolean> needLog = new AtomicReference<>(true);
        return Observable.create(subscriber -> invokeObservable(param, methodDef, tag, subscriber))
                .subscribeOn(Schedulers.computation())
                .map(ob -> methodDef.methodType == SIRequestMethod.MethodType.SINGLE ? ((Single) ob).toObservable() : (Observable) ob)
                .flatMap(SIRequestServer::asObservable)
                .flatMap(ob -> {
                    SIResponse resp = (SIResponse) ob;
                    if (!resp.isSuccess()) {
                        return Observable.error(new SIResponseException(resp.code, resp.message));
                    }
                    return Observable.just(resp);
                })
                .<SIResponse<byte[]>>flatMap(ob -> encodeResponse(methodDef, needLog, tag, (SIResponse) ob));
    }

    /**
     * Passes the param as the only argument, or no arguments. The return value is emitted once and
     * then completed. Any invoke failure, including a handler exception, emits -5 and returns
     * early.
     */
    void invokeObservable(Object param, SIRequestMethod methodDef, String tag, Subscriber subscriber) {
        Object result;
        Object[] objects = param != null ? new Object[]{param} : new Object[0];
        try {
            result = methodDef.method.invoke(handler, objects);
        } catch (Exception e) {
            log.info(tag + " invoke: failed, observable ", e);
            RxUtils.emitError(subscriber, new SIResponseException(-5, "invoke failed."));
            return;
        }
        RxUtils.emitNextAndComplete(subscriber, result);
    }

    /**
     * The verbose log runs only with IpcSettings.enabled and lessLog; compareAndSet lets only the
     * first frame log it. Encode failure gives -8, and with no methodDef the data stays null. The
     * clear-buffer, stream-frame and lessLog marks are copied onto the response built by
     * SIResponse.success.
     */
    Observable encodeResponse(SIRequestMethod methodDef, AtomicReference<Boolean> needLog, String tag, SIResponse response) {
        if (IpcSettings.enabled && methodDef != null && methodDef.lessLog) {
            if (needLog.compareAndSet(true, false)) {
                log.verbose(tag + " less log start: " + response.data);
            }
        }
        byte[] data;
        try {
            data = methodDef != null ? codec.encode(methodDef.responseType, response.data) : null;
        } catch (Exception e) {
            log.warn(tag + " invokeCallback: encode failed <--" + e.getMessage());
            return Observable.error(new SIResponseException(-8, "encode resp.data failed"));
        }
        SIResponse<byte[]> outResponse = SIResponse.success(data);
        if (response.isClearBuffer()) {
            log.warn(tag + " handleObservableMethod: markClearBuffer ");
            outResponse.markClearBuffer();
        }
        if (methodDef != null && methodDef.lessLog) {
            outResponse.markLessLog();
        }
        if (response.isStreamFrame()) {
            outResponse.markStreamFrame();
        }
        return Observable.just(outResponse);
    }

    /**
     * Identity function, used as a flatMap step, so the handler's stream is flattened in place.
     */
    static Observable asObservable(Observable which) {
        return which;
    }

}
