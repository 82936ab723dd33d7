/*
 * One page of groups with the paging cursors returned alongside it.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookGroupsResult implements Serializable {

    public List<FacebookGroup> data;
    public FacebookPaging paging;
}
