/*
 * Marks a lifecycle-managed source of text and bridge services; it declares no members of its own.
 */
package com.alvavia.fr.app.cmpts.text;

import com.alvavia.fr.library.common_io.base.Lifecycle;

public interface TextServiceProvider<TextService, BridgeService> extends Lifecycle {
}
