/*
 * Request client that inherits all its behavior from CloseableSubjects and declares only a logger;
 * SIRequestClientImpl closes one when it closes.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

public class SIBytesRequestClient extends CloseableSubjects implements RequestClient {

    private static final Logger logger = LoggerRegistry.getInstance().getLogger("simple_ipc", "SIBytesRequestClient");

}
