/*
 * Wraps the permissions list result under a single permissions field.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookPermissionCheckResult implements Serializable {
    public FacebookPermissionsResult permissions;
}
