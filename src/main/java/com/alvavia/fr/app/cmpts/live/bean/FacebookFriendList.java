/*
 * Serializable holder for a friend list's type string, id and name.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookFriendList implements Serializable {
    public String list_type;
    public String id;
    public String name;
}
