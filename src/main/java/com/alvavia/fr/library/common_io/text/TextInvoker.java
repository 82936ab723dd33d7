/*
 * Declares a lifecycle-bound invoker that sends a parameter for a TextMethod and streams back
 * typed Responses.
 */
package com.alvavia.fr.library.common_io.text;

import com.alvavia.fr.library.common_io.base.Lifecycle;
import com.alvavia.fr.library.common_io.base.Response;

import rx.Observable;

public interface TextInvoker extends Lifecycle {
    <T> Observable<Response<T>> invoke(TextMethod textMethod, Object param);
}
