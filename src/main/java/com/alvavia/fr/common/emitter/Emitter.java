package com.alvavia.fr.common.emitter;

import com.alvavia.fr.common.handler.DataHandler;
import com.alvavia.fr.library.common_io.base.Closeable3;

public interface Emitter extends DataHandler, Closeable3 {
}
