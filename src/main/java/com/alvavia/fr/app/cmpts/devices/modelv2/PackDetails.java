/*
 * Declares an immutable pack description: text fields, image URLs, slug and path, nested
 * PackLinks, and a JsonHolder folder.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import org.immutables.value.Value;

@Value.Immutable
public interface PackDetails {

    String title();

    String subtitle();

    String description();

    String coverUrl();

    PackLinks links();

    String iconUrl();

    String thumbUrl();

    String previewUrl();

    String slug();

    String path();

    JsonHolder folder();

}
