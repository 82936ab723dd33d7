/*
 * Persists the signed-in user's info as a JSON string and the last username in the preference
 * store named sharePreference.user. Each writer edits through getEditor() and calls applyChanges()
 * before returning.
 */
package com.alvavia.fr.app.cmpts.login;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

public class LoginPrefs extends PreferenceStore{
    public LoginPrefs(Context context) {
        super(context, "sharePreference.user");
    }

    public String getUserInfo(){
        // Null is the default, so this returns null until saveUserInfo has stored a value.
        return prefs.getString("userInfo.json",null);
    }

    public void saveUserInfo(String userInfoJSONString){
        getEditor().putString("userInfo.json",userInfoJSONString);
        applyChanges();
    }

    /**
     * Removes only the user info; the saved last username stays.
     */
    public void clearUserInfo(){
        getEditor().remove("userInfo.json");
        applyChanges();
    }

    public void saveLastUsername(String username) {
        getEditor().putString("last_username", username);
        applyChanges();
    }

    public String getLastUsername() {
        return getPrefs().getString("last_username", null);
    }
}
