package com.alvavia.fr.common.handler;

import com.alvavia.fr.library.common_io.base.Closeable3;

public interface DataSink extends DataWriter, Closeable3 {
}
