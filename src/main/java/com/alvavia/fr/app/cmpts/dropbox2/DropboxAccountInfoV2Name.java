/*
 * Name parts of the account reply; DropboxAccountApi reads only getDisplayName.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

@Value.Immutable
public interface DropboxAccountInfoV2Name {
    String getGivenName();

    String getSurname();

    String getFamiliarName();

    String getDisplayName();

    String getAbbreviatedName();
}
