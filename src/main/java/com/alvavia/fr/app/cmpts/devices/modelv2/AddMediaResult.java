/*
 * Immutable result pairing a list of TitleCount items with a success flag.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public interface AddMediaResult {
    List<TitleCount> getItems();

    boolean isSuccess();
}
