package com.alvavia.fr.app.ui.mustard.base;

/**
 * Shared request codes for startActivityForResult.
 */
public class RequestCodes {
    public static int DEFAULT_REQUEST_CODE = 9999;
    public static int ALT_REQUEST_CODE = 9903;
}
