package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception with no fields; its type alone tells callers what happened.
 */
public class UnboundException extends Exception {
}
