/*
 * Contract for a reversible action: execute applies it and undo reverts it.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo;

public interface Command {

    void execute();

    void undo();

}
