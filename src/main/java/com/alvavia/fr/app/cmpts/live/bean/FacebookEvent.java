/*
 * Serializable holder for an event's name, id and nested picture result.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookEvent implements Serializable {
    public String name;
    public String id;

    public FacebookProfilePictureResult picture;
}
