/*
 * One page of reactions with the paging cursors returned alongside it.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookReactionResult implements Serializable {
    public List<FacebookReaction> data;
    public FacebookPaging paging;
}
