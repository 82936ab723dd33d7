/*
 * Contract for a component with one fixed-size input Surface whose frames go to any number of
 * targets. prepare must succeed before the input surface or dispatching is used, and dispatchTo
 * returns a session id that is later passed to removeDispatch.
 */
package com.alvavia.fr.app.cmpts.preview.dispatch;

import android.view.Surface;

import com.alvavia.fr.library.common_io.base.ObservableCloseable;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.VoidValue;

public interface SurfaceDispatchApi extends ObservableCloseable {

    /**
     * 准备
     */
    Result<VoidValue> prepare();

    /**
     * 返回这个surface的输入的大小
     * @return 返回初始化时设置的大小
     */
    SurfaceSize getSize();

    /**
     * 返回这个surface的输入端。
     * @return 输入端的Surface
     */
    Result<Surface> getInputSurface();

    /**
     * dispatch到某处地方。输入的数据经过Renderer并绘制到Renderer的Surface上。
     * @return dispatch的session id
     */
    Result<Integer> dispatchTo(DispatchTarget target);

    /**
     * 移除dispatch
     */
    Result<VoidValue> removeDispatch(Integer dispatchSession);

}
