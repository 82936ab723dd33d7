/*
 * Read-only shape of one live comment: five string attributes, marked for Immutables generation.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.bean;

import org.immutables.value.Value;

@Value.Immutable
public interface LiveComment {
    String getFromUser();

    String getAvatar();

    String getMessage();

    String getId();

    String getCreatedTime();
}
