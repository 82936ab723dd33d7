/*
 * Wire enum of live privacy levels in which each constant carries its protocol number from 1 to 5,
 * and the shared adapter reads that number through getValue.
 */
package com.alvavia.fr.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LLLivePrivacy implements WireEnum {
    EVERYONE(1),
    ALL_FRIENDS(2),
    SELF(3),
    CUSTOM_ALLOW(4),
    CUSTOM_DENY(5);
    public static final ProtoAdapter<LLLivePrivacy> ADAPTER = ProtoAdapter.newEnumAdapter(LLLivePrivacy.class);
    private final int value;

    private LLLivePrivacy(int value) {
        this.value = value;
    }

    /**
     * Maps a wire number back to its constant; any other number, including 0, yields null.
     */
    public static LLLivePrivacy fromValue(int value) {
        switch (value) {
            case 1: {
                return EVERYONE;
            }
            case 2: {
                return ALL_FRIENDS;
            }
            case 3: {
                return SELF;
            }
            case 4: {
                return CUSTOM_ALLOW;
            }
            case 5: {
                return CUSTOM_DENY;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
