/*
 * Wraps a single picture as data, not a list, alongside a paging field.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookProfilePictureResult implements Serializable {
    public FacebookPicture data;
    public FacebookPaging paging;
}
