/*
 * Turns the integer codes produced by the registration checks into localized messages, with one
 * static method per field. Each method looks up a string resource through the given Context. Any
 * code a method does not list falls through to that field's generic "illegal" message, so an
 * unknown code still yields text.
 */
package com.alvavia.fr.app.ui.login.register;

import android.content.Context;

import com.fendevan.app.R;

public class AccountErrorMessages {
    /**
     * The codes match those emitted by RegisterValidator.checkUsername. Code 0 (available) is not
     * listed, so passing it returns the generic illegal message; call this only with a nonzero
     * code.
     */
    public static String getUsernameErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 2:
                return context.getString(R.string.account_error_username_invalidate);
            case 3:
                return context.getString(R.string.account_error_too_short);
            case 4:
                return context.getString(R.string.account_error_too_long);
            case 5:
                return context.getString(R.string.account_error_only_contains);
            case 6:
                return context.getString(R.string.account_error_start_end);
            case 7:
                return context.getString(R.string.account_error_no_letter);
            case 8:
                return context.getString(R.string.account_error_serial_periods);
            case 9:
                return context.getString(R.string.account_error_contains_invalid_words);
            default:
                return context.getString(R.string.account_error_username_illegal);
        }
    }

    /**
     * Codes 3 and 4 reuse the username too-short and too-long resources. Codes 10 and 11 come from
     * checkPassword's username-equals-password test and its space test.
     */
    public static String getPasswordErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 3:
                return context.getString(R.string.account_error_too_short);
            case 4:
                return context.getString(R.string.account_error_too_long);
            case 10:
                return context.getString(R.string.account_error_pwd_user_same);
            case 11:
                return context.getString(R.string.account_error_pwd_has_spaces);
            default:
                return context.getString(R.string.account_error_password_illegal);
        }
    }

    /**
     * Only code 2, which checkEmailAllowEmpty emits when the server check does not return 1, gets
     * its own message. Every other code, including 1 for a malformed address, maps to the format
     * message.
     */
    public static String getEmailErrorMessage(Context context, int errorCode) {
        if (errorCode == 2) {
            return context.getString(R.string.account_error_email_invalidate);
        } else {
            return context.getString(R.string.account_error_email_format);
        }
    }
}
