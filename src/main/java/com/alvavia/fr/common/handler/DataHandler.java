/*
 * Names the current receiver, whose handle method is given the sender and the data.
 */
package com.alvavia.fr.common.handler;

import com.alvavia.fr.library.common_io.base.ByteData;

public interface DataHandler {
    Receiver getHandler();

    interface Receiver {
        void handle(DataHandler sender, ByteData data);
    }

}
