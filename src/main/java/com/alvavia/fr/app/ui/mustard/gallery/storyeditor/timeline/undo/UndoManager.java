package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo;

import java.util.ArrayList;

/**
 * Linear undo stack without redo; position is the index of the newest command not yet undone, or
 * -1 when nothing can be undone.
 */
public final class UndoManager {

    private final int capacity;
    private final ArrayList<Command> history;

    private int position = -1;
    private int undoing = 0;

    /**
     * Create an UndoManager with the specified capacity.
     * @param capacity the maximum number of actions to store
     */
    public UndoManager(int capacity) {
        this.capacity = capacity;
        this.history = new ArrayList<>(capacity);
    }

    /**
     * Execute a {@link Command} and add it to the history.
     *
     * @param command the {@link Command} to execute
     */
    public void push(Command command) {
        if (position == capacity - 1) {
            // History is at capacity, need to remove an item before adding.
            history.remove(0);
            position--;
        }
        history.add(++position, command);
        command.execute();
        // Remove any stale actions from the history.
        for (int i = position + 1; i < history.size(); ) {
            // No increment: each removal shifts the next undone command down to index i.
            history.remove(i);
        }
    }

    /**
     * @return true, if an undo operation can be performed.
     */
    public boolean canUndo() {
        return position >= 0;
    }

    /**
     * Undo the most recent action.
     * @throws IllegalStateException if no undo is available.
     */
    public void undo() {
        if (!canUndo()) {
            throw new IllegalStateException("Undo unavailable");
        }

        undoing = 1;
        // Post-decrement undoes the command at position and leaves the previous one as the newest.
        history.get(position--).undo();
        undoing = 0;
    }
}
