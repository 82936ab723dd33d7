/*
 * List of permissions with their statuses; unlike the other list results it has no paging.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;
import java.util.List;

public class FacebookPermissionsResult implements Serializable {
    public List<FacebookPermission> data;

}
