/*
 * Accepts a username only when it has 6 to 20 characters; for example, "abcde" fails.
 */
package com.alvavia.fr.app.cmpts.login.helper;

import android.text.TextUtils;

public class UsernameValidator {

    public static boolean isValidUsername(String username) {
        return !TextUtils.isEmpty(username) && username.length() > 5 && username.length() < 21;
    }
}
