package com.alvavia.fr.app.ui.flow.mirror.exceptions;

/**
 * Checked exception carrying no fields; catch it by type to react.
 */
public class UnAuthorizedException extends Exception {
}
