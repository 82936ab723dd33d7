package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception without fields or message; its type is the signal.
 */
public class HasActiveConnectionException extends Exception {
}
