package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception with no fields; callers distinguish it by type alone.
 */
public class ConnectionLostException extends Exception {
}
