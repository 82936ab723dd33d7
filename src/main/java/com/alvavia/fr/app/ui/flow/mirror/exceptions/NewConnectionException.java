package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception with no state; only the class identifies the case.
 */
public class NewConnectionException extends Exception {
}
