/*
 * Common setter for attaching an interception callback to the intercepting layouts.
 */
package com.alvavia.fr.app.ui.base.intercept;

public interface InterceptHost {

    void setInterceptCallback(InterceptCallback callback);
}
