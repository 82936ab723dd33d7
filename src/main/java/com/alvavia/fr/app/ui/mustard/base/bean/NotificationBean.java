/*
 * Carries only a notification type string, null by default.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class NotificationBean {
    public String type;
}
