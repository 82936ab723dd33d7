/*
 * Holds one receiver and pushes ByteData to it through emit, which keeps handing the data over
 * until it is used up or no receiver is left. Closing detaches the receiver.
 */
package com.alvavia.fr.common.emitter;

import android.util.Log;

import com.alvavia.fr.common.handler.DataHandler;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.Closer;

public class HandlerEmitter extends Closer implements Emitter {
    private Receiver handler;

    public void setHandler(Receiver handler) {
        this.handler = handler;
    }

    @Override
    public Receiver getHandler() {
        return handler;
    }

    public static void emit(DataHandler fromHandler, ByteData data) {
        Receiver mDataHandler;

        // The receiver is re-read on each pass because handle may swap it. A pass that consumes
        // nothing while the receiver stays the same recycles the data and throws, instead of
        // looping forever.
        while (true) {
            mDataHandler = fromHandler.getHandler();
            if (mDataHandler == null) {
                break;
            }
            int currentAmount = data.remaining();
            // 数据已经全部消费完毕
            if (currentAmount <= 0) {
                break;
            }
            mDataHandler.handle(fromHandler, data);
            int nowAmount = data.remaining();
            // 每一次消耗数据都检测，有消耗数据，或者 mDataHandler 有变化
            if (currentAmount == nowAmount && mDataHandler == fromHandler.getHandler()) {
                System.out.println("handler: " + mDataHandler);
                data.recycle();
                throw new RuntimeException("mDataHandler failed to consume data, yet remains the mDataHandler.");
            }
        }
        // If bytes are left and there is no receiver, the rest is logged and recycled, so it is
        // dropped.
        if (data.remaining() != 0) {
            if (mDataHandler != null) {
                System.out.println("handler: " + mDataHandler);
                throw new RuntimeException("Not all data was consumed by emitAllData");
            }
            Log.e("emitter", "emit: Not all data was consumed");
            data.recycle();
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Clearing the receiver on close keeps later emits from reaching it.
        setHandler(null);
    }
}
