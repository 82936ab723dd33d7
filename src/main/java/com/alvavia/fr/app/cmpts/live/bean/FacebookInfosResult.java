/*
 * Bundles the pages, groups and events results in one object, each carrying its own paging.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookInfosResult implements Serializable {
    public FacebookPagesResult accounts;
    public FacebookGroupsResult groups;
    public FacebookEventResult events;
}
