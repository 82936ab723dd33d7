/*
 * Maps the four category constants to protobuf enum numbers 1 to 4. getValue gives the number used
 * for encoding, and fromValue turns a number back into a constant, returning null for any other
 * number.
 */
package com.alvavia.fr.models;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LLLiveCategory implements WireEnum {
  PROFILE(1),

  PAGE(2),

  GROUP(3),

  EVENT(4);

  public static final ProtoAdapter<LLLiveCategory> ADAPTER = ProtoAdapter.newEnumAdapter(LLLiveCategory.class);

  private final int value;

  LLLiveCategory(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static LLLiveCategory fromValue(int value) {
    switch (value) {
      case 1: return PROFILE;
      case 2: return PAGE;
      case 3: return GROUP;
      case 4: return EVENT;
      default: return null;
    }
  }
}
