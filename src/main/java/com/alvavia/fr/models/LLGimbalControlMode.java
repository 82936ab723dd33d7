/*
 * Maps two gimbal control modes to wire numbers 1 and 2 and back, with a Wire enum adapter built
 * from the enum class.
 */
package com.alvavia.fr.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LLGimbalControlMode implements WireEnum {
    JOYSTICK(1),
    OBJECT_TRACKING(2);

    public static final ProtoAdapter<LLGimbalControlMode> ADAPTER;
    private final int value;

    static {
        ADAPTER = ProtoAdapter.newEnumAdapter(LLGimbalControlMode.class);
    }

    private LLGimbalControlMode(int value) {
        this.value = value;
    }

    /**
     * Inverse of getValue: 0, or any number other than 1 or 2, gives null.
     */
    public static LLGimbalControlMode fromValue(int value) {
        switch (value) {
            case 1:
                return JOYSTICK;
            case 2:
                return OBJECT_TRACKING;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
