/*
 * Author of a comment, as held by FacebookComment.from: only an id and a name.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookFrom implements Serializable {
    public String id;
    public String name;
}
