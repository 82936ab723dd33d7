package com.alvavia.fr.app.ui.mustard.camera.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the live privacy picker: a friend (type 1, with an avatar) or a friend list
 * (type 2). checked is the picker's selection state. The parcel constructor and writeToParcel
 * must keep the same field order.
 */
public class FriendAndListItem implements Parcelable {
    public static final Parcelable.Creator<FriendAndListItem> CREATOR = new Creator<FriendAndListItem>() {
        @Override
        public FriendAndListItem createFromParcel(Parcel in) {
            return new FriendAndListItem(in);
        }

        @Override
        public FriendAndListItem[] newArray(int size) {
            return new FriendAndListItem[size];
        }
    };

    public int type;
    public String id;
    public String name;
    public String avatarUrl;
    public boolean checked;

    public FriendAndListItem() {
    }

    protected FriendAndListItem(Parcel in) {
        type = in.readInt();
        id = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
