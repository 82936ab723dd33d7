/*
 * Serializable holder for one friend's id, name and nested picture result.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookFriend implements Serializable {
    public String id;
    public String name;

    public FacebookProfilePictureResult picture;
}
