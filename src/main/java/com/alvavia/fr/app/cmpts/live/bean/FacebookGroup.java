/*
 * Serializable holder for a group's name, id, picture and privacy string.
 */
package com.alvavia.fr.app.cmpts.live.bean;

import java.io.Serializable;

public class FacebookGroup implements Serializable {
    public String name;
    public String id;
    public FacebookProfilePictureResult picture;
    public String privacy;

    @Override
    public String toString() {
        // %1s only sets a minimum width of one, so values print unchanged and a null name or id
        // prints as null.
        return String.format("@FacebookGroup: %1s, id: %2s", name, id);
    }
}
