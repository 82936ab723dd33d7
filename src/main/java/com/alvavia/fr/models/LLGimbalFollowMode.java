/*
 * Maps three gimbal follow modes to wire numbers 1 to 3 and back, with a Wire enum adapter built
 * from the enum class.
 */
package com.alvavia.fr.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LLGimbalFollowMode implements WireEnum {
    PAN_TRACK(1),
    OMNI_TRACK(2),
    LOCK(3);

    public static final ProtoAdapter<LLGimbalFollowMode> ADAPTER;
    private final int value;

    static {
        ADAPTER = ProtoAdapter.newEnumAdapter(LLGimbalFollowMode.class);
    }

    private LLGimbalFollowMode(int value) {
        this.value = value;
    }

    /**
     * Inverse of getValue: 3 gives LOCK, while 0, 4 or any other number outside 1 to 3 gives null.
     */
    public static LLGimbalFollowMode fromValue(int value) {
        switch (value) {
            case 1:
                return PAN_TRACK;
            case 2:
                return OMNI_TRACK;
            case 3:
                return LOCK;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
