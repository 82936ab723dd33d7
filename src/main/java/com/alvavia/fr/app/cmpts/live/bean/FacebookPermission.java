/*
 * One permission name with its status string, as listed in a permissions result.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookPermission implements Serializable {
    public String status;
    public String permission;
}
