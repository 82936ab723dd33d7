package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * PackLinks value with three required strings: primaryUrl() returns additionalProp1,
 * secondaryUrl() returns additionalProp2 and checksum() returns additionalProp3. None may be null.
 */
public final class ImmutableAddMediaResponseFormData
        implements PackLinks {
    private final String additionalProp1;
    private final String additionalProp2;
    private final String additionalProp3;

    private ImmutableAddMediaResponseFormData(
            String additionalProp1,
            String additionalProp2,
            String additionalProp3) {
        this.additionalProp1 = additionalProp1;
        this.additionalProp2 = additionalProp2;
        this.additionalProp3 = additionalProp3;
    }

    /**
     * @return The value of the {@code additionalProp1} attribute
     */
    @Override
    public String primaryUrl() {
        return additionalProp1;
    }

    /**
     * @return The value of the {@code additionalProp2} attribute
     */
    @Override
    public String secondaryUrl() {
        return additionalProp2;
    }

    /**
     * @return The value of the {@code additionalProp3} attribute
     */
    @Override
    public String checksum() {
        return additionalProp3;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAddMediaResponseFormData} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAddMediaResponseFormData
                && equalTo((ImmutableAddMediaResponseFormData) another);
    }

    private boolean equalTo(ImmutableAddMediaResponseFormData another) {
        // All three fields are non-null after build, so equals is called directly without null
        // checks.
        return additionalProp1.equals(another.additionalProp1)
                && additionalProp2.equals(another.additionalProp2)
                && additionalProp3.equals(another.additionalProp3);
    }

    /**
     * Computes a hash code from attributes: {@code additionalProp1}, {@code additionalProp2}, {@code additionalProp3}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        // Each step is h = h * 33 + attributeHash, starting at 5381 and wrapping on int overflow.
        // After this first step h is 177573 + additionalProp1.hashCode().
        h += (h << 5) + additionalProp1.hashCode();
        h += (h << 5) + additionalProp2.hashCode();
        h += (h << 5) + additionalProp3.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AddMediaResponseFormData} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Labels are the attribute names additionalProp1 to additionalProp3, not the accessor
        // names.
        return "AddMediaResponseFormData{"
                + "additionalProp1=" + additionalProp1
                + ", additionalProp2=" + additionalProp2
                + ", additionalProp3=" + additionalProp3
                + "}";
    }

    /**
     * Creates a builder for {@link ImmutableAddMediaResponseFormData ImmutableAddMediaResponseFormData}.
     * <pre>
     * ImmutableAddMediaResponseFormData.builder()
     *    .setAdditionalProp1(String) // required {@link PackLinks#primaryUrl() additionalProp1}
     *    .setAdditionalProp2(String) // required {@link PackLinks#secondaryUrl() additionalProp2}
     *    .setAdditionalProp3(String) // required {@link PackLinks#checksum() additionalProp3}
     *    .build();
     * </pre>
     * @return A new ImmutableAddMediaResponseFormData builder
     */
    public static ImmutableAddMediaResponseFormData.Builder builder() {
        return new ImmutableAddMediaResponseFormData.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAddMediaResponseFormData ImmutableAddMediaResponseFormData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @see ImmutableAddMediaResponseFormData#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_ADDITIONAL_PROP1 = 0x1L;
        private static final long INIT_BIT_ADDITIONAL_PROP2 = 0x2L;
        private static final long INIT_BIT_ADDITIONAL_PROP3 = 0x4L;
        /**
         * 0x7 sets the three bits 0x1, 0x2 and 0x4, one per required attribute.
         */
        private long initBits = 0x7L;

        private String additionalProp1;
        private String additionalProp2;
        private String additionalProp3;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link PackLinks#primaryUrl() additionalProp1} attribute.
         * @param additionalProp1 The value for additionalProp1
         * @return {@code this} builder instance
         */
        public final Builder setAdditionalProp1(String additionalProp1) {
            // Null throws NullPointerException named additionalProp1 and leaves its bit set, so
            // build still fails.
            this.additionalProp1 = requireNonNull(additionalProp1, "additionalProp1");
            initBits &= ~INIT_BIT_ADDITIONAL_PROP1;
            return this;
        }

        /**
         * Initializes the value for the {@link PackLinks#secondaryUrl() additionalProp2} attribute.
         * @param additionalProp2 The value for additionalProp2
         * @return {@code this} builder instance
         */
        public final Builder setAdditionalProp2(String additionalProp2) {
            // Same rule as setAdditionalProp1; a repeated call replaces the value.
            this.additionalProp2 = requireNonNull(additionalProp2, "additionalProp2");
            initBits &= ~INIT_BIT_ADDITIONAL_PROP2;
            return this;
        }

        /**
         * Initializes the value for the {@link PackLinks#checksum() additionalProp3} attribute.
         * @param additionalProp3 The value for additionalProp3
         * @return {@code this} builder instance
         */
        public final Builder setAdditionalProp3(String additionalProp3) {
            // Same rule as setAdditionalProp1; a repeated call replaces the value.
            this.additionalProp3 = requireNonNull(additionalProp3, "additionalProp3");
            initBits &= ~INIT_BIT_ADDITIONAL_PROP3;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAddMediaResponseFormData ImmutableAddMediaResponseFormData}.
         * @return An immutable instance of AddMediaResponseFormData
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAddMediaResponseFormData build() {
            // For example, if only setAdditionalProp2 was called, initBits is 0x5 and the message
            // lists [additionalProp1, additionalProp3].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableAddMediaResponseFormData(additionalProp1, additionalProp2, additionalProp3);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Names are listed in bit order.
            if ((initBits & INIT_BIT_ADDITIONAL_PROP1) != 0) attributes.add("additionalProp1");
            if ((initBits & INIT_BIT_ADDITIONAL_PROP2) != 0) attributes.add("additionalProp2");
            if ((initBits & INIT_BIT_ADDITIONAL_PROP3) != 0) attributes.add("additionalProp3");
            return "Cannot build AddMediaResponseFormData, some of required attributes are not set " + attributes;
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        // Throws with the attribute name as its message.
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }
}
