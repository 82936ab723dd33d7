package com.alvavia.fr.library.ipc.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets type and timeout be read by reflection.
 */
@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestMethod {

    int type();

    // Applies whenever the annotation leaves timeout out.
    long timeout() default 60000L;

    // Logs only the first response of the method, once IpcSettings.enabled is set.
    boolean lessLog() default false;
}
