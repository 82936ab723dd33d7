package com.alvavia.fr.app.ui.mustard.gallery;

import com.alvavia.fr.app.ComponentOverrides;

import java.util.List;
import java.util.Map;

/** The timelines' undo listeners for tests: each undo adds "split", "remove" or "end" and its time to a list. */
public final class UndoEvents {

    private static final Map<String, String> WORDS = Map.of("onSplitUndo", "split", "onRemoveUndo", "remove",
            "onRemoveEndUndo", "end");

    public static <T> T recorder(Class<T> listener, List<String> events) {
        return ComponentOverrides.stub(listener, (call, time) -> events.add(WORDS.get(call) + " " + time));
    }
}
