/*
 * One page of friend lists together with the cursor paging returned alongside it.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookFriendListResult implements Serializable {
    public List<FacebookFriendList> data;
    public FacebookPaging paging;
}
