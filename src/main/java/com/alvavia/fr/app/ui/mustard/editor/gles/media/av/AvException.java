/*
 * Checked exception for media failures; the message constructors prefix the text with
 * "AVException:", while the no-argument form carries no message.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.av;

public class AvException extends Exception {
  public AvException() { }

  public AvException(String message) {
    super("AVException:" + message);
  }

  public AvException(String message, Throwable cause) {
    super("AVException:" + message, cause);
  }
}
