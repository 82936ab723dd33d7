/*
 * Checked exception that keeps a user-facing message apart from its cause; the inherited message
 * comes only from the cause, so getHumanReadableMessage is the text to show.
 */
package com.alvavia.fr.app.cmpts.login.thirdlogin;

public class ThirdLoginException extends Exception {
    private String mHumanReadableMessage;

    public ThirdLoginException(String humanReadableMessage, Throwable throwable) {
        super(throwable);
        this.mHumanReadableMessage = humanReadableMessage;
    }

    /**
     * Used when there is no underlying cause.
     */
    public ThirdLoginException(String humanReadableMessage) {
        this(humanReadableMessage, null);
    }

    public String getHumanReadableMessage() {
        return mHumanReadableMessage;
    }
}
