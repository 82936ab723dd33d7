/*
 * One page of events; paging here is package-private while data is public.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookEventResult implements Serializable {
    public List<FacebookEvent> data;
    FacebookPaging paging;
}
