/*
 * Immutable shape of the current-account reply. DropboxAccountApi reads most fields, but not the
 * account id, photo URL or disabled flag.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

@Value.Immutable
public interface DropboxAccountInfoV2 {
    String getAccountId();

    DropboxAccountInfoV2Name getName();

    String getEmail();

    Boolean isEmailVerified();

    String getProfilePhotoUrl();

    Boolean isDisabled();

    String getReferralLink();

    String getCountry();

    String getLocale();

    Boolean isPaired();
}
