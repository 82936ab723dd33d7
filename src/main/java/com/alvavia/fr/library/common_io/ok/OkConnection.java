/*
 * A lifecycle object that exposes one Okio sink for writing and one source for reading.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.Lifecycle;

import okio.Sink;
import okio.Source;

public interface OkConnection extends Lifecycle {

    Sink sink();

    Source source();
}
