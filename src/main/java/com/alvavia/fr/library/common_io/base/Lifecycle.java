/*
 * Declares an object that can be closed and reports to callbacks when that happens.
 */
package com.alvavia.fr.library.common_io.base;

public interface Lifecycle{

    /**
     * Implementations here report both errors and a close, the close as a CloseException.
     */
    void addCallback(ErrorCallback errorCallback);
    void removeCallback(ErrorCallback errorCallback);


    /**
     * 关闭并以CloseException通知已添加的callback, 之后清空这些callback
     */
    void close();
}
