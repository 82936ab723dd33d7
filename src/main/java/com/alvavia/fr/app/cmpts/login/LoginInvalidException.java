/*
 * Checked exception carrying an int code; no message is passed to Exception.
 */
package com.alvavia.fr.app.cmpts.login;

public class LoginInvalidException extends Exception {
    public int code;

    public LoginInvalidException(int code) {
        this.code = code;
    }


}
