package com.alvavia.fr.app.cmpts.login.model;

/**
 * The account's profile; {@link Profile} is the immutable implementation.
 */
public abstract class UserProfile {

    /**
     * -1 when no user id was given.
     */
    public int getUserId() {
        return -1;
    }

    public abstract String getUsername();

    public abstract String getNickname();

    public abstract String getAvatar();

    public abstract String getEmail();

    public abstract int getUserFrom();

    public abstract boolean getHavePassword();

    public abstract ThirdPartyAccount[] getTps();

    /**
     * A verified profile is one that has a password set.
     */
    public boolean isVerified() {
        return getHavePassword();
    }
}
