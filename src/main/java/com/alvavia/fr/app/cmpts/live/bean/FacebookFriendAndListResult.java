/*
 * Combines a page of friend lists and a page of friends in one object.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookFriendAndListResult implements Serializable {

    public FacebookFriendListResult friendlists;
    public FacebookFriendResult friends;
}
