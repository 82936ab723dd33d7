package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Value wrapping a single required multipart_upload_endpoints object of type com.google.gson.JsonObject,
 * exposed through JsonHolder#asJsonObject.
 */
public final class ImmutableAddMediaMultiPartInfo
        implements JsonHolder {
    private final com.google.gson.JsonObject multipartUploadEndpoints;

    private ImmutableAddMediaMultiPartInfo(com.google.gson.JsonObject multipartUploadEndpoints) {
        this.multipartUploadEndpoints = multipartUploadEndpoints;
    }

    /**
     * @return The value of the {@code multipart_upload_endpoints} attribute
     */
    @Override
    public com.google.gson.JsonObject asJsonObject() {
        // Returns the held reference itself; no copy is made here.
        return multipartUploadEndpoints;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAddMediaMultiPartInfo} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAddMediaMultiPartInfo
                && equalTo((ImmutableAddMediaMultiPartInfo) another);
    }

    private boolean equalTo(ImmutableAddMediaMultiPartInfo another) {
        // The field is never null because the builder rejects null, so equals is called on it
        // directly.
        return multipartUploadEndpoints.equals(another.multipartUploadEndpoints);
    }

    /**
     * Computes a hash code from attributes: {@code multipartUploadEndpoints}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        // With one attribute the hash is 5381 * 33 + the field's hash, that is 177573 +
        // hashCode(), wrapping on int overflow.
        h += (h << 5) + multipartUploadEndpoints.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code AddMediaMultiPartInfo} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "AddMediaMultiPartInfo{"
                + "multipart_upload_endpoints=" + multipartUploadEndpoints
                + "}";
    }

    /**
     * Creates a builder for {@link ImmutableAddMediaMultiPartInfo ImmutableAddMediaMultiPartInfo}.
     * <pre>
     * ImmutableAddMediaMultiPartInfo.builder()
     *    .setMultipartUploadEndpoints(com.google.gson.JsonObject) // required {@link JsonHolder#asJsonObject() multipart_upload_endpoints}
     *    .build();
     * </pre>
     * @return A new ImmutableAddMediaMultiPartInfo builder
     */
    public static ImmutableAddMediaMultiPartInfo.Builder builder() {
        return new ImmutableAddMediaMultiPartInfo.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAddMediaMultiPartInfo ImmutableAddMediaMultiPartInfo}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @see ImmutableAddMediaMultiPartInfo#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_MULTIPART_UPLOAD_ENDPOINTS = 0x1L;
        /**
         * One bit for the one required attribute. setMultipartUploadEndpoints clears it, and build
         * refuses while it is still set.
         */
        private long initBits = 0x1L;

        private com.google.gson.JsonObject multipartUploadEndpoints;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link JsonHolder#asJsonObject() multipart_upload_endpoints} attribute.
         * @param multipartUploadEndpoints The value for multipartUploadEndpoints
         * @return {@code this} builder instance
         */
        public final Builder setMultipartUploadEndpoints(com.google.gson.JsonObject multipartUploadEndpoints) {
            // A null argument throws NullPointerException naming the attribute and leaves the bit
            // set, so build still fails.
            this.multipartUploadEndpoints = requireNonNull(multipartUploadEndpoints, "multipart_upload_endpoints");
            initBits &= ~INIT_BIT_MULTIPART_UPLOAD_ENDPOINTS;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAddMediaMultiPartInfo ImmutableAddMediaMultiPartInfo}.
         * @return An immutable instance of AddMediaMultiPartInfo
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAddMediaMultiPartInfo build() {
            // Calling build before setMultipartUploadEndpoints throws IllegalStateException
            // listing multipart_upload_endpoints.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableAddMediaMultiPartInfo(multipartUploadEndpoints);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_MULTIPART_UPLOAD_ENDPOINTS) != 0) attributes.add("multipart_upload_endpoints");
            return "Cannot build AddMediaMultiPartInfo, some of required attributes are not set " + attributes;
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }
}
