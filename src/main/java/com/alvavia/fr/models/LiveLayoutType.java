package com.alvavia.fr.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/** How the live stream composes the two cameras. */
public enum LiveLayoutType implements WireEnum {
    LANDSCAPE(0),
    LEFT_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3),
    LEFT(4),
    RIGHT(5),
    VERTICAL(6),
    UP_DOWN(7),
    FRONT_CIRCLE(8);

    public static final ProtoAdapter<LiveLayoutType> ADAPTER = ProtoAdapter.newEnumAdapter(LiveLayoutType.class);

    private final int value;

    LiveLayoutType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** Maps a wire number to its constant, or null for a number this version does not know. */
    public static LiveLayoutType fromValue(int value) {
        switch (value) {
            case 0: return LANDSCAPE;
            case 1: return LEFT_RIGHT;
            case 2: return BOTTOM_LEFT;
            case 3: return BOTTOM_RIGHT;
            case 4: return LEFT;
            case 5: return RIGHT;
            case 6: return VERTICAL;
            case 7: return UP_DOWN;
            case 8: return FRONT_CIRCLE;
            default: return null;
        }
    }
}
