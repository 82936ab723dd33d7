/*
 * Picture URL plus a flag telling whether the image is a silhouette.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookPicture implements Serializable {
    public boolean is_silhouette;
    public String url;
}
