/*
 * Package-private immutable name parts, held by DropboxAccountInfoImpl.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

@Value.Immutable
interface DropboxNameDetails {
    String getFamiliarName();

    String getSurname();

    String getGivenName();
}
