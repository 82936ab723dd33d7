package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.Closeable2;
import com.alvavia.fr.library.common_io.base.Closeable3;

public interface RequestClient extends Closeable2, Closeable3 {
}
