package com.alvavia.fr.common.handler;

import com.alvavia.fr.library.common_io.base.ByteData;

public interface DataHandler {
    Handler2 getHandler();

    interface Handler2 {
        void handle(DataHandler sender, ByteData data);
    }

}
