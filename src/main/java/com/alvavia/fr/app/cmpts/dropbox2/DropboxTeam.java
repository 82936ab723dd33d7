/*
 * Immutable team name and id, held by DropboxAccountInfoImpl.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import org.immutables.value.Value;

@Value.Immutable
public interface DropboxTeam {
    String getName();

    String getTeamId();
}
