package com.alvavia.fr.library.common_io.base;

/**
 * Unlike java.io.Closeable, close here declares no checked exception.
 */
public interface UncheckedCloseable {
    /**
     * 此方法支持被多次调用, 而不停止任何异常, 并且只清理一次资源
     * 也支持主动关闭当前对象
     */
    void close();
}
