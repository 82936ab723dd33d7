/*
 * Checked exception that SurfaceDispatch puts in a Result once it is closed.
 */
package com.alvavia.fr.app.cmpts.preview.dispatch;

public class ClosedException extends Exception {}
