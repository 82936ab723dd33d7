/*
 * Pair of cursor strings marking the positions after and before a fetched page.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookCursors implements Serializable {
    public String after;
    public String before;
}
