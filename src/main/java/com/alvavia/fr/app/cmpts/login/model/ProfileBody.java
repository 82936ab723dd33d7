package com.alvavia.fr.app.cmpts.login.model;

/**
 * The third-party account details sent to bind an account or to sign up with it; {@link ThirdSignUp}
 * is the immutable implementation.
 */
public abstract class ProfileBody {

    public abstract String getUsername();

    public abstract String getEmail();

    public abstract int getType();

    public abstract String getOpenId();

    public abstract String getAvatar();

    public abstract String getToken();

    public abstract String getUnionId();

    public abstract String getName();
}
