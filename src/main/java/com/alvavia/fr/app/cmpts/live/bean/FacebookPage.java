/*
 * Serializable holder for a page's name, id, picture and its own access_token string.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookPage implements Serializable {
    public String name;
    public String access_token;
    public String id;
    public FacebookProfilePictureResult picture;

    @Override
    public String toString() {
        // Prints only name and id, so access_token never appears in the text form.
        return String.format("@FacebookPage: %1s, id: %2s", name, id);
    }
}
