package com.alvavia.fr.common.handler;

import com.alvavia.fr.library.common_io.base.ByteData;

/**
 * Accepts outbound bytes packed in a ByteData.
 */
public interface DataWriter {
    void write(ByteData buffer);
}
