/*
 * Immutable quota figures, each kept as a String.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

@Value.Immutable
public interface DropboxQuotaInfo {
    String getShared();

    String getQuota();

    String getNormal();
}
