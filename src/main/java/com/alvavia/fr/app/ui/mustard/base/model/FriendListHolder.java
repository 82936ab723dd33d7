/*
 * Wraps a list of FriendAndListItem entries in a public field set by the constructor.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

import com.alvavia.fr.app.ui.mustard.camera.live.bean.FriendAndListItem;

import java.util.List;

public class FriendListHolder {
    public List<FriendAndListItem> friends;

    public FriendListHolder(List<FriendAndListItem> friends) {
        this.friends = friends;
    }
}
