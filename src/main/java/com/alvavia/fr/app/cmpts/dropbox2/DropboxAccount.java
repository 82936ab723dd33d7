package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

/**
 * The signed-in Dropbox account as the storage settings show it; DropboxAccountInfoImpl is the
 * immutable implementation. Flags are boxed Booleans, so an absent value reads as null.
 */
@Value.Immutable
public interface DropboxAccount {
    String getUid();

    String getDisplayName();

    DropboxNameDetails getNameDetails();

    String getReferralLink();

    String getCountry();

    String getLocale();

    String getEmail();

    Boolean isEmailVerified();

    Boolean isPaired();

    DropboxTeam getTeam();

    DropboxQuotaInfo getQuotaInfo();
}
