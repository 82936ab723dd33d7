package com.alvavia.fr.library.flow;

import flow.Direction;
import flow.Flow;

public class FlowNavigator {

    /**
     * @param histories optional
     */
    public static void goTo(Flow target, Direction direction, Object... histories) {

        flow.g.a_2 builder = target.a().f().a();

        // Keys are added in argument order, and the built history is passed to target with the
        // given direction.
        for (Object path : histories) {
            builder.a(path);
        }

        target.a(builder.d(), direction);
    }
}
