/*
 * Wire enum of event identifiers, each constant bound to a fixed integer returned by getValue;
 * ADAPTER converts between these integers and the constants on the wire.
 */
package com.alvavia.fr.common.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VDID implements WireEnum {
    UNKNOWN(0),

    START(1),

    FRAME(2),

    RESUME(3),

    PAUSE(4),

    STOP(5),

    GENERATION(6),

    CAPTURE_FAILED(7);

    public static final ProtoAdapter<VDID> ADAPTER = ProtoAdapter.newEnumAdapter(VDID.class);

    private final int value;

    VDID(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static VDID fromValue(int value) {
        // Any number outside 0 to 7 returns null rather than throwing, so callers must handle
        // null.
        switch (value) {
            case 0: return UNKNOWN;
            case 1: return START;
            case 2: return FRAME;
            case 3: return RESUME;
            case 4: return PAUSE;
            case 5: return STOP;
            case 6: return GENERATION;
            case 7: return CAPTURE_FAILED;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
