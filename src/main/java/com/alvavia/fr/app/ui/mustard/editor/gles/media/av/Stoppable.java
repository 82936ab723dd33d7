/*
 * Contract for media components that can be stopped and may fail with AvException while stopping.
 */
package com.alvavia.fr.app.ui.mustard.editor.gles.media.av;

public interface Stoppable {
  void stop() throws AvException;
}
