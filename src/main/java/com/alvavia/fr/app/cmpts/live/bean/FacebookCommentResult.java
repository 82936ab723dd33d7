/*
 * One page of comments, with the cursor paging that came with that page.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookCommentResult implements Serializable {
    public List<FacebookComment> data;
    public FacebookPaging paging;
}
