/*
 * Marker annotation with no attributes, allowed only on methods and kept at runtime so reflection
 * can find it.
 */
package com.alvavia.fr.library.ipc.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestHandler {
}
