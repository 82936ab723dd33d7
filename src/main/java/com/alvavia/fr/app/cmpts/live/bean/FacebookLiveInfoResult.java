/*
 * Snapshot of a live item: a comment page, an int view count and a reaction page; live_views stays
 * 0 when never set.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookLiveInfoResult implements Serializable {
    public FacebookCommentResult comments;
    public int live_views;
    public FacebookReactionResult reactions;
}
