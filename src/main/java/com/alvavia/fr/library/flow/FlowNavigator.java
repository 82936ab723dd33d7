/*
 * Replaces a Flow's history with the given keys, pushed in argument order so the last is on top,
 * then applies it in the given direction.
 */
package com.alvavia.fr.library.flow;

import flow.Direction;
import flow.Flow;

public class FlowNavigator {

    /**
     * @param histories optional
     */
    public static void goTo(Flow target, Direction direction, Object... histories) {

        flow.History.Builder builder = target.getHistory().buildUpon().clear();

        for (Object path : histories) {
            builder.push(path);
        }

        target.setHistory(builder.build(), direction);
    }
}
