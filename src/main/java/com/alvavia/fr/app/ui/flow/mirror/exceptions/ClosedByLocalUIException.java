package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception with no fields; only its type carries meaning.
 */
public class ClosedByLocalUIException extends Exception {
}
