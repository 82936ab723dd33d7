/*
 * Contract for anything that produces an OkConnection asynchronously from TextClientOptions and
 * reports an integer version.
 */
package com.alvavia.fr.app.cmpts.text.ok;

import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.ok.OkConnection;

public interface SocketFactory {

    public AsyncResult<OkConnection> createSocket(TextClientOptions options);

    public int getVersion();

}
