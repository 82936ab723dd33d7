/*
 * Serializable holder for one comment: its id, text, creation time string and author.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookComment implements Serializable {
    public String id;
    public String message;
    public String created_time;
    public FacebookFrom from;
}
