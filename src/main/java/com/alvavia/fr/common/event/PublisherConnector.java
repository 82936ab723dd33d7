/*
 * Closer whose close also closes the publisher emitter it holds, if one is set.
 */
package com.alvavia.fr.common.event;

import com.alvavia.fr.common.emitter.Emitter;
import com.alvavia.fr.library.common_io.base.Closer;

public class PublisherConnector extends Closer {
    private Emitter publisher;

    @Override
    protected void onClosed() {
        super.onClosed();
        if (publisher != null) {
            publisher.close();
        }
    }
}
