package com.alvavia.fr.app.cmpts;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

/**
 * The signed-in user's account name and token. Setting null removes the stored value, as on
 * logout.
 */
public class UserCredentials extends PreferenceStore {

    public UserCredentials(Context context) {
        super(context, "user_credentials");
    }

    public void set(String account, String token) {
        if (account == null) {
            getEditor().remove("account");
        } else {
            getEditor().putString("account", account);
        }
        if (token == null) {
            getEditor().remove("token");
        } else {
            getEditor().putString("token", token);
        }
        applyChanges();
    }
}
