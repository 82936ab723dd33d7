/*
 * Unchecked exception that keeps a caller-given numeric code and message in its own fields rather
 * than passing them to the superclass.
 */
package com.alvavia.fr.app.ui.mustard.base.exceptions;

public class CamraPreviewException extends RuntimeException {

    private int    code;
    private String msg;

    public CamraPreviewException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
