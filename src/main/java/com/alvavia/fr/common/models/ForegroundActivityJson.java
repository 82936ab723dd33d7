/*
 * Serializable holder pairing a foreground app string with a detail string.
 */
package com.alvavia.fr.common.models;

import java.io.Serializable;

public class ForegroundActivityJson implements Serializable {
    public String fg_app;
    public String fg_detail;
}
