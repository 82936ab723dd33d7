/*
 * Holds who reacted, their picture and a type string; the TYPE_ constants name the type values
 * this class knows.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FacebookReaction implements Serializable {
    public static final String TYPE_LIKE = "LIKE";
    public static final String TYPE_LOVE = "LOVE";
    public static final String TYPE_HAHA = "HAHA";
    public static final String TYPE_WOW = "WOW";
    public static final String TYPE_SAD = "SAD";
    public static final String TYPE_ANGRY = "ANGRY";

    public String id;
    public String name;
    public String type;

    public FacebookProfilePictureResult picture;

    /**
     * Matches on id and type only, ignoring name and picture; TextUtils.equals treats two nulls as
     * equal, so a LIKE and a LOVE from the same id do not match. The argument must be non-null or
     * reaction.id throws.
     */
    public boolean isSameAs(FacebookReaction reaction) {
        return TextUtils.equals(this.id, reaction.id)
                && TextUtils.equals(this.type, reaction.type);
    }
}
